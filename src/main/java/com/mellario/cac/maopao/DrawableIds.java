package com.mellario.cac.maopao;

public final class DrawableIds {
    public static final int drawableBgId = 0x7f08001a;
    public static final int drawableIconId = 0x7f080019;
}
