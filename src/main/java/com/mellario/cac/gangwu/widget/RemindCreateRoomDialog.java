/*
 * Shows a message with Confirm and Cancel buttons. Either button dismisses the dialog and then
 * reports to the optional listener, passing the button view together with id 0 for Confirm or 1
 * for Cancel. With no listener set, both buttons only close the dialog.
 */
package com.mellario.cac.gangwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;

public final class RemindCreateRoomDialog extends Dialog {

	private String text;
	
	RemindCreateRoomListener listener;
	
	public RemindCreateRoomDialog(Context context, String text) {
		super(context, R.style.publicDialogNotifyStyle);
		setContentView(R.layout.remind_create_room);
		this.text = text;
		
		((TextView)findViewById(R.id.TextView_Dialog_Content)).setText(this.text);
		
		findViewById(R.id.Button_RemindCreateRoom_Confirm)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						// The view is looked up again by id, which gives the same button that was
						// clicked.
						listener.onButtonClick(findViewById(R.id.Button_RemindCreateRoom_Confirm), 0);
					}
				}
			});
		
		findViewById(R.id.Button_RemindCreateRoom_Cancel)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onButtonClick(findViewById(R.id.Button_RemindCreateRoom_Cancel), 1);
					}
				}
			});
	}
	
	
	public void setListener(RemindCreateRoomListener listener) {
		this.listener = listener;
	}

}
