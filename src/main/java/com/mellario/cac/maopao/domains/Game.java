/*
 * Lists the games as enum constants, each built with a numeric id, a display label, an enable
 * argument and two int flag values. The values are fixed at construction, and among the fields
 * only id has a public accessor, getId.
 */
package com.mellario.cac.maopao.domains;

/**
 * <p>
 * 游戏：枚举
 * <p>
 * 
 */
public enum Game {
  /**
   * Ids run from 1 to 13 in declaration order, so each constant's id equals its ordinal() plus
   * one.
   */
  DDZ(1, "斗地主", true, 0x00003300, 0x0000C100),
  SHENGJI(2, "升级", true, 0x00003F00, 0x0000CA00),
  CCHESS(3, "中国象棋", true, 0x00003F80, 0x0000CC00),
  GANGWU(4, "港五", true, 0x00003780, 0x0000CD00),
  NIUNIU(5, "牛牛", true, 0x00003880, 0x0000CE00),
  LLK(6, "连连看", true, 0x00003A80, 0x0000CF00),
  MAHJONG(7, "二人麻将", true, 0x00003B80, 0x00005000),
  WZQ(8, "五子棋", true, 0x00003F10, 0x00005100),
  SHUANGKOU(9, "双扣", true, 0x00003F20, 0x00005200),
  GDY(10, "干瞪眼", true, 0x00003F30, 0x00005300),
  MAHJONGGD(11, "广东麻将", true, 0x00003F40, 0x00005400),
  NIUNIUSZ(12, "色子牛牛", true, 0x0000, 0x00005500), 
  ZJH(13, "诈金花", true, 0x00003F50, 0x00005600);

  /**
   * Every constant ends up with enabled set to true, because this assigns the literal true and
   * does not store the enable parameter.
   */
  Game(final int id, final String label, boolean enable, int flagsa, int flagsb) {
    this.id = id;
    this.label = label;
    this.enabled = true;
    this.flagsA = flagsa;
    this.flagsB = flagsb;
  }

  public final int getId() {
    return id;
  }

  private int id;
  @SuppressWarnings("unused")
  private String label;

  private boolean enabled;

  private int flagsA;

  private int flagsB;
}
