/*
 * Action codes that callers pass to Opensky.startOpenKsyActivity to pick the platform screen to
 * open.
 */
package com.mellario.opensky.androidho.iface;

public interface IfaceStartPlatfom {
    public static final int ACTION_OPENSCORESLIST = 1;
    public static final int ACTION_OPENACHIEVEMENT = 2;
}
