/*
 * Exposes this app's R.string ids under fixed names in the maopao package, one constant per name,
 * with some names reusing the same resource. Each field holds only an id; the text is resolved by
 * whatever passes it to a Context or Resources.
 */
package com.mellario.cac.maopao;

import com.mellario.cac.gangwu.R;

public final class ResourceIds {
    /**
     * Each constant keeps its resource's spelling, mixing camelCase and underscores, except the
     * two aliases further down.
     */
    public static final int account_empty = R.string.account_empty;
    public static final int amountUnit = R.string.amountUnit;
    public static final int answerTooLong = R.string.answerTooLong;
    public static final int appName = R.string.appName;
    public static final int cardNumberEmpty = R.string.cardNumberEmpty;
    public static final int cardPasswordEmpty = R.string.cardPasswordEmpty;
    public static final int chargeErrorDetail = R.string.chargeErrorDetail;
    public static final int creatingOrder = R.string.creatingOrder;
    /**
     * R.string.dialogButton and R.string.dialogTitle are each reached through three constants, two
     * here and one in StringIds, so renaming either resource touches all three.
     */
    public static final int dialogButton = R.string.dialogButton;
    public static final int dialogTitle = R.string.dialogTitle;
    // the passport dialogs' dialog_button / dialog_title are the same texts
    public static final int dialog_button = R.string.dialogButton;
    public static final int dialog_title = R.string.dialogTitle;
    public static final int loadFailed = R.string.loadFailed;
    public static final int loadingGrids = R.string.loadingGrids;
    public static final int loadingMenu = R.string.loadingMenu;
    public static final int login_failed = R.string.login_failed;
    public static final int login_timeout = R.string.login_timeout;
    public static final int memory_low = R.string.memory_low;
    public static final int message_end_tag = R.string.message_end_tag;
    public static final int message_start_tag = R.string.message_start_tag;
    public static final int msgConfirmEmpty = R.string.msgConfirmEmpty;
    public static final int msgPasswordEmpty = R.string.msgPasswordEmpty;
    public static final int msgPasswordInvalid = R.string.msgPasswordInvalid;
    public static final int msgPasswordMismatch = R.string.msgPasswordMismatch;
    public static final int msgUsernameEmpty = R.string.msgUsernameEmpty;
    public static final int msgUsernameInvalid = R.string.msgUsernameInvalid;
    public static final int nicknameEmpty = R.string.nicknameEmpty;
    public static final int nicknameInvalid = R.string.nicknameInvalid;
    public static final int passwordInvalid = R.string.passwordInvalid;
    public static final int passwordMismatch = R.string.passwordMismatch;
    public static final int password_empty = R.string.password_empty;
    public static final int pay_card_failed = R.string.pay_card_failed;
    public static final int paying = R.string.paying;
    public static final int questionTooLong = R.string.questionTooLong;
    public static final int request_failed = R.string.request_failed;
    public static final int request_timeout = R.string.request_timeout;
    public static final int textCancel = R.string.textCancel;
    public static final int tipTitle = R.string.tipTitle;
    public static final int titleChooseUsername = R.string.titleChooseUsername;
    public static final int touristLoginMessage = R.string.touristLoginMessage;
    public static final int updatePasswordFailed = R.string.updatePasswordFailed;
    public static final int updateProtectFailed = R.string.updateProtectFailed;
    public static final int updateUserInfoFailed = R.string.updateUserInfoFailed;
    public static final int update_message = R.string.update_message;
}
