/*
 * Base screen for zone selection and room lists. onCreate takes the application's shared
 * GameConnection, and onResume sets the current user's refresh interval to 500 ms. Subclasses call
 * requestRoomStyle or enterRoom. Each one shows its progress dialog, sends a request over the
 * connection and reports back through the Message the caller supplies: what 0 or 1 for the room
 * list, 2 or 3 for entering a room. Neither method dismisses the dialog it shows, so the Message's
 * handler must do so.
 */
package com.mellario.cac.maopao.activities;

import android.os.Bundle;
import android.os.Message;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.HallRoomList;
import com.mellario.cac.maopao.xip.message.PlayerResponse;
import com.mellario.cac.maopao.xip.message.RoomPasswordRequest;
import com.mellario.cac.maopao.xip.message.RoomStyleRequest;

/**
 * 场次选择, 房间列表的父类
 */
public abstract class AbstractZoneActivity extends BaseActivity {

    /**
     * 请关注此dialog类型
     */
    protected final int dialogEnterRoom = 1; // 进入房间中

    /**
     * 请关注此dialog类型
     */
    protected final int dialogRoomStyle = 2; // 房间数据获取中

    protected final int modeNone = 0;

    protected final int modeFirst = 1;

    protected final int modeSecond = 2;

    protected final int modeThird = 3;

    protected final int refreshIntervalMs = 500;

    /**
     * 房间类型，通讯时使用
     */
    protected int roomStyleId;

    /**
     * Null until onCreate runs, so enterRoom and requestRoomStyle must only be called after
     * onCreate.
     */
    protected GameConnection messageSender;

    public final void enterRoom(int roomId, int poseId, final int dstId, final Message message) {
        // 进入房间
        showDialog(dialogEnterRoom);
        RoomPasswordRequest roomPasswordRequest = new RoomPasswordRequest();
        roomPasswordRequest.setRoomId(roomId);
        roomPasswordRequest.setPageSize(12);
        // dstId goes into the request header here and also comes back as arg1 of the success
        // message, so the handler knows which destination the response belongs to.
        roomPasswordRequest.addHeader(0x3200, dstId, (short) 1281);

        messageSender.sendMessage(roomPasswordRequest.toMessage(), new ResponseCallback() {
            @Override
            public final void onResponse(Response networkResponse) {
                PlayerResponse rsp = (PlayerResponse) networkResponse;
                // A null response sends no message at all, so the caller's handler never sees this
                // request finish.
                if (rsp != null) {
                    if (rsp.getErrorCode() == 0) {
                        message.obj = rsp;
                        message.arg1 = dstId;
                        // On success the PlayerResponse travels in obj with what 2. A non-zero
                        // error code sends what 3 with no payload.
                        message.what = 2;
                        message.sendToTarget();
                    } else {
                        message.what = 3;
                        message.sendToTarget();
                    }
                }
            }
        });

    }

    /**
     * Sends the current roomStyleId field, so a subclass must set it before calling. On success
     * the HallRoomList goes out in obj with what 0. An error code gives what 1, and a null
     * response gives nothing.
     */
    protected final void requestRoomStyle(final Message message) {
        showDialog(dialogRoomStyle);
        RoomStyleRequest request = new RoomStyleRequest();
        request.setRoomStyleId(roomStyleId);
        request.addHeader(0x3200, 0xC600, (short) 1281);

        messageSender.sendMessage(request.toMessage(), new ResponseCallback() {
            @Override
            public final void onResponse(Response networkResponse) {
                HallRoomList list = (HallRoomList) networkResponse;
                if (list != null) {
                    if (list.getErrorCode() == 0) {
                        message.obj = list;
                        message.what = 0;
                        message.sendToTarget();
                    } else {
                        message.what = 1;
                        message.sendToTarget();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameApplication game = (GameApplication) getApplication();
        // Every request from this screen goes through this application-wide client rather than a
        // connection of its own.
        messageSender = game.getClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameApplication game = (GameApplication) getApplication();
        CurrentUser user = game.getCurrentUser();
        // Runs on every resume, so the 500 ms interval is put back each time this screen returns
        // to the front.
        user.setRefreshInterval(refreshIntervalMs);
    }
}
