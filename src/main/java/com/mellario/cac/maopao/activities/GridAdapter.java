/*
 * Fills a grid of charge options from the activity's gridList. Each cell shows its image when a
 * cached file can be decoded from disk, and a progress bar with a title otherwise. The item count
 * is fixed at construction and is kept apart from gridList's size, so it must not exceed that
 * size. This class only reads images: ImageCacheTask downloads missing files under the same
 * encoded name, then calls notifyDataSetChanged, which re-runs getView.
 */
package com.mellario.cac.maopao.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.StringFetcher;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.image.ImageCacheUtil;
import com.mellario.pay.model.Grid;

import java.net.URLEncoder;

final class GridAdapter extends BaseAdapter {
    final ChargeMainMenuActivity activity;
    /**
     * 计费详情个数
     */
    private int                  count = 0;
    
    public GridAdapter(ChargeMainMenuActivity activity,
                       int count) {
        super();
        this.activity = activity;
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final Object getItem(int position) {
        // Returns the position itself, not a Grid; code that needs the data reads gridList
        // directly.
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if(convertView == null){
            holder = new GridViewHolder(activity);
            convertView = ((LayoutInflater)activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    LayoutIds.charge_grid_item,
                    null);
            holder.image = (ImageView)convertView.findViewById(ViewIds.grid_image);
            holder.title = (TextView)convertView.findViewById(ViewIds.grid_title);
            holder.progress = (ProgressBar)convertView.findViewById(ViewIds.grid_progress);
            convertView.setTag(holder);
        }else {
            holder = (GridViewHolder)convertView.getTag();
        }
        Grid grid = activity.gridList.get(position);
        // The encoded URL is the cache file name under sdkRootPath. ImageCacheTask downloads to
        // this same name.
        String uri = URLEncoder.encode(grid.getImageUrl());

        // Grid type 0 shows the StringFetcher.MAOPAO_CHARGE_REFRESH string resource instead of the
        // grid's own title.
        if (grid.getGridType() == 0) {
            holder.title.setText(activity.getString(StringFetcher.MAOPAO_CHARGE_REFRESH));
        }
        else {
            holder.title.setText(grid.getTitle());
        }

        // A new listener is set on every bind, so a recycled image view reports its current
        // position and not the one it was first created for.
        holder.image.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                activity.onGridItemClicked(v, position);
            }
        });

        boolean status = false;  //图片获取状态
        Bitmap bitmap = null;
        if (activity.chargeManager.exists(ChargeMainMenuActivity.sdkRootPath + uri)) {
            // The last argument is !isEnable(), so it is true when the grid is disabled.
            bitmap = ImageCacheUtil.loadBitmap(activity.chargeManager, 
                    ChargeMainMenuActivity.sdkRootPath, uri, !grid.isEnable());
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
                status = true;
            }
            else {
                // A file that exists but yields no bitmap is deleted, so the next ImageCacheTask
                // run finds it missing and downloads it again.
                Log.e("ChargeMainMenuActivity", "delete bmpfile:" + uri);
                activity.chargeManager.getFile(
                        ChargeMainMenuActivity.sdkRootPath + uri).delete();
            }
        }


        // Until an image is shown, the progress bar and title take its place; once it loads, both
        // are hidden.
        if (!status) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    
    /**
     * Only hands off to the base class; ImageCacheTask calls it after each download attempt.
     */
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    

}
