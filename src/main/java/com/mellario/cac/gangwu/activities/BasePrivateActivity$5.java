package com.mellario.cac.gangwu.activities;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomDismiss;

final class BasePrivateActivity$5 extends ResponseCallback
{
    final BasePrivateActivity activity;

    BasePrivateActivity$5(
            BasePrivateActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void onResponse(Response response)
    {
        PrivateRoomDismiss privateRoomDismiss = (PrivateRoomDismiss)response;
        // Dialog removal and the toast are posted through runOnUiThread instead of running on the
        // thread that delivers the response.
        this.activity.runOnUiThread(new BasePrivateActivity$5$1(this, privateRoomDismiss));
    }
}
