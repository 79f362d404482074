package com.mellario.cac.maopao.activities;

import android.os.Message;

import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.EmptyAck;

final class AbstractTrainningRoomActivity$4 extends ResponseCallback
{

    AbstractTrainningRoomActivity$4(AbstractTrainningRoomActivity basetrainningroomactivity)
    {
        activity = basetrainningroomactivity;
    }

    @Override
	public final void onResponse(Response response)
    {
        EmptyAck emptyack = (EmptyAck)response;
        if(emptyack != null)
            if(emptyack.getErrorCode() == 0)
            {
                Message message2 = Message.obtain();
                message2.what = 6;
                message2.obj = emptyack;
                activity.handler4.sendMessage(message2);
            } else
            {
                Message message1 = Message.obtain();
                message1.what = 7;
                message1.obj = emptyack.getErrorMessage();
                activity.handler4.sendMessage(message1);
            }
    }

    final AbstractTrainningRoomActivity activity;
}
