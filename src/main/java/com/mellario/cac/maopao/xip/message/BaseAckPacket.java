/*
 * Declares a field-less Response subtype tagged with its own FieldLayout index.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49435)
public class BaseAckPacket extends Response {
}
