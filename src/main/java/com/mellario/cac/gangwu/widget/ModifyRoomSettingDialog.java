/*
 * On confirm, the two password fields are compared as exact strings. A match dismisses the dialog
 * and then calls the listener, while a mismatch shows a toast and leaves the dialog open for
 * another try. Cancel only dismisses, and nothing is sent.
 */
package com.mellario.cac.gangwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.common.util.ToastUtil;

/**
 * Asks for a new password twice. The room id comes from setRoomId and is passed back
 * unchanged.
 */
public final class ModifyRoomSettingDialog extends Dialog {

    /**
     * Optional; with none set, a matching confirm just closes the dialog.
     */
    ModifySettingListener listener;
    /**
     * Stays 0 unless setRoomId is called.
     */
    int roomId;
    
    public ModifyRoomSettingDialog(Context context) {
        super(context, R.style.publicDialogNotifyStyle);
        roomId = 0;
        setContentView(R.layout.private_room_modify_setting);
        findViewById(R.id.Button_ModifyRoomSetting_Cancel).setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ModifyRoomSettingDialog.this.dismiss();
            }
        });
        findViewById(R.id.Button_ModifyRoomSetting_Confirm).setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                final EditText pwdEdit = (EditText)findViewById(R.id.EditText_ModifyRoomSetting_Pwd);
                final EditText repeatPwdEdit = (EditText)findViewById(R.id.EditText_ModifyRoomSetting_Pwd_Repeat);
                // The comparison is exact, so two empty fields match, and "ab" against "ab " does
                // not; no trimming takes place.
                if(pwdEdit.getText().toString().equals(repeatPwdEdit.getText().toString())) {
                    ModifyRoomSettingDialog.this.dismiss();
                    // The same field as pwdEdit, looked up again; its text is what the listener
                    // receives.
                    EditText pwd = (EditText)findViewById(R.id.EditText_ModifyRoomSetting_Pwd);
                    if(listener != null) {
                        listener.onModifyConfirmed(roomId, pwd.getText().toString());
                    }
                } else {
                    final Resources res = getContext().getResources();
                    // Both fields keep their text after a mismatch.
                    ToastUtil.showToast(getContext(),res.getString(R.string.validate_input_pwd2));
                }
            }
        });
    }
    
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
    
    public void setListener(ModifySettingListener l) {
        listener = l;
    }
}
