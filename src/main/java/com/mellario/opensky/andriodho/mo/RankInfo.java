/*
 * Serializable type that declares no members of its own.
 */
package com.mellario.opensky.andriodho.mo;

import java.io.Serializable;

public class RankInfo implements Serializable {

	
}
