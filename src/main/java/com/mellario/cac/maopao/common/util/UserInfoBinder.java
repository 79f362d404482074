/*
 * Fills the activity's user info view with the current user's nickname, assets and achieve values,
 * formatted with default-locale grouping, then invalidates the view so it redraws.
 */
package com.mellario.cac.maopao.common.util;

import android.app.Activity;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.views.UserInfoBaseView;

import java.text.NumberFormat;

/**
 * 
 * UserInfoBinder.
 * 
 */
public final class UserInfoBinder {

	public static void bindUserInfo(Activity parent) {
		// The layout must hold this view as a UserInfoBaseView, and the application must be a
		// GameApplication with a current user, or the casts or calls below throw.
		UserInfoBaseView userInfoBaseView = (UserInfoBaseView) parent
				.findViewById(ViewIds.userInfoView);
		GameApplication app = (GameApplication) parent.getApplication();
		userInfoBaseView.setNickName(app.getCurrentUser().getNickName());
		long assets = app.getCurrentUser().getAssets();
		userInfoBaseView.setAssets(NumberFormat.getInstance().format(assets));
		long achieve = app.getCurrentUser().getAchieve();
		userInfoBaseView.setAchieve(NumberFormat.getInstance().format(achieve));
		userInfoBaseView.invalidate();

		parent.findViewById(ViewIds.heroIcon);
	}
}
