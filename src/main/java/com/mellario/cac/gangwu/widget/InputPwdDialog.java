/*
 * Password prompt for a private room. The caller sets the room info and a listener, and confirm
 * forwards both the room info and the typed text once the field holds something other than
 * whitespace; cancel only dismisses.
 */
package com.mellario.cac.gangwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomInfo;

public final class InputPwdDialog extends Dialog {

    PwdInputListener listener;
    /**
     * Passed back as is to the listener; null if setRoomInfo was never called.
     */
    PrivateRoomInfo roomInfo;
    
    public InputPwdDialog(Context context) {
        super(context, R.style.publicDialogNotifyStyle);
        setContentView(R.layout.input_pwd);
        findViewById(R.id.Button_InputPwd_Cancel).setOnClickListener(new View.OnClickListener() {
                    
            @Override
            public void onClick(View v) {
                InputPwdDialog.this.dismiss();
            }
        });
        findViewById(R.id.Button_InputPwd_Confirm).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String pwd = ((EditText)findViewById(R.id.EditText_InputPwd_Pwd)).getText().toString();
                // Empty or whitespace-only input does nothing, with no message and the dialog left
                // open. Accepted text is sent untrimmed, so "  ab " reaches the listener with its
                // spaces.
                if(pwd != null && !"".equals(pwd.trim())) {
                    // Dismisses before the callback, so the listener runs with the dialog already
                    // closed.
                    InputPwdDialog.this.dismiss();
                    if(listener != null) {
                        listener.onPwdConfirmed(roomInfo, pwd);
                    }
                }
            }
        });
        findViewById(R.id.Button_InputPwd_Cancel).setOnClickListener(new View.OnClickListener() {
                    
            @Override
            public void onClick(View v) {
                InputPwdDialog.this.dismiss();
            }
        });
    }
    
    public void setListener(PwdInputListener listener) {
        this.listener = listener;
    }
    
    public void setRoomInfo(PrivateRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }
}
