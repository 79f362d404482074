package com.mellario.cac.gangwu.activities;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListPage;

final class BasePrivateActivity$4 extends ResponseCallback
{
    final BasePrivateActivity activity;

    BasePrivateActivity$4(
            BasePrivateActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void onResponse(Response response)
    {
        RoomListPage roomListPage = (RoomListPage)response;
        this.activity.onRoomListPage(roomListPage);
    }
}
