/*
 * Looks up Android resource ids by name and type in the host app's package, using the application
 * Context held by Opensky. While that Context is unset, getResId returns 0.
 */
package com.mellario.opensky.androidho.utils;

import android.content.res.Resources;

import com.mellario.opensky.androidho.Opensky;

public class FindResources {

    
    private static String getPackageName() {
        return Opensky.getAppContext() == null ? "" : Opensky.getAppContext().getPackageName();
    }

    /**
     * id {@code resourceId}
     * type {@code id, drawable, layout, style}
     */
    public static int getResId(String id, String type) {
        String packagename = getPackageName();
        Resources res = getResource();
        if (res != null) {
            // getIdentifier also returns 0 when nothing matches, so callers must treat 0 as not
            // found.
            return res.getIdentifier(id, type, packagename);
        } else {
            return 0;
        }
    }

    
    private static Resources getResource() {
        return Opensky.getAppContext() != null ? Opensky.getAppContext().getResources() : null;
    }

}
