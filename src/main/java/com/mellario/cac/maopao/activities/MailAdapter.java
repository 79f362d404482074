package com.mellario.cac.maopao.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.TextStyler;
import com.mellario.cac.maopao.passport.android.util.StringUtils;

import java.util.HashMap;

/**
 * Adapter over activity.mailItems. Each item is a HashMap keyed by mail_* strings, and rows show
 * the list in reverse order.
 */
final class MailAdapter extends BaseAdapter {
    final MailActivity activity;
    MailAdapter(MailActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public final int getCount() {
        // A null list shows as empty.
        return (activity.mailItems!=null?activity.mailItems.size():0);
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        MailViewHolder holder;
        if (convertView == null) {
          convertView = ((LayoutInflater)activity.
              getSystemService(Context.LAYOUT_INFLATER_SERVICE))
              .inflate(LayoutIds.mail_item, null);
          holder = new MailViewHolder(activity);
          holder.title = (TextView) convertView.findViewById(ViewIds.mail_title);
          holder.nickName = (TextView) convertView.findViewById(ViewIds.mail_nick_name);
          holder.time = (TextView) convertView.findViewById(ViewIds.mail_time);
          holder.deleteButton = (Button) convertView.findViewById(ViewIds.mail_delete);
          holder.actionButton = (Button)convertView.findViewById(ViewIds.mail_action);
          holder.icon = (ImageView)convertView.findViewById(ViewIds.mail_icon);
          convertView.setTag(holder);
        } else {
          holder = (MailViewHolder) convertView.getTag();
        }

        // Rows map to the list in reverse. With 5 mails, position 0 reads index 4 and position 4
        // reads index 0.
        int idx = this.getCount() - position - 1;
        String nickName = (String) ((HashMap) activity.mailItems.get(idx)).get(
            "mail_nick_name");
        String mailTime = (String) ((HashMap) activity.mailItems.get(idx)).get("mail_time");
        String title = (String) ((HashMap) activity.mailItems.get(idx)).get("mail_theme");
        // mail_is_read must hold an Integer. 0 means unread.
        int isRead = ((Integer) ((HashMap) activity.mailItems
            .get(idx)).get("mail_is_read")).intValue();

        // Both branches set the icon and text style, because a recycled row keeps the previous
        // row's look.
        if (isRead == 0) {
            holder.icon.setImageResource(DrawableIds.mail_unread);
          TextStyler.setBold(holder.title);
          TextStyler.setBold(holder.nickName);
          TextStyler.setBold(holder.time);
        } else {
          holder.icon.setImageResource(DrawableIds.mail_read);
          TextStyler.setNormal(holder.title);
          TextStyler.setNormal(holder.nickName);
          TextStyler.setNormal(holder.time);
        }

        if (!StringUtils.isEmpty(title)) {
          holder.title.setText(title);
        }
        // For mailType 2, a mail with no sender is labelled as a system message and has no action
        // button.
        if (nickName == null && activity.mailType == 2) {
          nickName = "系统消息";
          holder.actionButton.setVisibility(View.GONE); // 系统消息不显示按钮
        } else {
          // Restores the icon and button that a recycled system-message row may have hidden.
          holder.icon.setVisibility(View.VISIBLE);
          holder.actionButton.setVisibility(View.VISIBLE);
          holder.actionButton
          .setOnClickListener(activity);
        }
        // mailType 3 hides the action button but keeps its space (INVISIBLE, not GONE).
        if (activity.mailType == 3) {
          holder.actionButton.setVisibility(View.INVISIBLE);
        }
        holder.deleteButton
            .setOnClickListener(activity);
        // The tags hold the list index, not the row position, so the click handler can address
        // mailItems directly.
        holder.deleteButton.setTag(idx);
        holder.actionButton.setTag(idx);
        holder.nickName.setText(nickName);
        if (!StringUtils.isEmpty(mailTime)) {
          holder.time.setText(mailTime);
        }
        return convertView;
    }

}
