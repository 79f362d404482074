/*
 * Rewrites game messages to drop or replace recharge prompts, but only when AppConfig reports the
 * gold-bean charge module as allowed; otherwise messages pass through unchanged.
 */
package com.mellario.cac.maopao.common.util;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.domains.HideMoudleEnum;

/**
 * 文字过滤器.
 */
public final class TextFilter {
	public static String filterRecharge(String message) {
		if (!AppConfig.getInstance().isAllowed(HideMoudleEnum.GoldBeanCharge.moduleKey)) {
			return message;
		}

		// Null and empty messages are returned as they are.
		if ((message == null) || (message.length() == 0)) {
			return message;
		}

		String filtered = null;
		String rechargeOr = "充值或";
		String enterRoom = "进入本房间";
		String pleaseRecharge = "请充值";
		String goToTraining = "请至训练场游戏";
		String commaPleaseRecharge = "，请充值";

		// Only the first matching rule applies. commaPleaseRecharge contains pleaseRecharge, so the
		// enterRoom rule must be checked before commaPleaseRecharge.
		if (message.contains(rechargeOr)) {
			filtered = message.replace(rechargeOr, "");
		} else if (message.contains(enterRoom) && message.contains(pleaseRecharge)) {
			// Here the recharge prompt becomes the training-ground prompt. A message with the
			// comma form but no room phrase falls through and loses the comma form instead.
			filtered = message.replace(pleaseRecharge, goToTraining);
		} else if (message.contains(commaPleaseRecharge)) {
			filtered = message.replace(commaPleaseRecharge, "");
		} else {
			filtered = message;
		}

		return filtered;
	}
}
