/*
 * Stand-in for the ticket server behind https://api.iggrowth.cn/x/open/user/ticket (a sign-in server, not rebuilt
 * here): a small HTTP server on loopback. GET /x/open/user/ticket with app_id, platform, ticket, time and a matching
 * sign answers the user of that ticket (the same ticket, the same user); anything else gets an error with no data.
 */
package cn.iggrowth.api;

import com.dorvavex.api.utils.Sign;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TicketServer {
    /** Starts the server on a free loopback port and answers its base URL. */
    public static String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/x/open/user/ticket", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : null == raw ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Map<String, String> signed = new HashMap<>();
            for (String key : new String[]{"app_id", "platform", "ticket", "time"}) {
                signed.put(key, query.getOrDefault(key, ""));
            }
            String body;
            int status;
            if (!signed.containsValue("") && Sign.sign(signed).equals(query.get("sign"))) {
                String openId = Sign.sign(Collections.singletonMap("ticket", signed.get("ticket")));
                body = "{\"code\":0,\"data\":{\"open_id\":\"" + openId + "\",\"nickname\":\"player_"
                        + openId.substring(0, 6) + "\",\"avatar\":\"\"}}";
                status = 200;
            } else {
                body = "{\"code\":401,\"message\":\"invalid ticket or sign\"}";
                status = 401;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        return "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
    }
}
