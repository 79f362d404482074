/*
 * Base for a room screen that pages through tables over the shared GameConnection and lets the
 * user sit down, enter a game or leave. Each request goes out through connection.send with its own
 * callback. The callbacks, and the listener for pushed TableListPageResponse messages, turn
 * replies into numbered messages on roomHandler, so every list and dialog update happens in
 * RoomHandler.handleMessage. Each successful page load fills tableInfos by table id and schedules
 * another refresh after refreshIntervalMs. Sitting down, entering a game or destroying the
 * activity cancels the pending refresh. Subclasses supply the page to refresh, the rendering after
 * a load, and the handling of player-list notices.
 */
package com.mellario.cac.maopao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.CurrentTable;
import com.mellario.cac.maopao.xip.message.EmptyAck;
import com.mellario.cac.maopao.xip.message.EnterGameResponse;
import com.mellario.cac.maopao.xip.message.LeaveRoomRequest;
import com.mellario.cac.maopao.xip.message.LeaveRoomResponse;
import com.mellario.cac.maopao.xip.message.PageRequest;
import com.mellario.cac.maopao.xip.message.SeatPosition;
import com.mellario.cac.maopao.xip.message.TableInfo;
import com.mellario.cac.maopao.xip.message.TableListPage;
import com.mellario.cac.maopao.xip.message.TableListPageResponse;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

import java.util.HashMap;

public abstract class AbstractTrainningRoomActivity extends BaseActivity {

	public static int maxTableCount = 100;
	public static int pageSize = 10;
	/**
	 * Computed once at class initialisation as 100 / 10 = 10, so later changes to maxTableCount or
	 * pageSize do not update it.
	 */
	public static int maxPageCount = maxTableCount / pageSize;
	protected GameConnection connection;
	/**
	 * Read from the "dst_id" extra, defaulting to 0, and placed in the header of every request.
	 */
	public int dstId;
	private static final int msgLoadDone = 0;
	private static final int msgLoadFailed = 1;
	private static final int msgRoomSuccess = 2;
	private static final int msgRoomFailed = 3;
	private static final int msgLeaveOk = 4;
	private static final int msgLeaveFailed = 5;
	private static final int msgSitOk = 6;
	private static final int msgSitFailed = 7;
	protected static final int msgShowTables = 8;
	private static final int msgRefresh = 9;
	private final int stateTableList = 0;
	private final int statePending = 1;
	private final int stateSeated = 2;
	private final int stateLeft = 3;
	/**
	 * Overwritten with the page number of each loaded list.
	 */
	public int currentPage;
	private MessageListener<TableListPageResponse> tableListListener;
	/**
	 * Delay between automatic table-list refreshes, 10 000 ms by default.
	 */
	protected int refreshIntervalMs = 10 * 1000;

	/**
	 * The handler and listener are built here so they exist before onCreate registers the
	 * listener.
	 */
	public AbstractTrainningRoomActivity() {
		currentPage = 1;
		tableInfos = new HashMap<Integer, TableInfo>();
		tableListListener = new TableListListener(this);
		roomHandler = new RoomHandler(this);
	}

	/**
	 * Keyed by table id. Entries from earlier pages stay, and a reloaded table replaces its old
	 * entry.
	 */
	public HashMap<Integer, TableInfo> tableInfos;
	public Handler roomHandler;

	/**
	 * The check is strict: 151 points passes and exactly 150 fails.
	 */
	private boolean hasEnoughPoints() {
		int points = ((GameApplication) getApplication()).getCurrentUser()
				.getPoints();
		int needs = 150;
		if (points > needs) {
			return true;
		}
		return false;
	}

	/**
	 * Shows dialog 3, which stays until EnterGameCallback's reply leads RoomHandler to remove it.
	 */
	protected final void enterGame(int tableId) {
		if (!hasEnoughPoints()) {
			ToastUtil.showToast(AbstractTrainningRoomActivity.this, "积分不足，请更换房间");
			return;
		}

		showDialog(3);
		CurrentTable table = new CurrentTable();
		table.addHeader(0x3200, dstId, (short) 0x501);
		connection.send(table.toMessage(), new EnterGameCallback(this));
	}

	/**
	 * The reply reaches TableListCallback and then msgRoomSuccess or msgRoomFailed. The header
	 * uses the dstid argument, not the field.
	 */
	public final void requestTableList(final int curPage, int dstid) {
		PageRequest pageRequest = new PageRequest();
		pageRequest.setCurPageNo(curPage);
		pageRequest.setPageSize(pageSize);
		pageRequest.addHeader(0x3200, dstid, (short) 0x501);
		connection.send(pageRequest.toMessage(), new TableListCallback(this));
	}

	protected abstract void onRoomNotify(TablePlayerList paramPlayerListResponse);

	protected abstract void onTablesLoaded();

	protected abstract int getRequestedPage();

	/**
	 * Shows dialog 2 and sends the seat choice. SitDownCallback posts msgSitOk or msgSitFailed,
	 * and both remove the dialog.
	 */
	public final void sitDown(final int tableId, final int seatId) {
		if (!hasEnoughPoints()) {
			ToastUtil.showToast(AbstractTrainningRoomActivity.this, "积分不足，请更换房间");
			return;
		}

		showDialog(2);
		SeatPosition seatPosition = new SeatPosition();
		seatPosition.setSeatId(seatId);
		seatPosition.setTableId(tableId);
		seatPosition.addHeader(0x3200, dstId, (short) 0x501);
		connection.send(seatPosition.toMessage(), new SitDownCallback(this));

	}

	@Override
	public void onBackPressed() {
		// Does not call super, so the screen stays until the leave reply arrives or the 15-second
		// timeout (message 10) finishes it anyway.
		showDialog(1);
		LeaveRoomRequest leaveRequest = new LeaveRoomRequest();
		leaveRequest.addHeader(0x3200, dstId, (short) 0x501);
		connection.send(leaveRequest.toMessage(), new LeaveRoomCallback(this));
		// 15秒后，强制退出房间
		roomHandler.sendEmptyMessageDelayed(10, 15000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GameApplication application = (GameApplication) getApplication();
		// When not logged in, connection and dstId stay unset. onDestroy's null check covers that
		// case.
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
		// Dialog ids: 0 loading tables, 1 leaving, 2 sitting down, 3 entering a game.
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
		// Cancels the pending refresh so no table request is sent after destruction.
		this.roomHandler.removeMessages(msgRefresh);
		if (this.connection != null) {
			// Unregisters the table-list listener added in onCreate.
			this.connection.removeListener(49170, this.tableListListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the sit-down and enter-game dialogs when the screen pauses. Dialogs 0 and 1 are
		// left in place.
		removeDialog(2);
		removeDialog(3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No refresh is scheduled until a first table list has loaded. After that, resuming
		// replaces any pending refresh with one 200 ms away.
		if (this.tableInfos.size() == 0)
			return;
		this.roomHandler.removeMessages(msgRefresh);
		this.roomHandler.sendEmptyMessageDelayed(msgRefresh, 200);
	}

	/**
	 * Handles table lists the server pushes. Each is repackaged as a TableListPage and posted as
	 * msgRoomSuccess, the same path as a requested page. The page number is narrowed to a byte,
	 * and the listener always returns true.
	 */
	private static final class TableListListener implements MessageListener {

		TableListListener(AbstractTrainningRoomActivity activity) {
			this.activity = activity;
		}

		@Override
		public final boolean onMessage(Response response) {
			TableListPageResponse tablelistpageresponse = (TableListPageResponse)response;
			TableListPage tablelistpage = new TableListPage();
			tablelistpage.setCurPageNo((byte)tablelistpageresponse.getCurPageNo());
			tablelistpage.setTableList(tablelistpageresponse.getTableList());
			Message message = Message.obtain();
			message.what = msgRoomSuccess;
			message.obj = tablelistpage;
			activity.roomHandler.sendMessage(message);
			return true;
		}

		final AbstractTrainningRoomActivity activity;
	}

	private static final class LeaveRoomCallback extends ResponseCallback {

		LeaveRoomCallback(AbstractTrainningRoomActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onResponse(Response response) {
			LeaveRoomResponse leaveroomresponse = (LeaveRoomResponse)response;
			// A null reply counts as a successful leave.
			if (leaveroomresponse != null) {
				if (leaveroomresponse.getErrorCode() == 0) {
					Message message2 = Message.obtain();
					message2.what = msgLeaveOk;
					activity.roomHandler.sendMessage(message2);
				} else {
					Message message1 = Message.obtain();
					message1.what = msgLeaveFailed;
					message1.obj = leaveroomresponse.getErrorMessage();
					activity.roomHandler.sendMessage(message1);
				}
			} else {
				Message message = Message.obtain();
				message.what = msgLeaveOk;
				activity.roomHandler.sendMessage(message);
			}
		}

		final AbstractTrainningRoomActivity activity;
	}

	private static final class TableListCallback extends ResponseCallback {

		TableListCallback(AbstractTrainningRoomActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onResponse(Response response) {
			TableListPage tablelistpage = (TableListPage)response;
			if (tablelistpage != null)
				if (tablelistpage.getErrorCode() == 0) {
					Message message2 = Message.obtain();
					message2.what = msgRoomSuccess;
					message2.obj = tablelistpage;
					activity.roomHandler.sendMessage(message2);
				} else {
					Message message1 = Message.obtain();
					message1.what = msgRoomFailed;
					message1.obj = tablelistpage.getErrorMessage();
					activity.roomHandler.sendMessage(message1);
				}
		}

		final AbstractTrainningRoomActivity activity;
	}

	private static final class SitDownCallback extends ResponseCallback {

		SitDownCallback(AbstractTrainningRoomActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onResponse(Response response) {
			EmptyAck emptyack = (EmptyAck)response;
			if (emptyack != null)
				if (emptyack.getErrorCode() == 0) {
					Message message2 = Message.obtain();
					message2.what = msgSitOk;
					message2.obj = emptyack;
					activity.roomHandler.sendMessage(message2);
				} else {
					Message message1 = Message.obtain();
					message1.what = msgSitFailed;
					message1.obj = emptyack.getErrorMessage();
					activity.roomHandler.sendMessage(message1);
				}
		}

		final AbstractTrainningRoomActivity activity;
	}

	private static final class EnterGameCallback extends ResponseCallback {

		@Override
		public final void onResponse(Response response) {
			EnterGameResponse resp = (EnterGameResponse)response;
			if (resp != null) {
				if (resp.getErrorCode() == 0) {
					Message message = Message.obtain();
					message.what = msgLoadDone;
					message.obj = resp;
					activity.roomHandler.sendMessage(message);
				} else {
					Message message = Message.obtain();
					message.what = msgLoadFailed;
					message.obj = resp.getErrorMessage();
					activity.roomHandler.sendMessage(message);
				}
			}
		}

		final AbstractTrainningRoomActivity activity;

		EnterGameCallback(AbstractTrainningRoomActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Runs every reply-driven UI change on the handler's thread, using the msg* codes plus 10 for
	 * the leave timeout.
	 */
	private static final class RoomHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case msgRefresh:
				// Asks the subclass which page to reload, falling back to page 1 for zero or
				// negative values.
				int page = activity.getRequestedPage();
				if (page <= 0)
					page = 1;
				activity.requestTableList(page, activity.dstId);
				break;

			case msgLoadDone:
				activity.removeDialog(3);
				// Once a game is entered, automatic table refreshes stop.
				activity.roomHandler.removeMessages(msgRefresh);
				break;

			case msgRoomSuccess:
				TableListPage tableListPage = (TableListPage) msg.obj;
				activity.currentPage = tableListPage.getCurPageNo();
				TableInfo infos[] = tableListPage.getTableList();
				// Merges the page into tableInfos, then lets the subclass redraw. Only after that
				// is the next refresh rescheduled, replacing any earlier one.
				for (TableInfo info : infos) {
					activity.tableInfos.put(Integer.valueOf(info.getTableId()),
							info);
				}

				activity.onTablesLoaded();
				activity.removeDialog(0);
				activity.roomHandler.removeMessages(msgRefresh);
				activity.roomHandler.sendEmptyMessageDelayed(msgRefresh,
						activity.refreshIntervalMs);
				break;

			case msgRoomFailed:
				activity.removeDialog(0);
				String failMsg = (String) msg.obj;
				ToastUtil.showToast(activity, failMsg);
				break;

			case msgLoadFailed:
				activity.removeDialog(3);
				String failMsg0 = (String) msg.obj;
				ToastUtil.showToast(activity, failMsg0);
				break;

			case msgLeaveOk:
				activity.removeDialog(1);
				activity.finish();
				break;

			// 离开房间15秒无回应时强制退出
			case 10:
				activity.removeDialog(1);
				activity.finish();
				break;

			case msgLeaveFailed:
				activity.removeDialog(1);
				// Cancels the forced-leave timeout so the user stays in the room after a refused
				// leave.
				activity.roomHandler.removeMessages(10);
				String leaveFailMsg = (String) msg.obj;
				ToastUtil.showToast(activity, leaveFailMsg);
				break;

			case msgSitOk:
				activity.removeDialog(2);
				// Once seated, automatic table refreshes stop.
				activity.roomHandler.removeMessages(msgRefresh);
				break;

			case msgSitFailed:
				String resp = (String) msg.obj;
				ToastUtil.showToast(activity, resp);
				activity.removeDialog(2);
				break;

			// Protected code, so subclasses can post TablePlayerList notices here to reach
			// onRoomNotify on the handler thread.
			case msgShowTables:
				TablePlayerList player = (TablePlayerList) msg.obj;
				activity.onRoomNotify(player);
				break;
			}
		}

		final AbstractTrainningRoomActivity activity;

		RoomHandler(AbstractTrainningRoomActivity activity) {
			this.activity = activity;
		}
	}
}
