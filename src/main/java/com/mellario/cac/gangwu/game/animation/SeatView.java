/*
 * Draws one seat at the game table and turns touches on it into Handler messages. The seat shows a
 * portrait background, a gender or empty-seat image, the player's name, a gold or point balance, a
 * state or bid text and a chip image. The constructor takes every position from this seat's
 * entries in ScreenLayout.sideButtons and cornerButtons. For an occupied seat it also precomputes
 * text positions, touch rectangles and a rounded countdown border. tickCountdown moves the border
 * and its colour on by one step per call, and draw renders the current fields. setCountingDown,
 * setState, onBid, showText, setWinner and reset change what draw shows, while draw and
 * recycleChip synchronize on the seat so the chip bitmap is not freed during a draw.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.bto.BidType;
import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.bitmaps.CardBitmaps;
import com.mellario.cac.gangwu.game.bitmaps.PortraitBitmaps;
import com.mellario.cac.gangwu.resources.LevelHelper;
import com.mellario.cac.gangwu.resources.SoundResources;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.xip.message.PlayerInfo;

/**
 * 用户座位。<p>
 * 座位的元素是：
 * <ol>
 * <li>用户头像</li>
 * <li>用户名</li>
 * <li>金币/点数</li>
 * <li>筹码</li>
 * </ol>
 * 一个座位包含自己的点击测试，当用户座位上有玩家坐下后，能够根据坐位号dispatch不同的事件。
 */
public final class SeatView extends BaseView {

    /**
     * 静态变量，实现资源共享。
     */
    private static Paint namePaint = new Paint();
    private static Paint moneyPaint = new Paint();
    private static Paint goldPaint = new Paint();
    private static Paint borderPaint = new Paint();
    private static Paint redPaint = new Paint();
    private static Paint avatarPaint = new Paint();
    /**
     * Dimmed copies of the name, gold and money paints, given alpha 128 in the constructor;
     * applyPaintTheme(true) points this seat's text paints at them.
     */
    private static Paint namePaintDim = new Paint();
    private static Paint goldPaintDim = new Paint();
    private static Paint moneyPaintDim = new Paint();
    /**
     * Set once the first occupied seat has configured the shared static paints; later seats reuse
     * them unchanged, including text sizes read from ScreenLayout at that moment.
     */
    static boolean paintsReady = false;
    /**
     * Per-tick increments added to the red, green and blue border channels; applyTilt sets them
     * for the first or second half of the countdown.
     */
    private float shiftX;

    private float shiftY;

    private float shiftZ;
    /**
     * Colour channels are floats so fractional increments accumulate across ticks; drawBorder
     * truncates them to int when building the colour.
     */
    private float colorRed;
    private float colorGreen;
    private float colorBlue;
    private int colorAlpha;
    private String bidText;
    private String chipsText;
    private float chipsTextX;
    private float chipsTextY;
    /**
     * Null means no state text is drawn, and updateStateText then leaves the stored position
     * unchanged.
     */
    private String stateText;
    private float stateTextX;
    private float stateTextY;

    /**
     * 用户座位的状态：
     * <ul>
     * <li>0 -- 用户正在等待</li>
     * <li>1 -- 用户已准备好</li>
     * <li>2 -- 用户已下注</li>
     * <li>3 -- 半透明显示</li>
     * </ul>
     */
    private int state = 0;

    // 倒计时边框
    private RectF frameRect = new RectF();
    /**
     * Which of the eight border segments is partly erased (1 = top line through 8 = top-left arc);
     * sweepOffset is the pixel offset used for straight segments and sweepAngle the degrees used
     * for arcs.
     */
    private int arcPart = 1;
    private float sweepOffset = 0.0F;
    private float sweepAngle = 0.0F;
    /**
     * Ticks left in the countdown; a full run starts at 428 and counts down through 0 to -1.
     */
    private int countdown = 428;

    /**
     * Bounding squares for the four rounded corners, each 2 * textSpacing wide, so each arc has
     * radius textSpacing.
     */
    private RectF cornerTopLeft = new RectF();
    private RectF cornerBottomLeft = new RectF();
    private RectF cornerBottomRight = new RectF();
    private RectF cornerTopRight = new RectF();
    /**
     * countingDown drives the shrinking border; fadingOut makes draw repeat the last border frame
     * with decreasing alpha after the countdown is switched off.
     */
    private boolean countingDown = false;
    private boolean fadingOut = false;
    private RectF chipBounds = new RectF();
    /**
     * Part of the chip image that counts as the raise button when the seat is not selectable.
     */
    private RectF raiseBounds = new RectF();
    private boolean selectable = false;
    /**
     * Touch rectangles, grown by 8 px on every side beyond the portrait and chip so slightly
     * missed taps still hit.
     */
    private RectF seatTouchBounds = new RectF();
    private RectF chipTouchBounds = new RectF();
    /**
     * Reused by drawTouchOutlines so drawing outlines allocates no new rectangle.
     */
    private RectF scratchRect = new RectF();
    /**
     * Set by a press inside the seat and cleared by moving out or lifting, so a select message
     * needs both press and release inside.
     */
    private boolean pressed = false;
    /**
     * Null draws bitmaps at full opacity; applyPaintTheme(true) swaps in the half-transparent
     * avatarPaint.
     */
    private Paint bitmapPaint = null;
    private Paint nameTextPaint = null;
    private Paint chipsTextPaint = null;
    private Paint stateTextPaint = null;
    private Paint chipPaint = null;
    /**
     * Set by showText so setWinner(true) appends the win suffix to that text.
     */
    private boolean winner = false;
    private Context context;
    private PortraitBitmaps images;

    /**
     * 座位是否有玩家。
     */
    private PlayerInfo player;

    /**
     * 座位号。
     */
    private int seatIndex;

    /**
     * 主消息处理器。
     */
    private Handler handler;
    /**
     * 0 selects gold (text ends in "G", chip level from getMoney); any other value selects points
     * (text ends in "P", level from getPoint).
     */
    private int moneyMode;
    private Bitmap backgroundBitmap;
    private float backgroundX;
    private float backgroundY;
    private Bitmap genderBitmap;
    private float genderX;
    private float genderY;
    /**
     * Balances captured at construction and by refreshCachedAmounts; onBid does not touch them, so
     * they keep the values from the last capture.
     */
    private long cachedMoney;
    private long cachedPoint;
    private String startText;
    private String bidNoneText;
    private String followBidText;
    private String showHandText;
    private String giveUpText;
    private Paint arcPaint;
    private String nickName;
    private float nameX;
    private float nameY;
    private int chipLevel;
    private Bitmap chipBitmap;
    private float chipX;
    private float chipY;
    /**
     * Border geometry from the constructor: arcLength is one quarter-circle of radius textSpacing,
     * the straight lengths are the frame sides minus both corners, and perimeter is their total.
     */
    private float arcLength;
    private float straightWidth;
    private float straightHeight;
    private float perimeter;

    /**
     * 构造函数。
     *
     * @param context
     *            - the {@link Context}.
     * @param images
     *            - the {@link PortraitBitmaps}.
     * @param player
     *            - the {@link PlayerInfo}.
     * @param seatIndex
     *            - the index of seat.
     * @param handler
     *            - the handler.
     * @param moneyMode
     *            - the mode of money, integral or gold.
     */
    public SeatView(Context context, PortraitBitmaps images, PlayerInfo player, int seatIndex, Handler handler,
            int moneyMode) {
        this.context = context;
        this.images = images;
        this.player = player;
        this.seatIndex = seatIndex;
        this.handler = handler;
        this.moneyMode = moneyMode;

        // 如果座位上没有坐下用户：完成基本初始化即可
        if (this.player == null) {
            // An empty seat only needs the background and the empty-seat image; no texts, paints,
            // border or touch rectangles are set up, and draw returns after these two bitmaps.
            backgroundBitmap = this.images.portraitBg;
            backgroundX = ScreenLayout.cornerButtons[this.seatIndex].left;
            backgroundY = ScreenLayout.cornerButtons[this.seatIndex].top;
            bitmapPaint = avatarPaint;
            genderBitmap = this.images.portraitNobody;
            genderX = ScreenLayout.sideButtons[this.seatIndex].left;
            genderY = ScreenLayout.sideButtons[this.seatIndex].top;
        } else {
            // 如果座位上已坐下用户：完整初始化
            this.cachedMoney = this.player.getMoney();
            this.cachedPoint = this.player.getPoint();

            // 加载各种文字
            Resources resources = this.context.getResources();
            this.startText = resources.getString(R.string.start);
            this.bidNoneText = resources.getString(R.string.bid_none);
            this.followBidText = resources.getString(R.string.follow_bid);
            this.showHandText = resources.getString(R.string.show_hand);
            this.giveUpText = resources.getString(R.string.give_up);

            // 因为paint是static的，只需要创建一次就行了。
            if (!paintsReady) {
                // 首次绘制：需要初始化各种paint对象
                namePaint.setColor(Color.WHITE);
                namePaint.setTextSize(ScreenLayout.labelSizeSmall);
                namePaint.setStyle(Paint.Style.FILL);
                namePaint.setAntiAlias(true);

                moneyPaint.setColor(Color.WHITE);
                moneyPaint.setTextSize(ScreenLayout.labelSizeMedium);
                moneyPaint.setStyle(Paint.Style.FILL);
                moneyPaint.setAntiAlias(true);

                goldPaint.setColor(resources.getColor(R.color.gold));
                goldPaint.setTextSize(ScreenLayout.labelSizeMedium);
                goldPaint.setStyle(Paint.Style.FILL);
                goldPaint.setAntiAlias(true);

                borderPaint.setAntiAlias(true);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setColor(0XFFFFFF00); // yellow
                borderPaint.setStrokeWidth(4.0F);

                redPaint.setColor(resources.getColor(R.color.red));
                redPaint.setTextSize(ScreenLayout.labelSizeMedium);
                redPaint.setStyle(Paint.Style.FILL);
                redPaint.setAntiAlias(true);

                avatarPaint.setAntiAlias(true);

                namePaintDim.setColor(Color.WHITE);
                namePaintDim.setTextSize(ScreenLayout.labelSizeSmall);
                namePaintDim.setStyle(Paint.Style.FILL);
                namePaintDim.setAntiAlias(true);

                goldPaintDim.setColor(resources.getColor(R.color.gold));
                goldPaintDim.setTextSize(ScreenLayout.labelSizeMedium);
                goldPaintDim.setStyle(Paint.Style.FILL);
                goldPaintDim.setAntiAlias(true);

                moneyPaintDim.setColor(Color.WHITE);
                moneyPaintDim.setTextSize(ScreenLayout.labelSizeMedium);
                moneyPaintDim.setStyle(Paint.Style.FILL);
                moneyPaintDim.setAntiAlias(true);

                // Alpha is set after setColor because setColor replaces all four ARGB channels,
                // which would undo an earlier alpha.
                avatarPaint.setAlpha(128);
                namePaintDim.setAlpha(128);
                goldPaintDim.setAlpha(128);
                moneyPaintDim.setAlpha(128);
                paintsReady = true;
            }

            // These full-opacity choices are replaced at once by applyPaintTheme(true), so a newly
            // seated player starts dimmed until setState undims it.
            this.nameTextPaint = namePaint;
            this.chipsTextPaint = moneyPaint;
            this.stateTextPaint = goldPaint;
            // Each seat has its own arc paint because drawBorder rewrites its colour every frame
            // from this seat's countdown.
            this.arcPaint = new Paint();
            this.arcPaint.setAntiAlias(true);

            // 应用文字颜色主题
            this.applyPaintTheme(true);

            // 记录名字左下角的位置
            Paint.FontMetrics metrics = namePaint.getFontMetrics();
            RectF sideButton = ScreenLayout.sideButtons[this.seatIndex];
            RectF cornerButton = ScreenLayout.cornerButtons[this.seatIndex];
            String nick = this.player.getNickName();
            float avaliableWidth = cornerButton.width();
            float realWidth = namePaint.measureText(nick);

            // 如果文字的实际宽度比可用宽度大，需进行截断。
            if (realWidth < avaliableWidth) {
                this.nickName = nick;
            } else {
                this.nickName = nick.substring(0, namePaint.breakText(nick, 0, nick.length(), true, avaliableWidth, null));
            }

            // 计算文字左下角的坐标
            realWidth = namePaint.measureText(this.nickName);
            // Centres the (possibly cut) name over the portrait: left edge = corner left + (corner
            // width − text width) / 2.
            this.nameX = ((cornerButton.width() - realWidth) / 2.0F) + cornerButton.left;
            // Puts the baseline so the text's lowest extent, metrics.bottom, touches the top of
            // the side button.
            this.nameY = sideButton.top - metrics.bottom;

            // 计算筹码的位置。
            this.updateChipsText();

            // 计算状态的位置
            this.updateStateText();

            // 计算头像的位置
            this.backgroundBitmap = this.images.portraitBg;
            this.backgroundX = ScreenLayout.cornerButtons[this.seatIndex].left;
            this.backgroundY = ScreenLayout.cornerButtons[this.seatIndex].top;
            // Gender 1 picks the male image; any other value picks the female one.
            if (this.player.getGender() == 1) {
                this.genderBitmap = this.images.portraitMale;
            } else {
                this.genderBitmap = this.images.portraitFemale;
            }
            this.genderX = ScreenLayout.sideButtons[this.seatIndex].left;
            this.genderY = ScreenLayout.sideButtons[this.seatIndex].top;

            // 初始化筹码
            if (this.moneyMode == 0) {
                this.chipLevel = LevelHelper.levelForExp(this.player.getMoney());
            } else {
                this.chipLevel = LevelHelper.levelForExp(this.player.getPoint());
            }
            this.chipBitmap = CardBitmaps.decodeCardFace(this.context, this.chipLevel);

            RectF sideButtonRect = ScreenLayout.sideButtons[this.seatIndex];
            // For seats 0 and 1 the chip is centred on the side button's right edge; for other
            // seats it reaches 3/5 of its width left of the side button's left edge.
            if (this.seatIndex == 0 || this.seatIndex == 1) {
                this.chipX = (sideButtonRect.right - (this.chipBitmap.getWidth() / 2));
            } else {
                this.chipX = (sideButtonRect.left - (this.chipBitmap.getWidth() * 3 / 5.0F));
            }
            this.chipY = (((sideButtonRect.top) + (sideButtonRect.height() / 2.0F)) - (this.chipBitmap.getHeight() / 2));

            // 筹码的区域
            this.chipBounds.set(this.chipX, this.chipY, this.chipX + this.chipBitmap.getWidth(), this.chipY
                    + this.chipBitmap.getHeight());

            // For seats other than 0 and 1, the raise area runs from the chip's left edge to
            // halfway between the chip's right edge and the side button's left edge; with a 50 px
            // chip that overlaps by 20 px, it is the chip's left 40 px.
            if (this.seatIndex != 0 && this.seatIndex != 1) {
                // 计算加注按钮的区域
                this.raiseBounds.set(this.chipBounds.left, this.chipBounds.top, this.chipBounds.right
                        - ((this.chipBounds.right - sideButtonRect.left) / 2.0F), this.chipBounds.bottom);
            } else {
                // For seats 0 and 1 the chip starts half its width left of the side button's right
                // edge, so the raise area begins a quarter of the way in; with a 40 px chip it is
                // the right 30 px.
                this.raiseBounds.set((this.chipBounds.left + ((sideButtonRect.right - this.chipBounds.left) / 2.0F)), this.chipBounds.top,
                        this.chipBounds.right, this.chipBounds.bottom);
            }

            // 创建动画所需的元素
            this.frameRect.set(this.backgroundX - 2.0F, this.backgroundY - 2.0F, this.backgroundX
                    + this.backgroundBitmap.getWidth() + 2.0F, this.backgroundY + this.backgroundBitmap.getHeight() + 2.0F);
            float cornerSize = ScreenLayout.textSpacing * 2.0F;
            this.cornerTopLeft.set(this.frameRect.left, this.frameRect.top, this.frameRect.left + cornerSize, this.frameRect.top
                    + cornerSize);
            this.cornerBottomLeft.set(this.frameRect.left, this.frameRect.bottom - cornerSize, this.frameRect.left + cornerSize,
                    this.frameRect.bottom);
            this.cornerBottomRight.set(this.frameRect.right - cornerSize, this.frameRect.bottom - cornerSize, this.frameRect.right,
                    this.frameRect.bottom);
            this.cornerTopRight.set(this.frameRect.right - cornerSize, this.frameRect.top, this.frameRect.right, this.frameRect.top
                    + cornerSize);
            // Quarter-circle length π·r/2 with r = textSpacing, truncated to a whole pixel;
            // textSpacing 10 gives (int) 15.7 = 15.
            this.arcLength = (int) ((Math.PI * ScreenLayout.textSpacing) / 2.0);
            this.straightWidth = this.frameRect.width() - (ScreenLayout.textSpacing * 2.0F);
            this.straightHeight = this.frameRect.height() - (ScreenLayout.textSpacing * 2.0F);
            // Example: a 100 × 120 frame with textSpacing 10 gives straightWidth 80,
            // straightHeight 100 and perimeter 4·15 + 2·80 + 2·100 = 420.
            this.perimeter = (this.arcLength * 4.0F) + (this.straightWidth * 2.0F) + (this.straightHeight * 2.0F);
            this.applyTilt(false);
            // Starts the colour at (20, 237, 0) with full alpha and the tick count at 428, so the
            // first draw is ready before any countdown starts.
            this.resetCountdown();

            // 计算头像的边界
            RectF cornerBtnRect = ScreenLayout.cornerButtons[this.seatIndex];
            // Both touch rectangles are fixed here from the layout and chip position and are not
            // recomputed later.
            this.seatTouchBounds.set(cornerBtnRect.left - 8.0F, cornerBtnRect.top - 8.0F, cornerBtnRect.right + 8.0F,
                    cornerBtnRect.bottom + 8.0F);

            this.chipTouchBounds.set(this.chipBounds.left - 8.0F, this.chipBounds.top - 8.0F, this.chipBounds.right + 8.0F,
                    this.chipBounds.bottom + 8.0F);
        }
    }

    /**
     * 向消息处理器发起座位点击消息。
     *
     * @param bound
     *            - 被点击的区域
     * @param type
     *            - 点击的类型
     */
    private void sendSeatMessage(RectF bound, int type) {
        // 座位点击消息
        Message message = this.handler.obtainMessage(17);
        message.obj = bound;
        message.arg1 = type;
        message.arg2 = this.seatIndex;
        this.handler.sendMessage(message);
    }

    // 绘制倒计时边框中尚未走完的部分
    private void drawBorder(final Canvas canvas) {
        // The colour comes from the float channels that tickCountdown advances and the alpha that
        // the fade in draw lowers.
        this.arcPaint.setColor(Color.argb(this.colorAlpha, (int) this.colorRed, (int) this.colorGreen, (int) this.colorBlue));
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeWidth(ScreenLayout.strokeWidth);
        // Each case draws every segment not yet reached at full length plus the current segment
        // cut short, so the border disappears clockwise from the top-left corner; the ±1 px on
        // line ends overlaps each arc joint so no gap shows.
        switch (arcPart) {
            case 1: {
                canvas.drawArc(this.cornerTopLeft, 180.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left, this.frameRect.top + ScreenLayout.textSpacing - 1.0F, this.frameRect.left,
                        this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.arcPaint);
                canvas.drawArc(this.cornerBottomLeft, 90.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left + ScreenLayout.textSpacing - 1.0F, this.frameRect.bottom, this.frameRect.right
                        - ScreenLayout.textSpacing + 1.0F, this.frameRect.bottom, this.arcPaint);
                canvas.drawArc(this.cornerBottomRight, 0.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.right, this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.frameRect.right,
                        this.frameRect.top + ScreenLayout.textSpacing - 1.0F, this.arcPaint);
                canvas.drawArc(this.cornerTopRight, 270.0F, 90.0F, false, this.arcPaint);
                // The top line begins sweepOffset pixels right of its normal start; sweepOffset 0
                // draws it whole.
                canvas.drawLine((this.frameRect.left + ScreenLayout.textSpacing) + this.sweepOffset, this.frameRect.top,
                        this.frameRect.right - ScreenLayout.textSpacing + 1.0F, this.frameRect.top, this.arcPaint);
                break;
            }
            case 2: {
                canvas.drawArc(this.cornerTopLeft, 180.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left, this.frameRect.top + ScreenLayout.textSpacing - 1.0F, this.frameRect.left,
                        this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.arcPaint);
                canvas.drawArc(this.cornerBottomLeft, 90.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left + ScreenLayout.textSpacing - 1.0F, this.frameRect.bottom, this.frameRect.right
                        - ScreenLayout.textSpacing + 1.0F, this.frameRect.bottom, this.arcPaint);
                canvas.drawArc(this.cornerBottomRight, 0.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.right, this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.frameRect.right,
                        this.frameRect.top + ScreenLayout.textSpacing - 1.0F, this.arcPaint);
                // The top-right arc keeps only its last 90 − sweepAngle degrees, so it shrinks
                // from the top end.
                canvas.drawArc(this.cornerTopRight, this.sweepAngle + 270.0F, 90.0F - this.sweepAngle, false, this.arcPaint);
                break;
            }
            case 3: {
                canvas.drawArc(this.cornerTopLeft, 180.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left, this.frameRect.top + ScreenLayout.textSpacing - 1.0F, this.frameRect.left,
                        this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.arcPaint);
                canvas.drawArc(this.cornerBottomLeft, 90.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left + ScreenLayout.textSpacing - 1.0F, this.frameRect.bottom, this.frameRect.right
                        - ScreenLayout.textSpacing + 1.0F, this.frameRect.bottom, this.arcPaint);
                canvas.drawArc(this.cornerBottomRight, 0.0F, 90.0F, false, this.arcPaint);
                // The right line's top end moves down by sweepOffset, so it shrinks from the top.
                canvas.drawLine(this.frameRect.right, this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.frameRect.right, (this.frameRect.top
                        + ScreenLayout.textSpacing)
                        + this.sweepOffset, this.arcPaint);
                break;
            }
            case 4: {
                canvas.drawArc(this.cornerTopLeft, 180.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left, this.frameRect.top + ScreenLayout.textSpacing - 1.0F, this.frameRect.left,
                        this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.arcPaint);
                canvas.drawArc(this.cornerBottomLeft, 90.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left + ScreenLayout.textSpacing - 1.0F, this.frameRect.bottom, this.frameRect.right
                        - ScreenLayout.textSpacing + 1.0F, this.frameRect.bottom, this.arcPaint);
                // The bottom-right arc keeps its last 90 − sweepAngle degrees.
                canvas.drawArc(this.cornerBottomRight, this.sweepAngle, 90.0F - this.sweepAngle, false, this.arcPaint);
                break;
            }
            case 5: {
                canvas.drawArc(this.cornerTopLeft, 180.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left, this.frameRect.top + ScreenLayout.textSpacing - 1.0F, this.frameRect.left,
                        this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.arcPaint);
                canvas.drawArc(this.cornerBottomLeft, 90.0F, 90.0F, false, this.arcPaint);
                // The bottom line keeps only sweepOffset pixels from its left end, so it shrinks
                // from the right.
                canvas.drawLine(this.frameRect.left + ScreenLayout.textSpacing - 1.0F, this.frameRect.bottom,
                        (this.frameRect.left + ScreenLayout.textSpacing) + this.sweepOffset, this.frameRect.bottom, this.arcPaint);
                break;
            }
            case 6: {
                canvas.drawArc(this.cornerTopLeft, 180.0F, 90.0F, false, this.arcPaint);
                canvas.drawLine(this.frameRect.left, this.frameRect.top + ScreenLayout.textSpacing - 1.0F, this.frameRect.left,
                        this.frameRect.bottom - ScreenLayout.textSpacing + 1.0F, this.arcPaint);
                // The bottom-left arc keeps only the sweepAngle degrees that end at 180°, the end
                // that joins the left line.
                canvas.drawArc(this.cornerBottomLeft, 180.0F - this.sweepAngle, this.sweepAngle, false, this.arcPaint);
                break;
            }
            case 7: {
                canvas.drawArc(this.cornerTopLeft, 180.0F, 90.0F, false, this.arcPaint);
                // The left line keeps sweepOffset pixels measured down from the top-left arc.
                canvas.drawLine(this.frameRect.left, (this.frameRect.top + ScreenLayout.textSpacing) - 1.0F, this.frameRect.left,
                        (this.frameRect.top + ScreenLayout.textSpacing) + this.sweepOffset, this.arcPaint);
                break;
            }
            case 8: {
                // In the last segment only sweepAngle degrees of the top-left arc, ending at 270°,
                // remain.
                canvas.drawArc(this.cornerTopLeft, 270.0F - this.sweepAngle, this.sweepAngle, false, this.arcPaint);
                break;
            }
        }
    }

    /**
     * 设置倒计时颜色每次变化的增量。
     *
     * @param tilt
     *            - 是否使用后半段的颜色变化。
     */
    private void applyTilt(boolean tilt) {
        // Over the first 214 ticks red rises by 214 × 1.0981308 = 235 and green falls by 27,
        // taking (20, 237, 0) to (255, 210, 0); the second set takes green down by 178 and blue up
        // by 32 over the next 214 ticks, ending near (255, 32, 32).
        if (!tilt) {
            this.shiftX = 1.0981308F;
            this.shiftY = -0.12616822F;
            this.shiftZ = 0.0F;
        } else {
            this.shiftX = 0.0F;
            this.shiftY = -0.8317757F;
            this.shiftZ = 0.1495327F;
        }
    }

    /**
     * 应用文字颜色主题。
     *
     * @param flag
     *            - 是否半透明显示
     */
    private void applyPaintTheme(boolean flag) {
        // True dims the portrait, chip, name, balance and state text together; false restores full
        // opacity and the normal gold state paint.
        if (flag) {
            this.bitmapPaint = avatarPaint;
            this.nameTextPaint = namePaintDim;
            this.chipsTextPaint = moneyPaintDim;
            this.stateTextPaint = goldPaintDim;
            this.chipPaint = avatarPaint;
        } else {
            this.bitmapPaint = null;
            this.nameTextPaint = namePaint;
            this.chipsTextPaint = moneyPaint;
            this.stateTextPaint = goldPaint;
            this.chipPaint = null;
        }
    }

    /**
     * Puts the colour, alpha, increments and tick count back to their starting values so each
     * countdown begins the same way.
     */
    private void resetCountdown() {
        this.applyTilt(false);
        this.colorRed = 20.0F;
        this.colorGreen = 237.0F;
        this.colorBlue = 0.0F;
        this.colorAlpha = 255;
        this.countdown = 428;
    }

    /**
     * 更新金币/点数文字。
     */
    private void updateChipsText() {
        // Builds the balance text from the player's current value and recentres it, so call it
        // after any balance change.
        if (this.moneyMode == 0) {
            this.chipsText = this.player.getMoney() + "G";
        } else {
            this.chipsText = this.player.getPoint() + "P";
        }

        RectF sideButtonRect = ScreenLayout.sideButtons[this.seatIndex];
        RectF cornerButtonRect = ScreenLayout.cornerButtons[this.seatIndex];
        Paint.FontMetrics metrics = moneyPaint.getFontMetrics();

        float realWidth = moneyPaint.measureText(this.chipsText);
        this.chipsTextX = ((cornerButtonRect.width() - realWidth) / 2.0F) + cornerButtonRect.left;
        // Centres a line of text between the side button's bottom and the portrait's bottom, then
        // subtracts metrics.top (a negative number) to turn that top edge into a baseline.
        this.chipsTextY = (sideButtonRect.bottom + ((cornerButtonRect.bottom - sideButtonRect.bottom) - (metrics.descent - metrics.ascent))
                / 2.0F)
                - metrics.top;
    }

    /**
     * 更新状态文字。
     */
    private void updateStateText() {
        // Positions the state text horizontally centred on the portrait with its baseline one text
        // height below the portrait's top.
        if (this.stateText != null) {
            RectF cornerButtonRect = ScreenLayout.cornerButtons[this.seatIndex];
            Paint.FontMetrics metrics = goldPaint.getFontMetrics();

            float realWidth = goldPaint.measureText(this.stateText);
            this.stateTextX = ((cornerButtonRect.width() - realWidth) / 2.0F) + cornerButtonRect.left;
            this.stateTextY = (metrics.descent - metrics.ascent) + cornerButtonRect.top;
        }
    }

    /**
     * tick函数。
     */
    public final void tickCountdown() {
        // Does nothing unless a countdown is running; the tick after countdown reaches -1 stops
        // it.
        if (this.countingDown) {
            if (countdown < 0) {
                countingDown = false;
            } else {
                // 计算当前countdown所染色的边界
                final int leftCountdown = countdown >= 0 ? countdown : 0;
                // Maps remaining ticks to how much border is left; with perimeter 420, countdown
                // 428 gives 420 (whole border) and 214 gives 210.
                final int progressValue = (int) ((leftCountdown / 428.0F) * this.perimeter);

                // Thresholds run from the top line back through the border; with the example
                // sizes, 210 falls in segment 5 (above 130), giving sweepOffset 80, so the whole
                // bottom line and the left side remain.
                if (progressValue > this.perimeter - this.straightWidth) { // 上方直线 1
                    arcPart = 1;
                    this.sweepOffset = this.perimeter - progressValue;
                } else if (progressValue > this.perimeter - this.straightWidth - this.arcLength) { // 右上弧度 2
                    this.arcPart = 2;
                    // Converts the distance into the arc into degrees; for example 7 px into a 15
                    // px arc gives (int) (7 / 15 × 90) = 42.
                    int angle = (int) (((this.perimeter - this.straightWidth - progressValue) / (this.arcLength + 0.0F)) * 90.0F);
                    this.sweepAngle = angle;
                } else if (progressValue > this.perimeter - this.straightWidth - this.arcLength - this.straightHeight) { // 右边直线 3
                    this.arcPart = 3;
                    this.sweepOffset = this.perimeter - this.straightWidth - this.arcLength - progressValue;
                } else if (progressValue > this.perimeter - this.straightWidth - this.arcLength * 2.0F - this.straightHeight) { // 右下弧度 4
                    this.arcPart = 4;
                    int angle = (int) (((this.perimeter - this.straightWidth - this.arcLength - this.straightHeight - progressValue) / (this.arcLength + 0.0F)) * 90.0F);
                    this.sweepAngle = angle;
                } else if (progressValue > this.arcLength * 2.0F + this.straightHeight) { // 下方直线 5
                    this.arcPart = 5;
                    this.sweepOffset = progressValue - this.arcLength * 2.0F - this.straightHeight;
                } else if (progressValue > this.arcLength + this.straightHeight) { // 左下弧度 6
                    arcPart = 6;
                    int angle = (int) (((progressValue - this.arcLength - this.straightHeight) / (this.arcLength + 0.0F)) * 90.0F);
                    this.sweepAngle = angle;
                } else if (progressValue > this.arcLength) { // 左边直线 7
                    this.arcPart = 7;
                    this.sweepOffset = progressValue - this.arcLength;
                } else { // 左上弧度 8
                    this.arcPart = 8;
                    int angle = (int) ((progressValue / (this.arcLength + 0.0F)) * 90.0F);
                    this.sweepAngle = angle;
                }

                // 计时器到0的时候，发超时消息给game
                if (countdown == 0 && this.seatIndex == 2) {
                    Message message = this.handler.obtainMessage(14);
                    this.handler.sendMessage(message);
                }

                // The clock sound plays when countdown is a multiple of 14 no greater than 142: at
                // 140, 126, …, 14 and 0, so 11 times.
                if (countdown <= 142 && (countdown % 14 == 0)) {
                    SoundService.getInstance().playSound(context, SoundResources.clockSound, true);
                }

                // Colour moves on after the geometry, so the border drawn next matches this tick's
                // remaining length.
                countdown--;
                this.colorRed += this.shiftX;
                this.colorGreen += this.shiftY;
                this.colorBlue += this.shiftZ;

                // 后半段改变颜色变化方向
                if (countdown == 214) {
                    this.applyTilt(true);
                }
            }
        }
    }

    /**
     * 设置状态。
     *
     * @param state
     *            - 新的座位状态
     */
    public final void setState(int state) {
        String stateLog = "set state = " + state;

        // State 1 shows the start text at full opacity, state 3 dims the seat and keeps its text,
        // and every other state restores full opacity without changing the text.
        this.state = state;
        if (state == 1) {
            this.stateText = this.startText;
            this.updateStateText();
        } else if (state == 3) {
            this.applyPaintTheme(true);
            return;
        }
        this.applyPaintTheme(false);
    }

    /**
     * 设置竞注。
     *
     * @param action
     *            - 下注类型
     * @param money
     *            - 下注的金额
     * @param level
     *            - 加注的倍数
     */
    public final void onBid(final int action, final int money, final int level) {
        // A bid always sets state 2; an action not matched below clears the state text.
        this.state = 2;
        if (action == BidType.BID_TYPE_RAISE.getValue()) {
            if (level != 0) {
                this.bidText = this.context.getResources().getString(R.string.add_bid_times, level);
            } else {
                this.bidText = this.context.getResources().getString(R.string.add_bid);
            }
            this.stateText = this.bidText;
        } else if (action == BidType.BID_TYPE_NOADD.getValue()) {
            this.stateText = this.bidNoneText;
        } else if (action == BidType.BID_TYPE_FOLLOW.getValue()) {
            this.stateText = this.followBidText;
        } else if (action == BidType.BID_TYPE_GIVEUP.getValue()) {
            this.stateText = this.giveUpText;
        } else if (action == BidType.BID_TYPE_SHOWHAND.getValue()) {
            this.stateText = this.showHandText;
            // Show-hand text is drawn in red; showText is the path in this class that puts the
            // gold paint back.
            this.stateTextPaint = redPaint;
        } else {
            this.stateText = null;
        }
        this.updateStateText();

        // 处理筹码数量并刷新界面
        if (money != 0) {
            if (this.moneyMode == 0) {
                this.player.setMoney(this.player.getMoney() - money);
            } else {
                this.player.setPoint(this.player.getPoint() - money);
            }
            this.updateChipsText();
        }
    }

    /**
     * 绘制座位。
     *
     * @param canvas
     *            - the {@link Canvas}.
     */
    public final synchronized void draw(final Canvas canvas) {
        // Canvas state is restored in finally, so an early return or a caught exception still
        // undoes the save.
        try {
            canvas.save();
            // 绘制头像
            canvas.drawBitmap(this.backgroundBitmap, this.backgroundX, this.backgroundY, this.bitmapPaint);

            // 绘制空位标志或者性别
            if (this.player == null) {
                canvas.drawBitmap(this.genderBitmap, this.genderX, this.genderY, null);
            } else {
                canvas.drawBitmap(this.genderBitmap, this.genderX, this.genderY, this.bitmapPaint);
            }

            // An empty seat has no name, balance, border or chip, so drawing stops here.
            if (this.player == null) {
                return;
            }

            // 画名字
            canvas.drawText(nickName, nameX, nameY, nameTextPaint);

            // 画金币或点数
            canvas.drawText(this.chipsText, this.chipsTextX, this.chipsTextY, this.chipsTextPaint);

            // 画边框
            if (this.countingDown) {
                drawBorder(canvas);
            }
            // After a countdown ends, the last border is redrawn with alpha lowered by 40 per
            // frame: 255, 215, 175, 135, 95 and 55 are drawn, and at 15 the fade stops and alpha
            // goes back to 255.
            if (this.fadingOut) {
                drawBorder(canvas);
                this.colorAlpha -= 40;

                if (this.colorAlpha < 55) {
                    this.fadingOut = false;
                    this.colorAlpha = 255;
                }
            }

            // 画文字（状态文字）
            if (this.stateText != null) {
                canvas.drawText(this.stateText, this.stateTextX, this.stateTextY, this.stateTextPaint);
            }

            // 画筹码
            canvas.drawBitmap(this.chipBitmap, this.chipX, this.chipY, this.chipPaint);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        } finally {
            canvas.restore();
        }
    }

    /**
     * Draws both touch rectangles with the caller's paint.
     */
    public final void drawHitRects(Canvas canvas, Paint paint) {
        canvas.drawRect(this.seatTouchBounds, paint);
        canvas.drawRect(this.chipTouchBounds, paint);
    }

    /**
     * 显示predefined text。
     *
     * @param text
     *            - the text to be displayed.
     */
    public final void showText(String text) {
        // Shows given text in gold and marks the seat so a later setWinner(true) appends the win
        // suffix to it.
        this.winner = true;
        this.stateText = text;
        this.stateTextPaint = goldPaint;
        this.updateStateText();
    }

    /**
     * 切换座位状态。。
     *
     * @param countingDown
     *            - counting down status
     */
    public final void setCountingDown(boolean countingDown) {
        String log = "position = " + this.seatIndex + ", isCountDown = " + countingDown;
        // Starting resets colour and ticks and cancels any fade; stopping leaves the border where
        // it is and lets draw fade it out.
        if (countingDown) {
            this.fadingOut = false;
            this.resetCountdown();
        } else {
            this.fadingOut = true;
        }
        this.countingDown = countingDown;
    }

    /**
     * 响应触摸事件。
     *
     * @param event
     *            - 触摸事件
     */
    public final boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels before the hit tests.
        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean inSeat = false;
        boolean isRaise = false;

        // 座位可被选中时，点击筹码或头像区域发送座位点击消息。
        if (this.selectable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (this.chipTouchBounds.contains(x, y)) {
                    sendSeatMessage(this.chipTouchBounds, 11);
                    return true;
                }

                if (this.seatTouchBounds.contains(x, y)) {
                    sendSeatMessage(this.seatTouchBounds, 10);
                    return true;
                }
            }
        } else {
            // 否则响应加注区域的按下和头像的点击。
            inSeat = this.seatTouchBounds.contains(x, y);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isRaise = this.raiseBounds.contains(x, y);
                if (isRaise) {
                    // 加注区域点击消息
                    Message message = this.handler.obtainMessage(24);
                    message.arg1 = this.seatIndex;
                    this.handler.sendMessage(message);
                    return true;
                }
                // A press inside the seat only arms pressed; the select message waits for the
                // release.
                if (inSeat) {
                    this.pressed = true;
                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Message 18 with the seat index is sent only when press and release both land
                // inside the seat with no move outside between them.
                if (inSeat && this.pressed) {
                    this.pressed = false;
                    // 座位选中消息
                    Message messageUp = this.handler.obtainMessage(18);
                    messageUp.arg1 = this.seatIndex;
                    this.handler.sendMessage(messageUp);
                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moving out of the seat cancels the press, so a later release inside sends
                // nothing.
                if (!inSeat) {
                    this.pressed = false;
                }
            }
        }
        return false;
    }

    /**
     * Synchronized with draw so the bitmap is not released while being drawn; after this,
     * chipBitmap is null until reset decodes a new one.
     */
    public final synchronized void recycleChip() {
        if (this.chipBitmap != null) {
            chipBitmap.recycle();
        }
        this.chipBitmap = null;
    }

    /**
     * 绘制触摸区域轮廓。
     *
     * @param canvas
     *            - 绘制所需的{@link Canvas}
     */
    public final void drawTouchOutlines(Canvas canvas) {
        // Each outline is drawn 2 px inside its touch rectangle with the yellow 4 px border paint.
        scratchRect.set(seatTouchBounds.left + 2.0F, seatTouchBounds.top + 2.0F, seatTouchBounds.right - 2.0F,
                seatTouchBounds.bottom - 2.0F);
        canvas.drawRect(scratchRect, borderPaint);
        scratchRect.set(chipTouchBounds.left + 2.0F, chipTouchBounds.top + 2.0F, chipTouchBounds.right - 2.0F,
                chipTouchBounds.bottom - 2.0F);
        canvas.drawRect(scratchRect, borderPaint);
    }

    /**
     * 设置座位是否可被选中。
     *
     * @param selectable
     *            - 是否可被选中。
     */
    public final void setSelectable(boolean selectable) {
        // Decides which branch of onTouchEvent handles touches: seat and chip messages when true,
        // raise and select messages when false.
        this.selectable = selectable;
    }

    public final int getState() {
        return state;
    }

    // 设置座位的赢家状态
    public final void setWinner(boolean flag) {
        // true swaps in the red background and, after showText, appends the win suffix; false
        // restores the normal background.
        if (flag) {
            this.backgroundBitmap = this.images.portraitBgRed;
            if (this.winner) {
                // 在状态文字后追加“赢”
                this.stateText = this.stateText + " 赢";
                this.updateStateText();
            }
        } else {
            this.backgroundBitmap = this.images.portraitBg;
        }
    }

    /**
     * Prepares an occupied seat for the next round and reads the player's balance, so the seat
     * must have a player; countdown and winner flags are cleared without starting a fade.
     */
    public final void reset() {
        this.countingDown = false;
        this.winner = false;
        this.setWinner(false);

        // 根据最新的数据刷新筹码
        int level;
        if (this.moneyMode == 0) {
            level = LevelHelper.levelForExp(this.player.getMoney());
        } else {
            level = LevelHelper.levelForExp(this.player.getPoint());
        }

        // The chip image is decoded again only when the level has changed, and the old bitmap is
        // released after the new one is in place.
        if (this.chipLevel != level) {
            this.chipLevel = level;
            Bitmap oldBitmap = this.chipBitmap;
            this.chipBitmap = CardBitmaps.decodeCardFace(this.context, this.chipLevel);
            oldBitmap.recycle();
        }

        // 恢复文字显示
        if (this.state != 1) {
            this.stateText = null;
            this.applyPaintTheme(true);
            this.updateChipsText();
            this.state = 0;
        } else {
            this.applyPaintTheme(false);
            this.updateChipsText();
        }
    }

    public final long getCachedMoney() {
        return cachedMoney;
    }

    public final long getCachedPoint() {
        return cachedPoint;
    }

    /**
     * Takes a new snapshot of the player's balances for the getters above.
     */
    public final void refreshCachedAmounts() {
        cachedMoney = player.getMoney();
        cachedPoint = player.getPoint();
    }
}
