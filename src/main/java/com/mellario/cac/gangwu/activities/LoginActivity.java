/*
 * Drives the login screen on top of AbstractLoginActivity. The overrides give the base class the
 * checkboxes, inputs and buttons of activity_login, and name the screens that the register,
 * find-password and loading steps open. onCreate checks the login state, inflates the layout and
 * restores the saved user. It also lets two images toggle their checkboxes and starts a five-frame
 * "bling" animation. That animation is a chain kept in idx and focus: each frame's end listener
 * shows and starts the next frame, while pause and window focus changes stop or restart it. A
 * first back key-down ends the whole process.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.activities.AbstractGameLoadingActivity;
import com.mellario.cac.maopao.activities.AbstractLoginActivity;
import com.mellario.cac.maopao.common.service.SoundService;

public class LoginActivity extends AbstractLoginActivity {

    /**
     * Each accessor calls findViewById again, so it yields null before setContentView in onCreate
     * has run, and also after the early return when checkLogin fails.
     */
    @Override
    protected final CheckBox autoLoginBox() {
        return (CheckBox) findViewById(R.id.checkBoxAutoLogin);
    }

    @Override
    protected final CheckBox rememberPwdBox() {
        return (CheckBox) findViewById(R.id.checkBoxRememberPass);
    }

    @Override
    protected final View registerButton() {
        return (ImageButton) findViewById(R.id.Button_Login_Reg);
    }

    @Override
    protected final View fastLoginButton() {
        return (ImageButton) findViewById(R.id.Button_Fast_Reg);
    }

    @Override
    protected final View forgotPwdButton() {
        return (ImageButton) findViewById(R.id.Button_Found_Pwd);
    }

    @Override
    protected final EditText accountInput() {
        return (EditText) findViewById(R.id.EditText_Login_Username);
    }

    @Override
    protected final EditText pwdInput() {
        return (EditText) findViewById(R.id.EditText_Login_Password);
    }

    @Override
    protected final View submitButton() {
        return (ImageButton) findViewById(R.id.Button_Login_Login);
    }

    @Override
    protected final View accountListButton() {
        return findViewById(R.id.Button_Login_ShowUser);
    }

    @Override
    protected final void openFindPassword() {
        // The text typed so far is passed under the extra key "account", so the find-password
        // screen starts from the same account. An empty field passes an empty string.
        String account = accountInput().getText().toString();
        Intent intent = new Intent(this, FindPasswordActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    @Override
    protected final void openRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    protected final Class<? extends AbstractGameLoadingActivity> getLoadingActivityClass() {
        return EnterGameLoadingActivity.class;
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        // Once the base class has handled back, the shared SoundService instance is released.
        SoundService.getInstance().release();
    }
    
    //帧们
    Animation []blings;
    /**
     * One Animation per frame view, all loaded from the same resource; blings[i] is meant for
     * blingsView[i].
     */
    ImageView blingsView[];
    /**
     * idx is the frame now shown and stays in 0..4 because of the wrap in onAnimationEnd. focus is
     * false while paused or unfocused, which stops the chain.
     */
    int idx = 0;
    boolean focus = true;
    
    private Animation.AnimationListener mBlingAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Chains the frames: when one ends while the window has focus, idx moves on and wraps.
            // For example 4 + 1 = 5 ≥ 5 gives 0, so the order runs 0,1,2,3,4,0. The new frame is
            // made the only visible one before its animation starts.
            if(focus){
                idx++;
                if(idx >= blingsView.length)
                    idx = 0;
                refreshBlingFrame();
                blingsView[idx].startAnimation(blings[idx]);
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If checkLogin returns false nothing below runs, so this instance gets no layout,
        // listeners or animation.
        if (!checkLogin()) {
            return;
        }
        setContentView(R.layout.activity_login);
        
        restoreSavedUser();
        
        //点击图像时，选中文字复选框。
        View imgJizhu = findViewById(R.id.ui_iv_jizhumima);
        // Tapping the label image performs a click on the checkbox, which toggles it and runs its
        // listeners as a real tap would.
        imgJizhu.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                rememberPwdBox().performClick();
            }
        });
        
        View autoLoginImg = findViewById(R.id.ui_iv_zidongdenglu);
        autoLoginImg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                autoLoginBox().performClick();
            }
        });
        
        //=============集字动画========================
        blingsView = new ImageView[5];
        blingsView[0] = (ImageView)findViewById(R.id.image_view_login_bling_01);
        blingsView[1] = (ImageView)findViewById(R.id.image_view_login_bling_02);
        blingsView[2] = (ImageView)findViewById(R.id.image_view_login_bling_03);
        blingsView[3] = (ImageView)findViewById(R.id.image_view_login_bling_04);
        blingsView[4] = (ImageView)findViewById(R.id.image_view_login_bling_05);
        
        blings = new Animation[5];
        
        for(int i = 0; i < blings.length; i++){
            // Each slot gets its own Animation instance carrying the shared listener. fillAfter
            // keeps the last animated state once a frame ends, and fillBefore false skips applying
            // the first state before the start.
            blings[i] = AnimationUtils.loadAnimation(this, R.anim.bling_anim);
            blings[i].setFillAfter(true);
            blings[i].setFillBefore(false);
            blings[i].setAnimationListener(mBlingAnimListener);
            blingsView[idx].setAnimation(blings[idx]);
        }
        
        // With idx still 0, this shows only the first frame and starts it; the listener then keeps
        // the cycle going.
        refreshBlingFrame();
        
        blingsView[idx].startAnimation(blings[idx]);
        
        //如果分辨率比较大，就将美女图像放到最前面
        if (AppConfig.getInstance().getScreenWidth() >= 800){
            findViewById(R.id.Image_Show_Girl).bringToFront();
        } else {
            //将透明文字水印放到背景后面
            RelativeLayout content = (RelativeLayout)findViewById(R.id.RelativeLayout_Login_Content);
            View logoTextBg = findViewById(R.id.image_view_login_logo_text_bg);
            content.removeView(logoTextBg);
            content.addView(logoTextBg, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The first back key-down (repeat count 0) finishes the activity and then ends the process
        // with System.exit(0). Repeated events and other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            System.exit(0);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the chain at the next frame end; onWindowFocusChanged restarts it when focus
        // returns.
        focus = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Hides all five views and sets their drawables' alpha to 0, then makes only the idx view
     * visible. blingsView must already be filled.
     */
    final void refreshBlingFrame(){
        for (ImageView v:blingsView){
            v.setVisibility(View.INVISIBLE);
            v.getDrawable().setAlpha(0);
        }
        blingsView[idx].setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus clears every view's animation, and focus=false keeps the listener from
        // starting another. Regaining focus redraws and restarts the frame at idx, where the cycle
        // stopped.
        focus = hasFocus;
        if (!hasFocus){
            for(ImageView v:blingsView){
                v.clearAnimation();
            }
        }else {
            refreshBlingFrame();
            blingsView[idx].startAnimation(blings[idx]);
        }
    }
}
