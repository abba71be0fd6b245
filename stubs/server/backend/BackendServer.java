package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's backend server (not to be had here). It answers the serial checks that
 * the app POSTs ({"product_id": id, "startSN": serial}) to .../rest/productApi/productApis,
 * .../rest/remoteApi/remoteApis and .../rest/remoteApi/remoteApisNew. The valid pairs come from a
 * data file, one "product_id,startSN" a line. A valid pair answers {"isproduct":1,"cishu":"n"},
 * n counting its checks; an unknown or empty serial answers {"isproduct":0,"cishu":"0"}.
 * Run: java stubs/server/backend/BackendServer.java PORT DATA_FILE (on 127.0.0.1)
 */
public class BackendServer implements HttpHandler {
    private static final String[] PATHS = {
            "rest/productApi/productApis", "rest/remoteApi/remoteApis", "rest/remoteApi/remoteApisNew"};
    private final Set<String> validPairs = new HashSet<>();
    private final Map<String, Integer> checks = new HashMap<>();
    private final HttpServer server;

    private BackendServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                String[] pair = line.split(",", 2);
                validPairs.add(pair[0].trim() + "," + pair[1].trim());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static BackendServer start(int port, Path data) throws IOException {
        return new BackendServer(port, data);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean known = false;
        for (String api : PATHS) {
            known |= path.endsWith(api);
        }
        if (!known || !"POST".equals(exchange.getRequestMethod())) {
            System.out.println(path + " -> 404");
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String body = read(exchange.getRequestBody());
        String serial = field(body, "startSN");
        String pair = field(body, "product_id") + "," + serial;
        String answer;
        synchronized (checks) {
            if (!serial.isEmpty() && validPairs.contains(pair)) {
                int count = checks.containsKey(pair) ? checks.get(pair) + 1 : 1;
                checks.put(pair, count);
                answer = "{\"isproduct\":1,\"cishu\":\"" + count + "\"}";
            } else {
                answer = "{\"isproduct\":0,\"cishu\":\"0\"}";
            }
        }
        System.out.println(path + " (" + pair + ") -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A string or number field of a flat JSON object, "" when it is absent. */
    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    private static String read(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("backend stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
