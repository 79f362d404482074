/*
 * Builds and owns a focusable popup holding a grid of the 21 levels. It also holds the image data
 * that the grid's LevelAdapter reads from it: two level icon resource arrays, plus number and name
 * bitmaps cut from two strip images. setCurrentLevel refreshes the grid only when the level
 * changes. After release, popup is null and the bitmaps are recycled, so no other method should be
 * called.
 */
package com.mellario.cac.gangwu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.common.util.BitmapSplitter;

public final class LevelPopup {

    Context context;
    private GridView gridView;
    PopupWindow popup;
    /**
     * Level numbers start at 1; the adapter treats level n as grid position n - 1.
     */
    int currentLevel;
    private LevelAdapter adapter;
    int[] levelIcons = new int[] {R.drawable.d1, R.drawable.d2,
    		R.drawable.d3, R.drawable.d4, R.drawable.d5,
    		R.drawable.d6, R.drawable.d7, R.drawable.d8,
    		R.drawable.d9, R.drawable.d10, R.drawable.d11,
    		R.drawable.d12, R.drawable.d13, R.drawable.d14,
    		R.drawable.d15, R.drawable.d16, R.drawable.d17,
    		R.drawable.d18, R.drawable.d19, R.drawable.d20,
    		R.drawable.d21};
    /**
     * Used for positions above the current level, indexed like levelIcons.
     */
    int[] grayLevelIcons = new int[] {R.drawable.d1, R.drawable.d2_gray,
    		R.drawable.d3_gray, R.drawable.d4_gray, R.drawable.d5_gray,
    		R.drawable.d6_gray, R.drawable.d7_gray, R.drawable.d8_gray,
    		R.drawable.d9_gray, R.drawable.d10_gray, R.drawable.d11_gray,
    		R.drawable.d12_gray, R.drawable.d13_gray, R.drawable.d14_gray,
    		R.drawable.d15_gray, R.drawable.d16_gray, R.drawable.d17_gray,
    		R.drawable.d18_gray, R.drawable.d19_gray, R.drawable.d20_gray,
    		R.drawable.d21_gray};
    Bitmap[] numberBitmaps;
    Bitmap[] nameBitmaps;

    public LevelPopup(Context context, int currentLevel) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.level_layout, null);
		WindowManager windowManager = (WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();  
		DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        // The 344 by 250 size is in dp and is scaled to pixels by display density; at density 2
        // the popup is 688 by 500 pixels.
        popup = new PopupWindow(v, (int)(344 * density), (int)(250 * density));
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        popup.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                int action = event.getAction();
                // Touches outside the popup dismiss it and are consumed; every other event returns
                // false and reaches the popup as usual.
                if(action == MotionEvent.ACTION_OUTSIDE) {
                    if(popup != null) {
                        popup.dismiss();
                    }
                    result = true;
                }
                return result;
            }
        });
        gridView = (GridView)v.findViewById(R.id.GridView_Level);
        this.currentLevel = currentLevel;
    	Bitmap numbersBitmap = BitmapFactory.decodeResource(this.context.getResources(), 
    			R.drawable.level_number);
    	// LevelNumView draws digits from the first ten of these 12 pieces.
    	numberBitmaps = BitmapSplitter.splitAndScale(numbersBitmap, 12, 0);
    	numbersBitmap.recycle();
    	Bitmap nameBitmap = BitmapFactory.decodeResource(this.context.getResources(), 
    			R.drawable.level_name);
    	nameBitmaps = BitmapSplitter.splitAndScale(nameBitmap, 21, 1);
    	nameBitmap.recycle();
        adapter = new LevelAdapter(this);
        gridView.setAdapter(adapter);
    }
    
    /**
     * The popup is dismissed before the bitmaps its cells draw are recycled.
     */
    public void release() {
    	popup.dismiss();
    	popup = null;
    	if(numberBitmaps != null) {
    		for(Bitmap bmp : numberBitmaps) {
    			bmp.recycle();
    		}
    		numberBitmaps = null;
    	}
    	if(nameBitmaps != null) {
    		for(Bitmap bmp : nameBitmaps) {
    			bmp.recycle();
    		}
    		nameBitmaps = null;
    	}
    }

    public void setCurrentLevel(int level) {
        // Skips the grid refresh when the level is unchanged.
        if(currentLevel != level) {
            currentLevel = level;
            adapter.notifyDataSetChanged();
        }
    }

    public void show(View owner, int gravity, int x, int y) {
        // Always centered in the owner's window with no offset.
        popup.showAtLocation(owner, Gravity.CENTER, 0, 0);
    }
    
    public boolean isShowing() {
        return popup.isShowing();
    }
    
    public void dismiss() {
        popup.dismiss();
    }
}
