/*
 * Stand-in for the shop's HTTP API server, which can't be had here. A small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers each request with the JSON that the
 * run handed it for that method and path (with the HTTP status it was given, 200 otherwise),
 * answers a request it was given nothing for with an HTTP 404, and records every request
 * (method, path, query, headers, body) so that a run can read what the app sent. It holds no
 * shop logic and no built-in answers. The app reaches it only through its own server setting,
 * the preference "http".
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {
    /** One request as the app sent it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    /** Starts on 127.0.0.1 at a free port and returns this server. */
    public ShopServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void shutdown() {
        server.stop(0);
    }

    /** The base URL to store in the app's server setting, with its closing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Answers METHOD /path with this JSON; a path given with its query ("/path?a=1") answers
     * only a request with exactly that query, before the plain path's answer.
     */
    public ShopServer answer(String method, String path, String json) {
        answers.put(method.toUpperCase() + " " + path, json);
        statuses.remove(method.toUpperCase() + " " + path);
        return this;
    }

    /** Answers METHOD /path (whatever its query) with this HTTP status, e.g. 401, and JSON. */
    public ShopServer answer(String method, String path, int status, String json) {
        answer(method, path, json);
        statuses.put(method.toUpperCase() + " " + path, status);
        return this;
    }

    /** Takes every answer from a JSON file of the form {"POST /path": {...}, ...}. */
    public ShopServer answerFrom(String file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            JsonObject all = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                String[] parts = e.getKey().split(" ", 2);
                answer(parts[0], parts[1], e.getValue().toString());
            }
        }
        return this;
    }

    /** What the app sent so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to METHOD /path, or null. */
    public Request last(String method, String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            Request r = all.get(i);
            if (r.method.equalsIgnoreCase(method) && r.path.equals(path)) return r;
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        String method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(new Request(method, path, query,
                    exchange.getRequestHeaders(), body.toString("UTF-8")));
        }
        String answer = query == null ? null : answers.get(method + " " + path + "?" + query);
        if (answer == null) answer = answers.get(method + " " + path);
        byte[] out = (answer != null ? answer : "no answer for " + method + " " + path).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer != null ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(answer != null ? statuses.getOrDefault(method + " " + path, 200) : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
