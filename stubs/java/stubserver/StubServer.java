/*
 * A small working replacement for the app's own HTTP server, which can't be had: it answers the app's
 * ApiService (every call a POST of one form field "json" to the server root), serves the captcha and
 * catalogue images and the web pages the app opens. The protocol and the state live in Api; the data it
 * starts with is stubs/data/catalog.json. Start: StubServer.start(port) or `main [port]` (default 8080).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import javax.imageio.ImageIO;

public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    final Api api;

    private StubServer(int port, JsonObject catalog) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        });
        api = new Api(this, catalog);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data of stubs/data/catalog.json. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port, JsonParser.parseString(
                    new String(Files.readAllBytes(catalogFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
            s.http.start();
            s.log("listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stubserver: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("stopped");
    }

    /** The server's log: requests, answers, and the captcha texts and SMS codes as a gateway would send them. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println("[stubserver] " + line);
    }

    /** The data file: system property stubserver.catalog, else stubs/data/catalog.json here or in a parent. */
    static File catalogFile() throws IOException {
        String p = System.getProperty("stubserver.catalog");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/data/catalog.json");
            if (f.isFile()) return f;
        }
        throw new IOException("stubs/data/catalog.json not found");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post) form.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if (path.endsWith(".png")) {
                BufferedImage img = api.image(path);
                if (img == null) send(ex, 404, "text/plain", "no such image");
                else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", out);
                    send(ex, 200, "image/png", out.toByteArray());
                }
            } else if (post && form.containsKey("json")) {
                send(ex, 200, "application/json; charset=UTF-8", api.call(form.get("json")));
            } else {
                String html = api.page(path, form);
                if (html == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "text/html; charset=UTF-8", html);
            }
        } catch (Exception e) {
            log("error " + e);
            send(ex, 500, "text/plain", "server error");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Decodes a query string or form body (a=b&c=d). */
    static Map<String, String> parse(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
