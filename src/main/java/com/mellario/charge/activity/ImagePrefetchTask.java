/*
 * Downloads one missing grid image in the background, then refreshes the grid and asks the page to
 * start the next download. Together these form a chain that runs until every image is stored or
 * loading becomes true.
 */
package com.mellario.charge.activity;

import android.os.AsyncTask;

import com.mellario.pay.model.Grid;

import java.net.URLEncoder;

final class ImagePrefetchTask extends AsyncTask
{

	final MainMenuActivity activity;

	ImagePrefetchTask(MainMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		String[] indices = (String[]) params;
		if (indices[0] != null)
		{
			int index = Integer.parseInt(indices[0]);
			// An index past the end of the list is skipped, but onPostExecute still refreshes the
			// grid and continues the chain.
			if (index < activity.grids.size())
			{
				Grid grid = activity.grids.get(index);
				String fileName = URLEncoder.encode(grid.getImageUrl());
				if (!activity.fileStore.exists("mellario_charge/res/" + fileName)
						&& activity.imageDownloader.download(grid.getImageUrl(), "mellario_charge/res/", fileName, true) < 0)
				{
					// a failed download stops further prefetching
					activity.loading = true;
				}
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((String) result);
		activity.gridAdapter.notifyDataSetChanged();
		activity.prefetchImages();
	}
}
