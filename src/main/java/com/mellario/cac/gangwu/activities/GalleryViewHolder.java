/*
 * Holds the three child views of one lobby gallery item so LobbyGalleryAdapter can rebind a
 * recycled view without looking them up again.
 */
package com.mellario.cac.gangwu.activities;

import android.widget.ImageView;
import android.widget.TextView;

public final class GalleryViewHolder {
    final LobbyGalleryAdapter owner;
    public ImageView galleryImage;
    public TextView titleText;
    public ImageView iconImage;

    public GalleryViewHolder(LobbyGalleryAdapter owner) {
        this.owner = owner;
    }
}
