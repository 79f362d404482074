/*
 * Lists private rooms for a BasePrivateActivity and handles taps on them, in two modes chosen by
 * isFullView. Pressing a row (ACTION_DOWN) moves selectedIndex and redraws the list. getView then
 * draws the selected row with a spinning light, brighter colours and a selected lock icon. The tap
 * that follows reaches onItemClick, which joins an open room at once. For a locked room it asks
 * for a password in full view, and in the other mode it joins with the stored password. Outside
 * full view, rows also carry edit and revenue buttons whose dialogs report back to the activity.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.widget.InputPwdDialog;
import com.mellario.cac.gangwu.widget.ModifyRoomSettingDialog;
import com.mellario.cac.gangwu.widget.ModifySettingListener;
import com.mellario.cac.gangwu.widget.PrivateRoomRevenueDialog;
import com.mellario.cac.gangwu.widget.PwdInputListener;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PrivateRoomAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    BasePrivateActivity activity;
    /**
     * The adapter keeps this list object for its whole life; setRooms clears and refills it,
     * appendRooms extends it, and the revenue dialog is handed it.
     */
    List<PrivateRoomInfo> rooms = new ArrayList<PrivateRoomInfo>();
    /**
     * True for the full listing; false adds the edit and revenue controls and counts seats by
     * table size.
     */
    private boolean isFullView;
    private Typeface typeface;
    /**
     * Row that last caused a redraw from a touch, so pressing the same row again does not refresh
     * the whole list; -1 means no row yet.
     */
    int lastSelectedIndex = -1;
    /**
     * Row drawn as selected; it starts on the first row.
     */
    int selectedIndex = 0;
    private boolean enabled = true;

    public PrivateRoomAdapter(BasePrivateActivity activity, boolean isFullView, Typeface typeface) {
        this.activity = activity;
        this.isFullView = isFullView;
        this.typeface = typeface;
    }

    /**
     * Only moves the highlight back to row 0; nothing is redrawn until the adapter is next
     * notified.
     */
    public final void resetSelection() {
        selectedIndex = 0;
    }

    /**
     * Sets the password on every room with a matching id, then redraws so the lock icon follows
     * the change; a null or empty password shows as unlocked.
     */
    public final void updateRoomPassword(int roomId, String password) {
        for (PrivateRoomInfo room : rooms) {
            if (room.getRoomId() == roomId) {
                room.setPassword(password);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object instead of assigning a new one.
     */
    public final void setRooms(PrivateRoomInfo[] rooms) {
        this.rooms.clear();
        this.rooms.addAll(Arrays.asList(rooms));
        notifyDataSetChanged();
    }

    public final void appendRooms(PrivateRoomInfo[] rooms) {
        this.rooms.addAll(Arrays.asList(rooms));
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return rooms.size();
    }

    @Override
    public final Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Holder fields, typefaces and listeners are set only when a row is first inflated;
        // recycled rows keep them, and only the data below is rebound.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.room_item, null);
            RoomItemHolder holder = new RoomItemHolder(this);
            holder.roomNameText = (TextView) convertView.findViewById(R.id.TextView_RoomItem_RoomName);
            holder.roomIdText = (TextView) convertView.findViewById(R.id.TextView_RoomItem_RoomId);
            holder.roomIdText.setTypeface(typeface);
            holder.seatNumText = (TextView) convertView.findViewById(R.id.TextView_RoomItem_SeatNum);
            holder.seatNumText.setTypeface(typeface);
            holder.goldLowText = (TextView) convertView.findViewById(R.id.TextView_RoomItem_Gold_Low);
            holder.goldLowText.setTypeface(typeface);
            holder.goldHighText = (TextView) convertView.findViewById(R.id.TextView_RoomItem_Gold_High);
            holder.goldHighText.setTypeface(typeface);
            holder.dividerImage = (ImageView) convertView.findViewById(R.id.ImageView_RoomItem_Divider);
            holder.lockImage = (ImageView) convertView.findViewById(R.id.ImageView_RoomItem_Lock);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.ImageView_RoomItem_Selected);
            holder.lockLightImage = (ImageView) convertView.findViewById(R.id.ImageView_RoomItem_LockLight);
            holder.goldLimitLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_RoomItem_Gold_Limit);
            holder.goldLimitText = (TextView) convertView.findViewById(R.id.TextView_RoomItem_GoldLimit);
            // The edit and revenue views are looked up only outside full view, so those holder
            // fields stay null in full view, and each later use is guarded by !isFullView.
            if (!this.isFullView) {
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout_RoomItem_Right);
                holder.editImage = (ImageView) convertView.findViewById(R.id.ImageView_RoomItem_Edit);
                holder.revenueImage = (ImageView) convertView.findViewById(R.id.ImageView_RoomItem_Revenue);
                holder.editImage.setOnClickListener(editClickListener);
                holder.revenueImage.setOnClickListener(revenueClickListener);
            }
            convertView.setOnTouchListener(touchListener);
            convertView.setTag(holder);
        }
        RoomItemHolder holder = (RoomItemHolder) convertView.getTag();
        PrivateRoomInfo room = rooms.get(position);
        holder.roomIdText.setText("ID:" + room.getRoomId());
        holder.roomNameText.setText(room.getName());
        // Full view shows current/maximum players; otherwise capacity is four seats per table, so
        // 5 players at 3 tables show as 5/12.
        if (this.isFullView) {
            holder.seatNumText.setText(room.getCurPlayerCount() + "/" + room.getMaxPlayerCount());
        } else {
            holder.seatNumText.setText(room.getCurPlayerCount() + "/" + room.getTableSize() * 4);
        }
        holder.goldLowText.setText("" + room.getMinJoinMoney());
        holder.goldHighText.setText("" + room.getMaxJoinMoney());
        // Stores the row position on the id text so touchListener can tell which row was pressed.
        holder.roomIdText.setTag(position);
        boolean needPassword = false;
        String password = room.getPassword();
        // A null or empty password means an open room; unlike onItemClick, a password made only of
        // spaces counts as locked here.
        if (password != null && !"".equals(password)) {
            needPassword = true;
        } else {
            needPassword = false;
        }
        if (!isFullView) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            // The edit button carries its room so editClickListener knows which room id to change.
            holder.editImage.setTag(room);
        }
        if (selectedIndex == position) {
            holder.lockLightImage.setVisibility(View.VISIBLE);
            // The light spins around its own centre, one turn every 1080 ms, and keeps repeating.
            RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(3L * 360);
            rotateAnim.setRepeatCount(Integer.MAX_VALUE);
            rotateAnim.setInterpolator(new android.view.animation.LinearInterpolator());
            holder.lockLightImage.startAnimation(rotateAnim);
            if (needPassword)
                holder.lockImage.setBackgroundResource(R.drawable.lock_selected);
            else
                holder.lockImage.setBackgroundResource(R.drawable.unlock_selected);
            Resources res = activity.getResources();
            holder.roomNameText.setTextColor(res.getColor(R.color.white));
            holder.roomIdText.setTextColor(res.getColor(R.color.room_yellow));
            holder.seatNumText.setTextColor(res.getColor(R.color.room_yellow));
            holder.goldLowText.setTextColor(res.getColor(R.color.white));
            holder.goldHighText.setTextColor(res.getColor(R.color.white));
            holder.goldLimitLayout.setBackgroundResource(R.drawable.private_gold_limit_selected);
            holder.goldLimitText.setTextColor(res.getColor(R.color.white));
            holder.selectedImage.setVisibility(View.VISIBLE);
            if (!isFullView) {
                holder.editImage.setBackgroundResource(R.drawable.room_item_edit_selected);
                holder.revenueImage.setBackgroundResource(R.drawable.revenue_selected);
            }
        } else {
            // Unselected rows hide the light and stop any animation left over from when a recycled
            // view was the selected row.
            holder.lockLightImage.setVisibility(View.INVISIBLE);
            if (holder.lockLightImage.getAnimation() != null) {
                holder.lockLightImage.clearAnimation();
            }
            if (needPassword)
                holder.lockImage.setBackgroundResource(R.drawable.lock_unselected);
            else
                holder.lockImage.setBackgroundResource(R.drawable.unlock_unselected);
            Resources res = activity.getResources();
            holder.roomNameText.setTextColor(res.getColor(R.color.room_gray));
            holder.roomIdText.setTextColor(res.getColor(R.color.white));
            holder.seatNumText.setTextColor(res.getColor(R.color.room_gray));
            holder.goldLowText.setTextColor(res.getColor(R.color.room_gray));
            holder.goldHighText.setTextColor(res.getColor(R.color.room_gray));
            holder.goldLimitLayout.setBackgroundResource(R.drawable.private_gold_limit_unselected);
            holder.goldLimitText.setTextColor(res.getColor(R.color.room_gray));
            holder.selectedImage.setVisibility(View.INVISIBLE);
            if (!isFullView) {
                holder.editImage.setBackgroundResource(R.drawable.room_item_edit_unselected);
                holder.revenueImage.setBackgroundResource(R.drawable.revenue_unselected);
            }
        }
        int count = this.getCount();
        // Hides the divider on the last row, and on the second-to-last row when its position is
        // even: with 6 rooms, rows 4 and 5 lose it; with 5 rooms, only row 4 does.
        if (position == count - 1 || position == count - 2 && position % 2 == 0) {
            holder.dividerImage.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrivateRoomInfo room = rooms.get(position);
        String password = room.getPassword();
        // A password of only spaces counts as none here, so the join is sent with a null password.
        if (password == null || "".equals(password.trim())) {
            activity.joinRoom(room.getRoomId(), room.getSvrModId(), null, room.getTableSize());
        } else {
            if (isFullView) {
                InputPwdDialog pdialog = new InputPwdDialog(activity);
                pdialog.setRoomInfo(room);
                pdialog.setListener(passwordListener);
                pdialog.show();
            } else {
                activity.joinRoom(room.getRoomId(), room.getSvrModId(), password, room.getTableSize());
            }
        }
    }

    /**
     * Called by InputPwdDialog with the room and the typed password; the join uses that password,
     * not the stored one.
     */
    private PwdInputListener passwordListener = new PwdInputListener() {

        @Override
        public void onPwdConfirmed(PrivateRoomInfo room, String password) {
            activity.joinRoom(room.getRoomId(), room.getSvrModId(), password, room.getTableSize());
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN changes the selection; returning false leaves the event to the
            // list, so item clicks still fire.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                RoomItemHolder holder = (RoomItemHolder) v.getTag();
                // Reads the position stored on roomIdText in getView.
                int index = (Integer) holder.roomIdText.getTag();
                selectedIndex = index;
                // Skips the full-list redraw when the same row is pressed again.
                if (lastSelectedIndex != selectedIndex) {
                    notifyDataSetChanged();
                    lastSelectedIndex = selectedIndex;
                }
            }
            return false;
        }
    };

    private View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The room comes from the tag set in getView.
            PrivateRoomInfo room = (PrivateRoomInfo) v.getTag();
            ModifyRoomSettingDialog dialog = new ModifyRoomSettingDialog(activity);
            dialog.setListener(modifySettingListener);
            dialog.setRoomId(room.getRoomId());
            dialog.show();
        }
    };

    private View.OnClickListener revenueClickListener = new View.OnClickListener() {

        // Built on the first click and reused afterwards, with the current room list passed to it
        // each time.
        PrivateRoomRevenueDialog listDialog;

        @Override
        public void onClick(View v) {
            if (listDialog == null) {
                listDialog = new PrivateRoomRevenueDialog(activity, rooms);
            } else {
                listDialog.setRooms(rooms);
            }
            listDialog.show();
        }
    };

    /**
     * Passes the edited settings from ModifyRoomSettingDialog on to the activity; the adapter's
     * own list is not changed here.
     */
    ModifySettingListener modifySettingListener = new ModifySettingListener() {

        @Override
        public void onModifyConfirmed(int roomId, String password) {
            activity.updateRoomSettings(roomId, password);
        }
    };

}
