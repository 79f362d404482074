/*
 * Collects private-room search criteria (name, room number, money range) from a form and passes
 * them to a PrivateRoomSearchListener when Find is pressed. Blank numeric fields become -1, and
 * large values are clamped to int range before the callback. The dialog dismisses itself before it
 * notifies the listener. Cancel only dismisses.
 */
package com.mellario.cac.gangwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.mellario.cac.gangwu.R;

public final class PrivateRoomSearchDialog extends Dialog {

	PrivateRoomSearchListener listener;
	
	public PrivateRoomSearchDialog(Context context) {
		super(context, R.style.publicDialogNotifyStyle);
		setContentView(R.layout.private_room_search);
		
		// Limits the three numeric fields to 10 characters, so the largest value that can be typed
		// (9999999999) still fits in a long; the name field has no limit.
		int maxLength = 10;
		InputFilter[] filters = new InputFilter[] {new InputFilter.LengthFilter(maxLength)};
		((EditText) findViewById(R.id.EditText_PrivateRoom_Search_MinMoney)).setFilters(filters);
		((EditText) findViewById(R.id.EditText_PrivateRoom_Search_MaxMoney)).setFilters(filters);
		((EditText) findViewById(R.id.EditText_PrivateRoom_Search_RoomNo)).setFilters(filters);
		
		
		findViewById(R.id.Button_PrivateRoom_Search_Find)
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					EditText editName = (EditText) findViewById(R.id.EditText_PrivateRoom_Search_Name);
					EditText editRoomNo = (EditText) findViewById(R.id.EditText_PrivateRoom_Search_RoomNo);
					EditText editMinMoney = (EditText) findViewById(R.id.EditText_PrivateRoom_Search_MinMoney);
					EditText editMaxMoney = (EditText) findViewById(R.id.EditText_PrivateRoom_Search_MaxMoney);
					
					String strRoomNo = editRoomNo.getText().toString();
					String strMinMoney = editMinMoney.getText().toString();
					String strMaxMoney = editMaxMoney.getText().toString();
					String name = editName.getText().toString();
					
					long roomNo;
					long minMoney;
					long maxMoney;
					
					// A blank field is sent as -1, which marks the criterion as left empty.
					if ("".equals(strRoomNo)) {
						roomNo = -1;
					}
					else {
						roomNo = Long.valueOf(strRoomNo);
					}
					
					if ("".equals(strMinMoney)) {
						minMoney = -1;
					}
					else {
						minMoney = Long.valueOf(strMinMoney);
					}
					
					if ("".equals(strMaxMoney)) {
						maxMoney = -1;
					}
					else {
						maxMoney = Long.valueOf(strMaxMoney);
					}
					
					// Clamps before narrowing to int, so room number 5000000000 becomes
					// 2147483647; the -1 blank marker is not greater and passes through unchanged.
					int retRoomNo = (int)(roomNo > Integer.MAX_VALUE ? Integer.MAX_VALUE : roomNo);
					// The money bounds are capped lower, at 1000000000, so an input of 9999999999
					// reaches the listener as 1000000000.
					int retMinMoney = (int)(minMoney > 1000000000 ? 1000000000 : minMoney);
					int retMaxMoney = (int)(maxMoney > 1000000000 ? 1000000000 : maxMoney);
					
					// Dismisses first, so the listener runs after the dialog has closed.
					dismiss();
					
					if (listener != null) {
						listener.onSearch(name, retRoomNo, retMinMoney, retMaxMoney);
					}
					
				}
			});
		
		findViewById(R.id.Button_ModifyRoomSetting_Cancel)
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
				
	}
	
	
	public void setListener(PrivateRoomSearchListener listener) {
		this.listener = listener;
	}

}
