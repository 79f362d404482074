/*
 * Runs the private-room lobby. currentTab picks one of four states: 0 shows two pulsing doors
 * whose screen areas open tab 1 or tab 2 on touch, 1 and 2 are two room lists, and 3 holds search
 * results. The single roomListView swaps its adapter, scroll listener and click listener per tab
 * in switchTab. Replies arrive through onRoomListResult, onRoomPageReceived and onRoomListPage,
 * which post messages 1, 4 and 5 to messageHandler so the lists change on the main thread. Lists
 * load 12 rows per page: a tab switch or resume clears the list and asks for page 1, and scrolling
 * to the last row asks for the next page until page × 12 reaches the total.
 */
package com.mellario.cac.gangwu.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.widget.RemindCreateRoomDialog;
import com.mellario.cac.gangwu.widget.RemindCreateRoomListener;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EmptyResponseBg;
import com.mellario.cac.maopao.xip.message.PlayerResponse;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomInfo;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomListInfo;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListPage;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListResult;

public class PrivateLobbyActivity extends BasePrivateActivity {
    /**
     * Set in onCreate. It is shown while a page-1 request for tab 1 or 2 is pending and hidden
     * when the reply for that tab arrives.
     */
    private ProgressBar progressBar;

    PrivateRoomAdapter myRoomsAdapter;
    /**
     * Page number and total row count from the last tab-1 reply. The scroll listener compares page
     * × 12 with the total to decide whether another page exists; the joined and search pairs below
     * follow the same rule.
     */
    int myRoomsPage;
    int myRoomsTotal;

    PrivateRoomAdapter joinedRoomsAdapter;
    int joinedRoomsPage;
    int joinedRoomsTotal;

    PrivateRoomAdapter searchRoomsAdapter;
    int searchRoomsPage;
    int searchRoomsTotal;
    /**
     * Search criteria saved by startSearch and sent again unchanged with every later page request
     * for tab 3.
     */
    String searchName;
    int searchRoomNo;
    int searchMinMoney;
    int searchMaxMoney;

    private Typeface typeface;

    private ImageView leftDoorView;
    private ImageView rightDoorView;
    /**
     * Touch areas of the two doors in screen pixels, built once by setDoorShakeAnimation.
     * onTouchEvent tests ACTION_DOWN points against them.
     */
    private RectF leftDoorBounds;
    private RectF rightDoorBounds;

    /**
     * Handler() binds to the looper of the thread that creates the activity, the main thread, so
     * the callbacks below can hand it results from any thread. Messages 1, 4 and 5 carry replies
     * for tab 1, tab 2 and tab 3.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    setProgressVisible(false);
                    RoomListResult result = (RoomListResult) msg.obj;
                    // Error code 0 means success. Any other code only shows the server's message
                    // and leaves the counters and rows as they were.
                    if (result.getErrorCode() == 0) {
                        myRoomsPage = result.getPageNo();
                        myRoomsTotal = result.getTotalNum();
                        // Rows go to my rooms only while that tab shows, like the page counters
                        // set above; a switch back asks for page 1 again.
                        if (result.getRoomsNum() > 0) {
                            PrivateRoomInfo[] rooms = result.getRooms();
                            if (currentTab == 1)
                                myRoomsAdapter.appendRooms(rooms);
                        } else {
                            // An empty page with a positive total asks for page 1 again. In every
                            // empty-page case, refreshCurrentList empties the rows of whichever
                            // tab is showing.
                            if (result.getTotalNum() > 0)
                                requestMyRooms(12, 1);
                            refreshCurrentList();
                        }
                    } else {
                        ToastUtil.showToast(PrivateLobbyActivity.this, result.getErrorMessage());
                    }
                }
                    break;
                case 4: {
                    setProgressVisible(false);
                    PrivateRoomListInfo result = (PrivateRoomListInfo) msg.obj;
                    if (result.getErrorCode() == 0) {
                        PrivateRoomInfo[] rooms = result.getRooms();
                        // Counters are updated even when tab 2 is no longer showing; only the
                        // append depends on currentTab.
                        joinedRoomsPage = result.getPageNo();
                        joinedRoomsTotal = result.getTotalNum();
                        if (result.getRoomsNum() > 0) {
                            if (currentTab == 2)
                                joinedRoomsAdapter.appendRooms(rooms);
                        } else {
                            // reload
                            if (result.getTotalNum() > 0)
                                requestJoinedRooms(12, 1);
                            refreshCurrentList();
                        }
                        // When the shown list has no rows, a dialog that can't be cancelled makes
                        // the user choose: button 0 starts createRoom, and button 1 returns to the
                        // door screen.
                        if (roomListView.getCount() == 0) {
                            RemindCreateRoomDialog dialog = new RemindCreateRoomDialog(
                                    PrivateLobbyActivity.this, getString(R.string.private_room_remind_create));
                            dialog.setListener(new RemindCreateRoomListener() {
                                public void onButtonClick(View v, int whichButton) {
                                    if (whichButton == 0)
                                        createRoom();
                                    else if (whichButton == 1)
                                        setTab(0);
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else {
                        ToastUtil.showToast(PrivateLobbyActivity.this, result.getErrorMessage());
                    }
                }
                    break;
                case 5: {
                    // Dialog 10003 is closed before the reply is read, so the failure and
                    // none-found branches close it too.
                    removeDialog(10003);
                    RoomListPage result = (RoomListPage) msg.obj;
                    if (result.getErrorCode() == 0) {
                        // A total of 0 only shows the none-found toast, leaving the search page
                        // counters and rows as they were.
                        if (result.getTotalNum() == 0) {
                            ToastUtil.showToast(PrivateLobbyActivity.this,
                                    getString(R.string.privateroom_find_none));
                        } else {
                            searchRoomsPage = result.getPageNo();
                            searchRoomsTotal = result.getTotalNum();
                            PrivateRoomInfo[] rooms = result.getRooms();
                            if (result.getRoomsNum() > 0) {
                                if (currentTab == 3)
                                    searchRoomsAdapter.appendRooms(rooms);
                            } else {
                                if (result.getTotalNum() > 0) {
                                    // Same empty-page recovery as the other lists. It repeats the
                                    // saved criteria with false as the last argument, unlike the
                                    // true sent by startSearch.
                                    requestSearchRooms(12, 1, searchName, searchRoomNo,
                                            searchMinMoney, searchMaxMoney, false);
                                }
                                refreshCurrentList();
                            }
                        }
                    } else {
                        ToastUtil.showToast(PrivateLobbyActivity.this, result.getErrorMessage());
                    }
                }
                    break;
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {

                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Runs once scrolling stops with the last row visible. For example, page 2 of
                    // a total of 30 gives 24 < 30, so page 3 is requested; after page 3, 36 ≥ 30
                    // stops further requests. Tab 0 requests nothing.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (currentTab == 1) {
                            if (myRoomsPage * 12 >= myRoomsTotal)
                                return;
                            requestMyRooms(12, myRoomsPage + 1);
                        } else if (currentTab == 2) {
                            if (joinedRoomsPage * 12 >= joinedRoomsTotal)
                                return;
                            requestJoinedRooms(12, joinedRoomsPage + 1);
                        } else if (currentTab == 3) {
                            if (searchRoomsPage * 12 >= searchRoomsTotal)
                                return;
                            requestSearchRooms(12, searchRoomsPage + 1, searchName, searchRoomNo,
                                    searchMinMoney, searchMaxMoney, false);
                        }
                    }
                    break;
            }
        }
    };

    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setDoorShakeAnimation(boolean show) {
        // The door views and bounds are set up on the first call only. Bounds are given for an
        // 800×480 layout and scaled per axis: on 1280×720, rateX 1.6 and rateY 1.5 turn the left
        // door into 256..411.2 by 276..421.5. After the int casts it is laid out as 155×145 at
        // (256, 276).
        if (leftDoorView == null) {
            DisplayMetrics screenMetrics = AppConfig.getInstance().getDisplayMetrics();

            int screenW = screenMetrics.widthPixels;
            int screenH = screenMetrics.heightPixels;

            float rateX = screenW / 800f;
            float rateY = screenH / 480f;

            leftDoorBounds = new RectF(160 * rateX, 184 * rateY, 257 * rateX, 281 * rateY);
            rightDoorBounds = new RectF(550 * rateX, 184 * rateY, 647 * rateX, 281 * rateY);

            leftDoorView = (ImageView) findViewById(R.id.ImageView_Lobby_DoorShake1);
            rightDoorView = (ImageView) findViewById(R.id.ImageView_Lobby_DoorShake2);

            // Each door view is sized and placed from the same rectangle used for touch tests, so
            // the drawn door and its touch area match.
            android.widget.AbsoluteLayout.LayoutParams leftLp = new android.widget.AbsoluteLayout.LayoutParams(
                    (int) leftDoorBounds.width(), (int) leftDoorBounds.height(), (int) leftDoorBounds.left,
                    (int) leftDoorBounds.top);
            android.widget.AbsoluteLayout.LayoutParams rightLp = new android.widget.AbsoluteLayout.LayoutParams(
                    (int) rightDoorBounds.width(), (int) rightDoorBounds.height(), (int) rightDoorBounds.left,
                    (int) rightDoorBounds.top);

            leftDoorView.setLayoutParams(leftLp);
            rightDoorView.setLayoutParams(rightLp);
        }

        if (show) {
            leftDoorView.setVisibility(View.VISIBLE);
            rightDoorView.setVisibility(View.VISIBLE);

            // Scales each door about its centre between 1 and 0.7. The interpolator is a triangle:
            // input 0.25 gives 0.5 (scale 0.85), 0.5 gives 1 (scale 0.7), and 1 gives 0 (back to
            // 1). Each 2000 ms cycle therefore shrinks and regrows without a jump, and both doors
            // share this one instance.
            ScaleAnimation animation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(2000);
            animation.setRepeatCount(Integer.MAX_VALUE);
            animation.setInterpolator(new android.view.animation.Interpolator() {
                public float getInterpolation(float input) {
                    return input < 0.5f ? input * 2 : (1 - input) * 2;
                }
            });
            leftDoorView.startAnimation(animation);
            rightDoorView.startAnimation(animation);
        } else {
            // Clears the animation and hides both doors; the next true call reuses the same views
            // and bounds.
            leftDoorView.clearAnimation();
            rightDoorView.clearAnimation();
            leftDoorView.setVisibility(View.GONE);
            rightDoorView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the current tab's adapter selection and replaces its rows with an empty array; tab 0
     * is left untouched. The adapter for tabs 1 to 3 must already exist, and switchTab creates it
     * before calling this.
     */
    final void refreshCurrentList() {
        PrivateRoomInfo[] rooms = new PrivateRoomInfo[] {};
        if (currentTab == 1) {
            myRoomsAdapter.resetSelection();
        } else if (currentTab == 2) {
            joinedRoomsAdapter.resetSelection();
        } else if (currentTab == 3) {
            searchRoomsAdapter.resetSelection();
        }
        if (currentTab == 1) {
            myRoomsAdapter.resetSelection();
            myRoomsAdapter.setRooms(rooms);
        } else if (currentTab == 2) {
            joinedRoomsAdapter.resetSelection();
            joinedRoomsAdapter.setRooms(rooms);
        } else if (currentTab == 3) {
            searchRoomsAdapter.resetSelection();
            searchRoomsAdapter.setRooms(rooms);
        }
    }

    @Override
    protected final void onRoomModified(int roomId, String password, boolean success) {
        super.onRoomModified(roomId, password, success);
        // A successful password change is copied into the tab-2 adapter's row, but only if that
        // adapter has been created.
        if (success && joinedRoomsAdapter != null) {
            joinedRoomsAdapter.updateRoomPassword(roomId, password);
        }
    }

    @Override
    protected final void onRoomsLoaded(final PlayerResponse result, final int svrModId, final int tableSize,
            final int roomId, final String password) {
        // Runs on the main-thread handler. Dialog 1, the entering-room LoadingDialog from
        // showEnteringDialog, is closed on success and failure alike. On success the room is
        // entered with roomStyleId from the start intent.
        messageHandler.post(new Runnable() {
            public void run() {
                removeDialog(1);
                if (result.getErrorCode() != 0) {
                    ToastUtil.showToast(PrivateLobbyActivity.this, result.getErrorMessage());
                    return;
                }
                onRoomEntered(svrModId, tableSize, roomStyleId, roomId, password);
            }
        });
    }

    @Override
    protected final void onRoomPageReceived(PrivateRoomListInfo result) {
        // These three callbacks only wrap their reply in a message (4, 1 or 5), so messageHandler
        // processes it on the main thread in queue order.
        Message msg = messageHandler.obtainMessage(4);
        msg.obj = result;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected final void onRoomListResult(RoomListResult result) {
        Message msg = messageHandler.obtainMessage(1);
        msg.obj = result;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected final void onRoomListPage(RoomListPage result) {
        Message msg = messageHandler.obtainMessage(5);
        msg.obj = result;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected final void startSearch(String name, int roomNo, int minMoney, int maxMoney) {
        // Criteria are stored before the switch to tab 3, so the scroll listener and empty-page
        // recovery resend the same query. This first request asks for page 1 with true as the last
        // argument.
        searchName = name;
        searchRoomNo = roomNo;
        searchMinMoney = minMoney;
        searchMaxMoney = maxMoney;

        setTab(3);
        requestSearchRooms(12, 1, searchName, searchRoomNo, searchMinMoney, searchMaxMoney, true);
    }

    @Override
    protected final void switchTab(int tabId) {
        switch (tabId) {
            case 0:
                setDoorShakeAnimation(true);
                setProgressVisible(false);
                break;
            case 1:
                // Adapters are created once per tab and reused afterwards. On each switch the rows
                // are emptied by refreshCurrentList and page 1 is fetched again.
                if (myRoomsAdapter == null) {
                    myRoomsAdapter = new PrivateRoomAdapter(this, true, typeface);
                }
                roomListView.setAdapter(myRoomsAdapter);
                roomListView.setOnScrollListener(scrollListener);
                roomListView.setOnItemClickListener(myRoomsAdapter);

                refreshCurrentList();
                setProgressVisible(true);
                requestMyRooms(12, 1);
                setDoorShakeAnimation(false);
                break;
            case 2:
                if (joinedRoomsAdapter == null) {
                    joinedRoomsAdapter = new PrivateRoomAdapter(this, false, typeface);
                }
                roomListView.setAdapter(joinedRoomsAdapter);
                roomListView.setOnScrollListener(scrollListener);
                roomListView.setOnItemClickListener(joinedRoomsAdapter);

                refreshCurrentList();
                setProgressVisible(true);
                requestJoinedRooms(12, 1);
                setDoorShakeAnimation(false);
                break;
            case 3:
                if (searchRoomsAdapter == null) {
                    searchRoomsAdapter = new PrivateRoomAdapter(this, true, typeface);
                }
                roomListView.setAdapter(searchRoomsAdapter);
                roomListView.setOnScrollListener(scrollListener);
                roomListView.setOnItemClickListener(searchRoomsAdapter);

                // Nothing is fetched for tab 3 here; startSearch sends the page-1 request itself.
                refreshCurrentList();
                setProgressVisible(false);
                setDoorShakeAnimation(false);
                break;
        }
    }

    @Override
    protected final void handleBack() {
        // Same mapping as onBackPressed: tabs 1 to 3 go back to the door screen, and tab 0 closes
        // the activity.
        if (currentTab == 0) {
            finish();
        } else if (currentTab == 1) {
            setTab(0);
        } else if (currentTab == 2) {
            setTab(0);
        } else if (currentTab == 3) {
            setTab(0);
        }
    }

    @Override
    protected final void onLoadingDone() {

    }

    @Override
    protected final void refreshSeatState() {

    }

    @Override
    protected final void reloadCurrentTab() {
        // Empties the list and asks for page 1 again for tab 1 or 2; tabs 0 and 3 are left alone.
        if (currentTab == 1) {
            refreshCurrentList();
            setProgressVisible(true);
            requestMyRooms(12, 1);
        } else if (currentTab == 2) {
            refreshCurrentList();
            setProgressVisible(true);
            requestJoinedRooms(12, 1);
        }
    }

    @Override
    protected final void showEnteringDialog() {
        showDialog(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only for request code 1 with RESULT_OK and non-null data. The returned
        // server_mod_id (0 if missing) goes into the header of an empty message, and the reply
        // callback ignores the response.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            int roomModId = data.getIntExtra("server_mod_id", 0);
            EmptyResponseBg reqBg = new EmptyResponseBg();
            reqBg.addHeader(0x3200, roomModId, (short) 0x0501);
            client.send(reqBg.toMessage(), new ResponseCallback() {

                @Override
                public void onResponse(Response response) {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (currentTab != 0)
            setTab(0);
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not logged in, the activity closes before any layout or field is set up.
        if (!((GameApplication) getApplication()).isLoggedIn()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_private_lobby);

        Intent intent = this.getIntent();
        // Both ids default to 0 when the starting intent carries none; roomStyleId is later passed
        // to onRoomEntered.
        roomStyleId = intent.getIntExtra("private_room_style_id", 0);
        serverModId = intent.getIntExtra("server_mod_id", 0);
        // One font is loaded from assets and handed to every PrivateRoomAdapter.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/alger.ttf");
        // setProgressVisible dereferences progressBar, so it is looked up before setTab(0) runs.
        progressBar = (ProgressBar) this.findViewById(R.id.ProgressBar_Loading);

        this.initViews();
        this.initListeners();
        this.loadInitialData();
        this.setTab(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // Id 1 is the entering-room dialog requested by showEnteringDialog; the base class
            // builds every other id.
            case 1:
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the activity fetches page 1 of the shown list again, as reloadCurrentTab
        // does, while search results in tab 3 are kept.
        if (currentTab == 1) {
            refreshCurrentList();
            setProgressVisible(true);
            requestMyRooms(12, 1);
        } else if (currentTab == 2) {
            refreshCurrentList();
            setProgressVisible(true);
            requestJoinedRooms(12, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only on the door screen and only on ACTION_DOWN, a touch inside a door's scaled bounds
        // opens tab 1 (left) or tab 2 (right). The event still goes on to the base class.
        if (currentTab == 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (leftDoorBounds.contains(event.getX(), event.getY())) {
                    setTab(1);
                } else if (rightDoorBounds.contains(event.getX(), event.getY())) {
                    setTab(2);
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
