/*
 * Declares an empty Activity with no behaviour of its own.
 */
package com.mellario.cac.maopao;

import android.app.Activity;

public class ActivityForTest extends Activity {

}
