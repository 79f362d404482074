/*
 * Serializable type with no members, used as the element type of GetHelpGuidResponse's list.
 */
package com.mellario.opensky.andriodho.mo;

import java.io.Serializable;

public class HelpContent implements Serializable {

	
}
