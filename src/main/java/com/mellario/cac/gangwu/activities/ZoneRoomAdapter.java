/*
 * Lists the rooms in activity.roomList and turns a tap on a room row into activity.enterRoom.
 * getView inflates or recycles a row, stores the row's position in its layout's tag, and fills the
 * name, online count, numbered logo and separator. The click listener reads that tag back to find
 * the room. A null room list gives a count of zero.
 */
package com.mellario.cac.gangwu.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.common.widget.NumImageView;
import com.mellario.cac.maopao.xip.message.RoomInfo;

final class ZoneRoomAdapter extends BaseAdapter {
    final ZoneActivity activity;

    ZoneRoomAdapter(ZoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.roomList != null ? activity.roomList.length : 0;
    }

    @Override
    public final Object getItem(int position) {
        // position must lie within roomList; no bounds check is made here.
        return activity.roomList != null ? activity.roomList[position] : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag holds the position set by the latest getView, so a recycled row opens the
            // room it now shows. The room itself is read from roomList at tap time.
            int position = (Integer) v.getTag();

            int svrModId = activity.roomList[position].getSvrModId();
            int roomId = activity.roomList[position].getRoomId();

            activity.enterRoom(roomId, 12, svrModId, activity.handler.obtainMessage());
            

        }

    };

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.training_room_item, null);

            ZoneRoomViewHolder holder = new ZoneRoomViewHolder(activity);

            holder.nameText = (TextView) v.findViewById(R.id.TextView_RoomItem_Name);
            holder.onlineText = (TextView) v.findViewById(R.id.TextView_RoomItem_Online);
            holder.lineImage = (ImageView) v.findViewById(R.id.ImageView_RoomItem_Line);

            holder.logoImage = (NumImageView) v.findViewById(R.id.ImageView_RoomItem_Logo);
            holder.logoImage.setNumBmps(activity.zoneNumBitmaps, activity.zoneNumWidth, activity.zoneNumHeight);

            holder.itemLayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout_RoomItem);
            holder.itemLayout.setOnClickListener(itemClickListener);

            v.setTag(holder);
        }

        ZoneRoomViewHolder holder = (ZoneRoomViewHolder) v.getTag();

        // The position is set on every bind, not just at inflation, because the listener relies on
        // it to find the room.
        holder.itemLayout.setTag(position);

        RoomInfo roomInfo = activity.roomList[position];

        holder.nameText.setText(roomInfo.getName());

        holder.onlineText.setText(activity.getString(R.string.online_num, roomInfo.getCurPlayerCount(),
                roomInfo.getMaxPlayerCount()));

        // The separator is hidden on the last row, and also on the second-to-last row when its
        // position is even. Example: with 6 rooms, positions 4 and 5 hide it; with 5 rooms only
        // position 4 does, since position 3 is odd.
        if (position == getCount() - 1) {
            holder.lineImage.setVisibility(View.INVISIBLE);
        } else {
            if (position == getCount() - 2 && position % 2 == 0) {
                holder.lineImage.setVisibility(View.INVISIBLE);
            } else {
                holder.lineImage.setVisibility(View.VISIBLE);
            }
        }

        // Logo numbers are 1-based, so the first room shows 1.
        holder.logoImage.setNum(position + 1);

        return v;
    }
}
