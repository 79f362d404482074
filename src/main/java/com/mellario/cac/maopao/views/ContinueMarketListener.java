/*
 * Callbacks for ContinueMarketDialog's two choices, each given the clicked view.
 */
package com.mellario.cac.maopao.views;

import android.view.View;

public interface ContinueMarketListener {
	void onClickToContinue(View view);
	void onClickToMarket(View view);
}
