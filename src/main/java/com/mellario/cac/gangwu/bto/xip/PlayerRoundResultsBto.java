/*
 * Holds a round's per-player results for the response message with layout index 52486, and keeps
 * the playerNum count field in step with the results array. setPlayerRoundResults always rewrites
 * playerNum from the array's length. addPlayerRoundResult copies the current array into a list,
 * appends the new result and sets the array back.
 */
package com.mellario.cac.gangwu.bto.xip;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;
import com.mellario.cac.maopao.xip.message.PlayerRoundResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@FieldLayout(index = 52486)
public class PlayerRoundResultsBto extends Response {

  /** 玩家数量 */
  @ByteField(order = 0)
  private byte                playerNum;

  /** 每个玩家的本局结果，数量由 playerNum 决定 */
  @ByteField(order = 1, size = 0)
  private PlayerRoundResultInfo[]    playerInfos;

  public void addPlayerRoundResult(PlayerRoundResultInfo playerRoundResult) {
    // Wraps the array in a new ArrayList because Arrays.asList gives a fixed-size view that cannot
    // grow. Each add allocates a fresh array.
    List<PlayerRoundResultInfo> list = new ArrayList<PlayerRoundResultInfo>(Arrays.asList(getPlayerRoundResults()));
    list.add(playerRoundResult);
    setPlayerRoundResults(list.toArray(new PlayerRoundResultInfo[0]));
  }

  public byte getPlayerNum() {
    return playerNum;
  }

  public PlayerRoundResultInfo[] getPlayerRoundResults() {
    if (playerInfos == null) {
      playerInfos = new PlayerRoundResultInfo[0];
    }
    return playerInfos;
  }

  public void setPlayerNum(byte playerNum) {
    this.playerNum = playerNum;
  }

  public void setPlayerRoundResults(PlayerRoundResultInfo[] playerRoundResultInfos) {
    this.playerInfos = playerRoundResultInfos;
    // Reading back through the getter turns a null argument into an empty array, so playerNum
    // becomes 0. The byte cast wraps large counts: 300 results give 44.
    this.setPlayerNum((byte) this.getPlayerRoundResults().length);
  }
}
