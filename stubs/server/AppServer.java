// Stand-in for the app's own server (an ad server that can't be had): a plain JDK HTTP server on the
// host and port of the string resource server_url. It answers from the settings, ad tasks and result
// in stubs/server/server.json (or the JSON given to start) and keeps every request it gets in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class AppServer {
    /** One request as received: path ("/", "/fcm", "/install", "/ads", "/events"), query and JSON body. */
    public static final class Request {
        public final String path;
        public final String query;
        public final String body;

        Request(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** What the server answers from: "result", "settings" and "tasks"; tests may change it. */
    public static JsonObject data;
    public static final List<Request> requests = new ArrayList<>();
    private static volatile AppServer running;
    private final HttpServer server;

    private AppServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the host and port of server_url with the answers of stubs/server/server.json. */
    public static AppServer start(String serverUrl) throws IOException {
        return start(serverUrl, new String(Files.readAllBytes(Paths.get("stubs/server/server.json")), StandardCharsets.UTF_8));
    }

    public static AppServer start(String serverUrl, String json) throws IOException {
        AppServer previous = running;
        if (previous != null) previous.stop();
        URI uri = URI.create(serverUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", AppServer::handle);
        synchronized (AppServer.class) {
            data = JsonParser.parseString(json).getAsJsonObject();
            requests.clear();
            running = new AppServer(server);
        }
        server.start();
        return running;
    }

    public void stop() {
        server.stop(0);
        synchronized (AppServer.class) {
            if (running == this) running = null;
        }
    }

    /** The requests received on one path, oldest first. */
    public static synchronized List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) found.add(request);
        }
        return found;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        synchronized (AppServer.class) {
            requests.add(new Request(path, exchange.getRequestURI().getQuery(), body));
            switch (path) {
                case "/install":
                    answer = data.getAsJsonObject("settings");
                    break;
                case "/ads":
                    answer.add("tasks", data.get("tasks"));
                    break;
                case "/events":
                    JsonArray ids = new JsonArray();
                    for (JsonElement event : JsonParser.parseString(body).getAsJsonArray()) {
                        ids.add(event.getAsJsonObject().get("eventId"));
                    }
                    answer.add("ids", ids);
                    break;
                default:
                    answer.add("result", data.get("result"));
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
