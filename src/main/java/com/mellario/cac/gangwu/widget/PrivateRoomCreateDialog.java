/*
 * Collects a private room's name, password, gold range and seat choice. On pay, the name must be
 * non-blank. Empty gold fields fall back to 500 and 1000000000, and the limits then go through a
 * fixed chain of checks, each failure showing its own toast. Only when all checks pass does the
 * listener get the five input views themselves, not parsed values. The dialog stays open either
 * way.
 */
package com.mellario.cac.gangwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.common.util.ToastUtil;

public final class PrivateRoomCreateDialog extends Dialog {

    EditText nameEdit;
    EditText passwordEdit;
    EditText minMoneyEdit;
    EditText maxMoneyEdit;
    RadioGroup seatGroup;
    PrivateRoomCreateListener listener;
    Context context;

    public PrivateRoomCreateDialog(Context context) {
        super(context, R.style.publicDialogNotifyStyle);
        setContentView(R.layout.private_room_create);
        this.context = context;
        nameEdit = (EditText) findViewById(R.id.EditText_PrivateRoom_Create_Name);
        passwordEdit = (EditText) findViewById(R.id.EditText_PrivateRoom_Create_Password);
        minMoneyEdit = (EditText) findViewById(R.id.EditText_PrivateRoom_Create_MinMoney);
        maxMoneyEdit = (EditText) findViewById(R.id.EditText_PrivateRoom_Create_MaxMoney);
        seatGroup = (RadioGroup) findViewById(R.id.RadioGroup_PrivateRoom_Create_Seat);
        // Limits both gold fields to 10 characters, so typed digits top out at 9999999999, which
        // fits a long and is then caught by the upper-limit checks.
        InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(10) };
        minMoneyEdit.setFilters(filter);
        maxMoneyEdit.setFilters(filter);
        findViewById(R.id.Button_PrivateRoom_Create_Pay)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Resources res = PrivateRoomCreateDialog.this.context.getResources();
                        String roomName = nameEdit.getText().toString();
                        // A blank or whitespace-only name skips every gold check and shows only
                        // the name toast.
                        if (roomName != null && !"".equals(roomName.trim())) {
                            String minMoneyStr = minMoneyEdit.getText()
                                    .toString();
                            String maxMoneyStr = maxMoneyEdit.getText()
                                    .toString();
                            long minMoney;
                            long maxMoney;
                            if (!TextUtils.isEmpty(minMoneyStr)) {
                                minMoney = Long.valueOf(minMoneyStr);
                            } else {
                                // The defaults are used only for these checks; the listener still
                                // gets the empty field.
                                minMoney = 500l;
                            }
                            if (!TextUtils.isEmpty(maxMoneyStr)) {
                                maxMoney = Long.valueOf(maxMoneyStr);
                            } else {
                                maxMoney = 1000000000l;
                            }
                            // The checks run in this order and stop at the first failure. Example:
                            // an empty min with max 300 gives min 500 > max 300, so the
                            // min-over-max toast shows rather than the max-below-500 one.
                            if (minMoney > maxMoney) {
                                ToastUtil
                                        .showToast(
                                                PrivateRoomCreateDialog.this.context,
                                                res.getString(R.string.privateroom_create_gold_validate2));
                            } else if (minMoney > 1000000000l) {
                                // Reached only when max is at least min, for example min
                                // 2000000000 with max 3000000000; with max left empty the first
                                // check fires instead.
                                ToastUtil
                                        .showToast(
                                                PrivateRoomCreateDialog.this.context,
                                                res.getString(R.string.privateroom_create_gold_validate6));
                            } else if (minMoney >= 0 && minMoney < 500l) {
                                ToastUtil
                                        .showToast(
                                                PrivateRoomCreateDialog.this.context,
                                                res.getString(R.string.privateroom_create_gold_validate3));
                            } else if (maxMoney > 1000000000) {
                                ToastUtil
                                        .showToast(
                                                PrivateRoomCreateDialog.this.context,
                                                res.getString(R.string.privateroom_create_gold_validate4));
                            } else if (maxMoney >= 0 && maxMoney < 500l) {
                                ToastUtil
                                        .showToast(
                                                PrivateRoomCreateDialog.this.context,
                                                res.getString(R.string.privateroom_create_gold_validate5));
                            } else if (listener != null) {
                                // The listener gets the live views and must read and parse the
                                // fields itself, with no defaults applied.
                                listener.onCreateConfirmed(nameEdit,
                                        passwordEdit, minMoneyEdit,
                                        maxMoneyEdit, seatGroup);
                            }
                        } else {
                            ToastUtil
                                    .showToast(
                                            PrivateRoomCreateDialog.this.context,
                                            res.getString(R.string.privateroom_create_name_validate));
                        }
                    }
                });
        // Cancel only dismisses; the typed text stays for the next show unless clearInputs is
        // called.
        findViewById(R.id.Button_ModifyRoomSetting_Cancel)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    /**
     * Empties the four text fields; the seat choice in seatGroup is left as it is.
     */
    public void clearInputs() {
        nameEdit.setText("");
        passwordEdit.setText("");
        minMoneyEdit.setText("");
        maxMoneyEdit.setText("");
    }

    public void setListener(PrivateRoomCreateListener listener) {
        this.listener = listener;
    }
}
