/*
 * Keeps the text, button and icon views of one mail row, so a recycled row can be refilled without
 * looking them up again.
 */
package com.mellario.cac.maopao.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class MailViewHolder {
  public TextView title;
  public TextView nickName;
  public TextView time;
  public Button deleteButton;
  public Button actionButton;
  public ImageView icon;
  final MailActivity activity;
  public MailViewHolder(MailActivity activity){
      this.activity = activity;
  }
}
