package com.mellario.cac.maopao.activities;

import android.os.Message;

import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.EnterGameResponse;

final class AbstractTrainningRoomActivity$5 extends ResponseCallback
{

	@Override
	public final void onResponse(Response response)
	{
		EnterGameResponse resp = (EnterGameResponse)response;
		if (resp != null)
		{
			if (resp.getErrorCode() == 0)
			{
				Message message = Message.obtain();
				message.what = 0;
				message.obj = resp;
				activity.handler4.sendMessage(message);
			}
			else
			{
				Message message = Message.obtain();
				message.what = 1;
				message.obj = resp.getErrorMessage();
				activity.handler4.sendMessage(message);
			}
		}
	}

	final AbstractTrainningRoomActivity activity;

	AbstractTrainningRoomActivity$5(AbstractTrainningRoomActivity activity)
	{
		this.activity = activity;
	}
}
