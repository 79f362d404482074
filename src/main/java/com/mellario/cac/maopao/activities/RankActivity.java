/*
 * Shows a player ranking list that is requested again on every resume. onResume sends a
 * PlayerListRequest for the first page over the application's shared GameConnection; the callback
 * stores the returned array in players and posts to rankHandler, which refreshes the adapter or
 * shows the error as a toast. onCreate returns early when login is required but missing, before
 * the connection and views are set.
 */
package com.mellario.cac.maopao.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ListView;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.PlayerBaseInfo;
import com.mellario.cac.maopao.xip.message.PlayerListRequest;
import com.mellario.cac.maopao.xip.message.PlayerListResponse;

/**
 * 显示排名
 *
 */
public class RankActivity extends BaseActivity {

	private GameConnection connection;
	private ListView listView;
	RankAdapter adapter;
	/**
	 * Replaced by the callback on each successful reply.
	 */
	PlayerBaseInfo[] players;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 需要登录才继续
		if (!((GameApplication) getApplication()).requireLogin(this)) {
			return;
		}
		
		// Fullscreen flags are set before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.activity_rank);
		connection = GameApplication.getInstance().getClient();
		listView = (ListView) findViewById(ViewIds.rank_list);
		adapter = new RankAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Sent on every resume, so returning to the screen fetches the list again.
		final PlayerListRequest playerListRequest = new PlayerListRequest();
		playerListRequest.setIsOnline(0);
		playerListRequest.setPageNo(1);
		playerListRequest.addHeader(13824, 198 << 8,
				(short) 1280);
		connection.send(playerListRequest.toMessage(),
				new ResponseCallback() {
					@Override
					public void onResult(final Response response) {

						// A null reply is ignored, and so is an error whose message is null, so
						// neither leaves any visible trace.
						PlayerListResponse playerListResponse = (PlayerListResponse) response;
						if (playerListResponse != null) {
							if (playerListResponse.getErrorCode() == 0) {
								players = playerListResponse.getPlayerList();
								// The array is stored before the refresh message is posted, so the
								// handler sees the new data.
								rankHandler.sendEmptyMessage(1);
							} else if (playerListResponse.getErrorMessage() != null) {
								Message msg = Message.obtain();
								msg.obj = playerListResponse.getErrorMessage();
								msg.what = 2;
								rankHandler.sendMessage(msg);
							}
						}

					}
				});
	}
	
	/**
	 * Bound to the thread that creates the activity, so adapter refreshes and toasts happen there,
	 * whatever thread the callback ran on.
	 */
	Handler rankHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				if (msg.obj != null) {
					final String errorMessage = (String)msg.obj;
					// Error text from the server is shown for 3000 ms.
					ToastUtil.showToast(RankActivity.this, errorMessage, 3000);
				}
				break;
			default:
				break;
			}
		};
	};
}
