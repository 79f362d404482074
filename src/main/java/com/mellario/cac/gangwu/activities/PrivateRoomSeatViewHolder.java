/*
 * Holds the views of one private-room table item. PrivateRoomSeatAdapter.getView fills it once and
 * stores it in the view's tag, so recycled views are rebound without repeated lookups; the four
 * player, status and text slots are numbered as in the layout.
 */
package com.mellario.cac.gangwu.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.common.widget.NumImageView;

final class PrivateRoomSeatViewHolder {
    final PrivateRoomSeatAdapter adapter;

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

    PrivateRoomSeatViewHolder(PrivateRoomSeatAdapter owner) {
        adapter = owner;
    }
}
