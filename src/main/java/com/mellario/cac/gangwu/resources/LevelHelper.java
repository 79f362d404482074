/*
 * Maps an income value to a level from 1 to 21 using fixed inclusive upper bounds, and looks up
 * the level's title in the level_title string array.
 */
package com.mellario.cac.gangwu.resources;

import android.content.Context;
import android.content.res.Resources;

import com.mellario.cac.gangwu.R;

/**
 * Center place to access all resources related to level for UI display.
 */
public final class LevelHelper {

    /**
     * Convert income to level
     */
    public static int levelForExp(final long income) {
        // Each bound is inclusive, and anything at or below 1200 is level 1, including zero and
        // negative income. Examples: 1201 gives 2, 22600 gives 10, 22601 gives 11, and anything
        // above 36336000 gives 21. The ranges widen as levels rise; level 12 covers 40401 to
        // 72000.
        return (income <= 1200L) ? 1 : (income <= 1830L) ? 2
                : (income <= 2800L) ? 3 : (income <= 4280L) ? 4
                        : (income <= 6500L) ? 5 : (income <= 8240L) ? 6
                                : (income <= 10400L) ? 7
                                        : (income <= 13180L) ? 8
                                                : (income <= 16700L) ? 9
                                                        : (income <= 22600L) ? 10
                                                                : (income <= 40400L) ? 11
                                                                        : (income <= 72000L) ? 12
                                                                                : (income <= 128000L) ? 13
                                                                                        : (income <= 228000L) ? 14
                                                                                                : (income <= 407000L) ? 15
                                                                                                        : (income <= 999000L) ? 16
                                                                                                                : (income <= 2453000L) ? 17
                                                                                                                        : (income <= 6024000L) ? 18
                                                                                                                                : (income <= 14795000L) ? 19
                                                                                                                                        : (income <= 36336000L) ? 20
                                                                                                                                                : 21;
    }

    public static String getLevelTitle(Context ctx, long income) {
        String msg = "";
        // Example: income 5000 is above 4280 and at most 6500, so the level is 5.
        int lv = levelForExp(income);
        Resources r = ctx.getResources();
        // levelForExp returns only 1 to 21, so this check always passes. level_title must have at
        // least 21 entries, read at level minus 1; level 5 reads arr[4].
        if (lv > 0 && lv <= 21) {
            String[] arr = r.getStringArray(R.array.level_title);
            msg = arr[lv - 1];
        }

        return msg;
    }
}
