/*
 * InputPwdDialog calls this after dismissing itself, and only for non-blank input.
 */
package com.mellario.cac.gangwu.widget;

import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomInfo;

public interface PwdInputListener {

    void onPwdConfirmed(PrivateRoomInfo roomInfo, String pwd);
}
