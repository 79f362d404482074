package com.mellario.cac.maopao;

public final class LayoutIds {
    public static final int layoutId = 0x7f050000;
}
