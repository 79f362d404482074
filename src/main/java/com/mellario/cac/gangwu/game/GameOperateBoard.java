/*
 * Builds the game's operation controls and runs them: a view for the chat and show-hand buttons,
 * an arc panel of extra bid choices and an arc panel of fixed raise amounts. The three panel Views
 * keep a reference to this object and read its buttons, paint, colors and flags when they draw or
 * take touches. All buttons report to one shared listener. When unlocked it plays a sound and
 * posts a bid or chat message to the Handler; when locked it posts the button's bounds. The panels
 * open and close by rotating, and animation listeners keep the expanded and animating flags.
 */
package com.mellario.cac.gangwu.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.bto.BidType;
import com.mellario.cac.gangwu.game.widget.ButtonClickListener;
import com.mellario.cac.gangwu.game.widget.ImageTextButton;
import com.mellario.cac.gangwu.resources.SoundResources;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.common.util.ToastUtil;

public final class GameOperateBoard {
    
    Context context;
    
    /**
     * Receives every outgoing message. Panel changes are also posted here so that view calls run
     * on this Handler's thread.
     */
    Handler handler;
    
    Bitmap background;
    
    /**
     * One stroke paint shared by both arc panels. Each onDraw sets the color and width it needs
     * rather than relying on values left by the other panel.
     */
    Paint paint;
    
    /**
     * Black at alpha 135 of 255 for the extra bid arc. rightColor uses alpha 186, so the raise arc
     * is darker.
     */
    int leftColor;

    int rightColor;
    
    /**
     * Only ever 0 or 1. The first give-up tap shows a hint toast and sets it to 1, and the next
     * tap resets it to 0 and sends the bid. showHandHintCount follows the same rule for show-hand.
     */
    int hideCardHintCount = 0;
    
    int showHandHintCount = 0;
    
    /**
     * With offsetY, this places the background so that its right and bottom edges touch the
     * screen's right and bottom edges.
     */
    float offsetX;
    
    float offsetY;
    
    private Rect tempBounds = new Rect();
    
    /**
     * Set true only at the end of the open rotation, and set false at the end of the close
     * rotation or by hidePanels. The panels accept button touches only when expanded and not
     * animating.
     */
    boolean leftExpanded = false;
    
    boolean leftAnimating = false;
    
    boolean rightExpanded = false;
    
    boolean rightAnimating = false;
    
    /**
     * When true, a tap posts message 17 with the button's bounds instead of acting, and the board
     * is not closed afterwards.
     */
    boolean locked = false;
    
    /**
     * Set by close() so that, once the raise panel finishes closing, rightCloseListener also
     * rotates the extra bid panel closed. The add-bid toggle clears it so the extra bid panel
     * stays open.
     */
    boolean closePending;
    
    private ButtonClickListener buttonListener = new ButtonClickListener() {
        @Override
        public void onClick(Object button) {
            // Buttons are told apart by identity, and every branch checks locked first.
            if (button == chatButton) {
                if (locked) {
                    // When locked, message 17 carries the expanded bounds in obj and a fixed
                    // per-button code in arg1. No sound is played.
                    Message msg = handler.obtainMessage(17);
                    msg.obj = chatButton.getExpandedBounds();
                    msg.arg1 = 4;
                    handler.sendMessage(msg);
                } else {
                    // Sound with 100001.ogg
                    SoundService.getInstance().playSound(context, "100001.ogg", true);
                    Message msg = handler.obtainMessage(16);
                    handler.sendMessage(msg);
                }
                // The board stays open after the chat and add-bid buttons
                return;
            } else if (button == addBidButton) {
                if (locked) {
                    Message msg = handler.obtainMessage(17);
                    msg.obj = addBidButton.getExpandedBounds();
                    msg.arg1 = 7;
                    handler.sendMessage(msg);
                } else {
                    // Taps are ignored mid-rotation, so a second tap cannot start the opposite
                    // animation before the listener has updated rightExpanded.
                    if (rightAnimating) {
                        return;
                    }
                    
                    // Cleared so that closing the raise panel from this button does not chain into
                    // closing the extra bid panel as well.
                    closePending = false;
                    
                    // Sound with 100001.ogg
                    SoundService.getInstance().playSound(context, "100001.ogg", true);

                    if (rightExpanded) {
                        setRightPanelVisible(false);
                    } else {
                        setRightPanelVisible(true);
                    }
                }
                // Returns before the shared close() at the end, so toggling the raise panel leaves
                // the extra bid panel open.
                return;
            } else if (button == followBidButton) {
                if (locked) {
                    Message msg = handler.obtainMessage(17);
                    msg.obj = followBidButton.getExpandedBounds();
                    msg.arg1 = 9;
                    handler.sendMessage(msg);
                } else {
                    // Sound with 100001.ogg
                    SoundService.getInstance().playSound(context, "100001.ogg", true);

                    // Message 15 carries the bid type value in arg1 and an amount in arg2. The
                    // amount is 0 for every type except a raise.
                    Message msg = handler.obtainMessage(15);
                    msg.arg1 = BidType.BID_TYPE_FOLLOW.getValue();
                    msg.arg2 = 0;
                    handler.sendMessage(msg);
                }
            } else if (button == noAddButton) {
                if (locked) {
                    Message msg = handler.obtainMessage(17);
                    msg.obj = noAddButton.getExpandedBounds();
                    msg.arg1 = 8;
                    handler.sendMessage(msg);
                } else {
                    // Sound with 100001.ogg
                    SoundService.getInstance().playSound(context, "100001.ogg", true);

                    Message msg = handler.obtainMessage(15);
                    msg.arg1 = BidType.BID_TYPE_NOADD.getValue();
                    msg.arg2 = 0;
                    handler.sendMessage(msg);
                }
            } else if (button == gaipaiButton) {
                if (locked) {
                    Message msg = handler.obtainMessage(17);
                    msg.obj = gaipaiButton.getExpandedBounds();
                    msg.arg1 = 6;
                    handler.sendMessage(msg);
                } else {
                    // Sound with 100001.ogg
                    SoundService.getInstance().playSound(context, "100001.ogg", true);

                    // Two-tap confirmation. With taps 1, 2 and 3, tap 1 shows the hint and returns
                    // without sending or closing, tap 2 sends give-up and closes, and tap 3 shows
                    // the hint again.
                    if (hideCardHintCount == 0) {
                        hideCardHintCount++;
                        String toastContent = context.getResources().getString(R.string.hide_card_hint);
                        ToastUtil.showToast(context, toastContent);
                        return;
                    } else {
                        hideCardHintCount = 0;
                    }

                    Message msg = handler.obtainMessage(15);
                    msg.arg1 = BidType.BID_TYPE_GIVEUP.getValue();
                    msg.arg2 = 0;
                    handler.sendMessage(msg);
                }
            } else if (button == bidOneButton) {
                // The raise buttons do nothing at all while locked; unlike the other buttons, they
                // post no bounds.
                if (locked) {
                    return;
                }

                // Sound with 100001.ogg
                SoundService.getInstance().playSound(context, "100001.ogg", true);

                Message msg = handler.obtainMessage(15);
                msg.arg1 = BidType.BID_TYPE_RAISE.getValue();
                // The raise amount in arg2 is 1, 2 or 4 for the three raise buttons.
                msg.arg2 = 1;
                handler.sendMessage(msg);
            } else if (button == bidTwoButton) {
                if (locked) {
                    return;
                }

                // Sound with 100001.ogg
                SoundService.getInstance().playSound(context, "100001.ogg", true);

                Message msg = handler.obtainMessage(15);
                msg.arg1 = BidType.BID_TYPE_RAISE.getValue();
                msg.arg2 = 2;
                handler.sendMessage(msg);
            } else if (button == bidFourButton) {
                if (locked) {
                    return;
                }

                // Sound with 100001.ogg
                SoundService.getInstance().playSound(context, "100001.ogg", true);

                Message msg = handler.obtainMessage(15);
                msg.arg1 = BidType.BID_TYPE_RAISE.getValue();
                msg.arg2 = 4;
                handler.sendMessage(msg);
                
            } else if (button == showHandButton) {
                if (locked) {
                    Message msg = handler.obtainMessage(17);
                    msg.obj = showHandButton.getExpandedBounds();
                    msg.arg1 = 5;
                    handler.sendMessage(msg);
                } else {
                    // Sound with 100001.ogg
                    SoundService.getInstance().playSound(context, "100001.ogg", true);

                    // Same two-tap confirmation as give-up, using its own counter.
                    if(showHandHintCount == 0){
                        showHandHintCount++;
                        String toastContent = context.getResources().getString(R.string.show_hand_hint);
                        ToastUtil.showToast(context, toastContent);
                        return;
                    }else{
                        showHandHintCount = 0;
                    }
                    Message msg = handler.obtainMessage(15);
                    msg.arg1 = BidType.BID_TYPE_SHOWHAND.getValue();
                    msg.arg2 = 0;
                    handler.sendMessage(msg);
                }
            }
            // Reached after sending a follow, no-add, give-up, raise or show-hand bid, and the
            // board then closes. Chat, add-bid, a first hint tap and a locked raise all return
            // before this point.
            if (!locked) {
                close();
            }
        }
    };

    /**
     * The three raise buttons, drawn and hit-tested only by the raise panel.
     */
    ImageTextButton bidOneButton;

    ImageTextButton bidTwoButton;

    ImageTextButton bidFourButton;

    /**
     * Drawn by the extra bid panel. followBid and noAdd share slotRect7 and hit area, and
     * setLeftPanelVisible makes only one of them visible.
     */
    ImageTextButton gaipaiButton;

    ImageTextButton addBidButton;

    ImageTextButton followBidButton;
    
    ImageTextButton noAddButton;
    
    /**
     * Drawn by the action panel. updateButtonStates makes chat or show-hand visible, never both.
     */
    ImageTextButton chatButton;
    
    ImageTextButton showHandButton;

    ExtraBidPanel leftPanel;

    RaiseBidPanel rightPanel;

    ActionPanel actionPanel;
    
    /**
     * Clears no flags and adds anti-aliasing and bitmap filtering to every panel canvas.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * animating is true for the whole rotation, and expanded only becomes true at its end, so the
     * extra bid buttons ignore touches until the panel is fully open.
     */
    Animation.AnimationListener leftOpenListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            leftAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            leftAnimating = false;
            leftExpanded = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    Animation.AnimationListener leftCloseListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            leftAnimating = true;
        }

        // The view is hidden only at the end, so it stays on screen while it rotates away. Hiding
        // it through the panel's setVisibility also resets its four buttons.
        @Override
        public void onAnimationEnd(Animation animation) {
            leftPanel.setVisibility(View.INVISIBLE);
            leftAnimating = false;
            leftExpanded = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    Animation.AnimationListener rightOpenListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            rightAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            rightAnimating = false;
            rightExpanded = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    Animation.AnimationListener rightCloseListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            rightAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            rightPanel.setVisibility(View.INVISIBLE);
            rightAnimating = false;
            rightExpanded = false;

            // The second half of close() when the raise panel was open: the extra bid panel then
            // rotates from 0 to -120 degrees about the same pivot.
            if (closePending) {
                RotateAnimation anim = new RotateAnimation(0, -120, ScreenLayout.mapWidth, ScreenLayout.mapHeight);
                anim.setDuration(200);
                anim.setAnimationListener(leftCloseListener);
                leftPanel.startAnimation(anim);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private int rotation;

    /**
     * The buttons must exist before updateButtonStates and before the panels, which read them.
     * actionPanel is still null at that updateButtonStates call, which its null check allows.
     */
    public GameOperateBoard(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        rightColor = Color.argb(186, 0x00, 0x00, 0x00);
        leftColor = Color.argb(135, 0x00, 0x00, 0x00);

        // R.drawable.operate_board_bg
        Resources resources = context.getResources();
        Bitmap src = BitmapFactory.decodeResource(resources, R.drawable.operate_board_bg);
        // createScaledBitmap can return the source itself when the size already matches, so src is
        // recycled only when a new bitmap was made.
        background = Bitmap.createScaledBitmap(src, (int) ScreenLayout.slotRect1.width(), (int) ScreenLayout.slotRect1.height(), false);
        if (background != src) {
            src.recycle();
        }

        // Example: on a 1280x720 screen with a 400x300 background, the offset is (880, 420).
        offsetX = ScreenLayout.screenWidth - background.getWidth();
        offsetY = ScreenLayout.screenHeight - background.getHeight();

        // R.drawable.bid_one
        bidOneButton = new ImageTextButton(resources, R.drawable.bid_one, R.drawable.bid_one, 0, ScreenLayout.slotRect2, ImageTextButton.Layout.CENTER);
        // R.drawable.bid_two
        bidTwoButton = new ImageTextButton(resources, R.drawable.bid_two, R.drawable.bid_two, 0, ScreenLayout.slotRect3, ImageTextButton.Layout.CENTER);
        // R.drawable.bid_four
        bidFourButton = new ImageTextButton(resources, R.drawable.bid_four, R.drawable.bid_four, 0, ScreenLayout.slotRect4, ImageTextButton.Layout.CENTER);

        // Each hit area reaches 10 px past its slot on every side. A slot from 100 to 160 is hit
        // from 90 to 170.
        bidOneButton.setHitArea(new RectF(ScreenLayout.slotRect2.left - 10, ScreenLayout.slotRect2.top - 10, ScreenLayout.slotRect2.right + 10, ScreenLayout.slotRect2.bottom + 10));
        bidTwoButton.setHitArea(new RectF(ScreenLayout.slotRect3.left - 10, ScreenLayout.slotRect3.top - 10, ScreenLayout.slotRect3.right + 10, ScreenLayout.slotRect3.bottom + 10));
        bidFourButton.setHitArea(new RectF(ScreenLayout.slotRect4.left - 10, ScreenLayout.slotRect4.top - 10, ScreenLayout.slotRect4.right + 10, ScreenLayout.slotRect4.bottom + 10));

        // R.drawable.gaipai
        gaipaiButton = new ImageTextButton(resources, R.drawable.gaipai, R.drawable.gaipai, 0, ScreenLayout.slotRect5, ImageTextButton.Layout.CENTER);
        // R.drawable.add_bid
        addBidButton = new ImageTextButton(resources, R.drawable.add_bid, R.drawable.add_bid, R.drawable.add_bid_disabled, ScreenLayout.slotRect6, ImageTextButton.Layout.CENTER);
        // R.drawable.follow_bid
        followBidButton = new ImageTextButton(resources, R.drawable.follow_bid, R.drawable.follow_bid, 0, ScreenLayout.slotRect7, ImageTextButton.Layout.CENTER);
        // R.drawable.no_add
        noAddButton = new ImageTextButton(resources, R.drawable.no_add, R.drawable.no_add, 0, ScreenLayout.slotRect7, ImageTextButton.Layout.CENTER);
        
        gaipaiButton.setHitArea(new RectF(ScreenLayout.slotRect5.left - 10, ScreenLayout.slotRect5.top - 10, ScreenLayout.slotRect5.right + 10, ScreenLayout.slotRect5.bottom + 10));
        addBidButton.setHitArea(new RectF(ScreenLayout.slotRect6.left - 10, ScreenLayout.slotRect6.top - 10, ScreenLayout.slotRect6.right + 10, ScreenLayout.slotRect6.bottom + 10));
        followBidButton.setHitArea(new RectF(ScreenLayout.slotRect7.left - 10, ScreenLayout.slotRect7.top - 10, ScreenLayout.slotRect7.right + 10, ScreenLayout.slotRect7.bottom + 10));
        // noAdd gets the same hit area as followBid because the two share a slot and only one is
        // visible.
        noAddButton.setHitArea(new RectF(ScreenLayout.slotRect7.left - 10, ScreenLayout.slotRect7.top - 10, ScreenLayout.slotRect7.right + 10, ScreenLayout.slotRect7.bottom + 10));

        // R.drawable.chat
        chatButton = new ImageTextButton(resources, R.drawable.chat, R.drawable.chat, 0, ScreenLayout.slotRect8, ImageTextButton.Layout.CENTER);
        // R.drawable.showhand
        showHandButton = new ImageTextButton(resources, R.drawable.showhand, R.drawable.showhand, R.drawable.showhand_disabled, ScreenLayout.slotRect9, ImageTextButton.Layout.CENTER);
        
        chatButton.setHitArea(new RectF(ScreenLayout.slotRect8.left - 10, ScreenLayout.slotRect8.top - 10, ScreenLayout.slotRect8.right + 10, ScreenLayout.slotRect8.bottom + 10));
        showHandButton.setHitArea(new RectF(ScreenLayout.slotRect9.left - 10, ScreenLayout.slotRect9.top - 10, ScreenLayout.slotRect9.right + 10, ScreenLayout.slotRect9.bottom + 10));

        bidOneButton.setListener(buttonListener);
        bidTwoButton.setListener(buttonListener);
        bidFourButton.setListener(buttonListener);
        gaipaiButton.setListener(buttonListener);
        addBidButton.setListener(buttonListener);
        followBidButton.setListener(buttonListener);
        noAddButton.setListener(buttonListener);
        chatButton.setListener(buttonListener);
        showHandButton.setListener(buttonListener);
        
        // Starts in non-hand mode, with chat visible and show-hand hidden.
        updateButtonStates(false);

        leftPanel = new ExtraBidPanel(this,this.context);
        rightPanel = new RaiseBidPanel(this,this.context);
        actionPanel = new ActionPanel(this,this.context);
    }

    /**
     * Recycles the background and every button's resources and nulls the references. Panel code
     * that null-checks buttons then skips them.
     */
    public final void release() {
        if (background != null) {
            background.recycle();
        }
        background = null;
        if (bidOneButton != null) {
            bidOneButton.recycle();
        }
        bidOneButton = null;
        if (bidTwoButton != null) {
            bidTwoButton.recycle();
        }
        bidTwoButton = null;
        if (bidFourButton != null) {
            bidFourButton.recycle();
        }
        bidFourButton = null;
        if (gaipaiButton != null) {
            gaipaiButton.recycle();
        }
        gaipaiButton = null;
        if (addBidButton != null) {
            addBidButton.recycle();
        }
        addBidButton = null;
        if (followBidButton != null) {
            followBidButton.recycle();
        }
        followBidButton = null;
        if (noAddButton != null) {
            noAddButton.recycle();
        }
        noAddButton = null;
        if (chatButton != null) {
            chatButton.recycle();
        }
        chatButton = null;
        if(showHandButton != null){
            showHandButton.recycle();
        }
        showHandButton = null;
    }

    /**
     * Draws the buttons' focus layer. The four extra bid buttons are drawn only while
     * leftExpanded, rotated by rotation about the panel pivot, and chat and show-hand are drawn
     * when visible. The raise buttons get no focus layer here.
     */
    public final void draw(Canvas canvas) {
        if (leftExpanded) {
            canvas.save();
            canvas.rotate(rotation, ScreenLayout.mapWidth, ScreenLayout.mapHeight);

            if (gaipaiButton != null) {
                gaipaiButton.drawFocus(canvas);
            }
            if (addBidButton != null) {
                addBidButton.drawFocus(canvas);
            }
            if (followBidButton != null) {
                followBidButton.drawFocus(canvas);
            }
            if(noAddButton != null){
                noAddButton.drawFocus(canvas);
            }

            canvas.restore();
        }

        if (chatButton.isVisible()) {
            chatButton.drawFocus(canvas);
        }
        if (showHandButton.isVisible()) {
            showHandButton.drawFocus(canvas);
        }
    }
    
    /**
     * The same button set and rotation as draw, but each button draws its border with the caller's
     * paint.
     */
    public final void drawWithPaint(Canvas canvas, Paint filterPaint) {
        if (leftExpanded) {
            canvas.save();
            canvas.rotate(rotation, ScreenLayout.mapWidth, ScreenLayout.mapHeight);

            if (gaipaiButton != null) {
                gaipaiButton.drawBorder(canvas, filterPaint);
            }
            if (addBidButton != null) {
                addBidButton.drawBorder(canvas, filterPaint);
            }
            if (followBidButton != null) {
                followBidButton.drawBorder(canvas, filterPaint);
            }
            if(noAddButton != null){
                noAddButton.drawBorder(canvas, filterPaint);
            }

            canvas.restore();
        }

        if (chatButton.isVisible()) {
            chatButton.drawBorder(canvas, filterPaint);
        }
        if (showHandButton.isVisible()) {
            showHandButton.drawBorder(canvas, filterPaint);
        }
    }

    /**
     * Opening makes the view visible first, then rotates it from -120 to 0 degrees about
     * (mapWidth, mapHeight) over 200 ms. Closing rotates it from 0 to -120 and leaves the hiding
     * to rightCloseListener.
     */
    public final void setRightPanelVisible(final boolean visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    rightPanel.setVisibility(View.VISIBLE);

                    RotateAnimation anim = new RotateAnimation(-120, 0, ScreenLayout.mapWidth, ScreenLayout.mapHeight);
                    anim.setDuration(200);
                    anim.setAnimationListener(rightOpenListener);
                    rightPanel.startAnimation(anim);
                } else {
                    RotateAnimation anim = new RotateAnimation(0, -120, ScreenLayout.mapWidth, ScreenLayout.mapHeight);
                    anim.setDuration(200);
                    anim.setAnimationListener(rightCloseListener);
                    rightPanel.startAnimation(anim);
                }
            }
        });
    }

    /**
     * bidsOpen decides which button fills the shared slot: true shows no-add and false shows
     * follow. The operate sound plays only on opening. Open and close use the same rotation as the
     * raise panel.
     */
    public final void setLeftPanelVisible(final boolean visible, final boolean bidsOpen) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    SoundService.getInstance().playSound(context, SoundResources.operateCircleSound, true);

                    if(bidsOpen){
                        noAddButton.setVisible(true);
                        followBidButton.setVisible(false);
                    }else{
                        noAddButton.setVisible(false);
                        followBidButton.setVisible(true);
                    }
                    leftPanel.invalidate();
                    leftPanel.setVisibility(View.VISIBLE);

                    RotateAnimation anim = new RotateAnimation(-120, 0, ScreenLayout.mapWidth, ScreenLayout.mapHeight);
                    anim.setDuration(200);
                    anim.setAnimationListener(leftOpenListener);
                    leftPanel.startAnimation(anim);
                } else {
                    RotateAnimation anim = new RotateAnimation(0, -120, ScreenLayout.mapWidth, ScreenLayout.mapHeight);
                    anim.setDuration(200);
                    anim.setAnimationListener(leftCloseListener);
                    leftPanel.startAnimation(anim);
                }
            }
        });
    }

    /**
     * Returns to non-hand mode and closes the outer panel first. If the raise panel is expanded,
     * it closes and rightCloseListener then closes the extra bid panel because closePending is
     * set. Otherwise the extra bid panel closes directly.
     */
    public final void close() {
        closePending = true;

        updateButtonStates(false);

        if (rightExpanded) {
            setRightPanelVisible(false);
        } else {
            setLeftPanelVisible(false,false);
        }
    }

    /**
     * handMode true shows show-hand and hides chat, and false does the reverse. The redraw is
     * posted and skipped when actionPanel does not exist yet.
     */
    public final void updateButtonStates(boolean handMode) {
        if (handMode) {
            if (showHandButton != null) {
                showHandButton.setVisible(true);
            }
            if (chatButton != null) {
                chatButton.setVisible(false);
            }
        } else {
            if (showHandButton != null) {
                showHandButton.setVisible(false);
            }
            if (chatButton != null) {
                chatButton.setVisible(true);
            }
        }

        if (actionPanel != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    actionPanel.invalidate();
                }
            });
        }
    }

    public final View getLeftPanel() {
        return leftPanel;
    }

    /**
     * Passes the flag to setSelected, not setVisible; which of the two action buttons is visible
     * is set by updateButtonStates.
     */
    public final void setShowHandVisible(final boolean visible) {
        showHandButton.setSelected(visible);

        handler.post(new Runnable() {
            @Override
            public void run() {
                actionPanel.invalidate();
            }
        });
    }

    public final View getRightPanel() {
        return rightPanel;
    }

    /**
     * Sets add-bid's selected state, whose drawables include a disabled one, and posts a redraw of
     * the extra bid panel that draws it.
     */
    public final void setAddBidVisible(final boolean visible) {
        addBidButton.setSelected(visible);

        handler.post(new Runnable() {
            @Override
            public void run() {
                leftPanel.invalidate();
            }
        });
    }

    public final View getActionPanel() {
        return actionPanel;
    }

    /**
     * Stores the flag the click listener reads and passes the same value to setClickable on the
     * six buttons outside the raise panel. The raise buttons are left unchanged.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
        
        gaipaiButton.setClickable(locked);
        addBidButton.setClickable(locked);
        followBidButton.setClickable(locked);
        noAddButton.setClickable(locked);
        chatButton.setClickable(locked);
        showHandButton.setClickable(locked);
    }

    /**
     * Hides both panels at once with no animation and clears their flags. Each panel is touched
     * only if it is expanded or animating. Going INVISIBLE also resets the panels' buttons.
     */
    public final void hidePanels() {
        if (rightAnimating || rightExpanded) {
            rightPanel.setVisibility(View.INVISIBLE);
            rightAnimating = false;
            rightExpanded = false;
        }

        if (leftAnimating || leftExpanded) {
            leftPanel.setVisibility(View.INVISIBLE);
            leftAnimating = false;
            leftExpanded = false;
        }
    }
}
