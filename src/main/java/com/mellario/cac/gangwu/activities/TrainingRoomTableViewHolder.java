/*
 * Holds the views of one training-room table item, including the table image.
 * TrainingRoomTableAdapter.getView fills it once and keeps it in the view's tag, so bindView can
 * repaint a recycled view without looking up its children again.
 */
package com.mellario.cac.gangwu.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.common.widget.NumImageView;

final class TrainingRoomTableViewHolder {
    final TrainingRoomActivity activity;

    ImageView playerImage1;
    ImageView playerImage2;
    ImageView playerImage3;
    ImageView playerImage4;

    ImageView statusImage1;
    ImageView statusImage2;
    ImageView statusImage3;
    ImageView statusImage4;

    ImageView beginImage; // begin
    NumImageView tableNumImage; // table num

    TextView playerText1;
    TextView playerText2;
    TextView playerText3;
    TextView playerText4;

    ImageView tableImage; // table

    TrainingRoomTableViewHolder(TrainingRoomActivity activity) {
        this.activity = activity;
    }
}
