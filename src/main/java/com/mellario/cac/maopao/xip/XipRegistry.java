/*
 * Maps command ids to bean classes in one static IntClassMap. The map is filled during class
 * initialization by loading each class named in BEANS and registering it under its @FieldLayout
 * index. Other code can add entries through register, and the connection looks classes up with
 * classFor. commandOf, also used by Response.addHeader, reads the index from the annotation. All
 * members are static, and the private constructor stops instances.
 */
package com.mellario.cac.maopao.xip;

import com.mellario.cac.maopao.passport.android.bean.classmap.IntClassMap;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * XIP 消息注册表: command id ({@code @FieldLayout} index) to bean class, for the connection to
 * pick the class an incoming packet decodes into. The beans of xip.message, xip.bto.privateroom
 * and lottery.bto.message are registered here by name; a game registers its own beans with
 * register. A name whose class is not present is skipped.
 */
public final class XipRegistry {
	/**
	 * It is declared before BEANS and the static block so it already exists when the block calls
	 * register; declared below them, it would still be null there.
	 */
	private static final IntClassMap CLASSES = new IntClassMap();

	/** Package first, then the simple names of its beans. */
	private static final String[][] BEANS = {
			{ "com.mellario.cac.maopao.xip.message",
				"AchievementExchangeRequest", "AchievementPageRequest", "AchievementPrizeListResponse",
				"AchievementTaskListResponse", "ActionErrorInfo", "BalanceChange", "BalanceResponse",
				"BalanceTransfer", "BaseAckPacket", "CurrentTable", "DescriptionInfo", "EmptyAck",
				"EmptyAck2", "EmptyAckResponse", "EmptyMessage", "EmptyRequest", "EmptyRequest49192",
				"EmptyRequest49208", "EmptyRequest49218", "EmptyRequest49220", "EmptyRequest49261",
				"EmptyRequest49429", "EmptyResponse", "EmptyResponse49185", "EmptyResponse49191",
				"EmptyResponse49219", "EmptyResponse49232", "EmptyResponse49410", "EmptyResponse49923",
				"EmptyResponse50695", "EntryInfoRequest", "EntryInfoResponse", "ErrorResponse",
				"ExchangeChargeListResponse", "ExchangeRequest", "FirstLoginRequest",
				"GameConfigResponse", "GameIdRequest", "GameRoomInfo", "HallRoomList", "LoginToken",
				"MailCounts", "MailDetail", "MailInfo", "MailNotice", "MailTypeRequest",
				"MatchListRequest", "MatchListResponse", "MessageInfo", "MoneyResponse",
				"OperationResult", "PageRequest", "PageSizeRequest", "PayOrder", "PayTypeInfo2",
				"PayTypeListRequest", "PayTypeListResponse", "PayTypeRequest", "PlayerAwardRecordInfo",
				"PlayerListRequest", "PlayerListResponse", "PlayerPrizeRequest", "PlayerResponse",
				"PlayerStatus", "PrizeAward", "PrizeExchangeRequest", "PrizeIconPageInfo",
				"PrizeListRequest", "PrizeListResponse", "RequestPacket", "RoomBaseInfo",
				"RoomBaseRequest", "RoomConfig", "RoomList", "RoomPasswordRequest",
				"RoomStyleOnlineResponse", "RoomStyleQuery", "RoomStyleRequest", "SeatPosition",
				"SiteMailInfo", "SiteMailList", "SkyIdQuery", "SkyInfoMessage", "StatusResponse",
				"TableListPage", "TableListPageResponse", "TableListRefresh", "TablePlayerList",
				"TaskDetailInfo", "TaskInfoResponse", "TaskPageRequest", "TipMessage", "TransferFee",
				"UserInfoRequest",
				// written for the screens and the game
				"ChatNotify", "ChatRequest", "CreateOrderRequest", "CreateOrderResponse",
				"EmptyResponseBg", "EnterGameResponse", "EnterTableResponse", "HeartbeatRequest",
				"LeaveRoomRequest", "LeaveRoomResponse", "PlayerEnterNotify", "QuitGameRequest",
				"QuitResponse", "ReadyRequest", "ReadyResponse", "SendMailRequest",
				"UserStatsResponse" },
			{ "com.mellario.cac.maopao.xip.bto.privateroom",
				"PayTypeListInfo", "PrivateRoomAck", "PrivateRoomCreateRequest", "PrivateRoomDismiss",
				"PrivateRoomEmptyRequest", "PrivateRoomListInfo", "PrivateRoomPassword", "RoomListPage",
				"RoomListResult", "RoomSearchRequest", "RoomStyle", "RoomStyleIdRequest",
				"RoomStylePageQuery", "RoomStylePageRequest" },
			{ "com.mellario.cac.maopao.lottery.bto.message",
				"ChestPayInfoReq", "ChestPayListReq", "ChestPayListResp", "LotteryInfoRequest",
				"LotteryInfoResponse", "LotteryPayInfoReq", "PrizeAwardResp", "PrizeExchangeResp" },
	};

	static {
		// Registration follows listed order, row by row and name by name, which decides the
		// outcome when two listed classes share one index.
		for (String[] beans : BEANS) {
			// The loop starts at 1 because entry 0 is the package; for example
			// "com.mellario.cac.maopao.xip.message" + "." + "ChatNotify".
			for (int i = 1; i < beans.length; i++) {
				try {
					// Class.forName with one argument also initializes the class. Only a missing
					// class is caught, so any other failure while loading one propagates out of
					// XipRegistry's own initialization.
					register(Class.forName(beans[0] + "." + beans[i]));
				} catch (ClassNotFoundException e) {
					// not built into this program
				}
			}
		}
	}

	private XipRegistry() {
	}

	/**
	 * Registers a class under its {@code @FieldLayout} index, replacing any class registered there.
	 * A class without that annotation is ignored.
	 */
	public static void register(Class<?> clazz) {
		int command = commandOf(clazz);
		// -1 is the no-annotation marker, so a class annotated with index -1 is never registered
		// either.
		if (command != -1) {
			CLASSES.register(command, clazz);
		}
	}

	/**
	 * The class registered under a command id, or null.
	 */
	public static Class<?> classFor(int command) {
		// No loading happens here; only classes already registered are found.
		return CLASSES.classFor(command);
	}

	/**
	 * The command id of a bean class: its {@code @FieldLayout} index, or -1 without one.
	 */
	public static int commandOf(Class<?> clazz) {
		// clazz must not be null. getAnnotation finds FieldLayout only if it is kept at run time,
		// and on a subclass only if FieldLayout is @Inherited; otherwise such a subclass gets -1.
		FieldLayout layout = clazz.getAnnotation(FieldLayout.class);
		return layout != null ? layout.index() : -1;
	}
}
