/*
 * Lists the rooms of one room style in a GridView and opens the tables of a chosen room. onCreate
 * reads room_style_id, prepares the number bitmaps used by ZoneRoomAdapter and passes a message
 * from handler to requestRoomStyle. Replies come back through handler: it stores roomList and
 * refreshes the adapter, or shows a toast. Entering a room also reports through handler, and on
 * success TrainingRoomActivity starts with the room's module as dst_id. Each reply removes the
 * loading dialog for its own step.
 */
package com.mellario.cac.gangwu.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.activities.AbstractZoneActivity;
import com.mellario.cac.maopao.common.util.BitmapSplitter;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.xip.message.HallRoomList;
import com.mellario.cac.maopao.xip.message.RoomInfo;

/**
 * The rooms of one room style (extra room_style_id), two to a row; a tapped room is entered and
 * its tables open in TrainingRoomActivity.
 */
public class ZoneActivity extends AbstractZoneActivity {

    /**
     * Null until the first successful list reply. Each reply replaces the whole array.
     */
    RoomInfo[] roomList;

    /**
     * Owned by this activity: recycled and set to null in onDestroy.
     */
    Bitmap[] zoneNumBitmaps;

    int zoneNumWidth;

    int zoneNumHeight;

    private ZoneRoomAdapter roomAdapter;

    /**
     * what 0: the room list, 1: no list, 2: a room entered (arg1 its module), 3: not entered.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                removeDialog(dialogRoomStyle);
                // The array is replaced before notifyDataSetChanged, so any redraw that follows
                // sees the new rooms.
                roomList = ((HallRoomList) msg.obj).getRooms();
                roomAdapter.notifyDataSetChanged();
                break;
            case 1:
                removeDialog(dialogRoomStyle);
                ToastUtil.showToast(ZoneActivity.this, getString(R.string.zone_room_list_failed));
                break;
            case 2:
                removeDialog(dialogEnterRoom);
                Intent intent = new Intent(ZoneActivity.this, TrainingRoomActivity.class);
                // TrainingRoomActivity reads this value as its dst_id extra.
                intent.putExtra("dst_id", msg.arg1);
                startActivity(intent);
                break;
            case 3:
                removeDialog(dialogEnterRoom);
                ToastUtil.showToast(ZoneActivity.this, getString(R.string.zone_enter_room_failed));
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone);
        // Defaults to 0 when the extra is missing.
        roomStyleId = getIntent().getIntExtra("room_style_id", 0);

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.private_room_table_num_bg);
        zoneNumWidth = bmp.getWidth();
        zoneNumHeight = bmp.getHeight();
        bmp.recycle();
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tablenumber);
        zoneNumBitmaps = BitmapSplitter.splitAndScale(bmp, 10, 0);
        bmp.recycle();

        roomAdapter = new ZoneRoomAdapter(this);
        ((GridView) findViewById(R.id.GridView_Zone)).setAdapter(roomAdapter);
        // The request gets a message of handler, so its reply lands in handleMessage above.
        requestRoomStyle(handler.obtainMessage());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Both loading dialogs are built here on demand. handleMessage discards them with
        // removeDialog, so the next showDialog builds a fresh one.
        switch (id) {
        case dialogEnterRoom:
            return new LoadingDialog(this, getString(R.string.privateroom_entering_room));
        case dialogRoomStyle:
            return new LoadingDialog(this, getString(R.string.zone_loading_rooms));
        default:
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each split bitmap is recycled and the array is cleared, so the activity holds none of
        // them after destruction.
        if (zoneNumBitmaps != null) {
            for (Bitmap b : zoneNumBitmaps) {
                b.recycle();
            }
            zoneNumBitmaps = null;
        }
    }
}
