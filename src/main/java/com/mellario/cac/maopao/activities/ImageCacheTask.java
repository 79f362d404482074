/*
 * Downloads the image for one grid item in the background when its encoded-URL cache file is
 * missing. Afterwards it refreshes the grid and asks the activity to start the next load.
 */
package com.mellario.cac.maopao.activities;

import android.os.AsyncTask;

import com.mellario.pay.model.Grid;

import java.net.URLEncoder;

final class ImageCacheTask extends AsyncTask{
    final ChargeMainMenuActivity activity;
    ImageCacheTask(ChargeMainMenuActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    protected final Object doInBackground(Object[] params) {
        String[] param = (String[])params;
        // params must be a String array at runtime. Its first entry is the item index as decimal
        // text, and an index at or beyond gridList's size is ignored.
        if(param[0]==null || activity.gridList==null)
            return null;
        int  idx = Integer.parseInt(param[0]);
        if (idx < activity.gridList.size()) {
            final Grid grid = activity.gridList.get(idx);
            String uri = URLEncoder.encode(grid.getImageUrl());
            if (! activity.chargeManager.exists(
                    ChargeMainMenuActivity.sdkRootPath + uri)) {
                if (activity.asyncLoader.download(grid.getImageUrl(),
                        ChargeMainMenuActivity.sdkRootPath,
                        uri,
                        true) < 0) {
                    // A negative download result sets the activity's destroyed flag.
                    activity.destroyed = true;
                }
                
            }
        }
        return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String)result);
        activity.gridAdapter.notifyDataSetChanged();
        // This runs whether or not a download happened, and it always hands control back to the
        // activity to start the next load.
        activity.startNewImageLoadTask();
        
    }
}
