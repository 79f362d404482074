/*
 * Holds the widgets of one room list row so PrivateRoomAdapter can fill and read them; apart from
 * storing the adapter passed to its constructor, it has no logic of its own.
 */
package com.mellario.cac.gangwu.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one room_item row of PrivateRoomAdapter; rightLayout, editImage and
 * revenueImage only in the own-rooms view. roomIdText carries the row position as its tag.
 */
final class RoomItemHolder {
    /**
     * Set once in the constructor and final, so a holder always stays tied to the adapter that
     * built it.
     */
    final PrivateRoomAdapter adapter;

    TextView roomNameText;
    TextView roomIdText;
    TextView seatNumText;
    TextView goldLowText;
    TextView goldHighText;
    TextView goldLimitText;

    ImageView dividerImage;
    ImageView lockImage;
    ImageView selectedImage;
    ImageView lockLightImage;
    ImageView editImage;
    ImageView revenueImage;

    LinearLayout goldLimitLayout;
    LinearLayout rightLayout;

    RoomItemHolder(PrivateRoomAdapter owner) {
        adapter = owner;
    }
}
