package com.mellario.opensky.homepage.mo;

import java.io.Serializable;

/**
 * @className: LatelyGameInfo
 */
@SuppressWarnings("serial")
public class LatelyGameInfo implements Serializable
{

}
