package com.mellario.cac.maopao.common.util;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.domains.HideMoudleEnum;

/**
 * 文字过滤器.
 */
public final class TextFilter {
	public static String filterRecharge(String message) {
		// Text is filtered only when the GoldBeanCharge module is allowed; otherwise the message
		// comes back unchanged.
		if (!AppConfig.getInstance().isAllowed(HideMoudleEnum.GoldBeanCharge.moduleKey)) {
			return message;
		}

		if ((message == null) || (message.length() == 0)) {
			return message;
		}

		String filtered = null;
		String msg = "充值或";
		String msg0 = "进入本房间";
		String msg1 = "请充值";
		String msg2 = "请至训练场游戏";
		String msg3 = "，请充值";

		// Only the first matching rule applies. msg3 contains msg1, so the msg0 rule must be
		// checked before msg3.
		if (message.contains(msg)) {
			filtered = message.replace(msg, "");
		} else if (message.contains(msg0) && message.contains(msg1)) {
			filtered = message.replace(msg1, msg2);
		} else if (message.contains(msg3)) {
			filtered = message.replace(msg3, "");
		} else {
			filtered = message;
		}

		return filtered;
	}
}
