/*
 * Feeds a list of room Bundles to the lobby's Gallery as an endless carousel, folding every
 * position back onto the list with a modulo so the gallery can keep scrolling. Item size comes
 * from the lobby_golden bitmap, plus the height of the shadow bitmap, and is measured once in the
 * constructor. setItems replaces the list, gives the activity's shineGallery the real count and
 * triggers a redraw. getView fills a recycled gallery_item through GalleryViewHolder and gives the
 * title a black background for the activity's training room and a red one for any other room.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;

import java.util.List;

final class LobbyGalleryAdapter extends BaseAdapter {
    final LobbyActivity activity;
    private List<Bundle> items;
    private Context context;
    private int itemWidth;
    private int itemHeight;

    public LobbyGalleryAdapter(LobbyActivity activity, Context context, List<Bundle> items) {
        this.activity = activity;
        this.items = items;
        this.context = context;
        // Decodes the images only to measure them and recycles each bitmap at once; for example, a
        // 200x150 image with a 20-pixel-high shadow gives items of 200x170.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.lobby_golden);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        bitmap.recycle();
        itemWidth = w;
        itemHeight = h;
        bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shadow);
        itemHeight += bitmap.getHeight();
        bitmap.recycle();
    }

    public final void setItems(List<Bundle> items) {
        this.items = items;
        // shineGallery gets the real list size, because getCount reports Integer.MAX_VALUE rather
        // than the number of rooms.
        activity.shineGallery.setTotalNum(items.size());
        notifyDataSetChanged();
    }

    // effectively endless so the gallery wraps around; getItem maps positions back with a modulo
    @Override
    public final int getCount() {
        // An empty list reports zero, so the modulo in getItem and getView is never reached with a
        // zero divisor.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public final Object getItem(int position) {
        // For example, with 3 rooms, position 7 maps to index 1.
        return items.get(position % items.size());
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        if (convertView == null) {
            holder = new GalleryViewHolder(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gallery_item, null);
            holder.galleryImage = (ImageView) convertView.findViewById(R.id.ImageView_GalleryEx);
            holder.titleText = (TextView) convertView.findViewById(R.id.TextView_Gallery_Item);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.ImageView_GalleryEx2);
            convertView.setTag(holder);
        } else
            holder = (GalleryViewHolder) convertView.getTag();
        // Returns the view unbound when there is no holder, no rooms or no Bundle at the folded
        // index.
        if (holder == null || items.isEmpty() || items == null || items.get(position % items.size()) == null)
            return convertView;

        Bundle bundle = items.get(position % items.size());
        int bgRes = bundle.getInt("bg");
        int srcRes = bundle.getInt("src");
        String gold = bundle.getString("gold");
        int roomId = bundle.getInt("roomid");

        if (roomId == activity.trainingRoomId) {
            holder.titleText.setBackgroundResource(R.drawable.lobby_gallery_text_bg_black);
        } else {
            holder.titleText.setBackgroundResource(R.drawable.lobby_gallery_text_bg_red);
        }
        // A missing ONLINE value is shown as 0 instead of being passed to the format as null.
        String online = bundle.getString("ONLINE");
        if (online == null)
            online = "0";
        // gold and online fill the two format arguments of lobby_gallery_item_text.
        String text = activity.getString(R.string.lobby_gallery_item_text, gold, online);
        // The src resource becomes the gallery image's background, while bg becomes the icon's
        // image content.
        holder.galleryImage.setBackgroundResource(srcRes);
        holder.iconImage.setImageResource(bgRes);
        // Room id 1000001 hides the title; every other room shows the formatted text.
        if (roomId == 1000001) {
            holder.titleText.setVisibility(View.INVISIBLE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(text);
        }
        // Layout params are set again on every bind, so each item takes the size measured in the
        // constructor.
        Gallery.LayoutParams vl = new Gallery.LayoutParams(itemWidth, itemHeight);
        convertView.setLayoutParams(vl);
        return convertView;
    }

}
