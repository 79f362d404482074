/*
 * Feeds the revenue dialog's ListView. It reads the owner's rooms list on every call, so it always
 * shows the list that setRooms installed last. Rows are recycled: a new row is inflated only when
 * no convertView is offered, and its TextViews are cached in a RevenueViewHolder stored as the
 * view's tag.
 */
package com.mellario.cac.gangwu.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomInfo;

final class RevenueAdapter extends BaseAdapter {

	final PrivateRoomRevenueDialog owner;
	
	RevenueAdapter(PrivateRoomRevenueDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public int getCount() {
		return owner.rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		// Only a freshly inflated row gets a holder; a recycled row already carries one in its
		// tag, and the cast below depends on that.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.revenue_item, null);
			
			RevenueViewHolder holder = new RevenueViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.TextView_Revenue_Name);
			holder.numView = (TextView) view.findViewById(R.id.TextView_Revenue_Num);
			holder.moneyView = (TextView) view.findViewById(R.id.TextView_Revenue_Money);
			
			view.setTag(holder);
		}
		
		RevenueViewHolder holder = (RevenueViewHolder) view.getTag();
		
		PrivateRoomInfo info = owner.rooms.get(position);
		
		holder.nameView.setText(info.getName());
		// Shows current players against capacity at four seats per table, so 5 players at 3 tables
		// reads "5/12"; the multiplication runs before the string concatenation.
		holder.numView.setText(info.getCurPlayerCount() + "/" + info.getTableSize() * 4);
		holder.moneyView.setText(info.getRoomIncome() + "");
		
		return view;
	}

}
