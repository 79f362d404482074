package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

	/**
	 * 用户信息应答
	 */
	@FieldLayout(index = 0XC006)
	public class PlayerResponse extends ResultMessage {
		
		/**
		 * 用户信息体
		 */
		@ByteField(order = 3)
		private PlayerBaseInfo player;

		/**
		 * The player body sits at order 3, as the ResultMessage messages here number their own
		 * fields from 3.
		 */
		public PlayerBaseInfo getPlayer() {
			return player;
		}

		public void setPlayer(PlayerBaseInfo player) {
			this.player = player;
		}
	}
