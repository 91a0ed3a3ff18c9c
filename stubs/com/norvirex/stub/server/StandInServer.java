// Stands in for the NorviRex REST server behind api/NorviRexClient (the real one can't be had here).
// It answers from JSON data its user gives (a folder, or answer()/fail() calls from a test), records
// every request, and computes nothing of its own: the data IS the envelope the app reads.
//
// Folder scheme: <dir>/<METHOD><path>.json is answered with HTTP 200, e.g. GET /api/v1/user/get-my-profile
// -> <dir>/GET/api/v1/user/get-my-profile.json; <dir>/<METHOD><path>.<status>.json is answered with that
// status (e.g. user-signin-pin.401.json). Ids in a path are literal in the file name; the query is ignored.
// Unknown paths: 404 with the error envelope {"status":false,"error":{"code":404,"message":"..."}}.
package com.norvirex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request as the app sent it. Header names are lower case. */
    public static class Request {
        public final String method, path, query, body;
        public final Map<String, String> headers;

        Request(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The decoded value of one query parameter, or null. */
        public String queryParam(String name) {
            if (query == null) return null;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (key.equals(name)) {
                    try {
                        return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return GSON.toJson(this);
        }
    }

    private static class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Path the stand-in answers itself with the recorded requests (not recorded). */
    public static final String REQUESTS_PATH = "/_standin/requests";

    private final File dataDir;
    private final Map<String, LinkedList<Answer>> answers = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer server;
    private boolean echo;

    /** @param dataDir folder of answers, or null to answer only what answer()/fail() give. */
    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080/ ; the app's base URL is this plus api/v1/ . */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * Answers method+path with this JSON (the whole envelope) and HTTP 200. Several answers for
     * one path are given out in order; the last one stays.
     */
    public StandInServer answer(String method, String path, String json) {
        return answer(method, path, 200, json);
    }

    /** Answers with this JSON as it is, under the given HTTP status. */
    public synchronized StandInServer answer(String method, String path, int status, String json) {
        String key = method.toUpperCase() + " " + path;
        if (!answers.containsKey(key)) answers.put(key, new LinkedList<Answer>());
        answers.get(key).add(new Answer(status, json));
        return this;
    }

    /** Answers the error envelope {"status":false,"error":{"code":status,"message":message}}. */
    public StandInServer fail(String method, String path, int status, String message) {
        return answer(method, path, status, errorEnvelope(status, message));
    }

    public static String errorEnvelope(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", false);
        envelope.add("error", error);
        return envelope.toString();
    }

    /** Every request so far, in order. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to this path (no query), or null. */
    public Request lastRequest(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) return all.get(i);
        }
        return null;
    }

    private synchronized Answer given(String method, String path) throws IOException {
        LinkedList<Answer> queue = answers.get(method + " " + path);
        if (queue != null) return queue.size() > 1 ? queue.removeFirst() : queue.getFirst();
        if (dataDir == null) return null;
        File file = new File(dataDir, method + path + ".json");
        if (file.isFile()) return new Answer(200, read(file));
        File[] others = file.getParentFile().listFiles();
        String name = file.getName().replaceAll("\\.json$", "");
        for (int i = 0; others != null && i < others.length; i++) {
            String other = others[i].getName();
            if (other.startsWith(name + ".") && other.substring(name.length()).matches("\\.\\d{3}\\.json")) {
                return new Answer(Integer.parseInt(other.substring(name.length() + 1, name.length() + 4)), read(others[i]));
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Answer answer;
        if (path.equals(REQUESTS_PATH)) {
            answer = new Answer(200, GSON.toJson(requests()));
        } else {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(),
                    new String(body, StandardCharsets.UTF_8), headers);
            requests.add(request);
            if (echo) System.out.println("REQUEST " + request);
            answer = given(method, path);
            if (answer == null) answer = new Answer(404, errorEnvelope(404, "No stand-in data for " + method + " " + path));
        }
        byte[] out = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        in.close();
        return buffer.toByteArray();
    }

    /** args: data folder, port (default 8080; 0 = any free port). Prints each request as a JSON line. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "stubs/server-data"));
        server.echo = true;
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("StandInServer " + server.baseUrl() + " data " + server.dataDir.getAbsolutePath());
    }
}
