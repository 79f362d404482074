/*
 * Re-exports layout resource ids from the gangwu R class under names local to this package, so
 * code here can refer to layouts without importing R. Each constant equals its R.layout entry, so
 * renaming or deleting a layout file means updating the reference here. Some Java names differ
 * from the file names: userInfo points to user_info_activity, and chargeMainMenu points to
 * charge_main_menu.
 */
package com.mellario.cac.maopao;

import com.mellario.cac.gangwu.R;

public final class LayoutIds {
    public static final int layoutId = R.layout.layout_id;
    public static final int activity_rank = R.layout.activity_rank;
    public static final int activity_view_history = R.layout.activity_view_history;
    public static final int alert_dialog = R.layout.alert_dialog;
    public static final int chargeDialog = R.layout.charge_dialog;
    public static final int chargeMainMenu = R.layout.charge_main_menu;
    public static final int charge_grid_item = R.layout.charge_grid_item;
    public static final int charge_history_item = R.layout.charge_history_item;
    public static final int continueMarketDialog = R.layout.continue_market_dialog;
    public static final int imageDialog = R.layout.image_dialog;
    public static final int layout_settings = R.layout.layout_settings;
    public static final int loadingDialog = R.layout.loading_dialog;
    public static final int mailActivity = R.layout.mail_activity;
    public static final int mail_item = R.layout.mail_item;
    public static final int market_activity = R.layout.market_activity;
    public static final int market_item = R.layout.market_item;
    public static final int prizeDialog = R.layout.prize_dialog;
    public static final int rank_item = R.layout.rank_item;
    public static final int simpleDialog = R.layout.simple_dialog;
    public static final int splash = R.layout.splash;
    public static final int testSpinLight = R.layout.test_spin_light;
    public static final int tipDialog = R.layout.tip_dialog;
    public static final int turnplate = R.layout.turnplate;
    public static final int userInfo = R.layout.user_info_activity;
    public static final int webDialog = R.layout.web_dialog;
}
