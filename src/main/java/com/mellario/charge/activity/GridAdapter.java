/*
 * Supplies the main menu grid with one cell per menu item, showing the item's cached image, or a
 * progress spinner while the image file is not yet in local storage. It shares the grids list,
 * file store and layout params with MainMenuActivity. ImagePrefetchTask refreshes it after each
 * download, so spinners are swapped for images one by one.
 */
package com.mellario.charge.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mellario.charge.bitmap.BitmapLoader;
import com.mellario.pay.model.Grid;

import java.net.URLEncoder;

final class GridAdapter extends BaseAdapter
{

	final MainMenuActivity activity;
	private int count = 0;

	public GridAdapter(MainMenuActivity activity, int count)
	{
		this.activity = activity;
		this.count = count;
	}

	@Override
	public final int getCount()
	{
		return count;
	}

	@Override
	public final Object getItem(int position)
	{
		// Items are identified only by position; callers look up the Grid themselves in
		// activity.grids.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		boolean imageShown = false;
		// A new layout is built on every call and convertView is never reused, so each refresh
		// reads the bitmap from storage again.
		RelativeLayout layout = new RelativeLayout(activity.activity);
		layout.setGravity(Gravity.CENTER);
		activity.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		Grid grid = activity.grids.get(position);
		// The URL-encoded image URL is the cache file name, the same key that prefetchImages and
		// ImagePrefetchTask use.
		String fileName = URLEncoder.encode(grid.getImageUrl());
		if (activity.fileStore.exists("mellario_charge/res/" + fileName))
		{
			ImageView imageView = new ImageView(activity.activity);
			Bitmap bitmap = BitmapLoader.loadResBitmap(activity.fileStore, "mellario_charge/res/", fileName,
					Boolean.valueOf(!grid.isEnable()));
			imageView.setPadding(0, (int) (EnterChargeCenter.scale * 3.0F), 0, (int) (EnterChargeCenter.scale * 3.0F));
			if (bitmap != null)
			{
				imageView.setImageBitmap(bitmap);
				layout.addView(imageView, activity.layoutParams);
				imageShown = true;
			} else
			{
				// the stored file could not be decoded, remove it so it gets downloaded again
				Log.e("log.e", "[MainMenuActivity]delete bmpfile:" + fileName);
				activity.fileStore.getFile("mellario_charge/res/" + fileName).delete();
			}
		}
		// A missing file and a file that could not be loaded both end with a spinner in the cell.
		if (!imageShown)
		{
			layout.addView(new ProgressBar(activity.activity), activity.layoutParams);
		}
		return layout;
	}

	@Override
	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}
}
