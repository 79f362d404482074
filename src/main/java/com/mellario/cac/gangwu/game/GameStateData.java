package com.mellario.cac.gangwu.game;

import com.mellario.cac.gangwu.bto.xip.RecoverGameNotify;
import com.mellario.cac.maopao.xip.message.PlayerInfo;

/**
 * 游戏桌子参数集合
 */
public final class GameStateData {

  /*
   * 是否断线重连
   */
  private boolean         recovering;

  /** 游戏状态 */
  private int             status;               // 状态

  /** 游戏轮次 */
  private int             roundNo;              // 局数

  /** 游戏倒计时 */
  private int             timeoutSeconds;

  /** 庄家椅子号 */
  private int             dealerSeatId;

  /** 筹码数 */
  private int             chipCount;

  /** 牌数 */
  private int             pokerCount;

  /** 桌子上玩家信息 */
  private PlayerInfo[]    players;

  /** 断线重连恢复游戏的信息. */
  private RecoverGameNotify recoverGameNotify;

  /**
   * @param status
   *          the status to set
   */
  public final void setStatus(int status) {
    // Any int is stored as is; nothing here checks the range.
    this.status = status;
  }

  /**
   * @param recoverGameNotify
   *          the recoverGameNotify to set
   */
  public final void setRecoverGameNotify(
      RecoverGameNotify recoverGameNotify) {
    // This may be null, and getRecoverGameNotify then returns null. It is not tied to the
    // recovering flag.
    this.recoverGameNotify = recoverGameNotify;
  }

  /**
   * @param recovering
   *          the recovering to set
   */
  public final void setRecovering(boolean recovering) {
    // Set independently of recoverGameNotify. Nothing in this class keeps the two consistent.
    this.recovering = recovering;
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
   * @return the status
   */
  public final int getStatus() {
    return status;
  }

  /**
   * @param roundNo
   *          the roundNo to set
   */
  public final void setRoundNo(int roundNo) {
    this.roundNo = roundNo;
  }

  /**
   * @return the recoverGameNotify
   */
  public final RecoverGameNotify getRecoverGameNotify() {
    return recoverGameNotify;
  }

  /**
   * @param pokerCount
   *          the pokerCount to set
   */
  public final void setPokerCount(int pokerCount) {
    this.pokerCount = pokerCount;
  }

  /**
   * @return the roundNo
   */
  public final int getRoundNo() {
    return roundNo;
  }

  /**
   * @param chipCount
   *          the chipCount to set
   */
  public final void setChipCount(int chipCount) {
    this.chipCount = chipCount;
  }

  /**
   * @return the pokerCount
   */
  public final int getPokerCount() {
    return pokerCount;
  }

  /**
   * @param timeoutSeconds
   *          the timeoutSeconds to set
   */
  public final void setTimeoutSeconds(int timeoutSeconds) {
    // Stored unchecked; zero or negative values are kept as given.
    this.timeoutSeconds = timeoutSeconds;
  }

  /**
   * @return the chipCount
   */
  public final int getChipCount() {
    return chipCount;
  }

  /**
   * @param dealerSeatId
   *          the dealerSeatId to set
   */
  public final void setDealerSeatId(int dealerSeatId) {
    // Stored as given; nothing here checks it against the players array.
    this.dealerSeatId = dealerSeatId;
  }

  /**
   * @return the dealerSeatId
   */
  public final int getDealerSeatId() {
    return dealerSeatId;
  }

  /**
   * @return the timeoutSeconds
   */
  public final int getTimeoutSeconds() {
    return timeoutSeconds;
  }

  /**
   * @return the recovering
   */
  public final boolean isRecovering() {
    return recovering;
  }

}
