package com.mellario.cac.maopao.activities;

import android.os.Message;

import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.LeaveRoomResponse;

final class AbstractTrainningRoomActivity$2 extends ResponseCallback
{

    AbstractTrainningRoomActivity$2(AbstractTrainningRoomActivity basetrainningroomactivity)
    {
        activity = basetrainningroomactivity;
    }

    @Override
	public final void onResponse(Response response)
    {
        LeaveRoomResponse leaveroomresponse = (LeaveRoomResponse)response;
        if(leaveroomresponse != null)
        {
            if(leaveroomresponse.getErrorCode() == 0)
            {
                Message message2 = Message.obtain();
                message2.what = 4;
                activity.handler4.sendMessage(message2);
            } else
            {
                Message message1 = Message.obtain();
                message1.what = 5;
                message1.obj = leaveroomresponse.getErrorMessage();
                activity.handler4.sendMessage(message1);
            }
        } else
        {
            Message message = Message.obtain();
            message.what = 4;
            activity.handler4.sendMessage(message);
        }
    }

    final AbstractTrainningRoomActivity activity;
}
