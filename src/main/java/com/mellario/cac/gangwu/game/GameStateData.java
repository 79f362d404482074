package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.maopao.xip.message.PlayerInfo;

/**
 * 游戏桌子参数集合
 */
public final class GameStateData {

  /*
   * 是否私人房间
   */
  private boolean         privateRoom;

  /** 游戏服务模块号 */
  private int             serverModId;

  /** 游戏类型 */
  private int             gameType;

  /** 桌子人数 */
  private int             tableSize;

  /** 桌子号 */
  private int             tableId;

  /** 自己的skyId */
  private int             selfSkyId;

  /** 桌子风格 */
  private int             tableStyle;

  /** 桌子上玩家信息 */
  private PlayerInfo[]    players;

  /** 断线重连恢复游戏的信息. */
  private RecoverGameNotify recoverGameNotify;

  /**
   * @param serverModId
   *          the serverModId to set
   */
  public final void setServerModId(int serverModId) {
    // Any int is stored as is; nothing here checks the range.
    this.serverModId = serverModId;
  }

  /**
   * @param recoverGameNotify
   *          the recoverGameNotify to set
   */
  public final void setRecoverGameNotify(
      RecoverGameNotify recoverGameNotify) {
    // This may be null, and getRecoverGameNotify then returns null.
    this.recoverGameNotify = recoverGameNotify;
  }

  /**
   * @param privateRoom
   *          the privateRoom to set
   */
  public final void setPrivateRoom(boolean privateRoom) {
    this.privateRoom = privateRoom;
  }

  /**
   * @param players
   *          the players to set
   */
  public final void setPlayers(PlayerInfo[] players) {
    // Keeps the caller's array reference rather than a copy. Later edits to that array show up
    // here.
    this.players = players;
  }

  /**
   * @return the players
   */
  public final PlayerInfo[] getPlayers() {
    // Returns the internal array. Changing its elements changes this table state.
    return players;
  }

  /**
   * @return the serverModId
   */
  public final int getServerModId() {
    return serverModId;
  }

  /**
   * @param gameType
   *          the gameType to set
   */
  public final void setGameType(int gameType) {
    this.gameType = gameType;
  }

  /**
   * @return the recoverGameNotify
   */
  public final RecoverGameNotify getRecoverGameNotify() {
    return recoverGameNotify;
  }

  /**
   * @param tableStyle
   *          the tableStyle to set
   */
  public final void setTableStyle(int tableStyle) {
    this.tableStyle = tableStyle;
  }

  /**
   * @return the gameType
   */
  public final int getGameType() {
    return gameType;
  }

  /**
   * @param selfSkyId
   *          the selfSkyId to set
   */
  public final void setSelfSkyId(int selfSkyId) {
    this.selfSkyId = selfSkyId;
  }

  /**
   * @return the tableStyle
   */
  public final int getTableStyle() {
    return tableStyle;
  }

  /**
   * @param tableSize
   *          the tableSize to set
   */
  public final void setTableSize(int tableSize) {
    // Stored unchecked; zero or negative values are kept as given.
    this.tableSize = tableSize;
  }

  /**
   * @return the selfSkyId
   */
  public final int getSelfSkyId() {
    return selfSkyId;
  }

  /**
   * @param tableId
   *          the tableId to set
   */
  public final void setTableId(int tableId) {
    // Stored as given; nothing here checks it against the players array.
    this.tableId = tableId;
  }

  /**
   * @return the tableId
   */
  public final int getTableId() {
    return tableId;
  }

  /**
   * @return the tableSize
   */
  public final int getTableSize() {
    return tableSize;
  }

  /**
   * @return the privateRoom
   */
  public final boolean isPrivateRoom() {
    return privateRoom;
  }

}
