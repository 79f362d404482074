/*
 * Runs the client side of a card table with up to four seats. It tracks each player's seat, hand
 * and bids, draws the table, routes touches, and sends bid, chat, quit and heartbeat messages over
 * the GameConnection. seatToPosition turns server seat ids into screen positions with the local
 * player at selfPosition, and every per-seat array is indexed by position. Server notifications
 * reach listener objects that call this table's static helpers, often through numbered GameHandler
 * messages. Local bids pass through bid(), which updates bids, lead seat and clock before sending.
 * init must come first and destroy last, after which most fields are null.
 */
package com.mellario.cac.gangwu.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.activities.GameActivity;
import com.mellario.cac.gangwu.bto.BidType;
import com.mellario.cac.gangwu.bto.GangwuPlayerStatus;
import com.mellario.cac.gangwu.bto.PlayerRecoverGameInfo;
import com.mellario.cac.gangwu.bto.xip.BackCardsNotify;
import com.mellario.cac.gangwu.bto.xip.BidNotify;
import com.mellario.cac.gangwu.bto.xip.BidRequest;
import com.mellario.cac.gangwu.bto.xip.CardsNotify;
import com.mellario.cac.gangwu.bto.xip.EmptyBto;
import com.mellario.cac.gangwu.bto.xip.GameStartNotify;
import com.mellario.cac.gangwu.bto.xip.PlayerRoundResultsBto;
import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.gangwu.bto.xip.ViewCardSeatBto;
import com.mellario.cac.gangwu.game.animation.BidPanel;
import com.mellario.cac.gangwu.game.animation.BubbleView;
import com.mellario.cac.gangwu.game.animation.Callback;
import com.mellario.cac.gangwu.game.animation.CardDealListener;
import com.mellario.cac.gangwu.game.animation.CardDealView;
import com.mellario.cac.gangwu.game.animation.CountdownButtons;
import com.mellario.cac.gangwu.game.animation.HandView;
import com.mellario.cac.gangwu.game.animation.LightEffect;
import com.mellario.cac.gangwu.game.animation.MoneyView;
import com.mellario.cac.gangwu.game.animation.SeatView;
import com.mellario.cac.gangwu.game.bitmaps.PokerBitmaps;
import com.mellario.cac.gangwu.game.bitmaps.PortraitBitmaps;
import com.mellario.cac.gangwu.game.bitmaps.TableBitmaps;
import com.mellario.cac.gangwu.game.widget.ButtonClickListener;
import com.mellario.cac.gangwu.resources.SoundResources;
import com.mellario.cac.gangwu.widget.GameSettingDialog;
import com.mellario.cac.gangwu.widget.LevelPopup;
import com.mellario.cac.gangwu.widget.ProgressChangedListener;
import com.mellario.cac.gangwu.widget.UserInfoDialog;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.settings.GameSettings;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.UserStatus;
import com.mellario.cac.maopao.xip.XipMessage;
import com.mellario.cac.maopao.xip.message.CardInfo;
import com.mellario.cac.maopao.xip.message.ChatNotify;
import com.mellario.cac.maopao.xip.message.ChatRequest;
import com.mellario.cac.maopao.xip.message.EmptyRequest49192;
import com.mellario.cac.maopao.xip.message.EnterGameResponse;
import com.mellario.cac.maopao.xip.message.EnterTableResponse;
import com.mellario.cac.maopao.xip.message.FirstLoginRequest;
import com.mellario.cac.maopao.xip.message.HeartbeatRequest;
import com.mellario.cac.maopao.xip.message.PlayerEnterNotify;
import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.QuitGameRequest;
import com.mellario.cac.maopao.xip.message.QuitResponse;
import com.mellario.cac.maopao.xip.message.ReadyResponse;
import com.mellario.cac.maopao.xip.message.SkyIdQuery;
import com.mellario.cac.maopao.xip.message.SkyInfoMessage;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GangWuGameTable {
    /**
     * Pixels by which the text for sixteen times the base money overruns the space between the
     * first marker and the first corner button, rounded; 0 when it fits. It is static, so one
     * value is shared by every table instance, and startGame sets it.
     */
    public static int moneyTextOverflow = 0;
    /**
     * Table backdrop built in init from the table style and private-room flag; drawn first in draw
     * and released in destroy.
     */
    private MoneyView background;
    /**
     * One chat bubble per position, drawn last so bubbles cover everything else; sendChat fills
     * the local player's bubble.
     */
    BubbleView[] bubbles;
    /**
     * Chip and pot panel. Its chip animations report to chipAnimationListener, and clearSeats and
     * initPlayers update its per-position slots, so it must exist before either runs.
     */
    BidPanel moneyView;
    CardDealView cardDealView;
    /**
     * Ready and switch buttons made visible by showResult; outside help mode it gets the first
     * chance at each touch.
     */
    CountdownButtons resultView;
    /**
     * Created on the first local show-hand bid while animations are enabled, then reused for later
     * ones.
     */
    LightEffect showHandAnimation;
    GameTopBtnView topBtnView;
    GameOperateBoard operateBoard;
    GameOverlayView overlayView;
    GameConnection connection;
    View chatLayout;
    GameStartNotify gameStartNotify;
    CardsNotify dealCardsNotify;
    PopupWindow cardTypePopup;
    private LevelPopup levelPopup;
    LoadingDialog loadingDialog;
    /**
     * True from startMyTurn until bid(). While it is set, seat touches are ignored outside help
     * mode, and onResume repeats the your-turn toast.
     */
    private boolean myTurn;
    Vibrator vibrator;
    GameSettingDialog settingDialog;
    UserInfoDialog userInfoDialog;
    PokerBitmaps pokerBitmaps;
    PortraitBitmaps portraitBitmaps;
    TableBitmaps tableBitmaps;
    /**
     * When 1, getMinRemainingMoney compares cached points instead of cached money; the value is
     * also passed to each SeatView.
     */
    int gameType;
    /**
     * Server seat id of the local player, found in initPlayers by matching selfSkyId;
     * seatToPosition rotates every seat id around it.
     */
    int selfSeatId;
    int selfSkyId;
    /**
     * Goes into the header of every request this table sends and into the result intent of
     * finishWithResult.
     */
    int serverModId;
    int tableNo;
    int baseMoney;
    /**
     * First round, counted from 1, in which show hand may be offered; startMyTurn compares
     * roundIndex + 1 against it.
     */
    int showHandCount;
    /**
     * Raises or show hands allowed per betting round; once roundBidTimes reaches it, startMyTurn
     * hides both the add-bid and show-hand buttons.
     */
    int maxBidCountLimit;
    int maxBidLimit;
    /**
     * Seat id that set the amount others must match: the first bidder at start, then whoever
     * raises or shows hand. moveClock keeps passing the clock while the next seat's total is below
     * this seat's total.
     */
    int leadSeatId;
    int firstDispatchSeatId;
    /**
     * Zero-based betting round; recoverGame sets it to the card count minus one, and nextRound
     * increments it.
     */
    int roundIndex;
    /**
     * Raises and show hands in the current round, counted by bid() and reset by nextRound.
     */
    int roundBidTimes;
    /**
     * Whole pot. startGame seeds it with playerNum × baseMoney, bid() adds the local player's
     * bids, and recoverGame takes the server's total.
     */
    long totalBid;
    /**
     * onBackPressed only starts a quit while this is 1; init sets it to 5 when recovering a game
     * in progress.
     */
    int gameState = 1;
    GameActivity activity = null;
    /**
     * Seat count from GameStateData. When it is 2, seatToPosition puts every other player at
     * position 1 and initPlayers only creates a placeholder there; any other value uses all four
     * positions.
     */
    int tableSize = 4;
    /**
     * getMinRemainingMoney, bid and initPlayers also refer to this seat by the literal 2, so the
     * two must stay equal.
     */
    int selfPosition = 2;
    /**
     * Set once anyone bids show hand. It hides the add-bid and show-hand buttons, stretches the
     * round-check delay to 1150 ms and stops nextRound from starting the clock.
     */
    boolean showHand = false;
    /**
     * Set on the canvas at the start of every draw so bitmaps are drawn with anti-aliasing and
     * filtering.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * True when init received a RecoverGameNotify; init then rebuilds the game in progress instead
     * of posting handler message 0.
     */
    private boolean recovering = false;
    /**
     * Smaller of the width and height ratios from the constructor; used here to offset the
     * card-type popup.
     */
    float scale = 1.0F;
    /**
     * Notifications held back for later; processPendingMessages forwards the bid, round-end and
     * result kinds to the handler in queue order.
     */
    ConcurrentLinkedQueue<XipMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    boolean helpMode = false;
    /**
     * Only used in startGame to measure the width of the base-money text at ScreenLayout.textPadX.
     */
    Paint textPaint = new Paint();
    /**
     * The help overlay (GameOverlayView) cuts the touch areas out of its backdrop with it.
     */
    Paint overlayPaint = new Paint();
    long[] vibratePattern = {10L, 100L, 20L, 200L};
    /**
     * When true, the deal animation is drawn over chips and hands; otherwise it is drawn under
     * them.
     */
    boolean dealOnTop = false;
    /**
     * When true, the chips are drawn over the hands. setMoneyOnTop sets it and clearTable clears
     * it.
     */
    boolean moneyOnTop = false;
    /**
     * Follows onPause and onResume; startMyTurn only shows the your-turn toast while it is true.
     */
    private boolean resumed = false;
    boolean firstGame = true;
    boolean gameEnded = false;
    /**
     * Guards autoBid so a timed-out clock bids at most once per turn. startMyTurn clears it;
     * autoBid and setBidHandled set it.
     */
    boolean bidHandled = false;
    /**
     * init gives topButtonListener to the card-type, setting and help buttons, and gives
     * chipAnimationListener and cardDealListener to the chip panel and the deal view.
     */
    private ButtonClickListener topButtonListener = new TopButtonClickHandler(this);
    ProgressChangedListener progressListener = new SettingProgressHandler(this);
    private Callback chipAnimationListener = new ChipAnimationHandler(this);
    private CardDealListener cardDealListener = new CardDealHandler(this);
    /**
     * Receives the numbered messages this class posts and is passed to the views that animate;
     * destroy sets it to null.
     */
    Handler handler = new GameHandler(this);
    ResponseCallback<ReadyResponse> readyCallback = new ReadyResponseHandler(this);
    ResponseCallback<EnterGameResponse> leaveTableCallback = new LeaveTableResponseHandler(this);
    /**
     * These server-message listeners are attached by registerListeners. The exceptions are
     * enterTableListener and recoverGameListener, which only startGame's re-login path attaches.
     * unregisterListeners removes them all.
     */
    private MessageListener<PlayerEnterNotify> userEnterListener = new UserEnterHandler(this);
    private MessageListener<SkyInfoMessage> userLeaveListener = new UserLeaveHandler(this);
    private MessageListener<SkyIdQuery> userStatusListener = new UserStatusHandler(this);
    private MessageListener<GameStartNotify> gameStartListener = new GameStartHandler(this);
    private MessageListener<BidNotify> bidListener = new BidNotifyHandler(this);
    private MessageListener<CardsNotify> dealCardsListener = new DealCardsHandler(this);
    private MessageListener<BackCardsNotify> roundEndListener = new RoundEndHandler(this);
    private MessageListener<PlayerRoundResultsBto> gameOverListener = new GameOverHandler(this);
    private ResponseCallback<QuitResponse> quitGameCallback = new QuitGameResponseHandler(this);
    private MessageListener<ChatNotify> chatMessageListener = new ChatMessageHandler(this);
    private MessageListener<EmptyRequest49192> moneyChangeListener = new MoneyChangeHandler(this);
    private MessageListener<ViewCardSeatBto> backCardListener = new BackCardHandler(this);
    private MessageListener<TablePlayerList> systemMessageListener = new SystemMessageHandler(this);
    MessageListener<EnterTableResponse> enterTableListener = new EnterTableHandler(this);
    MessageListener<RecoverGameNotify> recoverGameListener = new RecoverGameHandler(this);
    /**
     * Occupied seats by screen position. This class sets state 2 at game start, 3 on give-up and 1
     * for a ready player, and only state 2 counts as playing.
     */
    SeatView[] seats;
    /**
     * Placeholder seats for empty positions, drawn under the occupied ones.
     */
    SeatView[] emptySeats;
    /**
     * Card hands by position, null where nobody was dealt in.
     */
    HandView[] hands;
    PlayerInfo[] players;
    /**
     * Each position's bids over the whole game, including the base money booked in startGame.
     */
    int[] totalBids;
    /**
     * Each position's bids in the current betting round. bid() and recoverGame add to it, and
     * scheduleRoundCheck sends a copy of it to the handler.
     */
    int[] roundBids;
    /**
     * Chat lines, with the local player's own messages carrying a fixed prefix; getChatHistory
     * returns them as an array.
     */
    ArrayList<String> chatHistory;
    /**
     * Maps a chat phrase to its sound file; built in init and read by playChatSound.
     */
    private Map<String, String> sayingSounds;

    public GangWuGameTable() {
        // The smaller axis ratio becomes the uniform scale. A screen 1.6 times the design width
        // and 1.5 times its height gives 1.5; both raw ratios still go to ScreenLayout.
        float scaleX = ScreenLayout.screenWidth / ScreenLayout.designWidth;
        float scaleY = ScreenLayout.screenHeight / ScreenLayout.designHeight;
        if (scaleX > scaleY) {
            scale = scaleY;
        } else {
            scale = scaleX;
        }
        ScreenLayout.layout(scaleX, scaleY);
        // Every per-seat array has four slots whatever tableSize is; a two-player table only uses
        // selfPosition and position 1.
        seats = new SeatView[4];
        emptySeats = new SeatView[4];
        hands = new HandView[4];
        players = new PlayerInfo[4];
        totalBids = new int[]{0, 0, 0, 0};
        roundBids = new int[]{0, 0, 0, 0};
        chatHistory = new ArrayList<>();
        sayingSounds = new HashMap<>();
    }

    // Bids automatically for the local player when the bid clock runs out.
    static void autoBid(GangWuGameTable table) {
        boolean male = true;
        // The flag is set before bidding, so a second timeout in the same turn does nothing until
        // startMyTurn clears it.
        if (!table.bidHandled) {
            table.bidHandled = true;
            table.operateBoard.hidePanels();
            String[] sounds;
            // When the local player holds the lead, the timeout bids NOADD; otherwise it bids
            // GIVEUP. Both bids carry a value of 0, and each case plays a random line from its own
            // sound set.
            if (table.leadSeatId == table.selfSeatId) {
                sounds = SoundResources.soundFiles1_2;
                table.bid(BidType.BID_TYPE_NOADD.getValue(), 0);
            } else {
                sounds = SoundResources.soundFiles13_16_5;
                table.bid(BidType.BID_TYPE_GIVEUP.getValue(), 0);
            }
            // Math.random() stays below 1, so the index lies in 0 to length - 1; for example, 0.99
            // × 4 truncates to 3.
            int index = (int) (Math.random() * sounds.length);
            // Gender 1 picks the male voice and any other value the female one; the local
            // PlayerInfo must exist here.
            table.playSound(table.players[table.selfPosition].getGender() != 1 ? false : male, sounds[index]);
        }
    }

    /**
     * Finds the smallest remaining stake among playing seats (state 2), using cached points when
     * gameType is 1 and cached money otherwise; a tie keeps the lowest position. That minimum is
     * reduced by the seat's game bids, and for another player it also adds back their round bid
     * and subtracts the local round bid. For example, cached 1000, total 300, round 100 and local
     * round 40 give 1000 - 300 + 100 - 40 = 760. With no playing seat, the minimum stays
     * Long.MAX_VALUE at position 0.
     */
    static long getMinRemainingMoney(GangWuGameTable table) {
        long minMoney = Long.MAX_VALUE;
        int minPosition = 0;
        for (int position = 0; position < table.players.length; position++) {
            PlayerInfo info = table.players[position];
            if (info != null) {
                SeatView seat = table.seats[position];
                if (seat != null && seat.getState() == 2) {
                    if (table.gameType == 1) {
                        long points = seat.getCachedPoint();
                        if (points < minMoney) {
                            minMoney = points;
                            minPosition = position;
                        }
                    } else {
                        long money = seat.getCachedMoney();
                        String totalLog = "====totalmoney : " + info.getMoney() + ", bidMoney = " + table.totalBids[position];
                        String remainLog = "====remian money : " + money;
                        if (money < minMoney) {
                            minMoney = money;
                            minPosition = position;
                        }
                    }
                }
            }
        }
        long result;
        if (minPosition == 2) {
            result = minMoney - table.totalBids[minPosition];
        } else {
            result = minMoney - table.totalBids[minPosition] + table.roundBids[minPosition] - table.roundBids[2];
        }
        String resultLog = "=== min money : " + result;
        return result;
    }

    /**
     * Recycles and removes every hand, empties the chip panel and hides the deal view; the bid
     * arrays and seats are left as they are.
     */
    static void clearTable(GangWuGameTable table) {
        for (int position = 0; position < 4; position++) {
            HandView hand = table.hands[position];
            if (hand != null) {
                hand.recycle2();
            }
            table.hands[position] = null;
        }
        if (table.moneyView != null) {
            table.moneyView.clearChips();
            table.moneyView.reset();
        }
        if (table.cardDealView != null) {
            table.cardDealView.hide();
        }
        table.moneyOnTop = false;
    }

    /**
     * Returns the seat id of the first player whose sky id matches, or 0 when none does.
     */
    static int getSeatIdBySkyId(GangWuGameTable table, long skyId) {
        int seatId = 0;
        for (PlayerInfo info : table.players) {
            if (info != null && info.getSkyId() == skyId) {
                seatId = info.getSeatId();
                break;
            }
        }
        return seatId;
    }

    /**
     * Applies a local bid in order: bid arrays and pot, seat display, fold and show-hand state,
     * chips, then the clock, and only then the BidRequest. Apart from clearing myTurn, nothing
     * happens, not even the bookkeeping, when there is no connection.
     */
    private void bid(int bidType, int bidValue) {
        myTurn = false;
        if (connection != null) {
            String log = "self bid req:bidType=" + bidType + ",bidValue=" + bidValue;
            totalBids[selfPosition] = totalBids[selfPosition] + bidValue;
            roundBids[selfPosition] = roundBids[selfPosition] + bidValue;
            totalBid += (long) bidValue;
            SeatView seat = seats[selfPosition];
            if (seat != null) {
                int raiseTimes;
                // Raise size in base-money steps: the local round bid, already including this bid,
                // minus that of the previous playing seat. Round bids of 300 against 100 with
                // baseMoney 50 give 4. baseMoney must be non-zero here.
                if (bidType == BidType.BID_TYPE_RAISE.getValue()) {
                    int previousPosition = seatToPosition(previousActiveSeatId(2));
                    raiseTimes = (roundBids[2] - roundBids[previousPosition]) / baseMoney;
                } else {
                    raiseTimes = 0;
                }
                seat.onBid(bidType, bidValue, raiseTimes);
                seat.setCountingDown(false);
            }
            // Giving up puts the seat in state 3, which removes it from countPlaying and the next
            // and previous seat searches, and calls openCards(true, false) on the local hand.
            if (bidType == BidType.BID_TYPE_GIVEUP.getValue()) {
                if (seat != null) {
                    seat.setState(3);
                }
                HandView hand = hands[selfPosition];
                if (hand != null) {
                    hand.openCards(true, false);
                }
            }
            // Raises and show hands make the local player the lead and count toward
            // maxBidCountLimit.
            if (bidType == BidType.BID_TYPE_RAISE.getValue() || bidType == BidType.BID_TYPE_SHOWHAND.getValue()) {
                roundBidTimes++;
                leadSeatId = selfSeatId;
            }
            boolean showHandBid = false;
            // Every existing hand is flagged as shown, not only the local one.
            if (bidType == BidType.BID_TYPE_SHOWHAND.getValue()) {
                showHand = true;
                if (hands != null) {
                    for (HandView hand : hands) {
                        if (hand != null) {
                            hand.setHandShown(true);
                        }
                    }
                }
                showHandBid = true;
            }
            // showHand may have been set just above, so the chips of a show-hand bid already carry
            // it.
            moneyView.addSeatChips(selfPosition, bidValue, showHand);
            if (showHandBid && GameSettings.getInstance().isEnableAnimation()) {
                if (showHandAnimation == null) {
                    showHandAnimation = new LightEffect(activity, handler, tableBitmaps);
                }
                showHandAnimation.startAt(selfPosition);
            }
            // The clock starts from the next playing seat after the local one. If it does not
            // move, the round is over and the round check is scheduled.
            if (!moveClock(nextActiveSeatIdOf(selfSeatId), bidType, bidValue, selfSeatId)) {
                scheduleRoundCheck();
            }
            // The request goes out last, with the serverModId header used for every game request
            // here.
            BidRequest request = new BidRequest();
            request.setBidType(bidType);
            request.setBidValue(bidValue);
            request.addHeader(12800, serverModId, (short) 1280);
            connection.send(request.toMessage());
        }
    }

    /**
     * Moves a copy of the target rect one width sideways so the hint sits beside it, picks text
     * and pointer direction by hint type, and hands them to the overlay. Types 1 to 3 also pin the
     * top to 1.0. Types 10 and 11 keep the caller's direction, shifting left for 2 or 3 and right
     * otherwise. An unknown type draws empty text with direction 0 at the unshifted rect.
     */
    final void showHint(RectF rect, int hintType, int direction) {
        String hint = "";
        RectF hintRect = new RectF();
        hintRect.set(rect);
        if (hintType == 1) {
            hint = activity.getString(R.string.hint_card_desc);
            // Type 1 shifts right: a rect from 100 to 140 becomes 140 to 180.
            hintRect.set(hintRect.left + hintRect.width(), 1.0F, hintRect.right + hintRect.width(), hintRect.bottom);
            direction = 0;
        } else if (hintType == 2) {
            hint = activity.getString(R.string.hint_setting);
            // The arguments are computed from the old rect before set runs, so 100 to 140 becomes
            // 60 to 100.
            hintRect.set(hintRect.left - hintRect.width(), 1.0F, hintRect.right - hintRect.width(), hintRect.bottom);
            direction = 3;
        } else if (hintType == 3) {
            hint = activity.getString(R.string.hint_help);
            hintRect.set(hintRect.left - hintRect.width(), 1.0F, hintRect.right - hintRect.width(), hintRect.bottom);
            direction = 3;
        } else if (hintType == 4) {
            hint = activity.getString(R.string.hint_chat);
            hintRect.set(hintRect.left - hintRect.width(), hintRect.top, hintRect.right - hintRect.width(), hintRect.bottom);
            direction = 2;
        } else if (hintType == 5) {
            hint = activity.getString(R.string.hint_showhand);
            hintRect.set(hintRect.left - hintRect.width(), hintRect.top, hintRect.right - hintRect.width(), hintRect.bottom);
            direction = 2;
        } else if (hintType == 6) {
            hint = activity.getString(R.string.hint_giveup);
            hintRect.set(hintRect.left - hintRect.width(), hintRect.top, hintRect.right - hintRect.width(), hintRect.bottom);
            direction = 2;
        } else if (hintType == 7) {
            hint = activity.getString(R.string.hint_add_bid);
            hintRect.set(hintRect.left - hintRect.width(), hintRect.top, hintRect.right - hintRect.width(), hintRect.bottom);
            direction = 2;
        } else if (hintType == 8) {
            hint = activity.getString(R.string.hint_no_add);
            hintRect.set(hintRect.left - hintRect.width(), hintRect.top, hintRect.right - hintRect.width(), hintRect.bottom);
            direction = 2;
        } else if (hintType == 9) {
            hint = activity.getString(R.string.hint_follow_bid);
            hintRect.set(hintRect.left - hintRect.width(), hintRect.top, hintRect.right - hintRect.width(), hintRect.bottom);
            direction = 2;
        } else if (hintType == 10) {
            hint = activity.getString(R.string.hint_portrait);
            if (direction == 2 || direction == 3) {
                hintRect.set(hintRect.left - hintRect.width(), hintRect.top, hintRect.right - hintRect.width(), hintRect.bottom);
            } else {
                hintRect.set(hintRect.left + hintRect.width(), hintRect.top, hintRect.right + hintRect.width(), hintRect.bottom);
            }
        } else if (hintType == 11) {
            hint = activity.getString(R.string.hint_level);
            if (direction == 2 || direction == 3) {
                hintRect.set(hintRect.left - hintRect.width(), hintRect.top, hintRect.right - hintRect.width(), hintRect.bottom);
            } else {
                hintRect.set(hintRect.left + hintRect.width(), hintRect.top, hintRect.right + hintRect.width(), hintRect.bottom);
            }
        } else {
            direction = 0;
        }
        overlayView.drawText(hint, direction, hintRect, hintType);
    }

    /**
     * Rebuilds a game in progress from the server snapshot: limits, round, pot and per-player
     * bids, hands, fold states and chips, then the lead seat and who holds the clock. It expects
     * seats to be in state 2 beforehand, as init arranges. It also uses moneyView, cardDealView
     * and pokerBitmaps, which init creates first.
     */
    private void recoverGame(RecoverGameNotify notify) {
        int notifyBaseMoney = notify.getBaseMoney();
        int notifyShowHandCount = notify.getShowHandCount();
        int maxBidTimes = notify.getMaxBidTimes();
        int maxBidAmount = notify.getMaxBidAmount();
        int firstBidSeatId = notify.getFirstBidSeatId();
        int curBidSeatId = notify.getCurBidSeatId();
        int cardNum = notify.getCardNum();
        int notifyTotalBid = notify.getTotalBid();
        int maxBidThisRound = notify.getMaxBidThisRound();
        int myRoundBidTimes = notify.getMyRoundBidTimes();
        int backCard = notify.getBackCard();
        PlayerRecoverGameInfo[] playerInfo = notify.getPlayerInfo();
        baseMoney = notifyBaseMoney;
        maxBidCountLimit = maxBidTimes;
        maxBidLimit = maxBidAmount;
        showHandCount = notifyShowHandCount;
        leadSeatId = firstBidSeatId;
        // cardNum counts dealt cards, so three cards give roundIndex 2, the zero-based round.
        roundIndex = cardNum - 1;
        totalBid = notifyTotalBid;
        // The server's raise count for the local player this round becomes the table's
        // roundBidTimes.
        roundBidTimes = myRoundBidTimes;
        // Cleared here and set again below if any player's current bid is a show hand.
        showHand = false;
        String maxBidLog = "maxBidThisRound = " + maxBidThisRound;
        String lengthLog = "playerRecoverGameInfos length = " + playerInfo.length;
        int roundBidSum = 0;
        for (PlayerRecoverGameInfo info : playerInfo) {
            CardInfo cardInfo = info.getCardInfo();
            int seatId = cardInfo.getSeatId();
            int position = seatToPosition(seatId);
            byte[] cards = cardInfo.getCards();
            int curBidType = info.getCurBidType();
            int playerStatus = info.getPlayerStatus();
            int roundBid = info.getRoundBid();
            int playerTotalBid = info.getTotalBid();
            totalBids[position] = playerTotalBid;
            roundBids[position] = roundBid;
            roundBidSum += roundBid;
            // Hands are rebuilt straight from the card bytes; only the local hand also gets the
            // back card as its face.
            HandView hand = new HandView(activity, pokerBitmaps, position, handler);
            if (seatId == selfSeatId) {
                hand.setCardFace((byte) backCard);
            }
            hand.initFirstCard();
            hand.dealCards(cards, false);
            hands[position] = hand;
            SeatView seat = seats[position];
            if (seat != null) {
                seat.onBid(curBidType, playerTotalBid, 0);
                // A given-up player's seat goes to state 3 and the hand gets openCards(false,
                // true).
                if (playerStatus == GangwuPlayerStatus.GANGWU_PLAYER_STATUS_GIVEUP.getValue()) {
                    seat.setState(3);
                    hand.openCards(false, true);
                }
            }
            // Each player's game total and round bid are placed on the chip panel separately from
            // the pot.
            moneyView.addSeatBet(position, playerTotalBid, roundBid);
            // The lead is rebuilt in player order, so a later entry overrides an earlier one. A
            // show hand takes the lead, a lead who gave up passes it to the next playing seat, and
            // a raise equal to the round maximum takes it. nextActiveSeatIdOf only sees the fold
            // states set so far in this loop.
            if (curBidType == BidType.BID_TYPE_SHOWHAND.getValue()) {
                showHand = true;
                leadSeatId = seatId;
            } else if (curBidType == BidType.BID_TYPE_GIVEUP.getValue()) {
                if (seat != null) {
                    seat.setState(3);
                }
                if (seatId == leadSeatId) {
                    leadSeatId = nextActiveSeatIdOf(seatId);
                }
            } else if (curBidType == BidType.BID_TYPE_RAISE.getValue() && roundBid == maxBidThisRound) {
                leadSeatId = seatId;
            }
        }
        cardDealView.setSeats(hands);
        cardDealView.setListener(cardDealListener);
        cardDealView.beginRound(roundIndex + 1, playerInfo.length);
        // Only bids from earlier rounds go to the pot: a total of 900 with 200 bid this round
        // shows 700 there, and the 200 stays as seat bets.
        moneyView.setCoins(totalBid - roundBidSum);
        moneyView.setScore((long) baseMoney);
        moneyView.addFlyingChips(totalBid - roundBidSum, roundIndex + 1, playerInfo.length, baseMoney);
        // The server's current bidder gets the countdown; if that is the local player, the bid
        // buttons open too.
        int currentPosition = seatToPosition(curBidSeatId);
        if (seats[currentPosition] != null) {
            seats[currentPosition].setCountingDown(true);
        }
        if (currentPosition == selfPosition) {
            startMyTurn();
        }
    }

    /**
     * Hands a BidNotify to the GameHandler as message 7 for processing there.
     */
    private void postBidNotify(BidNotify notify) {
        Message message = handler.obtainMessage(7);
        message.obj = notify;
        handler.sendMessage(message);
    }

    /**
     * These static helpers give the package's handler classes access to the table's private
     * methods and fields.
     */
    static void sendBid(GangWuGameTable table, int bidType, int bidValue) {
        table.bid(bidType, bidValue);
    }

    static void recover(GangWuGameTable table, RecoverGameNotify notify) {
        table.recoverGame(notify);
    }

    static void postBid(GangWuGameTable table, BidNotify notify) {
        table.postBidNotify(notify);
    }

    static void playSaying(GangWuGameTable table, String message, int position) {
        table.playChatSound(message, position);
    }

    static void addPlayers(GangWuGameTable table, PlayerInfo[] infos) {
        table.initPlayers(infos);
    }

    /**
     * Plays a random entry of sounds in the local player's voice, and does nothing when the local
     * PlayerInfo or the array is missing.
     */
    static void playRandomSound(GangWuGameTable table, String[] sounds, int[][] unused) {
        boolean male = true;
        if (table.players[table.selfPosition] != null && sounds != null) {
            int index = (int) (Math.random() * sounds.length);
            table.playSound(table.players[table.selfPosition].getGender() != 1 ? false : male, sounds[index]);
        }
    }

    /**
     * Only phrases found in sayingSounds make a sound, and the voice follows the gender at the
     * speaking position; an empty position stays silent.
     */
    private void playChatSound(String message, int position) {
        boolean male = true;
        String sound = sayingSounds.get(message);
        if (sound != null && players[position] != null) {
            playSound(players[position].getGender() != 1 ? false : male, sound);
        }
    }

    /**
     * Runs in two passes. The first finds the local seat id, so that the second can convert every
     * seat id with seatToPosition. If no entry matches selfSkyId, selfSeatId keeps its previous
     * value.
     */
    private void initPlayers(PlayerInfo[] infos) {
        if (infos != null) {
            for (PlayerInfo info : infos) {
                if (info.getSkyId() == selfSkyId) {
                    selfSeatId = info.getSeatId();
                    String seatLog = "self seatid = " + selfSeatId;
                    break;
                }
            }
            for (PlayerInfo info : infos) {
                int position = seatToPosition(info.getSeatId());
                String positionLog = "position = " + position + ",seatId = " + info.getSeatId();
                String moneyLog = "gold money = " + info.getMoney() + ", point = " + info.getPoint();
                players[position] = info;
                // The local seat takes gender and nickname from the logged-in CurrentUser rather
                // than from the server entry.
                if (position == 2) {
                    CurrentUser user = ((GameApplication) activity.getApplication()).getCurrentUser();
                    info.setGender(user.getGender());
                    info.setNickName(user.getNickName());
                }
                // A new SeatView replaces any seat already at that position, and a player with
                // READY status starts in state 1.
                SeatView seat = new SeatView(activity, portraitBitmaps, info, position, handler, gameType);
                seats[position] = seat;
                moneyView.initSeat(position);
                String statusLog = "player status = " + info.getStatus();
                if (info.getStatus() == UserStatus.USER_STATUS_READY.getValue()) {
                    seat.setState(1);
                }
            }
        }
        // Placeholders fill empty positions: only position 1 on a two-player table, and any empty
        // position otherwise. This runs even when infos is null.
        if (tableSize == 2) {
            if (seats[1] == null) {
                SeatView seat = new SeatView(activity, portraitBitmaps, null, 1, handler, gameType);
                emptySeats[1] = seat;
            }
        } else {
            for (int position = 0; position < 4; position++) {
                if (seats[position] == null) {
                    SeatView seat = new SeatView(activity, portraitBitmaps, null, position, handler, gameType);
                    emptySeats[position] = seat;
                }
            }
        }
    }

    // Hands the bid clock to the next player; returns false when the betting round is over.
    final boolean moveClock(int nextSeatId, int bidType, int bidValue, int bidSeatId) {
        boolean moved = false;
        int nextPosition = seatToPosition(nextSeatId);
        String clockLog = "clock:,nextPos = " + nextPosition + ", currBidType = " + bidType;
        // A give-up that leaves one or no playing seat ends the round without touching the clock.
        if (bidType != BidType.BID_TYPE_GIVEUP.getValue() || countPlaying() > 1) {
            int leadPosition = seatToPosition(leadSeatId);
            // The clock moves when the next seat's total is still below the lead's, or after any
            // NOADD, or after a zero follow unless the next seat is the lead. It also moves after
            // a give-up, unless the next seat is the lead and someone other than the lead gave up.
            // For example, after a follow of 100, a next seat at 400 against a lead at 400 does
            // not move it, so the round ends.
            if (totalBids[nextPosition] < totalBids[leadPosition] || bidType == BidType.BID_TYPE_NOADD.getValue()
                    || bidValue == 0 && bidType == BidType.BID_TYPE_FOLLOW.getValue() && nextPosition != leadPosition
                    || bidType == BidType.BID_TYPE_GIVEUP.getValue()
                    && (nextPosition != leadPosition && bidSeatId != leadSeatId || bidSeatId == leadSeatId)) {
                if (seats[nextPosition] != null) {
                    String nextLog = "next clock player's position = " + nextPosition;
                    seats[nextPosition].setCountingDown(true);
                }
                // A lead who gives up passes the lead to the seat now on the clock, so the round
                // can still end at a seat that has not folded.
                if (leadSeatId == bidSeatId && bidType == BidType.BID_TYPE_GIVEUP.getValue()) {
                    leadSeatId = nextSeatId;
                }
                // Reaching the local position opens the bid buttons through startMyTurn.
                if (nextPosition == selfPosition) {
                    startMyTurn();
                }
                moved = true;
            }
        }
        return moved;
    }

    static boolean clearFirstGame(GangWuGameTable table, boolean unused) {
        table.firstGame = false;
        return false;
    }

    // Maps a server seat id to a screen position; the local player always sits at selfPosition.
    private int seatToPosition(int seatId) {
        int position;
        // On a two-player table, every other seat shares position 1.
        if (tableSize == 2) {
            if (seatId == selfSeatId) {
                position = this.selfPosition;
            } else {
                position = 1;
            }
        } else {
            // Rotates by the local offset and wraps once. With selfSeatId 3 and selfPosition 2 the
            // offset is 1, so seat 1 maps to 0, and seat 0 maps to -1, which wraps to 3. One ±4
            // correction suffices for seat ids 0 to 3.
            position = seatId - (selfSeatId - this.selfPosition);
            if (position < 0) {
                position += 4;
            }
            if (position >= 4) {
                position -= 4;
            }
        }
        return position;
    }

    static int toPosition(GangWuGameTable table, int seatId) {
        return table.seatToPosition(seatId);
    }

    /**
     * Whichever is drawn second covers the other, so with moneyOnTop the chips cover the hands.
     */
    private void drawMoneyAndHands(Canvas canvas) {
        if (moneyOnTop) {
            drawHands(canvas);
            moneyView.draw(canvas);
        } else {
            moneyView.draw(canvas);
            drawHands(canvas);
        }
    }

    // Returns false when the local player list does not match the server, which triggers a re-login.
    static boolean startGame(GangWuGameTable table, GameStartNotify notify) {
        boolean started = false;
        int playerNum = notify.getPlayerNum();
        String playerLog = "player number = " + playerNum;
        int knownPlayers = 0;
        // Counts the positions holding a PlayerInfo, to compare with the server's player count.
        for (int position = 0; position < 4; position++) {
            PlayerInfo info = table.players[position];
            if (info == null) {
                String positionLog = "posiion " + position + " is null...";
            } else {
                String positionLog = "posiion " + position + " is valid... seatId = " + info.getSeatId();
                knownPlayers++;
            }
        }
        // The limits and lead are taken before the check, so they are set on both paths.
        table.maxBidCountLimit = notify.getMaxBidCountLimit();
        table.maxBidLimit = notify.getMaxBidLimit();
        table.showHandCount = notify.getShowHandCount();
        table.firstDispatchSeatId = notify.getFirstDispatchSeatId();
        table.leadSeatId = notify.getFirstBidSeatId();
        table.roundIndex = 0;
        String limitLog = "baseMoney=" + table.baseMoney + ",mMaxBidCountLimit =" + table.maxBidCountLimit + ",mMaxBidLimit="
                + table.maxBidLimit + ",mShowHandCount=" + table.showHandCount + ",mFirstBidSeatId=" + table.leadSeatId;
        // On a mismatch, the table drops its seats and every listener and keeps only the
        // enter-table and recover-game listeners. It then sends a FirstLoginRequest answered by
        // LoginResponseHandler and shows a loading dialog; the game is not started here.
        if (playerNum != knownPlayers) {
            table.clearSeats();
            table.unregisterListeners();
            table.connection.addListener(49184, table.enterTableListener);
            table.connection.addListener(52487, table.recoverGameListener);
            FirstLoginRequest loginRequest = new FirstLoginRequest();
            loginRequest.setGameId((short) AppConfig.getInstance().getGameId());
            loginRequest.setVersion((short) 7);
            loginRequest.setAppId(AppConfig.getInstance().getAppId());
            loginRequest.setFirstLogIn((short) 1);
            loginRequest.addHeader(12800, 50688, (short) 1281);
            table.connection.sendRequest(loginRequest.toMessage(), new LoginResponseHandler(table));
            table.loadingDialog = new LoadingDialog(table.activity,
                    "\u7f51\u901f\u4e0d\u7ed9\u529b\uff0c\u6b63\u5728\u91cd\u65b0\u83b7\u53d6\u6e38\u620f\u6570\u636e...");
            table.loadingDialog.show();
        } else {
            // Base money is read only on the matching path, before the text measurement and ante
            // below use it.
            table.baseMoney = notify.getBaseMoney();
            table.textPaint.setTextSize(ScreenLayout.textPadX);
            // Measures the text of 16 × baseMoney, which is "8000" for a base of 500. That width
            // plus one marker and gap is compared with the width between the first marker rect's
            // right edge and the first corner button's right edge.
            float measureText = table.textPaint.measureText("" + table.baseMoney * 16);
            RectF seatRect = ScreenLayout.markerRects[0];
            float overflow = measureText + (ScreenLayout.markerSize + ScreenLayout.markerGap)
                    - (seatRect.right - ScreenLayout.cornerButtons[0].right);
            if (overflow <= 0.0F) {
                moneyTextOverflow = 0;
            } else {
                moneyTextOverflow = Math.round(overflow);
            }
            // Every seated player is refreshed, put in state 2 and shown a bid of baseMoney with
            // bid type -1.
            for (int position = 0; position < table.seats.length; position++) {
                SeatView seat = table.seats[position];
                if (seat != null) {
                    seat.refreshCachedAmounts();
                    seat.setState(2);
                    seat.onBid(-1, table.baseMoney, 0);
                }
            }
            // The bid arrays are zeroed before the ante is booked below.
            for (int position = 0; position < table.totalBids.length; position++) {
                table.totalBids[position] = 0;
                table.roundBids[position] = 0;
            }
            table.showHand = false;
            // The pot starts at the ante of each player the server counts, for example 3 × 100 =
            // 300.
            table.totalBid = notify.getPlayerNum() * table.baseMoney;
            table.moneyView.setScore((long) table.baseMoney);
            int myBackCard = notify.getMyBackCard();
            CardInfo[] playerCards = notify.getPlayerCards();
            // Only seats listed in playerCards get a hand, a totalBids entry of baseMoney and ante
            // chips. roundBids stays 0, so the ante does not count toward the first round's bids.
            for (int index = 0; index < playerCards.length; index++) {
                int seatId = playerCards[index].getSeatId();
                int position = table.seatToPosition(seatId);
                HandView hand = new HandView(table.activity, table.pokerBitmaps, position, table.handler);
                if (seatId == table.selfSeatId) {
                    hand.setCardFace((byte) myBackCard);
                }
                table.hands[position] = hand;
                table.totalBids[position] = table.baseMoney;
                table.moneyView.addSeatChips(position, table.baseMoney, false);
            }
            // The deal view receives the new hand array.
            table.cardDealView.setSeats(table.hands);
            started = true;
        }
        return started;
    }

    /**
     * Searches the three positions after the given one in increasing order, wrapping past 3, and
     * returns the first playing seat's id; 0 when none plays. From position 3 it checks 0, 1 and
     * 2, and the starting position itself is never returned.
     */
    private int nextActiveSeatId(int position) {
        int seatId;
        for (int next = position + 1; next < position + 4; next++) {
            int index;
            if (next >= 4) {
                index = next - 4;
            } else {
                index = next;
            }
            if (players[index] != null && seats[index] != null && seats[index].getState() == 2) {
                seatId = players[index].getSeatId();
                return seatId;
            }
        }
        seatId = 0;
        return seatId;
    }

    /**
     * Hands are drawn in position order, so a later position covers an earlier one where they
     * overlap.
     */
    private void drawHands(Canvas canvas) {
        if (hands != null) {
            for (int position = 0; position < hands.length; position++) {
                HandView hand = hands[position];
                if (hand != null) {
                    hand.draw(canvas);
                }
            }
        }
    }

    /**
     * Converts a seat id to its position and returns the next playing seat after it.
     */
    private int nextActiveSeatIdOf(int seatId) {
        return nextActiveSeatId(seatToPosition(seatId));
    }

    /**
     * Builds the card-type picture popup on first use and reuses it afterwards; it takes focus and
     * sends its touches through CardTypePopupTouchInterceptor.
     */
    static void showCardTypePopup(GangWuGameTable table) {
        if (table.cardTypePopup == null) {
            ImageView view = new ImageView(table.activity);
            view.setImageResource(R.drawable.paixingjiaoxue);
            table.cardTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            table.cardTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            table.cardTypePopup.setOutsideTouchable(false);
            table.cardTypePopup.setFocusable(true);
            table.cardTypePopup.setTouchInterceptor(new CardTypePopupTouchInterceptor(table));
            table.cardTypePopup.setAnimationStyle(R.style.popwindow_anim_style);
        }
        // With NO_GRAVITY, showAtLocation places the popup at x = 25 × scale, y = 0 in window
        // coordinates; the chat history button only supplies the window.
        table.cardTypePopup.showAtLocation((View) table.activity.findViewById(R.id.Button_Chat_History), Gravity.NO_GRAVITY,
                (int) (25.0F * table.scale), 0);
    }

    static boolean setShowHand(GangWuGameTable table, boolean unused) {
        table.showHand = true;
        return true;
    }

    /**
     * Mirror of nextActiveSeatId that walks down through the positions: from 2 it checks 1, 0 and
     * 3. It returns 1 when no other seat is playing.
     */
    final int previousActiveSeatId(int position) {
        int seatId;
        for (int previous = position - 1; previous > position - 4; previous--) {
            int index;
            if (previous < 0) {
                index = previous + 4;
            } else {
                index = previous;
            }
            if (players[index] != null && seats[index] != null && seats[index].getState() == 2) {
                seatId = players[index].getSeatId();
                return seatId;
            }
        }
        seatId = 1;
        return seatId;
    }

    static int nextActiveSeat(GangWuGameTable table, int position) {
        return table.nextActiveSeatId(position);
    }

    static boolean setMoneyOnTop(GangWuGameTable table, boolean unused) {
        table.moneyOnTop = true;
        return true;
    }

    static boolean setBidHandled(GangWuGameTable table, boolean unused) {
        table.bidHandled = true;
        return true;
    }

    /**
     * Toggles help mode. Entering it locks the bid board, makes seats selectable, marks the help
     * button, shows the help hint beside it and reveals the overlay. While help mode is on,
     * onTouchEvent skips the result, hand and chip handlers.
     */
    static void toggleHelp(GangWuGameTable table) {
        if (table.helpMode) {
            table.exitHelpMode();
        } else {
            table.helpMode = true;
            table.operateBoard.setLocked(true);
            if (table.seats != null) {
                for (SeatView seat : table.seats) {
                    if (seat != null) {
                        seat.setSelectable(true);
                    }
                }
            }
            table.topBtnView.setHelpState(true);
            table.showHint(table.topBtnView.getHelpBtn().getExpandedBounds(), 3, 0);
            table.overlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an empty EmptyBto with the usual game header; connection must not be null.
     */
    static void sendShowCards(GangWuGameTable table, int unused) {
        EmptyBto request = new EmptyBto();
        request.addHeader(12800, table.serverModId, (short) 1280);
        table.connection.send(request.toMessage());
    }

    /**
     * Recycles the chips of every seat and placeholder and empties both arrays. Each emptySeats
     * index also clears the matching moneyView slot, so moneyView must still exist; destroy
     * ensures this by calling clearSeats before nulling it.
     */
    final void clearSeats() {
        if (emptySeats != null) {
            for (int position = 0; position < emptySeats.length; position++) {
                SeatView seat = emptySeats[position];
                emptySeats[position] = null;
                if (seat != null) {
                    seat.recycleChip();
                }
                moneyView.clearSeat(position);
            }
        }
        if (seats != null) {
            for (int position = 0; position < seats.length; position++) {
                SeatView seat = seats[position];
                seats[position] = null;
                if (seat != null) {
                    seat.recycleChip();
                }
            }
        }
    }

    /**
     * Sends the quit request with quitGameCallback and, independently of any answer, posts handler
     * message 13 after 15 seconds. unregisterListeners does not cancel message 13.
     */
    final void requestQuit() {
        QuitGameRequest request = new QuitGameRequest();
        request.addHeader(12800, serverModId, (short) 1280);
        connection.sendRequest(request.toMessage(), quitGameCallback);
        Message message = handler.obtainMessage(13);
        handler.sendMessageDelayed(message, 15000L);
    }

    static void showResult(GangWuGameTable table) {
        table.resultView.setReadyVisible(true);
        table.resultView.setSwitchVisible(true);
    }

    /**
     * Opens the local turn. It clears bidHandled so autoBid can act again, toasts only while
     * resumed, and shows the bid panel with a flag for holding the lead. Show hand appears once
     * the one-based round reaches showHandCount with raises left and no show hand yet:
     * showHandCount 4 with roundIndex 3 gives 4 ≥ 4. Add-bid needs raises left and no show hand.
     */
    final void startMyTurn() {
        myTurn = true;
        bidHandled = false;
        if (resumed) {
            ToastUtil.showToast(activity, activity.getString(R.string.your_turn_to_bid));
        }
        if (operateBoard != null) {
            boolean leading = selfSeatId == leadSeatId;
            operateBoard.setLeftPanelVisible(true, leading);
            operateBoard.updateButtonStates(true);
            if (roundIndex + 1 >= showHandCount && roundBidTimes < maxBidCountLimit && !this.showHand) {
                operateBoard.setShowHandVisible(true);
            } else {
                operateBoard.setShowHandVisible(false);
            }
            if (!this.showHand) {
                if (roundBidTimes < maxBidCountLimit) {
                    operateBoard.setAddBidVisible(true);
                } else {
                    operateBoard.setAddBidVisible(false);
                }
            } else {
                operateBoard.setAddBidVisible(false);
            }
        }
    }

    /**
     * Sends handler message 12 with a copy of roundBids, so later bids do not change what the
     * check sees. The delay is 1150 ms after a show hand and 700 ms otherwise.
     */
    final void scheduleRoundCheck() {
        Message message = handler.obtainMessage(12);
        int[] bids = new int[4];
        for (int position = 0; position < bids.length; position++) {
            bids[position] = roundBids[position];
        }
        message.obj = bids;
        long delay = showHand ? 1150L : 700L;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Counts seats in state 2; empty positions and folded seats are not counted.
     */
    private int countPlaying() {
        int count = 0;
        if (seats != null) {
            for (SeatView seat : seats) {
                if (seat != null && seat.getState() == 2) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Attaches the listeners for the table's server message ids; the enter-table and recover-game
     * listeners are not among them. Does nothing without a connection.
     */
    final void registerListeners() {
        if (connection != null) {
            connection.addListener(49416, userStatusListener);
            connection.addListener(49415, userEnterListener);
            connection.addListener(49176, userLeaveListener);
            connection.addListener(52481, gameStartListener);
            connection.addListener(52483, bidListener);
            connection.addListener(52484, dealCardsListener);
            connection.addListener(52485, roundEndListener);
            connection.addListener(52486, gameOverListener);
            connection.addListener(7425, chatMessageListener);
            connection.addListener(49192, moneyChangeListener);
            connection.addListener(52489, backCardListener);
            connection.addListener(49434, systemMessageListener);
        }
    }

    /**
     * Detaches all server-message listeners, also clearing every listener of id 49220, and drops
     * queued handler messages 0 to 12, 14 to 16, 26 and 27. Nothing is removed without a
     * connection, and handler must still be set.
     */
    final void unregisterListeners() {
        if (connection != null) {
            connection.removeListener(49416, userStatusListener);
            connection.removeListener(49415, userEnterListener);
            connection.removeListener(49176, userLeaveListener);
            connection.removeListener(52481, gameStartListener);
            connection.removeListener(52483, bidListener);
            connection.removeListener(52484, dealCardsListener);
            connection.removeListener(52485, roundEndListener);
            connection.removeListener(52486, gameOverListener);
            connection.removeListener(7425, chatMessageListener);
            connection.removeListener(49192, moneyChangeListener);
            connection.removeListener(52489, backCardListener);
            connection.removeListener(49434, systemMessageListener);
            connection.removeListeners(49220);
            connection.removeListener(49184, enterTableListener);
            connection.removeListener(52487, recoverGameListener);
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(4);
            handler.removeMessages(5);
            handler.removeMessages(6);
            handler.removeMessages(7);
            handler.removeMessages(8);
            handler.removeMessages(9);
            handler.removeMessages(10);
            handler.removeMessages(14);
            handler.removeMessages(11);
            handler.removeMessages(15);
            handler.removeMessages(16);
            handler.removeMessages(12);
            handler.removeMessages(27);
            handler.removeMessages(26);
        }
    }

    /**
     * Undoes toggleHelp: it unlocks the board, makes seats unselectable, resets the help button
     * and hides the overlay.
     */
    final void exitHelpMode() {
        helpMode = false;
        operateBoard.setLocked(false);
        if (seats != null) {
            for (SeatView seat : seats) {
                if (seat != null) {
                    seat.setSelectable(false);
                }
            }
        }
        topBtnView.setHelpState(false);
        overlayView.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the next betting round. The round index grows and the raise count resets. Unless
     * someone showed hand, the lead seat gets the clock, and the local bid panel opens when the
     * lead is the local player.
     */
    static void nextRound(GangWuGameTable table) {
        table.roundIndex++;
        table.roundBidTimes = 0;
        if (!table.showHand) {
            if (table.leadSeatId == table.selfSeatId) {
                table.startMyTurn();
            }
            int leadPosition = table.seatToPosition(table.leadSeatId);
            if (table.seats[leadPosition] != null) {
                table.seats[leadPosition].setCountingDown(true);
            }
        }
    }

    static void processPendingMessages(GangWuGameTable table) {
        // Iterates a snapshot taken at the start, so messages queued during the loop wait for the
        // next call; other message types stay queued.
        for (XipMessage pending : new ArrayList<>(table.pendingMessages)) {
            // Bid and round-end notifications are posted at once as messages 7 and 9, and results
            // as message 10 after 1.2 s.
            if (pending instanceof BidNotify) {
                table.pendingMessages.remove(pending);
                table.postBidNotify((BidNotify) pending);
                continue;
            }
            if (pending instanceof BackCardsNotify) {
                table.pendingMessages.remove(pending);
                Message message = table.handler.obtainMessage(9);
                message.obj = pending;
                table.handler.sendMessage(message);
                continue;
            }
            if (pending instanceof PlayerRoundResultsBto) {
                table.pendingMessages.remove(pending);
                Message message = table.handler.obtainMessage(10);
                message.obj = pending;
                table.handler.sendMessageDelayed(message, 1200L);
            }
        }
    }

    /**
     * Returns serverModId and tableSize to the calling activity with RESULT_OK and closes it.
     */
    static void finishWithResult(GangWuGameTable table) {
        Intent intent = new Intent();
        intent.putExtra("server_mod_id", table.serverModId);
        intent.putExtra("table_size", table.tableSize);
        table.activity.setResult(Activity.RESULT_OK, intent);
        table.activity.finish();
    }

    /**
     * Handles one back press in priority order. It leaves help mode, or closes the card-type
     * popup, the level popup or the chat panel, or refuses with a toast during a game, and only
     * then quits. Quitting needs gameState 1 and a connection.
     */
    public final void onBackPressed() {
        if (helpMode) {
            exitHelpMode();
        } else if (cardTypePopup != null && cardTypePopup.isShowing()) {
            cardTypePopup.dismiss();
        } else if (levelPopup != null && levelPopup.isShowing()) {
            levelPopup.dismiss();
        } else if (chatLayout.getVisibility() == View.VISIBLE) {
            chatLayout.setVisibility(View.INVISIBLE);
        } else if (gameState != 1) {
            ToastUtil.showToast(activity, activity.getString(R.string.in_game_not_quit));
        } else if (connection != null) {
            // An existing dialog is reused, including the one startGame shows for a re-login, and
            // it is made non-cancelable while the quit is pending.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, activity.getString(R.string.quiting_game));
            }
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            requestQuit();
        }
    }

    /**
     * Creates the level popup once and afterwards only updates its level; it is shown centered on
     * the window of the chat history button.
     */
    public final void showLevelPopup(int level) {
        if (levelPopup == null) {
            levelPopup = new LevelPopup(activity, level);
        } else {
            levelPopup.setCurrentLevel(level);
        }
        levelPopup.show(activity.findViewById(R.id.Button_Chat_History), Gravity.CENTER, 0, 0);
    }

    /**
     * The steps are ordered by what each needs. Activity and selfSkyId come before initPlayers,
     * and moneyView too, since initPlayers calls initSeat. Views and bitmaps come before
     * recoverGame, and the connection before registerListeners and the heartbeat.
     */
    public final void init(Activity gameActivity, GameStateData tableInfo) {
        activity = (GameActivity) gameActivity;
        selfSkyId = tableInfo.getSelfSkyId();
        serverModId = tableInfo.getServerModId();
        tableNo = tableInfo.getTableId();
        gameType = tableInfo.getGameType();
        tableSize = tableInfo.getTableSize();
        vibrator = (Vibrator) gameActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // A present RecoverGameNotify switches init into rebuilding a running game.
        recovering = tableInfo.getRecoverGameNotify() != null;
        int tableStyle = tableInfo.getTableStyle();
        Resources resources = activity.getResources();
        pokerBitmaps = new PokerBitmaps(resources);
        portraitBitmaps = new PortraitBitmaps(resources);
        tableBitmaps = new TableBitmaps(resources, tableStyle);
        PlayerInfo[] infos = tableInfo.getPlayers();
        chatLayout = activity.findViewById(R.id.RelativeLayout_Chat);
        moneyView = new BidPanel(activity, tableBitmaps, handler);
        moneyView.setListener(chipAnimationListener);
        initPlayers(infos);
        String skyIdLog = "selfSkyId = " + selfSkyId;
        String seatIdLog = "selfSeatId = " + selfSeatId;
        background = new MoneyView(activity, tableInfo.getTableStyle(), tableInfo.isPrivateRoom());
        bubbles = new BubbleView[4];
        for (int position = 0; position < bubbles.length; position++) {
            bubbles[position] = new BubbleView(activity, position, portraitBitmaps);
        }
        cardDealView = new CardDealView(activity, pokerBitmaps);
        cardDealView.setListener(cardDealListener);
        resultView = new CountdownButtons(activity, handler, tableBitmaps);
        // Top buttons, the three bid panels and the help overlay are added to the Game_Layout
        // frame in that order, so the overlay sits above the rest.
        FrameLayout layout = (FrameLayout) activity.findViewById(R.id.Game_Layout);
        topBtnView = new GameTopBtnView(activity);
        layout.addView(topBtnView);
        topBtnView.getCardDesBtn().setListener(topButtonListener);
        topBtnView.getSettingBtn().setListener(topButtonListener);
        topBtnView.getHelpBtn().setListener(topButtonListener);
        operateBoard = new GameOperateBoard(activity, handler);
        View bidView = operateBoard.getLeftPanel();
        View raiseView = operateBoard.getRightPanel();
        View toolView = operateBoard.getActionPanel();
        layout.addView(bidView);
        layout.addView(raiseView);
        layout.addView(toolView);
        overlayView = new GameOverlayView(this, activity);
        layout.addView(overlayView);
        // Only the action panel starts visible; the left and right panels and the overlay start
        // hidden.
        bidView.setVisibility(View.INVISIBLE);
        raiseView.setVisibility(View.INVISIBLE);
        toolView.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.INVISIBLE);
        // The male and female phrase at the same index share one sound file, so neither array may
        // be longer than soundFiles101_110. An identical phrase in both keeps the female mapping.
        String[] maleSayings = activity.getResources().getStringArray(R.array.male_comm_sayings);
        for (int index = 0; index < maleSayings.length; index++) {
            sayingSounds.put(maleSayings[index], SoundResources.soundFiles101_110[index]);
        }
        String[] femaleSayings = activity.getResources().getStringArray(R.array.female_comm_sayings);
        for (int index = 0; index < femaleSayings.length; index++) {
            sayingSounds.put(femaleSayings[index], SoundResources.soundFiles101_110[index]);
        }
        // Before recovery every seated player is put in state 2, because recoverGame's seat
        // searches only count that state. The game state then becomes 5, so back cannot quit.
        if (recovering) {
            for (SeatView seat : seats) {
                if (seat != null) {
                    seat.setState(2);
                }
            }
            recoverGame(tableInfo.getRecoverGameNotify());
            gameState = 5;
        }
        connection = ((GameApplication) activity.getApplication()).getClient();
        registerListeners();
        // Without recovery, handler message 0 is posted instead.
        if (!recovering) {
            Message message = handler.obtainMessage(0);
            handler.sendMessage(message);
        }
        // Starts a heartbeat named gangwu_heartbeat with interval 15; destroy stops it by that
        // name.
        HeartbeatRequest heartbeat = new HeartbeatRequest();
        heartbeat.addHeader(12800, serverModId, (short) 1280);
        connection.startHeartbeat("gangwu_heartbeat", heartbeat.toMessage(), 15);
    }

    /**
     * Draws in layers, bottom to top: backdrop, placeholders and seats first. Next come the deal
     * animation, chips and hands in the order set by dealOnTop and moneyOnTop, then the show-hand
     * light, result buttons and chat bubbles. cardDealView and resultView are used without null
     * checks, so draw must not run after destroy.
     */
    public final void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (background != null) {
            background.draw(canvas);
        }
        if (emptySeats != null) {
            for (int position = 0; position < emptySeats.length; position++) {
                SeatView seat = emptySeats[position];
                if (seat != null) {
                    seat.draw(canvas);
                }
            }
        }
        if (seats != null) {
            for (int position = 0; position < seats.length; position++) {
                SeatView seat = seats[position];
                if (seat != null) {
                    seat.draw(canvas);
                }
            }
        }
        if (dealOnTop) {
            drawMoneyAndHands(canvas);
            cardDealView.drawFrame(canvas);
        } else {
            cardDealView.drawFrame(canvas);
            drawMoneyAndHands(canvas);
        }
        if (showHandAnimation != null) {
            showHandAnimation.draw(canvas);
        }
        resultView.draw(canvas);
        if (bubbles != null) {
            for (BubbleView bubble : bubbles) {
                if (bubble != null) {
                    bubble.draw(canvas);
                }
            }
        }
    }

    /**
     * Sends the chat, stores it in chatHistory with a fixed prefix, shows it in the local bubble
     * and plays its phrase sound if it has one.
     */
    public final void sendChat(String message) {
        ChatRequest request = new ChatRequest();
        request.setMsg(message);
        request.addHeader(12800, serverModId, (short) 1280);
        connection.send(request.toMessage());
        StringBuffer buffer = new StringBuffer();
        buffer.append("\u6211:").append(message);
        chatHistory.add(buffer.toString());
        bubbles[selfPosition].setText(message, selfPosition);
        playChatSound(message, selfPosition);
    }

    public final void playSound(boolean male, String sound) {
        SoundService.getInstance().playSound(activity, sound, male);
    }

    /**
     * An open chat panel swallows any touch and closes. Otherwise, outside help mode, the event
     * goes to the result buttons, the local hand and the chips in that order, and the first to
     * take it ends the search. Seats get it next when it is not the local turn or help mode is on.
     * In help mode, a press that no seat takes clears the hint, and the event is reported as
     * unhandled.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (chatLayout.getVisibility() == View.VISIBLE) {
            chatLayout.setVisibility(View.INVISIBLE);
        } else if ((helpMode || resultView == null || !resultView.onTouchEvent(event))
                && (helpMode || hands == null || hands[selfPosition] == null || !hands[selfPosition].onTouchEvent(event))
                && (helpMode || moneyView == null || !moneyView.handleTouch(event))) {
            if (!myTurn && seats != null || helpMode && seats != null) {
                for (SeatView seat : seats) {
                    if (seat != null && seat.onTouchEvent(event)) {
                        return handled;
                    }
                }
            }
            if (helpMode && event.getAction() == MotionEvent.ACTION_DOWN) {
                overlayView.drawText(null, 0, null, 0);
            }
            handled = false;
        }
        return handled;
    }

    public final void onPause() {
        resumed = false;
    }

    /**
     * Repeats the your-turn toast when the screen comes back mid-turn.
     */
    public final void onResume() {
        resumed = true;
        if (myTurn) {
            ToastUtil.showToast(activity, activity.getString(R.string.your_turn_to_bid));
        }
    }

    /**
     * Tears the table down. It sends a broadcast, stops the heartbeat, and detaches listeners and
     * handler messages while connection and handler still exist. Then it releases and nulls the
     * views, bitmaps and popups; clearSeats must run before moneyView is nulled. Afterwards
     * activity, handler and most views are null, so no other method may be called.
     */
    public final void destroy() {
        Intent intent = new Intent();
        intent.setAction("com.mellario.cac.maopao.intent.action.baseinfo");
        activity.sendBroadcast(intent);
        connection.stopHeartbeat("gangwu_heartbeat");
        unregisterListeners();
        if (background != null) {
            background.release();
        }
        background = null;
        clearSeats();
        if (hands != null) {
            for (HandView hand : hands) {
                if (hand != null) {
                    hand.recycle2();
                }
            }
        }
        hands = null;
        resultView.release();
        resultView = null;
        if (cardDealView != null) {
            cardDealView.release();
        }
        cardDealView = null;
        if (operateBoard != null) {
            operateBoard.release();
        }
        operateBoard = null;
        if (bubbles != null) {
            for (BubbleView bubble : bubbles) {
                if (bubble != null) {
                    bubble.clear();
                }
            }
        }
        bubbles = null;
        if (moneyView != null) {
            moneyView.release();
        }
        moneyView = null;
        if (overlayView != null) {
            overlayView.release();
            overlayView = null;
        }
        if (topBtnView != null) {
            topBtnView.destroy();
        }
        topBtnView = null;
        if (tableBitmaps != null) {
            tableBitmaps.release();
        }
        tableBitmaps = null;
        if (pokerBitmaps != null) {
            pokerBitmaps.release();
        }
        pokerBitmaps = null;
        if (portraitBitmaps != null) {
            portraitBitmaps.release();
        }
        portraitBitmaps = null;
        if (cardTypePopup != null) {
            cardTypePopup.dismiss();
            cardTypePopup = null;
        }
        if (levelPopup != null) {
            levelPopup.release();
        }
        if (showHandAnimation != null) {
            showHandAnimation.release();
            showHandAnimation = null;
        }
        activity = null;
        chatHistory.clear();
        vibrator = null;
        sayingSounds.clear();
        sayingSounds = null;
        pendingMessages.clear();
        pendingMessages = null;
        if (settingDialog != null) {
            settingDialog.releaseSeekBars();
        }
        settingDialog = null;
        if (userInfoDialog != null) {
            userInfoDialog.dismiss();
        }
        handler = null;
    }

    /**
     * Advances each seat's countdown and the deal animation by one step, skipping a missing
     * cardDealView.
     */
    public final void reload() {
        if (seats != null) {
            for (SeatView seat : seats) {
                if (seat != null) {
                    seat.tickCountdown();
                }
            }
        }
        if (cardDealView != null) {
            cardDealView.advance();
        }
    }

    /**
     * Returns a new array, so callers cannot change chatHistory through it.
     */
    public final String[] getChatHistory() {
        return chatHistory.toArray(new String[0]);
    }

    /**
     * May be null before the local player is known.
     */
    public final PlayerInfo getSelfPlayer() {
        return players[selfPosition];
    }
}
