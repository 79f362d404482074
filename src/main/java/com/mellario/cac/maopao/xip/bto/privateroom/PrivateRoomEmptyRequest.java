package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.xip.ResultResponse;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * Declares no fields, so anything it carries is inherited from ResultResponse.
 */
@FieldLayout(index = 50724)
public class PrivateRoomEmptyRequest extends ResultResponse {
}
