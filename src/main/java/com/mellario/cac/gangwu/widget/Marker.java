/*
 * Declares no methods; a class implementing it gains only the type.
 */
package com.mellario.cac.gangwu.widget;

public interface Marker {
}
