/*
 * Stand-in for the school portal (BuildConfig.HOST), which can't be had here: a small HTTP server on
 * 127.0.0.1 for the app's two calls. It keeps the accounts it was started with and checks the password
 * at login, handing out a token; a newer login makes an older token answer 1004, an unknown one 1002.
 * An update stores the fields it sends for that teacher and answers with the user.
 * Run: java stubs/PortalStub.java <port> <phone:password>...  (port 0 takes a free one)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PortalStub {
    private final Map<String, String> mPasswords = new HashMap<>();
    private final Map<String, Map<String, String>> mFields = new HashMap<>();
    private final Map<String, String> mPhoneByToken = new HashMap<>();
    private final Map<String, String> mNewestToken = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("portal stand-in on http://127.0.0.1:" + port + "/");
    }

    public static int start(int port, String... accounts) throws IOException {
        PortalStub stub = new PortalStub();
        for (String account : accounts) {
            String[] pair = account.split(":", 2);
            stub.mPasswords.put(pair[0], pair[1]);
            stub.mFields.put(pair[0], new HashMap<>());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/teacher/login", e -> answer(e, stub.login(form(e))));
        server.createContext("/teacher/update", e -> answer(e, stub.update(e.getRequestHeaders().getFirst("token"), form(e))));
        server.start();
        return server.getAddress().getPort();
    }

    private synchronized String login(Map<String, String> form) {
        String phone = form.get("phone");
        if (!form.get("password").equals(mPasswords.get(phone))) {
            return reply(1, "wrong phone or password", null);
        }
        String token = UUID.randomUUID().toString();
        mPhoneByToken.put(token, phone);
        mNewestToken.put(phone, token);
        return reply(200, "logged in", phone);
    }

    private synchronized String update(String token, Map<String, String> form) {
        String phone = mPhoneByToken.get(token);
        if (phone == null) {
            return reply(1002, "invalid token", null);
        }
        if (!token.equals(mNewestToken.get(phone))) {
            return reply(1004, "logged in elsewhere", null);
        }
        mFields.get(phone).putAll(form);
        return reply(200, "saved", phone);
    }

    private String reply(int code, String msg, String phone) {
        StringBuilder json = new StringBuilder("{\"code\":" + code + ",\"msg\":" + quote(msg));
        if (phone != null) {
            json.append(",\"data\":{\"phone\":").append(quote(phone)).append(",\"token\":").append(quote(mNewestToken.get(phone)));
            mFields.get(phone).forEach((key, value) -> json.append(',').append(quote(key)).append(':').append(quote(value)));
            json.append('}');
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
