// Stand-in for the app's server (not to be had here): a JDK HttpServer on the address of
// AppConfig.BASE_URL. /recommended, /getadhaar, /adsettings and /privacy answer from the data files
// beside this one; /token records each token and answers the number it gives that token.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;

public class StandInServer {
    private static HttpServer server;
    private static final Map<String, Integer> numbers = new HashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        URI base = URI.create(AppConfig.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        serveFile("/recommended", "recommended.json");
        serveFile("/getadhaar", "getadhaar.json");
        serveFile("/adsettings", "adsettings.json");
        serveFile("/privacy", "privacy.html");
        server.createContext("/token", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String token = form(exchange).get(AppConfig.TOKEN_KEY);
                if (token == null) {
                    answer(exchange, 400, "{\"error\":\"no token\"}");
                    return;
                }
                int number;
                synchronized (numbers) {
                    if (!numbers.containsKey(token)) numbers.put(token, numbers.size() + 1);
                    number = numbers.get(token);
                }
                answer(exchange, 200, "{\"" + AppConfig.NUMBER_KEY + "\":\"" + number + "\"}");
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void serveFile(String path, final String file) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, new String(Files.readAllBytes(Paths.get("stubs/server", file)), StandardCharsets.UTF_8));
            }
        });
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                fields.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
