/*
 * Shows the activity's players array as a ranking list, one row per array slot. Rows are inflated
 * from rank_item with the activity's own inflater, and their views are kept in a RankViewHolder
 * tag. Only the text fields are filled; the avatar and rank icon views are looked up but left as
 * the layout sets them.
 */
package com.mellario.cac.maopao.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;

final class RankAdapter extends BaseAdapter {

    final RankActivity activity;

    RankAdapter(RankActivity activity) {
        super();
        this.activity = activity;
    }

    public final int getCount() {
        // A null array counts as no rows.
        return (activity.players != null ? activity.players.length : 0);
    }

    public final Object getItem(int position) {
        return activity.players != null ? activity.players[position] : null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            RankViewHolder holder = new RankViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(
                    LayoutIds.rank_item,
                    null);
            holder.avatar = (ImageView) convertView.findViewById(ViewIds.rank_avatar);
            holder.rankIcon = (ImageView) convertView.findViewById(ViewIds.rank_icon);
            holder.money = (TextView) convertView.findViewById(ViewIds.rank_money);
            holder.gender = (TextView) convertView.findViewById(ViewIds.rank_gender);
            holder.level = (TextView) convertView.findViewById(ViewIds.rank_level);
            holder.nickName = (TextView) convertView.findViewById(ViewIds.rank_nick_name);
            holder.skyId = (TextView) convertView.findViewById(ViewIds.rank_sky_id);
            convertView.setTag(holder);
        }
        // The holder is read from the tag on both paths, including for the row just created.
        RankViewHolder holder = (RankViewHolder) convertView.getTag();
        // A null slot skips every setText call, so the row shows whatever text its view already
        // holds.
        if (activity.players[position] != null) {
            // Each value is joined onto an empty string, so numbers and other non-string values
            // become text.
            holder.money
                    .setText("" + (activity.players[position].getMoney()));
            holder.gender
                    .setText("" + (activity.players[position].getGender()));
            holder.level
                    .setText("" + (activity.players[position].getLevel()));
            holder.nickName.setText(""
                    + (activity.players[position].getNickName()));
            holder.skyId.setText(""
                    + (activity.players[position].getSkyId()));
        }
        return convertView;
    }
}
