package com.mellario.cac.maopao.activities;

import android.os.Handler;
import android.os.Message;

import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.xip.message.TablePlayerList;
import com.mellario.cac.maopao.xip.message.TableInfo;
import com.mellario.cac.maopao.xip.message.TableListPage;

final class AbstractTrainningRoomActivity$6 extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 9: // '\t'
			int page = activity.getRequestedPage();
			if (page <= 0)
				page = 1;
			activity.requestTableList(page, activity.dstId);
			break;

		case 0: // '\0'
			activity.removeDialog(3);
			activity.handler4.removeMessages(9);
			break;

		case 2: // '\002'
			TableListPage tableListPage = (TableListPage) msg.obj;
			activity.currentPage = tableListPage.getCurPageNo();
			TableInfo infos[] = tableListPage.getTableList();
			String string = (new StringBuilder("infos.length -> ")).append(
					infos.length).toString();
			for (TableInfo info : infos) {
				activity.tableInfos.put(Integer.valueOf(info.getTableId()),
						info);
			}

			activity.isTopActivity();
			activity.removeDialog(0);
			activity.handler4.removeMessages(9);
			activity.handler4.sendEmptyMessageDelayed(9,
					activity.refreshIntervalMs);
			break;

		case 3: // '\003'
			activity.removeDialog(0);
			String failMsg = (String) msg.obj;
			ToastUtil.showToast(activity, failMsg);
			break;

		case 1: // '\001'
			activity.removeDialog(3);
			String failMsg0 = (String) msg.obj;
			ToastUtil.showToast(activity, failMsg0);
			break;

		case 4: // '\004'
			activity.removeDialog(1);
			activity.finish();
			break;
		
		// 离开房间15秒无回应时强制退出
		case 10:
			activity.removeDialog(1);
			activity.finish();
			break;
			
		case 5: // '\005'
			activity.removeDialog(1);
			activity.handler4.removeMessages(10);
			String leaveFailMsg = (String) msg.obj;
			ToastUtil.showToast(activity, leaveFailMsg);
			break;

		case 6: // '\006'
			activity.removeDialog(2);
			activity.handler4.removeMessages(9);
			break;

		case 7: // '\007'
			String resp = (String) msg.obj;
			ToastUtil.showToast(activity, resp);
			activity.removeDialog(2);
			break;

		case 8: // '\b'
			TablePlayerList player = (TablePlayerList) msg.obj;
			activity.onRoomNotify(player);
			break;
		}
	}

	final AbstractTrainningRoomActivity activity;

	AbstractTrainningRoomActivity$6(
			AbstractTrainningRoomActivity abstracttrainningroomactivity) {
		activity = abstracttrainningroomactivity;
	}
}
