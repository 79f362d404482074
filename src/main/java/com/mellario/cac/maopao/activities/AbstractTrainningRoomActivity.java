package com.mellario.cac.maopao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.message.CurrentTable;
import com.mellario.cac.maopao.xip.message.LeaveRoomRequest;
import com.mellario.cac.maopao.xip.message.PageRequest;
import com.mellario.cac.maopao.xip.message.SeatPosition;
import com.mellario.cac.maopao.xip.message.TableInfo;
import com.mellario.cac.maopao.xip.message.TableListPageResponse;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

import java.util.HashMap;

public abstract class AbstractTrainningRoomActivity extends BaseActivity {

	public static int maxTableCount = 100;
	public static int pageSize = 10;
	public static int maxPageCount = maxTableCount / pageSize;
	protected GameConnection connection;
	public int dstId;
	private final int msgLoadDone = 0;
	private final int msgLoadFailed = 1;
	private final int msgRoomSuccess = 2;
	private final int msgRoomFailed = 3;
	private final int msgLeaveOk = 4;
	private final int msgLeaveFailed = 5;
	private final int msgSitOk = 6;
	private final int msgSitFailed = 7;
	protected final int msgShowTables = 8;
	private final int msgRefresh = 9;
	private final int stateTableList = 0;
	private final int statePending = 1;
	private final int stateSeated = 2;
	private final int stateLeft = 3;
	public int currentPage;
	private MessageListener<TableListPageResponse> tableListListener;
	protected int refreshIntervalMs = 10 * 1000;

	public AbstractTrainningRoomActivity() {
		currentPage = 1;
		tableInfos = new HashMap<Integer, TableInfo>();
		tableListListener = new AbstractTrainningRoomActivity$1(this);
		handler4 = new AbstractTrainningRoomActivity$6(this);
	}

	public HashMap<Integer, TableInfo> tableInfos;
	public Handler handler4;

	private boolean hasEnoughPoints() {
		int points = ((GameApplication) getApplication()).getCurrentUser()
				.getPoints();
		int needs = 150;
		if (points > needs) {
			return true;
		}
		return false;
	}

	protected final void enterGame(int tableId) {
		if (!hasEnoughPoints()) {
			ToastUtil.showToast(AbstractTrainningRoomActivity.this, "积分不足，请更换房间");
			return;
		}

		showDialog(3);
		CurrentTable table = new CurrentTable();
		table.addHeader(0x3200, dstId, (short) 0x501);
		connection.send(table.toMessage(), new AbstractTrainningRoomActivity$5(this));
	}

	public final void requestTableList(final int curPage, int dstid) {
		String msg = "doGetTableList    page = " + curPage + "   ,     dstId = "
				+ dstid;

		PageRequest pageRequest = new PageRequest();
		pageRequest.setCurPageNo(curPage);
		pageRequest.setPageSize(pageSize);
		pageRequest.addHeader(0x3200, dstid, (short) 0x501);
		connection.send(pageRequest.toMessage(), new AbstractTrainningRoomActivity$3(this));
	}

	protected abstract void onRoomNotify(TablePlayerList paramPlayerListResponse);

	protected abstract void isTopActivity();

	protected abstract int getRequestedPage();

	public final void sitDown(final int tableId, final int seatId) {
		if (!hasEnoughPoints()) {
			ToastUtil.showToast(AbstractTrainningRoomActivity.this, "积分不足，请更换房间");
			return;
		}

		showDialog(2);
		String paramInt1s = "doSitdown     坐下   seatid = " + seatId;
		SeatPosition seatPosition = new SeatPosition();
		seatPosition.setSeatId(seatId);
		seatPosition.setTableId(tableId);
		seatPosition.addHeader(0x3200, dstId, (short) 0x501);
		connection.send(seatPosition.toMessage(), new AbstractTrainningRoomActivity$4(this));

	}

	@Override
	public void onBackPressed() {
		final int finalId = dstId;
		showDialog(1);
		LeaveRoomRequest leaveRequest = new LeaveRoomRequest();
		leaveRequest.addHeader(0x3200, finalId, (short) 0x501);
		connection.send(leaveRequest.toMessage(), new AbstractTrainningRoomActivity$2(this));
		// 15秒后，强制退出房间
		handler4.sendEmptyMessageDelayed(10, 15000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GameApplication application = (GameApplication) getApplication();
		if (application.isLoggedIn()) {
			this.connection = application.getClient();
			this.connection.addListener(TableListPageResponse.class,
					tableListListener);
			Intent intent = getIntent();
			this.dstId = intent.getIntExtra("dst_id", 0);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new LoadingDialog(this, "获取桌子列表信息中，请稍候...");
		case 1:
			return new LoadingDialog(this, "正在离开房间...");
		case 2:
			return new LoadingDialog(this, "正在坐下...");
		case 3:
			return new LoadingDialog(this, "正在进入游戏...");
		default:
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.handler4.removeMessages(9);
		if (this.connection != null) {
			this.connection.removeListener(49170, this.tableListListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		removeDialog(2);
		removeDialog(3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.tableInfos.size() == 0)
			return;
		this.handler4.removeMessages(9);
		this.handler4.sendEmptyMessageDelayed(9, 200);
	}

}
