/*
 * Shows the tables of one private room in a scrolling gallery and lets the user sit down,
 * quick-join, leave, edit the room or search for other rooms, which swaps the seat panel for a
 * room list. Each server request hands its reply to handler as a Message, and views change only
 * there. Table replies also schedule a 10-second poll that calls requestRoomPage again. leaveSeat
 * clears canRefresh, and later seat actions call rejoinRoom first to re-enter with the stored
 * roomId and password. viewMode decides whether back sends a leave request, and rejoinRoom does
 * nothing in room view.
 */
package com.mellario.cac.gangwu.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.widget.ModifyRoomSettingDialog;
import com.mellario.cac.gangwu.widget.ModifySettingListener;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.util.BitmapBlurUtil;
import com.mellario.cac.maopao.common.util.BitmapSplitter;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.views.GalleryEx;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.CurrentTable;
import com.mellario.cac.maopao.xip.message.EmptyAck;
import com.mellario.cac.maopao.xip.message.LeaveRoomRequest;
import com.mellario.cac.maopao.xip.message.LeaveRoomResponse;
import com.mellario.cac.maopao.xip.message.PageRequest;
import com.mellario.cac.maopao.xip.message.PageSizeRequest;
import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.PlayerResponse;
import com.mellario.cac.maopao.xip.message.EnterGameResponse;
import com.mellario.cac.maopao.xip.message.RoomPasswordRequest;
import com.mellario.cac.maopao.xip.message.SeatPosition;
import com.mellario.cac.maopao.xip.message.TableInfo;
import com.mellario.cac.maopao.xip.message.TableListPage;
import com.mellario.cac.maopao.xip.message.TableListPageResponse;
import com.mellario.cac.maopao.xip.message.TableListRefresh;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomInfo;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomListInfo;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListPage;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListResult;

public class PrivateRoomSeatActivity extends BasePrivateActivity {


    /**
     * Makes the blurred background get built only once, on the first window focus change, when the
     * ImageView has its laid-out size.
     */
    private boolean backgroundApplied = false;

    /**
     * The first onResume follows onCreate, which has already sent requestTableList, so that resume
     * skips its own requestRoomPage.
     */
    private boolean skipFirstResume = true;

    /**
     * Passed as the second argument of every request header here and put into the activity result.
     * onRoomsLoaded replaces it when another room is entered.
     */
    int serverModId;

    /**
     * Changed by onRoomsLoaded and by table replies (MSG_GET_TABLE_SIZE, MSG_GET_TABLE_REFRESH),
     * so the value passed to GameActivity is the latest one reported.
     */
    int tableSize;

    /**
     * roomId and password are what rejoinRoom sends to re-enter the room after a leave.
     */
    int roomId;

    private String password;

    /**
     * When true, onCreate makes the edit button visible.
     */
    private boolean isMyRoom = false;

    GalleryEx tableGallery;

    PrivateRoomSeatAdapter seatAdapter;

    /**
     * Result of BitmapSplitter.splitAndScale on the tablenumber drawable with 10. Each element is
     * recycled in onDestroy.
     */
    Bitmap[] tableNumBitmaps;

    /**
     * tableNumWidth and tableNumHeight keep only the size of the table-number background drawable.
     * The decoded bitmap itself is recycled at once.
     */
    int tableNumWidth;

    int tableNumHeight;

    /**
     * Set to false whenever a leave-table request is sent. Sitting down, quick play and
     * reloadCurrentTab first re-enter the room through rejoinRoom. It becomes true again on the
     * rejoin reply or in onRoomsLoaded.
     */
    boolean canRefresh = true;

    /**
     * The blurred bitmap set as the background. It is kept so that onDestroy can recycle it.
     */
    private Bitmap backgroundBitmap;

    /**
     * Stays null until the first startSearch creates it along with the list's listeners.
     */
    PrivateRoomAdapter roomAdapter;

    /**
     * pageNo is the number of the last search page received and totalNum is the total room count
     * from the same reply. Together they tell the scroll listener whether more pages remain.
     */
    int pageNo;

    int totalNum;

    /**
     * The criteria of the current search, stored by startSearch and reused for every further page
     * request.
     */
    String searchName;

    int searchRoomNo;

    int searchMinMoney;

    int searchMaxMoney;

    /**
     * Loads the next search page when scrolling stops with the last item visible. Pages hold 12
     * rooms.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Example: with pageNo 2 and totalNum 30, 2 * 12 = 24 < 30, so page 3 is
                // requested. With totalNum 24, no request is sent.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && pageNo * 12 < totalNum) {
                    requestSearchRooms(12, pageNo + 1, searchName, searchRoomNo, searchMinMoney, searchMaxMoney, false);
                }
                break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        }
    };

    /**
     * Called when the edit dialog is confirmed. It first leaves the seat without a dialog, which
     * clears canRefresh. onRoomModified later calls rejoinRoom to re-enter.
     */
    ModifySettingListener seatListener = new ModifySettingListener() {

        @Override
        public void onModifyConfirmed(int roomId, String password) {
            leaveSeat(serverModId, false);
            updateRoomSettings(roomId, password);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameApplication app = (GameApplication) getApplication();
        // Finishes before any view, listener or bitmap is set up. onDestroy checks the same login
        // state and skips its cleanup in that case.
        if (!app.isLoggedIn()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_private_room_seat);

        Intent intent = getIntent();
        // Missing int extras default to 0, and a missing pwd leaves password null, which
        // rejoinRoom then sends as is.
        serverModId = intent.getIntExtra("server_mod_id", 0);
        // Defaults to 4. Only a value of 2 changes the game background passed on in onPlayerList.
        tableSize = intent.getIntExtra("table_size", 4);
        roomId = intent.getIntExtra("room_id", 0);
        password = intent.getStringExtra("pwd");
        isMyRoom = intent.getBooleanExtra("is_myroom", false);
        roomStyleId = intent.getIntExtra("private_room_style_id", 0);
        lobbyDstModId = intent.getIntExtra("lobby_dst_mod_id", 0);

        initViews();
        loadInitialData();

        // Pushed table lists for 49170 go through responseListener to MSG_GET_TABLE_SIZE.
        // onDestroy removes the listener again.
        client.addListener(49170, responseListener);

        tableGallery = (GalleryEx) findViewById(R.id.GridView_PrivateRoom_Table);
        seatAdapter = new PrivateRoomSeatAdapter(this);
        tableGallery.setAdapter(seatAdapter);
        // The seat adapter both feeds the gallery and handles taps on it.
        tableGallery.setOnItemClickListener(seatAdapter);

        // 房间列表
        roomListView = (GridView) findViewById(R.id.GridView_Private);
        // The room-list panel's quick-start button and loading bar are not used on this screen.
        findViewById(R.id.Button_Private_Quick_Start).setVisibility(View.GONE);
        findViewById(R.id.ProgressBar_Loading).setVisibility(View.GONE);

        findViewById(R.id.Button_PrivateRoom_QuickPlay).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 快速加入房间
                        showDialog(DIALOG_LOADING_QUICK_JOINNING);

                        // If the seat was left, the re-enter request is sent before the
                        // CurrentTable request.
                        if (!canRefresh) {
                            rejoinRoom();
                        }

                        CurrentTable tableRequest = new CurrentTable();
                        tableRequest.addHeader(12800, serverModId, (short) 1281);

                        // The reply only closes the quick-join dialog and reports an error.
                        // Nothing else on this screen acts on it.
                        client.sendRequest(tableRequest.toMessage(), new ResponseCallback() {

                            @Override
                            public void onResponse(Response reply) {
                                EnterGameResponse ack = (EnterGameResponse) reply;
                                Message msg = handler.obtainMessage(MSG_QUICK_JOIN_DONE);
                                msg.obj = ack;
                                handler.sendMessage(msg);
                            }
                        });
                    }
                });

        // Decoded only to read the width and height, then released.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.private_room_table_num_bg);
        tableNumWidth = bmp.getWidth();
        tableNumHeight = bmp.getHeight();
        bmp.recycle();

        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tablenumber);
        tableNumBitmaps = BitmapSplitter.splitAndScale(bmp, 10, 0);
        bmp.recycle();

        // The first table list comes from this request. Its MSG_GET_TABLE_REFRESH reply starts the
        // 10-second poll.
        requestTableList();

        setViewMode(VIEW_MODE_SEAT);

        // setViewMode(VIEW_MODE_SEAT) never shows this button, so its visibility is set here from
        // isMyRoom.
        if (isMyRoom) {
            // 编辑按钮
            findViewById(R.id.ImageView_PrivateRoom_Edit).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ImageView_PrivateRoom_Edit).setVisibility(View.GONE);
        }

        // Opens the settings dialog for the current roomId, with seatListener receiving the
        // confirmed values.
        findViewById(R.id.ImageView_PrivateRoom_Edit).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ModifyRoomSettingDialog dialog = new ModifyRoomSettingDialog(
                                PrivateRoomSeatActivity.this);
                        dialog.setListener(seatListener);
                        dialog.setRoomId(roomId);
                        dialog.show();
                    }
                });
    }

    /**
     * Asks for page 1 with 12 tables per page. MSG_SEAT_GET_TABLE shows the result and schedules
     * the next poll. It is called by onResume and by each poll tick.
     */
    final void requestRoomPage() {
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPageSize(12);
        pageRequest.setCurPageNo(1);
        pageRequest.addHeader(12800, serverModId, (short) 1280);

        client.sendRequest(pageRequest.toMessage(), new ResponseCallback() {

            @Override
            public void onResponse(Response reply) {
                TableListPage page = (TableListPage) reply;
                Message msg = handler.obtainMessage(MSG_SEAT_GET_TABLE);
                msg.obj = page;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Puts destModId and tableSize into the activity result, clears canRefresh and sends the leave
     * request. With showLoading false the reply is dropped, so no dialog, finish or error toast
     * follows. With true, the reply goes to MSG_LEAVE_SEAT_DONE and a timeout is armed.
     */
    private void leaveSeat(int destModId, final boolean showLoading) {
        // The private lobby reads the room left back from the result when this screen closes.
        setResult(RESULT_OK, new Intent().putExtra("server_mod_id", destModId).putExtra("table_size", tableSize));
        if (showLoading) {
            showDialog(DIALOG_LOADING_LEAVING);
        }

        canRefresh = false;
        LeaveRoomRequest leaveRequest = new LeaveRoomRequest();
        leaveRequest.addHeader(12800, destModId, (short) 1281);
        client.sendRequest(leaveRequest.toMessage(), new ResponseCallback() {

            @Override
            public void onResponse(Response reply) {
                LeaveRoomResponse ack = (LeaveRoomResponse) reply;
                if (showLoading) {
                    Message msg = handler.obtainMessage(MSG_LEAVE_SEAT_DONE);
                    msg.obj = ack;

                    handler.sendMessage(msg);
                }
            }

        });
        if (showLoading) {
            // After 15000 ms the screen closes whether or not a reply has come, unless the server
            // refuses the leave.
            handler.sendEmptyMessageDelayed(MSG_LOBBY_LOGIN_TIMEOUT, 15000L);
        }
    }

    /**
     * The reply only reports errors. Entering the game happens through onPlayerList.
     */
    void sitDown(int tableId, int seatId) {
        // After an earlier leave, the room is re-entered before the sit request is sent.
        if (!canRefresh) {
            rejoinRoom();
        }
        // The dialog is removed by the reply in MSG_JOIN_GAME_DONE, or by onStop when another
        // screen covers this one.
        showDialog(DIALOG_LOADING_SEATING);
        SeatPosition sitRequest = new SeatPosition();
        sitRequest.setSeatId(seatId);
        sitRequest.setTableId(tableId);
        sitRequest.addHeader(12800, serverModId, (short) 1281);
        client.sendRequest(sitRequest.toMessage(), new ResponseCallback() {

            @Override
            public void onResponse(Response reply) {
                EmptyAck ack = (EmptyAck) reply;
                Message msg = handler.obtainMessage(MSG_JOIN_GAME_DONE);
                msg.obj = ack;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. Then, in seat view, a leave request with a loading
        // dialog and timeout follows. In room view only finish is called.
        super.onBackPressed();
        if (viewMode == VIEW_MODE_SEAT) {
            leaveSeat(serverModId, true);
        } else {
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Width and height are read here rather than in onCreate because the ImageView is laid out
        // by the time the window gains focus. The source bitmap is recycled after
        // BitmapBlurUtil.blur returns.
        if (!backgroundApplied) {
            ImageView rootView = (ImageView) findViewById(R.id.image_view_private_room_bg);
            int height = rootView.getHeight();
            int width = rootView.getWidth();
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.room_table_bg);
            backgroundBitmap = BitmapBlurUtil.blur(bmp, width, height, 10);
            rootView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
            backgroundApplied = true;

            bmp.recycle();
        }
    }

    /**
     * Builds a LoadingDialog with its own text for each of the four local dialog ids. Any other
     * id, such as DIALOG_LOADING_LIST, is passed to the base class.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case DIALOG_LOADING_SEATING:
            dialog = new LoadingDialog(this, getString(R.string.sitting_down));
            break;
        case DIALOG_LOADING_LEAVING:
            dialog = new LoadingDialog(this, getString(R.string.leaving_room));
            break;
        case DIALOG_LOADING_QUICK_JOINNING:
            dialog = new LoadingDialog(this, getString(R.string.privateroom_quick_joinning));
            break;
        case DIALOG_LOADING_ENTERING_ROOM:
            dialog = new LoadingDialog(this, getString(R.string.privateroom_entering_room));
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameApplication app = (GameApplication) getApplication();
        // Cleanup runs only if onCreate got past its login check, since only then were the
        // listener and bitmaps set up.
        if (app.isLoggedIn()) {
            if (client != null) {
                // Removing the listener stops pushed table lists from reaching handler after the
                // screen is gone.
                client.removeListener(49170, responseListener);
            }
            if (tableNumBitmaps != null) {
                for (int i = 0; i < tableNumBitmaps.length; i++) {
                    tableNumBitmaps[i].recycle();
                }
                tableNumBitmaps = null;
            }

            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the 10-second poll while the screen is not in the foreground.
        handler.removeMessages(MSG_GET_TABLE_MESSAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending poll is dropped, and except on the first resume the page is fetched at once.
        // The reply restarts the poll.
        handler.removeMessages(MSG_GET_TABLE_MESSAGE);
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (viewMode == VIEW_MODE_SEAT) {
            requestRoomPage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears a sitting-down dialog still showing when another screen, such as GameActivity
        // from onPlayerList, covers this one.
        removeDialog(DIALOG_LOADING_SEATING);
    }

    /**
     * Handler message codes, used as Message.what. They share some values with the dialog ids
     * below, but the two sets are used in separate places.
     */
    private static final int MSG_GET_TABLE_MESSAGE = 10;

    private static final int MSG_GET_TABLE_SIZE = 11;

    private static final int MSG_GET_TABLE_REFRESH = 12;

    protected static final int MSG_QUICK_JOIN_DONE = 9;

    private static final int MSG_SEAT_GET_TABLE = 1;

    private static final int MSG_LEAVE_SEAT_DONE = 2;

    private static final int MSG_JOIN_GAME_DONE = 3;

    private static final int MSG_LOBBY_LOGIN_TIMEOUT = 4;

    /**
     * Dialog ids passed to showDialog and removeDialog. The first four are built in
     * onCreateDialog.
     */
    private static final int DIALOG_LOADING_SEATING = 2;

    private static final int DIALOG_LOADING_LEAVING = 3;

    private static final int DIALOG_LOADING_QUICK_JOINNING = 4;

    private static final int DIALOG_LOADING_ENTERING_ROOM = 5;

    private static final int DIALOG_LOADING_LIST = 10003;

    /**
     * Values stored in viewMode by setViewMode: seat shows the table gallery, room shows the
     * search results.
     */
    private static final int VIEW_MODE_SEAT = 0;

    private static final int VIEW_MODE_ROOM = 1;

    /**
     * Requests the table list together with the table size and table number. The reply goes to
     * MSG_GET_TABLE_REFRESH, which updates the gallery and schedules the next poll.
     */
    final void requestTableList() {
        PageSizeRequest seatRequest = new PageSizeRequest();
        seatRequest.addHeader(12800, serverModId, (short) 1280);

        client.sendRequest(seatRequest.toMessage(), new ResponseCallback() {

            @Override
            public void onResponse(Response reply) {
                TableListRefresh refreshResponse = (TableListRefresh) reply;
                Message msg = handler.obtainMessage(MSG_GET_TABLE_REFRESH);
                msg.obj = refreshResponse;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Empties the search list and its selection. roomAdapter must already exist, which startSearch
     * guarantees before its first call.
     */
    final void clearRoomList() {
        PrivateRoomInfo[] rooms = new PrivateRoomInfo[0];
        roomAdapter.resetSelection();
        roomAdapter.resetSelection();
        roomAdapter.setRooms(rooms);
    }

    /**
     * Does nothing in room view. Otherwise it re-enters with the stored roomId and password. The
     * reply's content is ignored: any reply, including an error, sets canRefresh and requests the
     * table list again.
     */
    final void rejoinRoom() {
        if (viewMode == VIEW_MODE_ROOM) {
            return;
        }
        RoomPasswordRequest passwordRequest = new RoomPasswordRequest();
        passwordRequest.setPageSize(12);
        passwordRequest.setRoomId(roomId);
        passwordRequest.setPassword(password);
        passwordRequest.addHeader(12800, serverModId, (short) 1280);

        client.sendRequest(passwordRequest.toMessage(), new ResponseCallback() {

            @Override
            public void onResponse(Response ignored) {
                canRefresh = true;
                requestTableList();
            }
        });
    }

    @Override
    protected void onLoadingDone() {

    }

    @Override
    protected void showEnteringDialog() {
        // The dialog shown here is removed in onRoomsLoaded.
        showDialog(DIALOG_LOADING_ENTERING_ROOM);
    }

    @Override
    protected void onRoomModified(int roomId, String password, boolean success) {
        // The stored password is replaced only when success is true. The rejoin runs either
        // way.
        if (success) {
            this.password = password;
        }
        rejoinRoom();
    }

    @Override
    protected void onRoomsLoaded(final PlayerResponse response, int serverModId, int tableSize,
            int roomId, String password) {
        canRefresh = true;
        this.serverModId = serverModId;
        this.tableSize = tableSize;
        this.roomId = roomId;
        this.password = password;
        handler.post(new Runnable() {

            @Override
            public void run() {
                removeDialog(DIALOG_LOADING_ENTERING_ROOM);
                if (response == null) {
                    return;
                } else if (response.getErrorCode() != 0) {
                    ToastUtil.showToast(PrivateRoomSeatActivity.this, response.getErrorMessage());
                } else {
                    // On success the seat panel is shown again and a fresh table list is
                    // requested.
                    setViewMode(VIEW_MODE_SEAT);
                    requestTableList();
                }
            }
        });
    }

    @Override
    protected void reloadCurrentTab() {
        if (!canRefresh) {
            rejoinRoom();
        }
    }

    @Override
    protected void refreshSeatState() {
        if (viewMode != VIEW_MODE_ROOM) {
            leaveSeat(serverModId, false);
        }
    }

    @Override
    protected void handleBack() {
        onBackPressed();
    }

    @Override
    protected void switchTab(int seatId) {

    }

    @Override
    protected void onPlayerList(PlayerInfo[] playerlist, int mod, int tableId) {
        Intent intent = new Intent();
        intent.putExtra("player_info", playerlist);
        intent.putExtra("sky_id", ((GameApplication) getApplication()).getCurrentUser().getSkyId());
        intent.putExtra("server_mod_id", mod);

        // Example: tableSize 2 gives game_bg 2, and any other size such as 4 gives game_bg 1.
        if (tableSize == 2) {
            intent.putExtra("game_bg", 2);
        } else {
            intent.putExtra("game_bg", 1);
        }
        intent.putExtra("table_size", tableSize);
        intent.putExtra("table_id", tableId);
        intent.putExtra("is_private_room", true);
        intent.setClass(this, GameActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onRoomListPage(RoomListPage response) {
        final RoomListPage page = response;
        handler.post(new Runnable() {

            @Override
            public void run() {
                removeDialog(DIALOG_LOADING_LIST);
                // On an error or an empty search, the user stays in seat view and the room is
                // re-entered, since the search left the seat. No reply re-enters it too.
                if (page == null) {
                    rejoinRoom();
                } else if (page.getErrorCode() != 0) {
                    rejoinRoom();
                    ToastUtil.showToast(PrivateRoomSeatActivity.this, page.getErrorMessage());
                } else if (page.getTotalNum() == 0) {
                    rejoinRoom();
                    ToastUtil.showToast(PrivateRoomSeatActivity.this,
                            getString(R.string.privateroom_find_none));
                } else {
                    // Success path. Pages are appended, which is why startSearch clears the list
                    // before asking for page 1.
                    setViewMode(VIEW_MODE_ROOM);
                    pageNo = page.getPageNo();
                    totalNum = page.getTotalNum();
                    PrivateRoomInfo[] list = page.getRooms();
                    if (page.getRoomsNum() > 0) {
                        roomAdapter.appendRooms(list);
                    } else {
                        // Example: totalNum 5 but no rooms in this page, so page 1 is asked for
                        // again. The clear below runs before that reply can arrive, since the
                        // reply is also handled on this handler.
                        if (page.getTotalNum() > 0) {
                            requestSearchRooms(12, 1, searchName, searchRoomNo, searchMinMoney, searchMaxMoney, false);
                        }
                        clearRoomList();
                    }
                }
            }
        });

    }

    @Override
    protected void onRoomListResult(RoomListResult response) {

    }

    @Override
    protected void startSearch(String name, int roomNo, int minMoney, int maxMoney) {
        searchName = name;
        searchRoomNo = roomNo;
        searchMinMoney = minMoney;
        searchMaxMoney = maxMoney;

        if (roomAdapter == null) {
            roomAdapter = new PrivateRoomAdapter(this, true, Typeface.createFromAsset(getAssets(),
                    "fonts/alger.ttf"));
            roomListView.setAdapter(roomAdapter);
            roomListView.setOnScrollListener(scrollListener);
            roomListView.setOnItemClickListener(roomAdapter);
        }

        clearRoomList();

        leaveSeat(serverModId, false);
        requestSearchRooms(12, 1, searchName, searchRoomNo, searchMinMoney, searchMaxMoney, true);

    }

    @Override
    protected void onRoomPageReceived(PrivateRoomListInfo response) {

    }

    /**
     * Created while the activity is constructed, so it runs on that thread's Looper. All view
     * updates from server replies pass through it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SEAT_GET_TABLE: {
                TableListPage response = (TableListPage) msg.obj;
                if (response == null) {
                    return;
                }

                // On an error, as with no reply, no poll is scheduled, so polling stops until the
                // next resume or refresh.
                if (response.getErrorCode() != 0) {
                    ToastUtil.showToast(PrivateRoomSeatActivity.this, response.getErrorMessage());
                    return;
                }

                TableInfo[] tableList = response.getTableList();

                // Only one poll is kept pending: any queued one is removed before the next is
                // scheduled 10 seconds out.
                seatAdapter.setTables(tableList);

                handler.removeMessages(MSG_GET_TABLE_MESSAGE);
                handler.sendEmptyMessageDelayed(MSG_GET_TABLE_MESSAGE, 10000L);
            }
                break;
            case MSG_LEAVE_SEAT_DONE: {
                removeDialog(DIALOG_LOADING_LEAVING);
                // A null reply falls through to finish. Only a reply with an error code keeps the
                // screen open, and then it also cancels the 15-second timeout.
                LeaveRoomResponse response = (LeaveRoomResponse) msg.obj;

                if (response != null && response.getErrorCode() != 0) {
                    handler.removeMessages(MSG_LOBBY_LOGIN_TIMEOUT);
                    ToastUtil.showToast(PrivateRoomSeatActivity.this, response.getErrorMessage());
                    return;
                }
                finish();
            }
                break;
            case MSG_JOIN_GAME_DONE: {
                // Success needs no action here, since entering the game is done by onPlayerList.
                removeDialog(DIALOG_LOADING_SEATING);
                EmptyAck response = (EmptyAck) msg.obj;
                if (response != null && response.getErrorCode() != 0) {
                    ToastUtil.showToast(PrivateRoomSeatActivity.this, response.getErrorMessage());
                }

            }
                break;
            case MSG_LOBBY_LOGIN_TIMEOUT:
                // 结束界面
                removeDialog(DIALOG_LOADING_LEAVING);
                finish();
                break;
            case MSG_QUICK_JOIN_DONE: {
                removeDialog(DIALOG_LOADING_QUICK_JOINNING);
                EnterGameResponse response = (EnterGameResponse) msg.obj;
                if (response != null && response.getErrorCode() != 0) {
                    ToastUtil.showToast(PrivateRoomSeatActivity.this, response.getErrorMessage());
                }
            }
                break;
            case MSG_GET_TABLE_MESSAGE:
                // Poll tick: fetches the table page, whose reply schedules the next tick.
                requestRoomPage();
                break;
            case MSG_GET_TABLE_SIZE: {
                // Pushed table list. Unlike MSG_GET_TABLE_REFRESH, it has no null or error check
                // before use.
                TableListPageResponse response = (TableListPageResponse) msg.obj;
                tableSize = response.getTableSize();
                TableInfo[] roomList = response.getTableList();
                seatAdapter.setTables(roomList);
                // The gallery moves to getTableNum() * 1000. Example: a table number of 3 selects
                // position 3000.
                tableGallery.setSelection(response.getTableNum() * 1000);

                handler.removeMessages(MSG_GET_TABLE_MESSAGE);
                handler.sendEmptyMessageDelayed(MSG_GET_TABLE_MESSAGE, 10000L);
            }
                break;
            case MSG_GET_TABLE_REFRESH: {
                TableListRefresh response = (TableListRefresh) msg.obj;
                // Errors and no reply are dropped without a toast, and no poll is scheduled.
                if (response == null || 0 != response.getErrorCode()) {
                    return;
                }
                // Same update as for pushed lists: the table size, the tables and the gallery
                // position, then the next poll.
                tableSize = response.getTableSize();
                TableInfo[] roomList = response.getTableList();
                seatAdapter.setTables(roomList);
                tableGallery.setSelection(response.getTableNum() * 1000);

                handler.removeMessages(MSG_GET_TABLE_MESSAGE);
                handler.sendEmptyMessageDelayed(MSG_GET_TABLE_MESSAGE, 10000L);

            }
                break;
            default:
                break;
            }

        }
    };

    /**
     * Forwards each pushed 49170 message to handler as MSG_GET_TABLE_SIZE and returns true.
     */
    private MessageListener<TableListPageResponse> responseListener = new MessageListener<TableListPageResponse>() {

        @Override
        public boolean onMessage(Response response) {
            TableListPageResponse tableResponse = (TableListPageResponse) response;
            Message msg = handler.obtainMessage(MSG_GET_TABLE_SIZE);
            msg.obj = tableResponse;
            handler.sendMessage(msg);

            return true;
        }
    };

    /**
     * Shows one of the two panels. Room view also hides the edit button, and seat view does not
     * show it again.
     */
    private void setViewMode(int mode) {
        viewMode = mode;
        if (viewMode == VIEW_MODE_SEAT) {
            findViewById(R.id.RelativeLayout_PrivateRoom_Seat).setVisibility(View.VISIBLE);
            findViewById(R.id.RelativeLayout_Lobby_Rooms).setVisibility(View.GONE);
        } else if (viewMode == VIEW_MODE_ROOM) {
            findViewById(R.id.RelativeLayout_PrivateRoom_Seat).setVisibility(View.GONE);
            findViewById(R.id.RelativeLayout_Lobby_Rooms).setVisibility(View.VISIBLE);
            findViewById(R.id.ImageView_PrivateRoom_Edit).setVisibility(View.GONE);
        }
    }

}
