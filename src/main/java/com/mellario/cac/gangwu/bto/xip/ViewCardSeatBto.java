/*
 * Response message with layout index 52489 that carries a single int seat number, annotated as
 * ByteField order 0 with offset 1.
 */
package com.mellario.cac.gangwu.bto.xip;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 52489)
public class ViewCardSeatBto extends Response {
  /** 看牌座位号 */
  @ByteField(order = 0,offset=1)
  private int viewCardSeatId;

  public int getViewCardSeatId() {
    return viewCardSeatId;
  }

  public void setViewCardSeatId(int viewCardSeatId) {
    this.viewCardSeatId = viewCardSeatId;
  }

  
  
  
}
