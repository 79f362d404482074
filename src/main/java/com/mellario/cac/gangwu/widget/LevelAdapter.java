/*
 * Supplies the cells of LevelPopup's grid. Each of the 21 positions shows level position + 1, and
 * every image and the current level are read straight from the owning popup's fields.
 */
package com.mellario.cac.gangwu.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mellario.cac.gangwu.R;

final class LevelAdapter extends BaseAdapter {

    final LevelPopup owner;
    
    LevelAdapter(LevelPopup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        // Fixed at 21 to match the lengths of the popup's two icon arrays and its 21 name bitmaps.
        return 21;
    }

    /**
     * getItem and getItemId return placeholders; each cell is built from its position alone.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Number bitmaps are set only on a fresh inflate; a recycled view already holds them.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) 
                    owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.level_item, null);
            LevelNumView numView = ((LevelNumView) convertView.findViewById(R.id.ImageView_Level_Number));
            numView.setNumBmps(owner.numberBitmaps);
        }
        ImageView name = (ImageView)convertView.findViewById(R.id.ImageView_Level_Name);
        ImageView icon = (ImageView)convertView.findViewById(R.id.ImageView_Level_Icon);
        LevelNumView num = ((LevelNumView) convertView.findViewById(R.id.ImageView_Level_Number));
        name.setImageBitmap(owner.nameBitmaps[position]);
        // Example with currentLevel 3: positions 0 to 2 get colored icons, position 2 also gets
        // the current-level background, and positions 3 to 20 use gray icons.
        if(position + 1 == owner.currentLevel) {
            icon.setBackgroundResource(R.drawable.level_icon_bg_current);
        } else {
            icon.setBackgroundResource(R.drawable.level_icon_bg_common);
        }
        if(position + 1 <= owner.currentLevel) {
            icon.setImageResource(owner.levelIcons[position]);
        } else {
            icon.setImageResource(owner.grayLevelIcons[position]);
        }
        num.setNum(position + 1);
        return convertView;
    }
}
