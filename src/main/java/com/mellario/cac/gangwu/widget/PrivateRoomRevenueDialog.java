/*
 * Shows a list of private rooms and their revenue in a dialog with a close button. The dialog
 * keeps the room list and context in package-visible fields, and RevenueAdapter reads them on
 * every call instead of keeping its own copy.
 */
package com.mellario.cac.gangwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomInfo;

import java.util.List;

public final class PrivateRoomRevenueDialog extends Dialog {

	List<PrivateRoomInfo> rooms;
	Context context;
	
	private RevenueAdapter adapter;
	
	public PrivateRoomRevenueDialog(Context context, List<PrivateRoomInfo> rooms) {
		super(context, R.style.publicDialogNotifyStyle);
		setContentView(R.layout.private_room_revenue);
		this.context = context;
		this.rooms = rooms;
		ListView listRevenue = (ListView) findViewById(R.id.ListView_Revenue);
		adapter = new RevenueAdapter(this);
		listRevenue.setAdapter(adapter);
		
		findViewById(R.id.ImageView_Close)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
	}
	
	/**
	 * Points the adapter at the new list and asks the ListView to redraw its rows from it.
	 */
	public void setRooms(List<PrivateRoomInfo> rooms) {
		this.rooms = rooms;
		adapter.notifyDataSetChanged();
	}

	
}
