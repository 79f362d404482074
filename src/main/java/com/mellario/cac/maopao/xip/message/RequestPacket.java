/*
 * Declares a request with no fields beyond those of Response, told apart by its FieldLayout index.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49186)
public class RequestPacket extends Response
{
}
