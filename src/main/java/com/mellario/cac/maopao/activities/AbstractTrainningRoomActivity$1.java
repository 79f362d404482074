package com.mellario.cac.maopao.activities;

import android.os.Message;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.TableListPage;
import com.mellario.cac.maopao.xip.message.TableListPageResponse;

final class AbstractTrainningRoomActivity$1
    implements MessageListener
{

    AbstractTrainningRoomActivity$1(AbstractTrainningRoomActivity basetrainningroomactivity)
    {
        activity = basetrainningroomactivity;
    }

    @Override
	public final boolean onMessage(Response response)
    {
        TableListPageResponse tablelistpageresponse = (TableListPageResponse)response;
        TableListPage tablelistpage = new TableListPage();
        tablelistpage.setCurPageNo((byte)tablelistpageresponse.getCurPageNo());
        tablelistpage.setTableList(tablelistpageresponse.getTableList());
        Message message = Message.obtain();
        message.what = 2;
        message.obj = tablelistpage;
        activity.handler4.sendMessage(message);
        return true;
    }

    final AbstractTrainningRoomActivity activity;
}
