package com.mellario.cac.gangwu.activities;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListResult;

final class BasePrivateActivity$9 extends ResponseCallback
{
    final BasePrivateActivity activity;

    BasePrivateActivity$9(
            BasePrivateActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void onResponse(Response response)
    {
        // The cast assumes a RoomListResult, and the result is handed over directly without
        // posting to the UI thread.
        RoomListResult roomListResult = (RoomListResult)response;
        this.activity.onRoomListResult(roomListResult);
    }
}
