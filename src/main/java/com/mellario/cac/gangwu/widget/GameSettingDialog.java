/*
 * A settings dialog with a close icon and three GameSeekBar views from its layout. Callers
 * register one shared listener on all three bars with setProgressListener and, when done, call
 * releaseSeekBars, which dismisses the dialog before destroying each bar.
 */
package com.mellario.cac.gangwu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.mellario.cac.gangwu.R;

public final class GameSettingDialog extends Dialog {

    private Context context;
    
    public GameSettingDialog(Context context) {
        super(context, R.style.publicDialogNotifyStyle);
        setContentView(R.layout.game_setting);
        this.context = context;
        findViewById(R.id.ImageView_Close).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                GameSettingDialog.this.dismiss();
            }
        });
    }
    
    /**
     * Dismisses first so the bars are off screen before destroy runs; the dialog's seek bars
     * should not be used after this.
     */
    public void releaseSeekBars() {
        dismiss();
        GameSeekBar bar1 = (GameSeekBar)findViewById(R.id.GameSeekBar_Setting1);
        GameSeekBar bar2 = (GameSeekBar)findViewById(R.id.GameSeekBar_Setting2);
        GameSeekBar bar3 = (GameSeekBar)findViewById(R.id.GameSeekBar_Setting3);
        bar1.destroy();
        bar2.destroy();
        bar3.destroy();
    }
    
    /**
     * Registers this one listener instance on all three bars.
     */
    public void setProgressListener(ProgressChangedListener listener) {
        GameSeekBar bar1 = (GameSeekBar)findViewById(R.id.GameSeekBar_Setting1);
        GameSeekBar bar2 = (GameSeekBar)findViewById(R.id.GameSeekBar_Setting2);
        GameSeekBar bar3 = (GameSeekBar)findViewById(R.id.GameSeekBar_Setting3);
        bar1.setOnProgressChangedListener(listener);
        bar2.setOnProgressChangedListener(listener);
        bar3.setOnProgressChangedListener(listener);
    }
}
