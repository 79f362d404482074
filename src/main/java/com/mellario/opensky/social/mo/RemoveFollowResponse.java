/*
 * Field-less AbstractResponse subclass; unlike the other responses here, it has no class-level TLV
 * tag.
 */
package com.mellario.opensky.social.mo;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

public class RemoveFollowResponse extends AbstractResponse {

}
