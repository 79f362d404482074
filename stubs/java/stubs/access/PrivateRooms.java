// Part of the access-server stand-in (stubs/): its private rooms, for the tests and the start.
package stubs.access;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mellario.cac.maopao.communication.service.WanMsgService;
import com.mellario.cac.maopao.communication.service.WanMsgService.Frame;
import com.mellario.cac.maopao.passport.android.bean.bytebean.codec.ByteBeanCodec;
import com.mellario.cac.maopao.xip.AccessHeader;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.XipRegistry;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomAck;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomCreateRequest;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomDismiss;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomEmptyRequest;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomInfo;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomListInfo;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomPassword;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListPage;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomListResult;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomSearchRequest;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomStyle;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomStylePageQuery;
import com.mellario.cac.maopao.xip.bto.privateroom.RoomStylePageRequest;
import com.mellario.cac.maopao.xip.message.CurrentTable;
import com.mellario.cac.maopao.xip.message.EmptyAck;
import com.mellario.cac.maopao.xip.message.EnterGameResponse;
import com.mellario.cac.maopao.xip.message.EnterTableResponse;
import com.mellario.cac.maopao.xip.message.LeaveRoomRequest;
import com.mellario.cac.maopao.xip.message.LeaveRoomResponse;
import com.mellario.cac.maopao.xip.message.PageRequest;
import com.mellario.cac.maopao.xip.message.PageSizeRequest;
import com.mellario.cac.maopao.xip.message.PlayerBaseInfo;
import com.mellario.cac.maopao.xip.message.PlayerInfo;
import com.mellario.cac.maopao.xip.message.PlayerResponse;
import com.mellario.cac.maopao.xip.message.PlayerSeatInfo;
import com.mellario.cac.maopao.xip.message.RoomPasswordRequest;
import com.mellario.cac.maopao.xip.message.SeatPosition;
import com.mellario.cac.maopao.xip.message.TableInfo;
import com.mellario.cac.maopao.xip.message.TableListPage;
import com.mellario.cac.maopao.xip.message.TableListRefresh;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The private rooms of the access-server stand-in; AccessStandIn hands it each request first. It
 * answers the hall's private-room requests (all rooms 50721, own rooms 50729, search 50727, create
 * 50723, password 50725, quick start 50731) and, sent to a room's own module, entering with the
 * password (RoomPasswordRequest), the table pages (PageSizeRequest, PageRequest), sitting down
 * (SeatPosition), quick join (CurrentTable) and leaving (LeaveRoomRequest). A table the user gets
 * is pushed as EnterTableResponse (49184): the game starts. It starts from the rooms ("_own": the
 * user's), the user (player) and the players already at each room's table 1 under "50721" in
 * replies.json, and keeps what a create or a password change sets.
 */
final class PrivateRooms {
	private static final int TABLES = 6;
	private static final List<Class<?>> HANDLED = Arrays.<Class<?>>asList(RoomStylePageRequest.class,
			RoomStylePageQuery.class, RoomSearchRequest.class, PrivateRoomCreateRequest.class, PrivateRoomPassword.class,
			RoomStyle.class, RoomPasswordRequest.class, PageSizeRequest.class, PageRequest.class, SeatPosition.class,
			CurrentTable.class, LeaveRoomRequest.class);

	private final List<PrivateRoomInfo> rooms = new ArrayList<PrivateRoomInfo>();
	private final Set<Integer> own = new HashSet<Integer>();
	/** The tables of each room, by the room's module. */
	private final Map<Integer, TableInfo[]> tables = new HashMap<Integer, TableInfo[]>();
	private JsonObject player = new JsonObject();
	private List<JsonElement> table1 = new ArrayList<JsonElement>();

	PrivateRooms(JsonObject data) {
		JsonObject spec = data.getAsJsonObject("50721");
		if (spec == null) {
			return;
		}
		for (JsonElement e : spec.getAsJsonArray("rooms")) {
			PrivateRoomInfo room = (PrivateRoomInfo) AccessStandIn.build(PrivateRoomInfo.class, e.getAsJsonObject());
			rooms.add(room);
			if (e.getAsJsonObject().has("_own")) {
				own.add(room.getRoomId());
			}
		}
		player = spec.getAsJsonObject("player");
		spec.getAsJsonArray("table1").forEach(table1::add);
	}

	/**
	 * Answers a private-room request; false leaves it to the table of replies.
	 */
	synchronized boolean answer(DataOutputStream out, Frame request) throws IOException {
		Class<?> type = XipRegistry.classFor(request.header.getCommand());
		if (!HANDLED.contains(type)) {
			return false;
		}
		Object bean = ByteBeanCodec.decode(request.body, type);
		if (bean instanceof RoomStylePageRequest) {
			RoomStylePageRequest r = (RoomStylePageRequest) bean;
			RoomListResult reply = new RoomListResult();
			reply.setPageNo(r.getPageNo());
			reply.setTotalNum(rooms.size());
			reply.setRefreshInterval(30);
			reply.setRooms(page(rooms, r.getPageNo(), r.getPageSize()));
			return reply(out, request, reply);
		}
		if (bean instanceof RoomStylePageQuery) {
			RoomStylePageQuery r = (RoomStylePageQuery) bean;
			List<PrivateRoomInfo> mine = new ArrayList<PrivateRoomInfo>();
			for (PrivateRoomInfo room : rooms) {
				if (own.contains(room.getRoomId())) {
					mine.add(room);
				}
			}
			PrivateRoomListInfo reply = new PrivateRoomListInfo();
			reply.setPageNo(r.getPageNo());
			reply.setTotalNum(mine.size());
			reply.setRooms(page(mine, r.getPageNo(), r.getPageSize()));
			return reply(out, request, reply);
		}
		if (bean instanceof RoomSearchRequest) {
			RoomSearchRequest r = (RoomSearchRequest) bean;
			String name = r.getRoomName() == null ? "" : r.getRoomName().trim();
			RoomListPage reply = new RoomListPage();
			if (name.isEmpty() && r.getRoomId() < 0 && r.getMinJoinMoney() < 0 && r.getMaxJoinMoney() < 0) {
				return reply(out, request, error(reply, "请输入查找条件"));
			}
			List<PrivateRoomInfo> found = new ArrayList<PrivateRoomInfo>();
			for (PrivateRoomInfo room : rooms) {
				if (room.getName().contains(name) && (r.getRoomId() < 0 || room.getRoomId() == r.getRoomId())
						&& room.getMinJoinMoney() >= r.getMinJoinMoney()
						&& (r.getMaxJoinMoney() < 0 || room.getMaxJoinMoney() <= r.getMaxJoinMoney())) {
					found.add(room);
				}
			}
			reply.setPageNo(r.getPageNo());
			reply.setTotalNum(found.size());
			reply.setRooms(page(found, r.getPageNo(), r.getPageSize()));
			return reply(out, request, reply);
		}
		if (bean instanceof PrivateRoomCreateRequest) {
			PrivateRoomCreateRequest r = (PrivateRoomCreateRequest) bean;
			PrivateRoomInfo room = new PrivateRoomInfo();
			PrivateRoomInfo last = rooms.isEmpty() ? new PrivateRoomInfo() : rooms.get(rooms.size() - 1);
			room.setRoomId(last.getRoomId() + 1);
			room.setSvrModId(last.getSvrModId() + 1);
			room.setName(r.getRoomName());
			room.setPassword(r.getPassword());
			room.setMinJoinMoney(r.getMinJoinMoney());
			room.setMaxJoinMoney(r.getMaxJoinMoney());
			room.setTableSize(r.getTableSize());
			room.setMaxPlayerCount(TABLES * r.getTableSize());
			room.setCreatorName(player.get("nickName").getAsString());
			rooms.add(room);
			own.add(room.getRoomId());
			return reply(out, request, new PrivateRoomEmptyRequest());
		}
		if (bean instanceof PrivateRoomPassword) {
			PrivateRoomPassword r = (PrivateRoomPassword) bean;
			PrivateRoomInfo room = own.contains(r.getRoomId()) ? room(r.getRoomId(), 0) : null;
			if (room == null) {
				return reply(out, request, error(new PrivateRoomAck(), "这不是您的房间"));
			}
			room.setPassword(r.getPassword());
			return reply(out, request, new PrivateRoomAck());
		}
		if (bean instanceof RoomStyle) {
			for (PrivateRoomInfo room : rooms) {
				if (room.getPassword() == null || room.getPassword().isEmpty()) {
					reply(out, request, new PrivateRoomDismiss());
					return sit(out, request, room, 0, 0);
				}
			}
			return reply(out, request, error(new PrivateRoomDismiss(), "没有可以加入的房间"));
		}
		PrivateRoomInfo room = room(0, request.header.getDestId());
		if (room == null) {
			return false;
		}
		if (bean instanceof RoomPasswordRequest) {
			String password = ((RoomPasswordRequest) bean).getPassword();
			PlayerResponse reply = new PlayerResponse();
			reply.setPlayer((PlayerBaseInfo) AccessStandIn.build(PlayerBaseInfo.class, player));
			if (room.getPassword() != null && !room.getPassword().isEmpty() && !room.getPassword().equals(password)) {
				error(reply, "房间密码错误");
			}
			return reply(out, request, reply);
		}
		if (bean instanceof PageSizeRequest) {
			TableListRefresh reply = new TableListRefresh();
			reply.setRefreshTimer(10);
			reply.setRoomMaxPageNum(1);
			reply.setCurPageNo((byte) 1);
			reply.setTableList(tables(room));
			reply.setTableSize(room.getTableSize());
			return reply(out, request, reply);
		}
		if (bean instanceof PageRequest) {
			TableListPage reply = new TableListPage();
			reply.setCurPageNo((byte) 1);
			reply.setTableList(tables(room));
			return reply(out, request, reply);
		}
		if (bean instanceof SeatPosition) {
			SeatPosition r = (SeatPosition) bean;
			TableInfo table = tables(room)[r.getTableId() - 1];
			for (PlayerSeatInfo p : table.getPlayerList()) {
				if (p.getSeatId() == r.getSeatId()) {
					return reply(out, request, error(new EmptyAck(), "该座位已经有人了"));
				}
			}
			reply(out, request, new EmptyAck());
			return sit(out, request, room, r.getTableId(), r.getSeatId());
		}
		if (bean instanceof CurrentTable) {
			reply(out, request, new EnterGameResponse());
			return sit(out, request, room, 0, 0);
		}
		if (bean instanceof LeaveRoomRequest) {
			leave();
			return reply(out, request, new LeaveRoomResponse());
		}
		return false;
	}

	/** The room of an id, or (id 0) of a module; null if none. */
	private PrivateRoomInfo room(int roomId, int module) {
		for (PrivateRoomInfo room : rooms) {
			if (room.getRoomId() == roomId || roomId == 0 && room.getSvrModId() == module) {
				return room;
			}
		}
		return null;
	}

	private TableInfo[] tables(PrivateRoomInfo room) {
		TableInfo[] list = tables.get(room.getSvrModId());
		if (list == null) {
			list = new TableInfo[TABLES];
			for (int i = 0; i < TABLES; i++) {
				list[i] = new TableInfo();
				list[i].setTableId(i + 1);
				list[i].setPlayerList(new PlayerSeatInfo[0]);
			}
			List<PlayerSeatInfo> seated = new ArrayList<PlayerSeatInfo>();
			for (JsonElement p : table1) {
				seated.add((PlayerSeatInfo) AccessStandIn.build(PlayerSeatInfo.class, p.getAsJsonObject()));
			}
			list[0].setPlayerList(seated.toArray(new PlayerSeatInfo[0]));
			tables.put(room.getSvrModId(), list);
		}
		return list;
	}

	/**
	 * Seats the user (table 0: the first with a free seat; seat 0: its first free seat) and pushes
	 * the table's players.
	 */
	private boolean sit(DataOutputStream out, Frame request, PrivateRoomInfo room, int tableId, int seatId)
			throws IOException {
		leave();
		TableInfo table = null;
		for (TableInfo t : tables(room)) {
			if (tableId == t.getTableId() || tableId == 0 && table == null && t.getPlayerList().length < room.getTableSize()) {
				table = t;
			}
		}
		Set<Integer> taken = new HashSet<Integer>();
		for (PlayerSeatInfo p : table.getPlayerList()) {
			taken.add(p.getSeatId());
		}
		while (seatId == 0 || taken.contains(seatId)) {
			seatId++;
		}
		PlayerSeatInfo self = (PlayerSeatInfo) AccessStandIn.build(PlayerSeatInfo.class, player);
		self.setSeatId(seatId);
		List<PlayerSeatInfo> seated = new ArrayList<PlayerSeatInfo>(Arrays.asList(table.getPlayerList()));
		seated.add(self);
		table.setPlayerList(seated.toArray(new PlayerSeatInfo[0]));
		room.setCurPlayerCount(room.getCurPlayerCount() + 1);

		List<PlayerInfo> players = new ArrayList<PlayerInfo>();
		for (PlayerSeatInfo p : seated) {
			PlayerInfo info = new PlayerInfo();
			info.setSkyId(p.getSkyId());
			info.setNickName(p.getNickName());
			info.setMoney(p.getMoney());
			info.setGender(p.getGender());
			info.setSeatId(p.getSeatId());
			info.setStatus(p.getStatus());
			players.add(info);
		}
		EnterTableResponse push = new EnterTableResponse();
		push.setSvrModId(room.getSvrModId());
		push.setTableId(table.getTableId());
		push.setPlayerList(players.toArray(new PlayerInfo[0]));
		send(out, 0, request.header, push);
		return true;
	}

	/** Takes the user off any table. */
	private void leave() {
		long skyId = player.get("skyId").getAsLong();
		for (PrivateRoomInfo room : rooms) {
			for (TableInfo table : tables.containsKey(room.getSvrModId()) ? tables(room) : new TableInfo[0]) {
				List<PlayerSeatInfo> seated = new ArrayList<PlayerSeatInfo>(Arrays.asList(table.getPlayerList()));
				if (seated.removeIf(p -> p.getSkyId() == skyId)) {
					table.setPlayerList(seated.toArray(new PlayerSeatInfo[0]));
					room.setCurPlayerCount(room.getCurPlayerCount() - 1);
				}
			}
		}
	}

	private static PrivateRoomInfo[] page(List<PrivateRoomInfo> list, int pageNo, int pageSize) {
		int from = Math.min(list.size(), (pageNo - 1) * pageSize);
		return list.subList(from, Math.min(list.size(), from + pageSize)).toArray(new PrivateRoomInfo[0]);
	}

	private static <T extends ResultMessage> T error(T reply, String message) {
		reply.setErrorCode(1);
		reply.setErrorMessage(message);
		return reply;
	}

	private static boolean reply(DataOutputStream out, Frame request, Object bean) throws IOException {
		send(out, request.seq, request.header, bean);
		return true;
	}

	private static void send(DataOutputStream out, int seq, AccessHeader request, Object bean) throws IOException {
		WanMsgService.writeFrame(out, seq, new AccessHeader(XipRegistry.commandOf(bean.getClass()),
				request.getModuleId(), request.getDestId(), request.getFlags()), ByteBeanCodec.encode(bean));
	}
}
