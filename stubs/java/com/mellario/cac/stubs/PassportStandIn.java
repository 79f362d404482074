// Stand-in (stubs/) for the sign-in (passport) server, for the tests and the start: not the real server.
package com.mellario.cac.stubs;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.android.bean.tlv.decode.impl.BeanTlvDecoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.BeanTlvEncoder;
import com.mellario.cac.maopao.passport.android.util.ByteCodec;
import com.mellario.cac.maopao.passport.codec.RequestCodec;
import com.mellario.cac.maopao.passport.codec.SessionCodec;
import com.mellario.cac.maopao.passport.request.ResultBean;
import com.mellario.cac.maopao.passport.request.account.DataResponse;
import com.mellario.cac.maopao.passport.request.account.EmptyResponse;
import com.mellario.cac.maopao.passport.request.account.StatusResponse;
import com.mellario.cac.maopao.passport.request.account2.AccountResponse;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;
import com.mellario.cac.maopao.passport.request.security.SecurityResultResponse;
import com.mellario.cac.maopao.passport.request.user.GameResponse;
import com.mellario.cac.maopao.passport.request.user.PlainResponse;
import com.mellario.cac.maopao.passport.request.user.SimpleResponse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the sign-in (passport) server that PassportUrls addresses (ipaddr.ini
 * {@code loginURI} → PassportUrls.setBaseUrl): plain HTTP on loopback, for tests and the start.
 * Not the real server; it does what the screens need.
 * <p>
 * Wire (HttpHelper + the native mio transform, mirrored here as the stand-in of stubs/native/mio.c):
 * request body = key(4) || (TLV XOR key); reply body = key || ((header(5) || TLV) XOR key), where
 * "XOR key" XORs byte i with key[i % 4] and header = version byte 1 + 4-byte TLV length (HttpHelper
 * skips it). Requests are decoded with the project's TLV decoder into {@link Form} (the tags the
 * passport requests use), replies are the project's response beans encoded with its TLV encoder.
 * <p>
 * Paths (the DialogTask of each request): /login AccountRequest → AccountResponse (name or user id
 * + password, or the signature given at sign-in); /register LoginRequest → LoginResponse (with a
 * name: register, 110110 + suggested names in roles if taken; without: guest account of the
 * device); the password is returned in the result message between 【 and 】 (strings
 * message_start_tag / message_end_tag); /getuserinfo CodeRequest → account.StatusResponse
 * (nickname, gender); /setuserinfo account.ProfileRequest → EmptyResponse; /setpasswd
 * account.RegisterRequest (old, new password) → DataResponse (new signature); /getsecretq
 * GameRequest → GameResponse (the question); /setsecretq ExchangeRequest → SimpleResponse;
 * /modifysecretq UpdateSecurityRequest → SecurityResultResponse; /resetpwd user.RegisterRequest
 * (new password, question, answer) → PlainResponse. Code 200 is success; 110102 a failed login;
 * 110100 any other refusal, always with a message.
 * <p>
 * Accounts are kept in memory and, when a file is given, saved to it after each change.
 */
public final class PassportStandIn {

    public static final int OK = 200;
    public static final int NAME_TAKEN = 110110;
    public static final int LOGIN_FAILED = 110102;
    public static final int REFUSED = 110100;
    public static final String START_TAG = "【";
    public static final String END_TAG = "】";

    /** The fields the passport requests send, by tag (see the request classes). */
    public static final class Form {
        @ProtocolField(id = 10010003, charset = "UTF-16BE")
        public String account;
        @ProtocolField(id = 10010004)
        public byte[] secret4;
        @ProtocolField(id = 10010005)
        public int type;
        @ProtocolField(id = 10010006)
        public String name;
        @ProtocolField(id = 10010007, charset = "UTF-16BE")
        public String text7;
        @ProtocolField(id = 10010008)
        public byte[] secret8;
        @ProtocolField(id = 10010009, charset = "UTF-16BE")
        public String text9;
        @ProtocolField(id = 10010010, charset = "UTF-16BE")
        public String text10;
        @ProtocolField(id = 10010011, charset = "UTF-16BE")
        public String text11;
        @ProtocolField(id = 10010012)
        public int number;
        @ProtocolField(id = 10020002)
        public Ua ua;
    }

    public static final class Ua {
        @ProtocolField(id = 10000012)
        public String deviceId;
    }

    public static final class Account implements Serializable {
        private static final long serialVersionUID = 1L;
        public int userId;
        public String name;
        public String password;
        public String nickname;
        public int gender;
        public String deviceId;
        public String question;
        public String answer;
        public byte[] signature;
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    private final Random random = new Random();
    private final File file;
    private HttpServer server;

    /**
     * @param file where accounts are kept between runs, or null to keep them in memory only
     */
    @SuppressWarnings("unchecked")
    public PassportStandIn(File file) throws IOException {
        this.file = file;
        if (file != null && file.exists()) {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                accounts.putAll((Map<Integer, Account>) in.readObject());
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            } finally {
                in.close();
            }
        }
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL for setBaseUrl. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** An account the server knows already, as if registered earlier (for a test's or the start's user). */
    public synchronized Account add(String name, String password) throws IOException {
        Account a = create(name, password);
        save();
        return a;
    }

    public synchronized Account find(String nameOrId) {
        for (Account a : accounts.values()) {
            if (nameOrId != null && (nameOrId.equalsIgnoreCase(a.name) || nameOrId.equals(String.valueOf(a.userId)))) {
                return a;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] key = Arrays.copyOf(body, 4);
            byte[] tlv = xor(Arrays.copyOfRange(body, 4, body.length), key);
            Form form = (Form) new BeanTlvDecoder().decode(tlv.length, tlv,
                    SessionCodec.getInstance().createContext(Form.class, null));
            Object bean;
            synchronized (this) {
                bean = answer(exchange.getRequestURI().getPath(), form);
            }
            if (bean == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] payload = ByteCodec.toByteArray(new BeanTlvEncoder().encode(bean,
                    RequestCodec.getInstance().createContext(bean.getClass(), null)));
            byte[] plain = ByteBuffer.allocate(5 + payload.length).put((byte) 1).putInt(payload.length)
                    .put(payload).array();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            reply.write(key);
            reply.write(xor(plain, key));
            exchange.getResponseHeaders().set("Content-Type", "application/x-tar");
            exchange.sendResponseHeaders(200, reply.size());
            reply.writeTo(exchange.getResponseBody());
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private Object answer(String path, Form f) throws Exception {
        if (path.endsWith("/login")) {
            Account a = find(f.account);
            if (a == null || !matches(a, f.secret8)) {
                return reply(AccountResponse.class, LOGIN_FAILED, "帐号或密码错误");
            }
            return reply(AccountResponse.class, OK, "登录成功", "userId", a.userId, "token", token(),
                    "nickname", a.nickname, "signature", a.signature, "level", 1);
        } else if (path.endsWith("/register")) {
            Account a;
            if (f.account == null) {
                String device = f.ua == null ? null : f.ua.deviceId;
                a = null;
                for (Account each : accounts.values()) {
                    if (each.name == null && device != null && device.equals(each.deviceId)) {
                        a = each;
                    }
                }
                if (a == null) {
                    a = create(null, String.format("%06d", random.nextInt(1000000)));
                    a.deviceId = device;
                    a.nickname = "游客" + a.userId;
                }
            } else {
                if (find(f.account) != null) {
                    ArrayList<String> names = new ArrayList<String>();
                    for (int i = 1; names.size() < 3; i++) {
                        if (find(f.account + i) == null) {
                            names.add(f.account + i);
                        }
                    }
                    return reply(LoginResponse.class, NAME_TAKEN, "用户名已被使用", "roles", names);
                }
                String password = password(f.secret4);
                if (password == null) {
                    return reply(LoginResponse.class, REFUSED, "请输入密码");
                }
                a = create(f.account, password);
            }
            save();
            return reply(LoginResponse.class, OK, (f.account == null ? "登录成功" : "注册成功") + "，您的帐号为" + a.userId + "，密码为" + START_TAG
                    + a.password + END_TAG, "token", token(), "userId", a.userId, "nickname", a.nickname,
                    "avatar", a.signature);
        } else if (path.endsWith("/getuserinfo")) {
            Account a = find(f.name);
            if (a == null) {
                return reply(StatusResponse.class, REFUSED, "帐号不存在");
            }
            return reply(StatusResponse.class, OK, "", "message", a.nickname, "status", a.gender);
        } else if (path.endsWith("/setuserinfo")) {
            Account a = find(f.name);
            if (a == null) {
                return reply(EmptyResponse.class, REFUSED, "帐号不存在");
            }
            a.nickname = f.text7;
            a.gender = f.number;
            save();
            return reply(EmptyResponse.class, OK, "修改成功");
        } else if (path.endsWith("/setpasswd")) {
            Account a = find(f.name);
            String password = password(f.secret4);
            if (a == null || !matches(a, f.secret8) || password == null) {
                return reply(DataResponse.class, REFUSED, "原密码错误");
            }
            a.password = password;
            a.signature = signature();
            save();
            return reply(DataResponse.class, OK, "密码修改成功", "data", a.signature);
        } else if (path.endsWith("/getsecretq")) {
            Account a = find(f.account);
            if (a == null) {
                return reply(GameResponse.class, REFUSED, "帐号不存在");
            }
            if (a.question == null) {
                return reply(GameResponse.class, REFUSED, "未设置过密保");
            }
            return reply(GameResponse.class, OK, "", "gameToken", a.question);
        } else if (path.endsWith("/setsecretq")) {
            Account a = bySignature(f.secret8);
            if (a == null) {
                return reply(SimpleResponse.class, REFUSED, "请重新登录");
            }
            a.question = f.text9;
            a.answer = f.text10;
            save();
            return reply(SimpleResponse.class, OK, "密保设置成功");
        } else if (path.endsWith("/modifysecretq")) {
            Account a = bySignature(f.secret8);
            if (a == null || a.answer == null || !a.answer.equals(f.text11)) {
                return reply(SecurityResultResponse.class, REFUSED, "原密保答案错误");
            }
            a.question = f.text9;
            a.answer = f.text10;
            save();
            return reply(SecurityResultResponse.class, OK, "密保修改成功");
        } else if (path.endsWith("/resetpwd")) {
            Account a = find(f.account);
            String password = password(f.secret4);
            if (a == null || a.answer == null || !a.answer.equals(f.text10) || password == null) {
                return reply(PlainResponse.class, REFUSED, "密保答案错误");
            }
            a.password = password;
            a.signature = signature();
            save();
            return reply(PlainResponse.class, OK, "密码已重设");
        }
        return null;
    }

    private Account create(String name, String password) {
        Account a = new Account();
        a.userId = 10001 + accounts.size();
        a.name = name;
        a.nickname = name;
        a.password = password;
        a.signature = signature();
        accounts.put(a.userId, a);
        return a;
    }

    private Account bySignature(byte[] signature) {
        for (Account a : accounts.values()) {
            if (Arrays.equals(a.signature, signature)) {
                return a;
            }
        }
        return null;
    }

    /** BaseRequest.buildSignature: {0} + UTF-16BE password, or else the signature given at sign-in. */
    private static boolean matches(Account a, byte[] secret) {
        String password = password(secret);
        return password != null ? password.equals(a.password) : Arrays.equals(a.signature, secret);
    }

    private static String password(byte[] secret) {
        if (secret == null || secret.length < 1 || secret[0] != 0) {
            return null;
        }
        return new String(secret, 1, secret.length - 1, StandardCharsets.UTF_16BE);
    }

    /** Starts with 1, so it never reads as a password. */
    private byte[] signature() {
        byte[] s = new byte[9];
        random.nextBytes(s);
        s[0] = 1;
        return s;
    }

    private String token() {
        return Long.toHexString(random.nextLong());
    }

    private void save() throws IOException {
        if (file != null) {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(new LinkedHashMap<Integer, Account>(accounts));
            } finally {
                out.close();
            }
        }
    }

    /** A response bean of the project with its result and the named fields set. */
    private static Object reply(Class<?> type, int code, String message, Object... fields) throws Exception {
        Object bean = type.getDeclaredConstructor().newInstance();
        ResultBean result = new ResultBean();
        set(result, "code", code);
        set(result, "message", message);
        set(bean, "result", result);
        for (int i = 0; i < fields.length; i += 2) {
            set(bean, (String) fields[i], fields[i + 1]);
        }
        return bean;
    }

    private static void set(Object bean, String name, Object value) throws Exception {
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(bean, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The mio stand-in's transform: byte i XOR key[i % key.length]. */
    static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    /** Usage: PassportStandIn [port] [accounts file]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        PassportStandIn standIn = new PassportStandIn(args.length > 1 ? new File(args[1]) : null);
        System.out.println(standIn.start(port));
    }
}
