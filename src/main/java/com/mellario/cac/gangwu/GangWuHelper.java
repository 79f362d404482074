/*
 * Declares an empty final class with no fields or methods.
 */
package com.mellario.cac.gangwu;

public final class GangWuHelper {
}
