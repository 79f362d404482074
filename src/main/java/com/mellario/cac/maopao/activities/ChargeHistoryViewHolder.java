/*
 * Holds the four text views of one charge history row, so ChargeHistoryAdapter can refill a
 * recycled row without looking them up again.
 */
package com.mellario.cac.maopao.activities;

import android.widget.TextView;

public final class ChargeHistoryViewHolder {
    public TextView titleText;
    public TextView statusText;
    public TextView amountText;
    public TextView timeText;
    final QueryChargeHistoryActivity activity;
    public ChargeHistoryViewHolder(QueryChargeHistoryActivity activity){
        this.activity = activity;
    }
}
