package com.mellario.cac.maopao.activities;

import android.os.Message;

import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.TableListPage;

final class AbstractTrainningRoomActivity$3 extends ResponseCallback
{

    AbstractTrainningRoomActivity$3(AbstractTrainningRoomActivity basetrainningroomactivity)
    {
        activity = basetrainningroomactivity;
    }

    @Override
	public final void onResponse(Response response)
    {
        TableListPage tablelistpage = (TableListPage)response;
        if(tablelistpage != null)
            if(tablelistpage.getErrorCode() == 0)
            {
                Message message2 = Message.obtain();
                message2.what = 2;
                message2.obj = tablelistpage;
                activity.handler4.sendMessage(message2);
            } else
            {
                Message message1 = Message.obtain();
                message1.what = 3;
                message1.obj = tablelistpage.getErrorMessage();
                activity.handler4.sendMessage(message1);
            }
    }

    final AbstractTrainningRoomActivity activity;
}
