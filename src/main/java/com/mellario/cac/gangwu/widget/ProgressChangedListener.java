/*
 * GameSettingDialog registers one instance of this on all three of its seek bars.
 */
package com.mellario.cac.gangwu.widget;

public interface ProgressChangedListener {
    void onProgressChanged(int seekBarId, int progress);
}
