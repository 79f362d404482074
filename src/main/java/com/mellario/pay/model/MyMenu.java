/*
 * The base class for server reply entities; subclasses inherit msgCode, which defaults to 0 until
 * it is set.
 */
package com.mellario.pay.model;

import java.io.Serializable;

/**
 * 服务器应答实体的基类：msgCode 为应答码
 */
public abstract class MyMenu implements Serializable {

  private static final long serialVersionUID = 1L;

  private int msgCode;

  public int getMsgCode() {
    return msgCode;
  }

  public void setMsgCode(int msgCode) {
    this.msgCode = msgCode;
  }
}
