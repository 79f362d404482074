/*
 * Drives the game lobby. On creation it registers four network listeners, asks for the lobby
 * configuration and schedules a repeating heartbeat; every reply is funnelled into handler as a
 * Message, so views are touched only on the UI thread. A successful lobby reply is turned into
 * Bundles in pendingBundles, with the training entry first. The gallery adapter shows these as an
 * endlessly wrapping strip, where the gallery position modulo the list size gives the entry.
 * Tapping the centred entry shows a loading dialog and sends an enter-room request, and the join
 * reply starts GameActivity with the table details and resets the per-join settings. Online counts
 * are refreshed on idle timeout, and onDestroy undoes the listener, receiver and heartbeat
 * registrations made in onCreate.
 */
package com.mellario.cac.gangwu.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mellario.cac.gangwu.GangWuApplication;
import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.gangwu.resources.LevelHelper;
import com.mellario.cac.gangwu.resources.PortraitHelper;
import com.mellario.cac.gangwu.resources.SoundResources;
import com.mellario.cac.gangwu.utils.LobbyGuide;
import com.mellario.cac.gangwu.widget.ShineGalleryView;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.activities.AbstractLobbyActivity;
import com.mellario.cac.maopao.activities.ChargeMainMenuActivity;
import com.mellario.cac.maopao.activities.MailActivity;
import com.mellario.cac.maopao.activities.MarketActivity;
import com.mellario.cac.maopao.activities.TurnplateActivity;
import com.mellario.cac.maopao.activities.UserInfoActivity;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.common.util.TextFilter;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.views.GalleryEx;
import com.mellario.cac.maopao.xip.message.EntryInfoResponse;
import com.mellario.cac.maopao.xip.message.ErrorResponse;
import com.mellario.cac.maopao.xip.message.GameRoomInfo;
import com.mellario.cac.maopao.xip.message.HeartbeatRequest;
import com.mellario.cac.maopao.xip.message.MoneyResponse;
import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.RoomConfig;
import com.mellario.cac.maopao.xip.message.RoomStyleInfo;
import com.mellario.cac.maopao.xip.message.RoomStyleOnlineInfo;
import com.mellario.cac.maopao.xip.message.RoomStyleOnlineResponse;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

import java.util.ArrayList;

/**
 * Lobby screen that lists room styles in a wrapping gallery, joins rooms and starts GameActivity.
 * Network replies arrive through listeners and are passed to handler so the UI work runs there.
 */
public class LobbyActivity extends AbstractLobbyActivity implements View.OnClickListener {
	private static final String TAG = "LobbyActivity";

	/**
	 * Codes for handler's what field; each listener or request posts its payload under one of
	 * these, and handleMessage branches on them.
	 */
	protected static final int LOAD_LOBBY_INFO = 1;

	protected static final int JOIN_ROOM = 2;

	protected static final int ERROR_RESPONSE = 3;

	protected static final int RECOVER_GAME_NOTIFY = 4;

	protected static final int MODIFY_USER_INFO = 5;

	protected static final int ROOM_STYLE_ONLINE = 7;

	protected static final int POST_REQEUST_HEARTBEAT = 9;

	protected static final int SHOW_GOLDBEAN_CHANGE = 10;

	protected static final int HIDE_GOLDBEAN_CHANGE = 11;

	/**
	 * Dialog ids are a separate space from handler's message codes. EXIT_CONFIRM sharing the
	 * value 3 with ERROR_RESPONSE does not clash, and JOIN_ROOM serves as both a message code and
	 * the loading dialog id.
	 */
	private static final int EXIT_CONFIRM = 3;

	/**
	 * Request code for GameActivity; when the game returns, onActivityResult reloads the lobby if
	 * the room list is still empty.
	 */
	private static final int REQUEST_CODE_EXIT = 1;

	/**
	 * Request code whose successful result makes onActivityResult fetch player info again.
	 */
	private static final int REQUEST_CODE_LOGIN = 2;

	/**
	 * Reset to 1 after each GameActivity start; a tap on the training entry at index 0 sets it to
	 * 2.
	 */
	int joinMode = 1;

	/** 游戏类型 */
	int gameType = 0;

	/** 游戏背景图ID */
	int gameBackground = 0;

	/** 游戏桌台大小 */
	int tableSize = 4;

	/**
	 * 桌台ID
	 */
	int tableId = 0;

	/**
	 * Counts failed lobby-info replies; after three retries the loading bar is hidden and the
	 * server's error is shown instead of asking again.
	 */
	int retryCount = 0;

	/**
	 * Room style id of the entry whose name contains the private-room keyword; that entry is never
	 * added to the gallery, but this id is passed to PrivateLobbyActivity.
	 */
	int privateRoomStyleId;

	/**
	 * Set from a successful lobby reply; while it is still 0 the private-room button does nothing.
	 */
	int serverHallModId;

	/**
	 * Room id for the training entry that is built at the head of pendingBundles.
	 */
	int trainingRoomId;

	/**
	 * Shares the pendingBundles list; setItems is called again whenever entries or online counts
	 * change.
	 */
	LobbyGalleryAdapter roomAdapter;

	/**
	 * Join reply held for a recover-game notice; the RECOVER_GAME_NOTIFY branch acts only while
	 * this is non-null and clears it after starting GameActivity.
	 */
	TablePlayerList pendingJoinResult;

	/**
	 * Indicator kept in step with the gallery; it is always given the reduced index, never the raw
	 * gallery position.
	 */
	ShineGalleryView shineGallery;

	GalleryEx galleryView;

	/**
	 * Width in pixels of the down-arrow drawable, measured once in onCreate and passed to
	 * LobbyGuide when the window gains focus.
	 */
	private int arrowWidth;

	/**
	 * Client taken from the application in onCreate; it stays null if checkLogin fails, which
	 * onDestroy checks before removing listeners.
	 */
	private GameConnection communicator;

	private void playSound(String sound) {
		SoundService.getInstance().playSound(this, sound, true);
	}

	/**
	 * Created on the thread that builds the activity, so every branch below runs on the UI thread
	 * and may touch views; the listeners only post messages here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == LOAD_LOBBY_INFO) {
				EntryInfoResponse resp = (EntryInfoResponse) msg.obj;
				// A null payload is reported as a timeout, and the loading bar is left as it was.
				if (resp == null) {
					Toast.makeText(LobbyActivity.this, "获取大厅信息超时", //$NON-NLS-1$ 
							Toast.LENGTH_SHORT).show();
				} else if (resp.getErrorCode() != 0) {
					// Retry example: the first error sets retryCount to 1 and reloads; once
					// retryCount has reached 3, a further error stops retrying and shows the
					// server message.
					if (retryCount < 3) {
						retryCount++;
						loadLobbyInfo();
					} else {
						findViewById(R.id.ProgressBar_Lobby_Loading).setVisibility(View.GONE);
						ToastUtil.showToast(LobbyActivity.this, resp.getErrorMessage(),  Toast.LENGTH_SHORT);
					}
				} else {
					findViewById(R.id.ProgressBar_Lobby_Loading).setVisibility(View.GONE);
					checkHeartbeat();
					serverHallModId = resp.getSrvHallModInstId();
					RoomStyleInfo[] info = resp.getRoomStyles();
					// The list is rebuilt from scratch on every successful reply, so a reload does
					// not duplicate entries.
					pendingBundles.clear();
					trainingRoomId = resp.getTrainingRoomId();

					// The training entry is always first, so index 0 of pendingBundles means
					// training both here and in the click and sound logic.
					Bundle training = new Bundle();
					training.putString("NAME", "训练场"); //$NON-NLS-1$
					training.putInt("roomid", trainingRoomId); //$NON-NLS-1$
					training.putInt("bg", R.drawable.lobby_training_room_bg); //$NON-NLS-1$
					training.putInt("src", R.drawable.lobby_training_room); //$NON-NLS-1$
					training.putString("gold", "无金豆限制"); //$NON-NLS-1$ 
					pendingBundles.add(training);

					for (int i = 0; i < info.length; i++) {
						RoomStyleInfo r = info[i];
						Bundle bundle = new Bundle();
						String roomName = r.getRoomName();
						int roomStyleId = r.getRoomStyleId();
						bundle.putString("NAME", roomName); //$NON-NLS-1$
						bundle.putInt("roomid", roomStyleId); //$NON-NLS-1$
						int bg = 0;
						int src = 0;
						String gold = ""; //$NON-NLS-1$
						// Styles are mapped to artwork and a gold range by a substring of the room
						// name, checked in this order; a name that matches none keeps bg 0.
						if (roomName.contains("街头")) { //$NON-NLS-1$
							bg = R.drawable.lobby_wooden;
							src = R.drawable.lobby_one;
							gold = "500-2500"; //$NON-NLS-1$
						} else if (roomName.contains("酒楼")) { //$NON-NLS-1$
							bg = R.drawable.lobby_wooden;
							src = R.drawable.lobby_two;
							gold = "2000-10000"; //$NON-NLS-1$
						} else if (roomName.contains("宾馆")) { //$NON-NLS-1$
							bg = R.drawable.lobby_silver;
							src = R.drawable.lobby_three;
							gold = "8000-30000"; //$NON-NLS-1$
						} else if (roomName.contains("游轮")) { //$NON-NLS-1$
							bg = R.drawable.lobby_silver;
							src = R.drawable.lobby_four;
							gold = "15000-50000"; //$NON-NLS-1$
						} else if (roomName.contains("皇宫")) { //$NON-NLS-1$
							bg = R.drawable.lobby_golden;
							src = R.drawable.lobby_five;
							gold = "40000以上"; //$NON-NLS-1$
						} else if (roomName.contains("擂台")) { //$NON-NLS-1$
							bg = R.drawable.lobby_golden;
							src = R.drawable.lobby_six;
							gold = "10000以上"; //$NON-NLS-1$
						} else if (roomName.contains("角斗场")) { //$NON-NLS-1$
							bg = R.drawable.lobby_golden;
							src = R.drawable.lobby_seven;
							gold = "20000以上"; //$NON-NLS-1$
						} else if (roomName.contains("私人房间")) { //$NON-NLS-1$
							privateRoomStyleId = roomStyleId;
						}
						// bg doubles as the filter: only styles matched above become gallery
						// entries.
						if (bg != 0) {
							bundle.putInt("bg", bg); //$NON-NLS-1$
							bundle.putInt("src", src); //$NON-NLS-1$
							bundle.putString("gold", gold); //$NON-NLS-1$
							pendingBundles.add(bundle);
						}
					}
					// When ensureOpenSkyApk() passes, one more entry with room id 1000001 is
					// appended last. Clicks on that id are ignored, and its name and gold labels
					// are blanked on selection.
					if (ensureOpenSkyApk()) {
						Bundle ad = new Bundle();
						ad.putString("NAME", "opensky"); //$NON-NLS-1$
						ad.putInt("roomid", 1000001); //$NON-NLS-1$
						ad.putInt("bg", R.drawable.lobby_wooden); //$NON-NLS-1$
						ad.putInt("src", R.drawable.opensky); //$NON-NLS-1$
						ad.putString("gold", ""); //$NON-NLS-1$
						pendingBundles.add(ad);
					}
					roomAdapter.setItems(pendingBundles);
					SharedPreferences pref = getSharedPreferences("gangwu", Context.MODE_PRIVATE); //$NON-NLS-1$
					// The saved raw gallery position, or 0 when nothing has been stored yet.
					int index = pref.getInt("lobby_room_position", 0); //$NON-NLS-1$
					if (index == 0) {
						// Starts far into the wrapping gallery so it can scroll both ways; with 9
						// entries the selection is 9000, and 9000 % 9 = 0 lands on the training
						// entry.
						galleryView.setSelection(pendingBundles.size() * 1000);
						shineGallery.setSelectedPosition(0);
					} else {
						galleryView.setSelection(index);
						// Example: a saved position of 9003 with 9 entries lights indicator slot
						// 9003 % 9 = 3. If the entry count has changed since saving, the same raw
						// position maps to a different entry.
						shineGallery.setSelectedPosition(index % pendingBundles.size());
					}
				}
			} else if (msg.what == JOIN_ROOM) {
				// Join reply: the loading dialog is dropped, and GameActivity is started with the
				// players, module id and table details.
				TablePlayerList resp = (TablePlayerList) msg.obj;
				PlayerInfo[] players = resp.getPlayerList();
				int modId = resp.getSvrModId();
				tableId = resp.getTableId();
				removeDialog(JOIN_ROOM);
				Intent i = new Intent();
				i.putExtra("player_info", players); //$NON-NLS-1$
				i.putExtra("sky_id", ((GangWuApplication) getApplication()).getCurrentUser() //$NON-NLS-1$
						.getSkyId());
				i.putExtra("server_mod_id", modId); //$NON-NLS-1$
				i.putExtra("game_bg", gameBackground); //$NON-NLS-1$
				i.putExtra("game_type", gameType); //$NON-NLS-1$
				i.putExtra("table_size", tableSize); //$NON-NLS-1$
				i.putExtra("table_id", tableId); //$NON-NLS-1$
				i.setClass(LobbyActivity.this, GameActivity.class);
				// Per-join settings go back to their defaults only after being copied into the
				// intent, so the next join starts from defaults; tableId is not reset.
				joinMode = 1;
				gameType = 0;
				gameBackground = 0;
				tableSize = 4;
				// Started for a result, so returning from the game reaches onActivityResult with
				// REQUEST_CODE_EXIT.
				startActivityForResult(i, REQUEST_CODE_EXIT);
			} else if (msg.what == ERROR_RESPONSE) {
				removeDialog(JOIN_ROOM);
				ErrorResponse error = (ErrorResponse) msg.obj;
				// The text passes through TextFilter.filterRecharge before display; the refuse
				// sound plays only for a non-zero error code, while the toast shows either way.
				String msgToast = TextFilter.filterRecharge(error.getErrorMessage());
				if (error.getErrorCode() != 0) {
					SoundService.getInstance().playSound(LobbyActivity.this, SoundResources.refuseEnterRoomSound, true);
				}
				ToastUtil.showToast(LobbyActivity.this, msgToast,  Toast.LENGTH_SHORT);

			} else if (msg.what == RECOVER_GAME_NOTIFY) {
				// Acts only when a join reply is pending; otherwise the notice is dropped.
				if (pendingJoinResult != null) {
					RecoverGameNotify recoverGame = (RecoverGameNotify) msg.obj;
					PlayerInfo[] players = pendingJoinResult.getPlayerList();
					int modId = pendingJoinResult.getSvrModId();
					removeDialog(JOIN_ROOM);
					Intent i = new Intent();
					i.putExtra("player_info", players); //$NON-NLS-1$
					i.putExtra("sky_id", ((GangWuApplication) getApplication()) //$NON-NLS-1$
							.getCurrentUser().getSkyId());
					i.putExtra("server_mod_id", modId); //$NON-NLS-1$
					if (recoverGame != null) {
						// Attached only when the notice is non-null; otherwise the intent matches
						// a normal join.
						i.putExtra("recover_game", (Parcelable) recoverGame); //$NON-NLS-1$
					}
					i.putExtra("game_bg", gameBackground); //$NON-NLS-1$
					i.putExtra("game_type", gameType); //$NON-NLS-1$
					i.putExtra("table_size", tableSize); //$NON-NLS-1$
					i.putExtra("table_id", tableId); //$NON-NLS-1$
					i.setClass(LobbyActivity.this, GameActivity.class);
					joinMode = 1;
					gameType = 0;
					gameBackground = 0;
					tableSize = 4;
					startActivityForResult(i, REQUEST_CODE_EXIT);

					// Cleared so that a second notice cannot start GameActivity again.
					pendingJoinResult = null;
				}

			} else if (msg.what == MODIFY_USER_INFO) {
				MoneyResponse resp = (MoneyResponse) msg.obj;
				// Success redraws level and gold from the current user; failure shows the server
				// message.
				if (resp.getErrorCode() == 0) {
					refreshLevelAndGold();
				} else {
					ToastUtil.showToast(LobbyActivity.this, resp.getErrorMessage());
				}

			} else if (msg.what == ROOM_STYLE_ONLINE) {
				RoomStyleOnlineResponse resp = (RoomStyleOnlineResponse) msg.obj;
				if (resp.getErrorCode() == 0) {
					RoomStyleOnlineInfo[] info = resp.getOnlineInfos();
					if (info != null) {
						// Each entry takes the online count of the first reply item with the same
						// room id; entries with no match keep any earlier ONLINE value.
						for (int i = 0; i < pendingBundles.size(); i++) {
							Bundle b = pendingBundles.get(i);
							int roomId = b.getInt("roomid"); //$NON-NLS-1$
							for (int j = 0; j < info.length; j++) {
								long roomStyleId = info[j].getRoomStyleId();
								long num = info[j].getOnlineNum();
								// roomId is an int compared with a long id; Java widens the int,
								// so the ids match by value.
								if (roomId == roomStyleId) {
									b.putString("ONLINE", "" + num); //$NON-NLS-1$ 
									break;
								}
							}
						}
						roomAdapter.setItems(pendingBundles);
						// 保存最后一次刷新状态的时间
						lastActivityTime = System.currentTimeMillis();
						// Called after lastActivityTime is updated, so the heartbeat check sees
						// the fresh time.
						checkHeartbeat();
					}
				} else {
					ToastUtil.showToast(LobbyActivity.this, resp.getErrorMessage());
				}

			} else if (msg.what == POST_REQEUST_HEARTBEAT) {
				// This is the message built by getHeartbeatMessage; handling it just runs
				// checkHeartbeat again.
				checkHeartbeat();
			} else if (msg.what == SHOW_GOLDBEAN_CHANGE) {
				findViewById(R.id.LinearLayout_Lobby_Charge).setVisibility(View.VISIBLE);
			} else if (msg.what == HIDE_GOLDBEAN_CHANGE) {
				findViewById(R.id.LinearLayout_Lobby_Charge).setVisibility(View.GONE);
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the user is not logged in, onCreate stops here with no layout, listeners, receiver
		// or heartbeat set up.
		if (!checkLogin()) {
			return;
		}
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lobby);

		communicator = ((GangWuApplication) getApplication()).getClient();

		// Each listener is keyed by a message type id, and onDestroy must remove it with the same
		// id.
		communicator.addListener(49184, roomJoinListener);

		communicator.addListener(52487, recoverGameListener);
		communicator.addListener(49222, infoListener);

		communicator.addListener(49160, errorListener);

		// Created before loadLobbyInfo and the adapter, which both use this same list. The reply
		// is handled on the UI thread after onCreate returns, by which time the gallery and
		// adapter exist.
		pendingBundles = new ArrayList<Bundle>();
		loadLobbyInfo(); // 获取大厅配置信息

		findViewById(R.id.LinearLayout_Lobby_Charge).setOnClickListener(this);
		findViewById(R.id.LinearLayout_Lobby_Activity).setOnClickListener(this);
		findViewById(R.id.LinearLayout_Lobby_Setting).setOnClickListener(this);
		findViewById(R.id.Button_Lobby_Private_Room).setOnClickListener(this);
		findViewById(R.id.LinearLayout_Lobby_More).setOnClickListener(this);
		findViewById(R.id.LinearLayout_Lobby_Letter).setOnClickListener(this);
		findViewById(R.id.LinearLayout_Lobby_Shopmall).setOnClickListener(this);
		findViewById(R.id.ImageView_Lobby_Portrait).setOnClickListener(this);
		findViewById(R.id.LinearLayout_Lobby_SwitchAccount).setOnClickListener(this);

		// Slides the private-room button down from one of its own heights above into place over
		// 500 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		findViewById(R.id.Button_Lobby_Private_Room).startAnimation(animation);

		shineGallery = (ShineGalleryView) findViewById(R.id.ShineGalleryView_Lobby);
		galleryView = (GalleryEx) findViewById(R.id.Gallery_Lobby);
		galleryView.setSpacing(20);
		galleryView.setOnItemClickListener(itemClickListener);
		galleryView.setOnItemSelectedListener(itemSelectedListener);
		roomAdapter = new LobbyGalleryAdapter(this, this, pendingBundles);
		galleryView.setAdapter(roomAdapter);
		// The bitmap is decoded only to read its width, then recycled to free its pixels.
		Bitmap arrow = BitmapFactory.decodeResource(getResources(), R.drawable.lobby_arrow_down);
		arrowWidth = arrow.getWidth();
		arrow.recycle();
		// A repeating heartbeat is registered under the key lobby_heart with an interval argument
		// of 15; onDestroy cancels it by the same key.
		HeartbeatRequest be = new HeartbeatRequest();
		be.addHeader(12800, 50688, (short) 1280);
		((GameApplication) getApplication()).getClient().scheduleRepeating("lobby_heart", //$NON-NLS-1$
				be.toMessage(), 15);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mellario.cac.maopao.intent.action.mailnum");
		filter.addAction("com.mellario.cac.maopao.intent.action.baseinfo");
		// Registered here and unregistered in onDestroy, which tolerates the receiver not being
		// registered.
		registerReceiver(receiver, filter);

		// Asks for player money, hides the charge entry through handler (onHideConfigReady shows
		// it again), then requests entry info.
		requestPlayerInfo();
		onGoldBeanChargeHidden();
		requestEntryInfo();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Final so the button listeners can capture it. showDialog caches each dialog by id, so
		// the join branches call removeDialog(JOIN_ROOM) and a fresh LoadingDialog is built on
		// each join.
		final Dialog dialog;
		switch (id) {
		case JOIN_ROOM:
			dialog = new LoadingDialog(this, getString(R.string.lobby_entering_room));
			break;

		case EXIT_CONFIRM:
			dialog = new AlertDialog.Builder(this).create();
			// Shown before setContentView because an AlertDialog installs its own layout when
			// first shown, which would replace a layout set earlier.
			dialog.show();
			dialog.setContentView(R.layout.exit_game_dialog);
			dialog.findViewById(R.id.Button_Cancel).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.findViewById(R.id.Button_Confirm).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// Confirming closes the lobby activity itself.
					finish();
				}
			});
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private MessageListener<TablePlayerList> roomJoinListener = new MessageListener<TablePlayerList>() {

		@Override
		public void onMessageReceived(TablePlayerList bto) {
			// Only hands the reply to handler, which does all the view work.
			Message msg = new Message();
			msg.what = JOIN_ROOM;
			msg.obj = bto;
			handler.sendMessage(msg);
		}

	};

	private MessageListener<RecoverGameNotify> recoverGameListener = new MessageListener<RecoverGameNotify>() {

		@Override
		public void onMessageReceived(RecoverGameNotify bto) {
			Message msg = new Message();
			msg.what = RECOVER_GAME_NOTIFY;
			msg.obj = bto;
			handler.sendMessage(msg);
		}

	};

	private MessageListener<RoomConfig> infoListener = new MessageListener<RoomConfig>() {

		@Override
		public void onMessageReceived(RoomConfig bto) {
			// The RoomConfig body is not read; its arrival triggers an online-count request whose
			// reply lands in the ROOM_STYLE_ONLINE branch.
			sendStatusRequest(handler.obtainMessage(ROOM_STYLE_ONLINE));
		}

	};

	private MessageListener<ErrorResponse> errorListener = new MessageListener<ErrorResponse>() {
		@Override
		public void onMessageReceived(ErrorResponse bto) {
			Message msg = new Message();
			msg.what = ERROR_RESPONSE;
			msg.obj = bto;
			handler.sendMessage(msg);
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A first tap on an off-centre item only scrolls it to the centre; a tap on the
			// centred item enters the room.
			if (position == galleryView.getSelectedItemPosition()) {
				int index = position % pendingBundles.size();
				Bundle room = pendingBundles.get(index);
				int roomStyleId = room.getInt("roomid"); //$NON-NLS-1$
				// The appended entry with id 1000001 is not a room and never sends a join request.
				if (roomStyleId == 1000001) {
					return;
				}
				if (index == 0) {
					joinMode = 2;
				}
				int bg = room.getInt("bg"); //$NON-NLS-1$
				// Example: an entry whose bg is 0 plays on the lobby_wooden background.
				gameBackground = bg == 0 ? R.drawable.lobby_wooden : bg;
				// The loading dialog is shown before the request goes out and is removed by the
				// JOIN_ROOM or ERROR_RESPONSE branch.
				showDialog(JOIN_ROOM);
				playSound(getEnterRoomSound(index));
				sendEnterRoomZone(roomStyleId);
			} else {
				galleryView.setSelection(position);
				// Guards against a negative position, which would make the modulo index negative.
				if (position >= 0) {
					shineGallery.setSelectedPosition(position % pendingBundles.size());
				}
			}
		}
	};

	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// pendingBundles must be non-empty here; the raw position is reduced the same way as
			// in the click listener.
			int index = position % pendingBundles.size();
			shineGallery.setSelectedPosition(index);
			Bundle first = pendingBundles.get(index);
			// The last entry is blanked only when it is the appended 1000001 entry, which exists
			// only when ensureOpenSkyApk() passes.
			if (index == pendingBundles.size() - 1 && ensureOpenSkyApk()) {
				((TextView) findViewById(R.id.TextView_Lobby_CurrentRoomName)).setText("");
				((TextView) findViewById(R.id.TextView_Lobby_CurrentRoomGold)).setText("");
			} else {
				((TextView) findViewById(R.id.TextView_Lobby_CurrentRoomName)).setText(first.getString("NAME")); //$NON-NLS-1$ 
				((TextView) findViewById(R.id.TextView_Lobby_CurrentRoomGold)).setText(first.getString("gold")); //$NON-NLS-1$ 
			}
			// Saves the raw position, not the reduced index, so the same spot in the wrapped
			// gallery is restored; the index is what GameActivity picks the room music by.
			SharedPreferences.Editor editor = getSharedPreferences("gangwu", Context.MODE_PRIVATE).edit(); //$NON-NLS-1$
			editor.putInt("lobby_room_position", position); //$NON-NLS-1$
			editor.putInt("lobby_real_position", index); //$NON-NLS-1$
			// commit() writes synchronously, so both values are stored before this listener
			// returns.
			editor.commit();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only baseinfo refreshes the labels; the other registered action falls through with
			// no effect.
			if ("com.mellario.cac.maopao.intent.action.baseinfo".equalsIgnoreCase(intent.getAction())) {
				refreshLevelAndGold();
			}
		}
	};

	/** Sound played when entering the room at the given gallery index. */
	private String getEnterRoomSound(int index) {
		// Mapping example: index 5 gives enterRoomFiveSound; indexes 0 to 3 and any above 7 fall
		// back to enterRoomSound.
		if (index > 3) {
			if (index == 4) {
				return SoundResources.enterRoomFourSound;
			}
			if (index == 5) {
				return SoundResources.enterRoomFiveSound;
			}
			if (index == 6) {
				return SoundResources.enterRoomSixSound;
			}
			if (index == 7) {
				return SoundResources.enterRoomSevenSound;
			}
		}
		return SoundResources.enterRoomSound;
	}

	private void sendEnterRoomZone(int roomZoneId) {
		GameRoomInfo request = new GameRoomInfo();
		// The game id is narrowed to a byte, so only its low 8 bits are sent.
		request.setGameId((byte) AppConfig.getInstance().getGameId());
		request.setRoomZoneId(roomZoneId);
		// Uses the same header values as the heartbeat request built in onCreate.
		request.addHeader(12800, 50688, (short) 1280);
		((GameApplication) getApplication()).getClient().send(request.toMessage());
	}

	/**
	 * Opens the user info screen with the current portrait; when toProtectPwd is set it adds
	 * to_protect_pwd = 1.
	 */
	private void showUserInfo(boolean toProtectPwd) {
		Intent intent = new Intent();
		intent.putExtra("portrait_id", PortraitHelper.getPortraitResId(this)); //$NON-NLS-1$
		if (toProtectPwd) {
			intent.putExtra("to_protect_pwd", 1); //$NON-NLS-1$
		}
		intent.setClass(getApplicationContext(), UserInfoActivity.class);
		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_Lobby_Private_Room:
			// Does nothing until a successful lobby reply has set serverHallModId.
			if (serverHallModId != 0) {
				playSound(SoundResources.privateRoomSound);
				Intent intent = new Intent();
				intent.setClass(this, PrivateLobbyActivity.class);
				intent.putExtra("private_room_style_id", privateRoomStyleId); //$NON-NLS-1$
				intent.putExtra("server_mod_id", serverHallModId); //$NON-NLS-1$
				startActivity(intent);
			}
			break;

		case R.id.LinearLayout_Lobby_More:
			// Same toggle as toggleMoreInfo, with a click sound.
			playSound("100001.ogg");
			View moreInfo = findViewById(R.id.LinearLayout_Lobby_MailAndLetter);
			if (moreInfo.getVisibility() == View.GONE) {
				moreInfo.setVisibility(View.VISIBLE);
			} else {
				moreInfo.setVisibility(View.GONE);
			}
			break;

		case R.id.LinearLayout_Lobby_Letter:
			playSound("100001.ogg");
			Intent intent = new Intent();
			intent.setClass(this, MailActivity.class);
			startActivity(intent);
			break;

		case R.id.ImageView_Lobby_Portrait:
			playSound("100001.ogg");
			Intent i = new Intent(this, UserInfoActivity.class);
			i.putExtra("portrait_id", PortraitHelper.getPortraitResId(this));
			startActivity(i);
			break;
		case R.id.LinearLayout_Lobby_Shopmall:
			playSound("100001.ogg");
			Intent iu = new Intent();
			iu.putExtra("portrait_id", PortraitHelper.getPortraitResId(this)); //$NON-NLS-1$
			iu.setClass(this, MarketActivity.class);
			startActivity(iu);
			break;
		case R.id.LinearLayout_Lobby_SwitchAccount:
			Intent iSwitchAccount = new Intent();
			// Asks every listening activity to finish, then brings LoginActivity to the top with
			// CLEAR_TOP; unlike the other buttons, no sound plays.
			iSwitchAccount.setAction("com.mellario.cac.maopao.finish_all_activities");
			sendBroadcast(iSwitchAccount);
			Intent iLogin = new Intent(this, LoginActivity.class);
			iLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(iLogin);
			break;
		case R.id.LinearLayout_Lobby_Setting:
			playSound("100001.ogg");
			Intent iSetting = new Intent();
			// The settings screen class comes from the application, not from a fixed class here.
			iSetting.setClass(this, ((GameApplication) getApplication()).getSettingsActivityClass());
			startActivity(iSetting);
			break;
		case R.id.LinearLayout_Lobby_Activity:
			playSound("100001.ogg");
			Intent iAct = new Intent(this, TurnplateActivity.class);
			iAct.putExtra("portrait_id", PortraitHelper.getPortraitResId(this)); //$NON-NLS-1$
			startActivity(iAct);
			break;
		case R.id.LinearLayout_Lobby_Charge:
			playSound("100001.ogg");
			Intent iServ = new Intent();
			iServ.putExtra("portrait_id", PortraitHelper.getPortraitResId(this)); //$NON-NLS-1$
			iServ.setClass(this, ChargeMainMenuActivity.class);
			startActivity(iServ);
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_EXIT) {
			// Back from the game, the lobby is reloaded only when no room list was ever built.
			if (pendingBundles.isEmpty()) {
				loadLobbyInfo();
			}
		} else if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
			requestPlayerInfo();
		}
	}

	void loadLobbyInfo() {
		// Shows the loading bar; the reply arrives as LOAD_LOBBY_INFO, where success or the final
		// failed retry hides it.
		findViewById(R.id.ProgressBar_Lobby_Loading).setVisibility(View.VISIBLE);
		sendRequestWithReply(handler.obtainMessage(LOAD_LOBBY_INFO));
	}

	private void requestPlayerInfo() {
		// The reply is handled in the MODIFY_USER_INFO branch.
		sendRequest(handler.obtainMessage(MODIFY_USER_INFO));
	}

	void refreshUserInfo() {
		CurrentUser user = ((GangWuApplication) getApplication()).getCurrentUser();
		((TextView) findViewById(R.id.TextView_Lobby_Name)).setText(user.getNickName());
		ImageView v = (ImageView) findViewById(R.id.ImageView_Lobby_Portrait);
		// Sex 1 picks the male portrait; any other value, including 0, picks the female one.
		if (user.getSex() == 1) {
			v.setBackgroundResource(R.drawable.portrait_male1);
		} else {
			v.setBackgroundResource(R.drawable.portrait_female1);
		}
	}

	void refreshLevelAndGold() {
		long gold = ((GameApplication) getApplication()).getCurrentUser().getGoldBean();
		// The level title is derived from the gold bean count alone.
		String title = LevelHelper.getLevelTitle(this, gold);
		((TextView) findViewById(R.id.TextView_Lobby_Level)).setText(getString(R.string.lobby_level, title));
		((TextView) findViewById(R.id.TextView_Lobby_Goldbean)).setText(getString(R.string.lobby_goldbean_count, "" + gold)); //$NON-NLS-1$
	}

	@Override
	protected final void onIdleTimeout() {
		// When idle, online counts are requested; the reply updates lastActivityTime.
		sendStatusRequest(handler.obtainMessage(ROOM_STYLE_ONLINE));
	}

	@Override
	protected final Message getHeartbeatMessage() {
		// The heartbeat check posts this back to handler, which runs checkHeartbeat again, so the
		// two form a loop.
		return handler.obtainMessage(POST_REQEUST_HEARTBEAT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs only when the application reports ready.
		if (((GameApplication) getApplication()).isReady()) {
			((GameApplication) getApplication()).getClient().cancelRepeating("lobby_heart");
			try {
				// unregisterReceiver throws IllegalArgumentException when the receiver was never
				// registered, as after an early return in onCreate; the exception is logged and
				// ignored.
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "unregiste receiver failed.");
			}
			if (communicator != null) {
				// The ids and listener objects must match the addListener calls in onCreate for
				// removal to work.
				communicator.removeListener(49184, roomJoinListener);
				communicator.removeListener(52487, recoverGameListener);
				communicator.removeListener(49222, infoListener);
				communicator.removeListener(49160, errorListener);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Back always asks for confirmation through the EXIT_CONFIRM dialog instead of closing.
		showDialog(EXIT_CONFIRM);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key shows the panel together with the options menu; onOptionsMenuClosed
			// toggles it back, so both close together.
			toggleMoreInfo();
			super.openOptionsMenu();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toggleMoreInfo() {
		View moreInfo = findViewById(R.id.LinearLayout_Lobby_MailAndLetter);
		if (moreInfo.getVisibility() == View.GONE) {
			moreInfo.setVisibility(View.VISIBLE);
		} else {
			moreInfo.setVisibility(View.GONE);
		}
	}

	public void onOptionsMenuClosed(Menu menu) {
		toggleMoreInfo();
		super.onOptionsMenuClosed(menu);
	}

	protected void onResume() {
		// Drops any heartbeat message still queued from before the pause, before the base class
		// resumes.
		handler.removeMessages(POST_REQEUST_HEARTBEAT);
		super.onResume();
		// The mail panel always starts hidden, and name, portrait, level and gold are redrawn on
		// each resume.
		findViewById(R.id.LinearLayout_Lobby_MailAndLetter).setVisibility(View.GONE);
		refreshUserInfo();
		refreshLevelAndGold();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Runs every time the window regains focus, for example after a dialog closes.
			LobbyGuide.show(this, arrowWidth);
		}
	}

	protected void onStop() {
		super.onStop();
	}

	@Override
	protected final PopupWindow createAccountPopup() {
		LayoutInflater mLinf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = mLinf.inflate(R.layout.fast_registe_success_dialog, null);
		final PopupWindow popWin = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View targetView = popWin.getContentView().findViewById(R.id.reg_success_big_bg);
		// Touches inside the card are consumed so they do not reach the backdrop, whose touch
		// dismisses the popup.
		popWin.getContentView().findViewById(R.id.layout_reg_success).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Returning false lets the touch continue after the popup is dismissed.
		targetView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				popWin.dismiss();
				return false;
			}
		});
		TextView tvToUsercenter = (TextView) popWin.getContentView().findViewById(R.id.reg_success_to_user_center);
		tvToUsercenter.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				showUserInfo(false);
				popWin.dismiss();
			}
		});
		TextView tvToProtectPwd = (TextView) popWin.getContentView().findViewById(R.id.reg_success_to_protect_pwd);
		tvToProtectPwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				showUserInfo(true);
				popWin.dismiss();
			}
		});

		// Underlines the two link texts by wrapping their current text in u tags.
		tvToUsercenter.setText(Html.fromHtml("<u>" + tvToUsercenter.getText() + "</u>"));
		tvToProtectPwd.setText(Html.fromHtml("<u>" + tvToProtectPwd.getText() + "</u>"));
		popWin.getContentView().findViewById(R.id.ImageView_Close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popWin.dismiss();
			}
		});
		return popWin;
	}

	@Override
	protected final void onGoldBeanChargeHidden() {
		// Posted through handler so the view change runs on the handler's thread, whatever thread
		// calls this.
		handler.sendEmptyMessage(HIDE_GOLDBEAN_CHANGE);
	}

	@Override
	protected final void onHideConfigReady() {
		// Shows the charge entry; the HIDE_GOLDBEAN_CHANGE message from onGoldBeanChargeHidden
		// takes the opposite path.
		handler.sendEmptyMessage(SHOW_GOLDBEAN_CHANGE);
	}
}
