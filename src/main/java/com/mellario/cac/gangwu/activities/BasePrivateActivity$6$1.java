package com.mellario.cac.gangwu.activities;

import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

final class BasePrivateActivity$6$1 implements Runnable {
	final TablePlayerList response;
	final BasePrivateActivity$6 callback;

	BasePrivateActivity$6$1(BasePrivateActivity$6 callback, TablePlayerList response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void run() {
		// Dialog 10004 is removed before onPlayerList runs, so the list handler always sees that
		// dialog already gone.
		this.callback.activity.removeDialog(10004);

		PlayerInfo[] playerList = this.response.getPlayerList();
		int svrModeId = this.response.getSvrModId();
		this.callback.activity.onPlayerList(playerList, svrModeId, this.response
				.getTableId());
	}
}
