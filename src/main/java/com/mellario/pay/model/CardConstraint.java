/*
 * Pairs the required card number length with the password length for one card kind; CardInfo keeps
 * a list of these.
 */
package com.mellario.pay.model;

import java.io.Serializable;

/**
 * 银行卡卡号密码约束
 * 
 */
public class CardConstraint implements Serializable {

 private static final long serialVersionUID = 8844562593563285615L;
 
 private int numLen;	// 卡号长度
 
 private int pwdLen; // 密码长度
 
 /**
  * Leaves both lengths at 0 until they are set.
  */
 public CardConstraint() {
  super();
 }

 public CardConstraint(int numLen, int pwdLen) {
  super();
  this.numLen = numLen;
  this.pwdLen = pwdLen;
 }

 public int getNumLen() {
  return numLen;
 }

 public int getPwdLen() {
  return pwdLen;
 }

 public void setNumLen(int numLen) {
  this.numLen = numLen;
 }

 public void setPwdLen(int pwdLen) {
  this.pwdLen = pwdLen;
 }
 
}
