/*
 * Shared base for the private-room screens. It sends all bar and tab clicks to one listener and
 * builds each private-room request. It sends them over the application's GameConnection and routes
 * the replies to abstract hooks that the subclass implements. Hall requests get their header in
 * toHall, while joinRoom addresses the room's own module directly. Subclasses call initViews (and
 * initListeners where tabs exist) after the layout is set, and loadInitialData before sending
 * anything, because client is null until then. The quick start and password replies remove their
 * progress dialogs on the UI thread.
 */
package com.mellario.cac.gangwu.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.widget.PrivateRoomCreateDialog;
import com.mellario.cac.gangwu.widget.PrivateRoomCreateListener;
import com.mellario.cac.gangwu.widget.PrivateRoomSearchDialog;
import com.mellario.cac.gangwu.widget.PrivateRoomSearchListener;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.XipMessage;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomAck;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomCreateRequest;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomDismiss;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomEmptyRequest;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomListInfo;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomPassword;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListPage;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListResult;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomSearchRequest;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomStyle;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomStylePageQuery;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomStylePageRequest;
import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.PlayerResponse;
import com.mellario.cac.maopao.xip.message.RoomPasswordRequest;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

/**
 * Common part of the private lobby and the private room's seat screen: the bar (back, create,
 * search, quick start; the lobby adds its two tabs), the room grid, and the private-room requests
 * with their replies handed to the hooks. The lobby screen gets the hall module as server_mod_id,
 * the seat screen (whose own serverModId is its room's) as lobby_dst_mod_id.
 */
public abstract class BasePrivateActivity extends BaseActivity {
    /**
     * 1 means all rooms and 2 means the user's rooms, as the tab buttons set it. It stays 0 until
     * setTab runs, and onRoomEntered reads it to fill is_myroom.
     */
    int currentTab;

    /**
     * Set by initViews and null before that.
     */
    GridView roomListView;

    /**
     * Sent as the room style in every hall request, in the create request and in the quick start
     * request.
     */
    int roomStyleId;

    /**
     * Used as the hall destination only while lobbyDstModId is 0. It is also passed on as
     * lobby_dst_mod_id when a room is entered.
     */
    int serverModId;

    /**
     * When nonzero, this takes precedence over serverModId in toHall.
     */
    int lobbyDstModId;

    int viewMode;

    /**
     * Set by loadInitialData. onResume and onPause skip the listener while it is null, and every
     * request method needs it set.
     */
    GameConnection client;

    /**
     * Game start pushes (a table the user sits at) reach the screen in front only: added in
     * onResume, removed in onPause.
     */
    private final MessageListener gameStartListener = new GameStartListener(this);

    /**
     * A single listener for all bar and tab buttons, dispatching on view id; ids it does not list
     * are ignored.
     */
    private final View.OnClickListener barListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Button_Private_Back:
                    handleBack();
                    break;
                case R.id.Button_Private_Create:
                    createRoom();
                    break;
                case R.id.Button_Private_Search:
                    // A new search dialog is made on each click, and its onSearch goes straight to
                    // startSearch.
                    PrivateRoomSearchDialog dialog = new PrivateRoomSearchDialog(BasePrivateActivity.this);
                    dialog.setListener(new PrivateRoomSearchListener() {
                        public void onSearch(String name, int roomNo, int minMoney, int maxMoney) {
                            startSearch(name, roomNo, minMoney, maxMoney);
                        }
                    });
                    dialog.show();
                    break;
                case R.id.Button_Private_Quick_Start:
                    // Dialog 10004 is shown before the request is sent. Both QuickStartResult and
                    // GameStart remove it, whichever runs.
                    showDialog(10004);
                    RoomStyle request = new RoomStyle();
                    request.setRoomStyleId(roomStyleId);
                    client.send(toHall(request), new QuickStartCallback(BasePrivateActivity.this));
                    break;
                case R.id.Button_Private_AllRooms:
                    setTab(1);
                    break;
                case R.id.Button_Private_MyRooms:
                    setTab(2);
                    break;
            }
        }
    };

    /** The room list page of requestMyRooms. */
    protected abstract void onRoomListResult(RoomListResult result);

    /** The page of the user's own rooms (requestJoinedRooms). */
    protected abstract void onRoomPageReceived(PrivateRoomListInfo result);

    /** The page of requestSearchRooms. */
    protected abstract void onRoomListPage(RoomListPage result);

    /** The reply to joinRoom, with what it was asked with. */
    protected abstract void onRoomsLoaded(PlayerResponse result, int serverModId, int tableSize, int roomId,
            String password);

    /** The search dialog's fields (empty numbers are -1). */
    protected abstract void startSearch(String name, int roomNo, int minMoney, int maxMoney);

    /**
     * setTab calls this after updating currentTab, so the hook sees the new tab.
     */
    protected abstract void switchTab(int tab);

    /**
     * joinRoom calls this first, before it builds and sends its request.
     */
    protected abstract void showEnteringDialog();

    /** The bar's back button. */
    protected abstract void handleBack();

    /** Before a new room is asked for. */
    protected abstract void refreshSeatState();

    /** After the create dialog closes. */
    protected abstract void reloadCurrentTab();

    /** At the end of loadInitialData. */
    protected abstract void onLoadingDone();

    /** The reply to updateRoomSettings; success tells whether the password was set. */
    protected void onRoomModified(int roomId, String password, boolean success) {
    }

    /**
     * The user has a table (after quick start): the game screen opens with its players.
     */
    protected void onPlayerList(PlayerInfo[] players, int serverModId, int tableId) {
        // The default starts GameActivity with game_bg fixed at 1 and is_private_room true. sky_id
        // comes from the application's current user.
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("player_info", players);
        intent.putExtra("sky_id", ((GameApplication) getApplication()).getCurrentUser().getSkyId());
        intent.putExtra("server_mod_id", serverModId);
        intent.putExtra("game_bg", 1);
        intent.putExtra("table_id", tableId);
        intent.putExtra("is_private_room", true);
        startActivity(intent);
    }

    protected final void setTab(int tab) {
        // currentTab is stored before switchTab runs, so the hook and a later onRoomEntered see
        // the same tab.
        currentTab = tab;
        switchTab(tab);
    }

    /** The room grid and the bar both screens have. */
    protected final void initViews() {
        // This must run after the layout holding these ids is set; a missing id makes findViewById
        // return null and setOnClickListener throw.
        roomListView = (GridView) findViewById(R.id.GridView_Private);
        findViewById(R.id.Button_Private_Back).setOnClickListener(barListener);
        findViewById(R.id.Button_Private_Create).setOnClickListener(barListener);
        findViewById(R.id.Button_Private_Search).setOnClickListener(barListener);
        findViewById(R.id.Button_Private_Quick_Start).setOnClickListener(barListener);
    }

    /** The lobby's tabs. */
    protected final void initListeners() {
        // A layout without the two tab buttons must not call this, for the same reason.
        findViewById(R.id.Button_Private_AllRooms).setOnClickListener(barListener);
        findViewById(R.id.Button_Private_MyRooms).setOnClickListener(barListener);
    }

    protected final void loadInitialData() {
        // onLoadingDone runs only after client is set, so requests made from it have a connection.
        client = ((GameApplication) getApplication()).getClient();
        onLoadingDone();
    }

    private XipMessage toHall(Response request) {
        // For example, lobbyDstModId 0 with serverModId 7 addresses 7, while lobbyDstModId 7 on a
        // screen whose serverModId is 9 still addresses 7. The 12800 and 1280 values match the
        // ones joinRoom uses.
        request.addHeader(12800, lobbyDstModId != 0 ? lobbyDstModId : serverModId, (short) 1280);
        return request.toMessage();
    }

    /**
     * The parameters are size first and page second. The reply goes to onRoomListResult through
     * RoomListCallback.
     */
    protected final void requestMyRooms(int size, int page) {
        RoomStylePageRequest request = new RoomStylePageRequest();
        request.setRoomStyleId(roomStyleId);
        request.setPageNo(page);
        request.setPageSize(size);
        client.send(toHall(request), new RoomListCallback(this));
    }

    protected final void requestJoinedRooms(int size, int page) {
        RoomStylePageQuery request = new RoomStylePageQuery();
        request.setRoomStyleId(roomStyleId);
        request.setPageNo(page);
        request.setPageSize(size);
        // The reply reaches onRoomPageReceived on whatever thread delivers it, because nothing is
        // posted to the UI thread here.
        client.send(toHall(request), new ResponseCallback<PrivateRoomListInfo>() {
            @Override
            public void onResponse(PrivateRoomListInfo response) {
                onRoomPageReceived(response);
            }
        });
    }

    /**
     * With dialog, the searching dialog (10003) shows until the page arrives.
     */
    protected final void requestSearchRooms(int size, int page, String name, int roomNo, int minMoney,
            int maxMoney, boolean dialog) {
        if (dialog) {
            showDialog(10003);
        }
        // roomNo becomes the room id and the money bounds become the join-money limits; the reply
        // reaches onRoomListPage through SearchCallback on the delivering thread.
        RoomSearchRequest request = new RoomSearchRequest();
        request.setRoomStyleId(roomStyleId);
        request.setPageNo(page);
        request.setPageSize(size);
        request.setRoomId(roomNo);
        request.setMinJoinMoney(minMoney);
        request.setMaxJoinMoney(maxMoney);
        request.setRoomName(name);
        client.send(toHall(request), new SearchCallback(this));
    }

    /**
     * Enters a room (its own module) with the password; onRoomsLoaded gets the reply.
     */
    public final void joinRoom(final int roomId, final int svrModId, final String password, final int tableSize) {
        showEnteringDialog();
        RoomPasswordRequest request = new RoomPasswordRequest();
        request.setRoomId(roomId);
        // The header goes straight to svrModId, bypassing toHall's choice between lobbyDstModId
        // and serverModId.
        request.setPageSize(12);
        request.setPassword(password);
        request.addHeader(12800, svrModId, (short) 1280);
        // The anonymous callback captures the final arguments, so onRoomsLoaded learns which room
        // and password the reply belongs to.
        client.send(request.toMessage(), new ResponseCallback<PlayerResponse>() {
            @Override
            public void onResponse(PlayerResponse response) {
                onRoomsLoaded(response, svrModId, tableSize, roomId, password);
            }
        });
    }

    /**
     * Opens the seat screen of an entered room; the user's own rooms are those of tab 2.
     */
    protected final void onRoomEntered(int svrModId, int tableSize, int styleId, int roomId, String password) {
        Intent intent = new Intent(this, PrivateRoomSeatActivity.class);
        intent.putExtra("server_mod_id", svrModId);
        intent.putExtra("table_size", tableSize);
        intent.putExtra("room_id", roomId);
        intent.putExtra("pwd", password);
        // For example, entering from tab 2 sends true, while tab 1, or a currentTab never set and
        // still 0, sends false.
        intent.putExtra("is_myroom", currentTab == 2);
        intent.putExtra("private_room_style_id", styleId);
        // This screen's serverModId becomes the next screen's lobby_dst_mod_id.
        intent.putExtra("lobby_dst_mod_id", serverModId);
        startActivityForResult(intent, 1);
    }

    /**
     * The create dialog checks its fields and stays open until the room is made (or cancelled);
     * empty gold fields are its bounds, 500 and 1000000000.
     */
    protected final void createRoom() {
        final PrivateRoomCreateDialog dialog = new PrivateRoomCreateDialog(this);
        // Every dismissal, after success or after a cancel, reaches onDialogDismissed and then
        // reloadCurrentTab.
        dialog.setOnDismissListener(new CreateDialogDismissListener(this));
        dialog.setListener(new PrivateRoomCreateListener() {
            public void onCreateConfirmed(EditText nameEdit, EditText pwdEdit, EditText minMoneyEdit,
                    EditText maxMoneyEdit, RadioGroup seatGroup) {
                refreshSeatState();
                PrivateRoomCreateRequest request = new PrivateRoomCreateRequest();
                request.setRoomStyleId(roomStyleId);
                // Any checked id other than the two-seat button, including none, gives 4 seats.
                request.setTableSize(seatGroup.getCheckedRadioButtonId() == R.id.RadioButton_PrivateRoom_Create_Two ? 2 : 4);
                request.setPassword(pwdEdit.getText().toString());
                // For example, an empty minimum with 20000 as the maximum sends 500 and 20000.
                request.setMinJoinMoney(minMoneyEdit.length() == 0 ? 500L : Long.parseLong(minMoneyEdit.getText().toString()));
                request.setMaxJoinMoney(maxMoneyEdit.length() == 0 ? 1000000000L : Long.parseLong(maxMoneyEdit.getText().toString()));
                request.setRoomName(nameEdit.getText().toString());
                // The version, terminal type and pay type are fixed values sent with every create
                // request.
                request.setVersion(7L);
                request.setAppId(AppConfig.getInstance().getAppId());
                request.setTerminalType(1002L);
                request.setPayType(1);
                client.send(toHall(request), new ResponseCallback<PrivateRoomEmptyRequest>() {
                    @Override
                    public void onResponse(PrivateRoomEmptyRequest response) {
                        // On an error, the dialog stays open with its fields for another try, and
                        // only a zero error code closes it.
                        if (response.getErrorCode() != 0) {
                            ToastUtil.showToast(BasePrivateActivity.this, response.getErrorMessage());
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Sets an own room's password; onRoomModified gets the outcome.
     */
    protected final void updateRoomSettings(int roomId, String password) {
        // Dialog 10005 is shown before the request is sent, and PasswordResult removes it on both
        // outcomes.
        showDialog(10005);
        PrivateRoomPassword request = new PrivateRoomPassword();
        request.setRoomStyleId(roomStyleId);
        request.setRoomId(roomId);
        request.setPassword(password);
        client.send(toHall(request), new PasswordCallback(this, roomId, password));
    }

    /**
     * This is called only from CreateDialogDismissListener.
     */
    final void onDialogDismissed() {
        reloadCurrentTab();
    }

    /**
     * Back is each screen's own: the lobby steps back through its tabs, the seat screen leaves
     * its table first.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * These are managed dialogs: showDialog builds each id once through here and reuses it until
     * removeDialog, so the next show after a removal builds a new LoadingDialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 10003:
                return new LoadingDialog(this, getString(R.string.privateroom_searching));
            case 10004:
                return new LoadingDialog(this, getString(R.string.privateroom_quick_joinning));
            case 10005:
                return new LoadingDialog(this, getString(R.string.privateroom_modifying));
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (client != null) {
            // The listener is registered only when client is already set; if loadInitialData runs
            // after the first onResume, registration waits for the next resume.
            client.addListener(49184, gameStartListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (client != null) {
            // Uses the same key and the same listener instance as onResume, so the remove matches
            // the add.
            client.removeListener(49184, gameStartListener);
        }
    }

    /**
     * Reply to requestSearchRooms. It casts the reply to RoomListPage and calls onRoomListPage on
     * the delivering thread, leaving dialog 10003 untouched.
     */
    static final class SearchCallback extends ResponseCallback
    {
        final BasePrivateActivity activity;

        SearchCallback(
                BasePrivateActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Response response)
        {
            RoomListPage roomListPage = (RoomListPage)response;
            this.activity.onRoomListPage(roomListPage);
        }
    }

    /**
     * Reply to the quick start button. Only a failure is acted on here, and the game screen is
     * opened from GameStartListener instead.
     */
    static final class QuickStartCallback extends ResponseCallback
    {
        final BasePrivateActivity activity;

        QuickStartCallback(
                BasePrivateActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Response response)
        {
            PrivateRoomDismiss privateRoomDismiss = (PrivateRoomDismiss)response;
            // Dialog removal and the toast are posted through runOnUiThread instead of running on the
            // thread that delivers the response.
            this.activity.runOnUiThread(new QuickStartResult(this, privateRoomDismiss));
        }
    }

    /**
     * Carries the quick start reply to the UI thread and reaches the activity through the
     * callback.
     */
    static final class QuickStartResult implements Runnable {
        final PrivateRoomDismiss response;
        final QuickStartCallback callback;

        QuickStartResult(QuickStartCallback callback, PrivateRoomDismiss response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public final void run() {
            // Dialog 10004 is removed whatever the outcome, and a toast is shown only when the error
            // code is nonzero.
            this.callback.activity.removeDialog(10004);
            if (this.response.getErrorCode() != 0)
                ToastUtil.showToast(this.callback.activity, this.response
                        .getErrorMessage());
        }
    }

    /**
     * One instance is made per activity and registered under 49184 while the screen is in front.
     */
    static final class GameStartListener implements MessageListener {
        final BasePrivateActivity activity;

        GameStartListener(BasePrivateActivity activity) {
            this.activity = activity;
        }

        @Override
        public final boolean onMessage(Response message) {
            // The cast assumes every message here is a TablePlayerList and fails otherwise. The
            // method always returns true.
            TablePlayerList response = (TablePlayerList) message;
            this.activity.runOnUiThread(new GameStart(this, response));
            return true;
        }
    }

    static final class GameStart implements Runnable {
        final TablePlayerList response;
        final GameStartListener callback;

        GameStart(GameStartListener callback, TablePlayerList response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public final void run() {
            // Dialog 10004 is removed before onPlayerList runs, so the list handler always sees that
            // dialog already gone.
            this.callback.activity.removeDialog(10004);

            // The push's module id becomes the game screen's server_mod_id, which can differ from
            // this screen's serverModId.
            PlayerInfo[] playerList = this.response.getPlayerList();
            int svrModId = this.response.getSvrModId();
            this.callback.activity.onPlayerList(playerList, svrModId, this.response
                    .getTableId());
        }
    }

    /**
     * roomId and password are kept so the ack handler can tell onRoomModified which change succeeded or
     * failed.
     */
    static final class PasswordCallback extends ResponseCallback {
        final BasePrivateActivity activity;
        final int roomId;
        final String password;

        PasswordCallback(BasePrivateActivity activity, int roomId,
                String password) {
            this.activity = activity;
            this.roomId = roomId;
            this.password = password;
        }

        @Override
        public final void onResponse(Response message) {
            // The result is posted to the UI thread because handling it removes a dialog and shows
            // a toast.
            PrivateRoomAck response = (PrivateRoomAck) message;
            this.activity.runOnUiThread(new PasswordResult(this, response));
        }
    }

    /**
     * UI-thread half of PasswordCallback.
     */
    static final class PasswordResult implements Runnable {
        final PrivateRoomAck response;
        final PasswordCallback callback;

        PasswordResult(PasswordCallback callback, PrivateRoomAck response) {
            this.callback = callback;
            this.response = response;
        }

        @Override
        public final void run() {
            // Dialog 10005 is removed first on both paths. onRoomModified receives the request's room id
            // and password, with false for a nonzero error code and true for zero.
            this.callback.activity.removeDialog(10005);
            if (this.response.getErrorCode() != 0) {
                this.callback.activity.onRoomModified(this.callback.roomId, this.callback.password,
                        false);
                // A failure toast shows the server's message, while success shows the local string
                // resource.
                ToastUtil.showToast(this.callback.activity, this.response.getErrorMessage());
            } else {
                this.callback.activity.onRoomModified(this.callback.roomId, this.callback.password, true);
                ToastUtil.showToast(this.callback.activity, this.callback.activity.getString(R.string.privateroom_modify_success));
            }
        }
    }

    /**
     * Connects the create dialog's dismissal back to the activity.
     */
    static final class CreateDialogDismissListener implements DialogInterface.OnDismissListener {
        final BasePrivateActivity activity;

        CreateDialogDismissListener(BasePrivateActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            this.activity.onDialogDismissed();
        }
    }

    /**
     * Reply to requestMyRooms, passed to onRoomListResult.
     */
    static final class RoomListCallback extends ResponseCallback
    {
        final BasePrivateActivity activity;

        RoomListCallback(
                BasePrivateActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Response response)
        {
            // The cast assumes a RoomListResult, and the result is handed over directly without
            // posting to the UI thread.
            RoomListResult roomListResult = (RoomListResult)response;
            this.activity.onRoomListResult(roomListResult);
        }
    }
}
