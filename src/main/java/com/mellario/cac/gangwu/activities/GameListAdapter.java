/*
 * Shows GameActivity's chatMessages list in a list view, drawing each message Bundle as a
 * single-line white TextView. The TEXT key gives the text, and the FOCUS key chooses between a
 * highlight background and a transparent one. getCount reads the list size live, so the adapter
 * must be notified after the list changes.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;

final class GameListAdapter extends BaseAdapter {
    final GameActivity activity;
    private Context context;

    public GameListAdapter(GameActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return activity.chatMessages.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the message Bundle; getView reads chatMessages directly
        // instead.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        // A new TextView is styled only once; a recycled convertView is cast straight to TextView,
        // since this adapter only ever returns TextViews.
        if (convertView == null) {
            textView = new TextView(context);
            textView.setPadding(4, 4, 4, 4);
            textView.setTextSize(15);
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine(true);
        } else {
            textView = (TextView) convertView;
        }
        textView.setDrawingCacheEnabled(false);
        textView.setText(activity.chatMessages.get(position).getString("TEXT"));
        // Both branches set a background, so a recycled view never keeps the highlight of the row
        // it showed before.
        if (activity.chatMessages.get(position).getBoolean("FOCUS")) {
            textView.setBackgroundResource(R.drawable.chat_listselected);
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
        return textView;
    }

}
