/*
 * Lists market entries held as Bundles, which setData supplies together with a type code. Each row
 * shows an icon, a title and a message, plus either an action button or a prize status text. A
 * non-null "text" value selects the button: its tag is the row's Bundle, and a click goes to the
 * activity's handleItemAction with the current type. Only type 4 shows the award value.
 */
package com.mellario.cac.maopao.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;

import java.util.List;

final class MarketAdapter extends BaseAdapter {
    final MarketActivity activity;
    /**
     * Null until setData is called; until then getCount and getItem report an empty list.
     */
    private List<Bundle> items;
    int type=0;
    MarketAdapter(MarketActivity activity){
        super();
        this.activity = activity;
    }
    
    /**
     * Stores the list reference without notifying, so the caller must call notifyDataSetChanged to
     * redraw.
     */
    public final void setData(List<Bundle> data,int type){
        this.items = data;
        this.type = type;
    }
    
    @Override
    public final int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public final Object getItem(final int position) {
        return items!=null?items.get(position):null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position,View convertView,ViewGroup parent) {
        MarketViewHolder holder;
        if(convertView==null){
            holder = new MarketViewHolder(activity);
            convertView = ((LayoutInflater)activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE)).inflate(
            LayoutIds.market_item, null);
            
            holder.button = (Button)convertView.findViewById(ViewIds.market_button);
            holder.prizeStatus = (TextView)convertView.findViewById(ViewIds.market_prize_status);
            holder.icon = (ImageView)convertView.findViewById(ViewIds.market_icon);
            holder.name = (TextView)convertView.findViewById(ViewIds.market_title);
            holder.description = (TextView)convertView.findViewById(ViewIds.market_msg);
            holder.award = (TextView)convertView.findViewById(ViewIds.market_award);
            convertView.setTag(holder);
        }
        else {
            holder = (MarketViewHolder)convertView.getTag();
        }
        
        // Keys read from each Bundle: image_resid, title, msg, text, prize_status and, for type 4
        // only, award.
        int imageResId = items.get(position).getInt("image_resid");
        holder.icon.setImageResource(imageResId);
        
        String name = items.get(position).getString("title");
        holder.name.setText(name);
        
        String description = items.get(position).getString("msg");
        holder.description.setText(description);
        
        String buttonText = items.get(position).getString("text");
        String prizeStatus = items.get(position).getString("prize_status");
        
        if(this.type!=4){
            // INVISIBLE rather than GONE keeps the award's space in the row, so the row keeps the
            // same layout for every type.
            holder.award.setVisibility(View.INVISIBLE);
        }else{
            long award = items.get(position).getLong("award");
            holder.award.setText(award+"");
            holder.award.setVisibility(View.VISIBLE);
        }
        
        if(buttonText!=null){
            holder.prizeStatus.setVisibility(View.INVISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(buttonText);
            
            // The Bundle goes in the button's tag, so handleItemAction can find the clicked entry
            // from the view alone.
            holder.button.setTag(items.get(position));
            holder.button.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // type is read when the button is clicked, not when the row is bound, so a
                    // later setData with a new type changes what existing buttons report.
                    activity.handleItemAction(v,type);
                    
                }
            });
        }else{
            // Both branches set the visibility of both views, so a recycled row never shows the
            // button and the status together.
            holder.button.setVisibility(View.INVISIBLE);
            holder.prizeStatus.setVisibility(View.VISIBLE);
            holder.prizeStatus.setText(prizeStatus);
        }
        
        return convertView;
    }

}
