package com.mellario.cac.gangwu.bto.xip;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 不带字段的消息
 */
@FieldLayout(index = 52488)
public final class EmptyBto  extends Response{

}
