package com.mellario.cac.gangwu.resources;

import android.app.Activity;

import com.mellario.cac.gangwu.GangWuApplication;
import com.mellario.cac.gangwu.R;

/**
 * Center place to access all resources related to portrait for UI display.
 */
public final class PortraitHelper {

    /**
     * Get portrait's resource id according to the gender of system-user
     */
    public static int getPortraitResId(Activity context) {
        // get portrait image resources
        GangWuApplication app = (GangWuApplication) context.getApplication();
        // This cast fails unless the activity belongs to a GangWuApplication.
        int gender = app.getCurrentUser().getGender();
        // Gender 1 picks the male portrait. Every other value, including 0, gets the female one.
        return gender == 1 ? R.drawable.portrait_male1
                : R.drawable.portrait_female1;

    }
}
