/*
 * Shows the host activity's currentRecords, a list of PaymentHistory entries, as rows of a list
 * view. Every method reads the activity's fields at call time, so replacing currentRecords and
 * notifying the adapter is enough to refresh the list. getView inflates a row layout only when no
 * recycled view is given. It keeps the row's four text views in a ChargeHistoryViewHolder stored
 * as the view's tag.
 */
package com.mellario.cac.maopao.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.pay.model.PaymentHistory;

final class ChargeHistoryAdapter extends BaseAdapter {

    final QueryChargeHistoryActivity activity;
    ChargeHistoryAdapter(QueryChargeHistoryActivity activity){
        super();
        this.activity = activity;
    }

    public final int getCount() {
        // A null list counts as zero rows, so the list can be attached before any records are
        // loaded.
        return activity.currentRecords == null ? 0 : activity.currentRecords.size();
    }

    public final Object getItem(int position) {
        return activity.currentRecords.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View layout = null;
        ChargeHistoryViewHolder holder = null;
        if (convertView == null) {
            layout = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(LayoutIds.charge_history_item, null);
            holder = new ChargeHistoryViewHolder(activity);
            holder.titleText = (TextView) layout.findViewById(ViewIds.history_title);
            holder.amountText = (TextView) layout.findViewById(ViewIds.history_amount);
            holder.statusText = (TextView) layout.findViewById(ViewIds.history_status);
            holder.timeText = (TextView) layout.findViewById(ViewIds.history_time);
            layout.setTag(holder);

        } else {
            layout = convertView;
            holder = (ChargeHistoryViewHolder) layout.getTag();
        }
        // Every text and colour in the row is set again below, so a recycled row keeps nothing
        // from the record it showed before.
        PaymentHistory record = activity.currentRecords.get(position);
        holder.titleText.setText(record.getPayType() + ": " + record.getPaymentAccount());
        holder.statusText.setText(record.getStatus());
        holder.timeText.setText(activity.dateFormat.format(record.getCreateTime()));

        if (record.isSuccess()) {
            holder.statusText.setTextColor(Color.GREEN);
            // The real amount is divided by 100 as a float, so a real amount of 1250 is shown as
            // 12.5 between the amount label and the unit text.
            holder.amountText.setText("金额："
                    + (record.getRealAmount() / 100.0F) + "元");
        } else {
            holder.statusText.setTextColor(Color.RED);
            String tips = record.getRemark();
            // Remarks longer than 32 characters are cut to their first 32, so a 40-character
            // remark loses its last 8.
            if (tips.length() > 32) {
                tips = tips.substring(0, 32);
            }
            holder.amountText.setText(tips);
        }
        return layout;
    }
}
