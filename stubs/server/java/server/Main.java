// Stand-in for the app's servers (its REST API, the audio catalogue's open API, the ad servers), for tests only.
// Test-only admin path: POST /__test/pay?order=<trade_num> marks a recharge order paid; without it every order
// stays unpaid (the billing stand-in). Verification codes from api/provingNum are printed to the log.
// Usage: java server.Main --seed <dir> --dir <state dir> --keystore <p12> --storepass <pw> [--https 443] [--http 80]
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Notable events (start, verification codes, orders): stdout and the log file. */
    static PrintStream log = System.out;
    /** One line per request: the log file only. */
    static PrintStream access = System.out;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        Path dir = Path.of(opt.getOrDefault("dir", "target/server"));
        Files.createDirectories(dir);
        OutputStream file = Files.newOutputStream(dir.resolve("server.log"));
        log = new PrintStream(new TeeOut(file), true, StandardCharsets.UTF_8);
        access = new PrintStream(file, true, StandardCharsets.UTF_8);
        String host = opt.getOrDefault("host", "127.0.0.1");
        int httpsPort = Integer.parseInt(opt.getOrDefault("https", "443"));
        int httpPort = Integer.parseInt(opt.getOrDefault("http", "80"));

        Store store = new Store(Path.of(opt.getOrDefault("seed", "stubs/server/seed")));
        Router router = new Router(store);
        Books.register(router);
        Users.register(router);
        Money.register(router);
        Rewards.register(router);
        Ads.register(router);
        Audio.register(router);

        char[] pw = opt.getOrDefault("storepass", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(opt.getOrDefault("keystore", dir.resolve("server.p12").toString()))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        // The ports are held by fronts (Front) that hand each request on to one HttpServer on a free port of the same
        // address: the JDK's server answers a request for "//page" (a host joined with a path that starts with "/")
        // with 404 before any handler sees it, so the fronts send such a request line on as "/page".
        java.net.ServerSocket httpsSocket = null, httpSocket = null;
        int port = httpsPort;
        try {
            httpsSocket = ssl.getServerSocketFactory().createServerSocket(httpsPort, 64, java.net.InetAddress.getByName(host));
            port = httpPort;
            httpSocket = new java.net.ServerSocket(httpPort, 64, java.net.InetAddress.getByName(host));
        } catch (BindException e) {
            String msg = "server: cannot listen on " + host + ":" + port + " (" + e.getMessage() + "): another process holds the port";
            Files.writeString(dir.resolve("failed"), msg + "\n");
            log.println(msg);
            System.exit(2);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(host, 0), 64);
        server.createContext("/", router);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        for (java.net.ServerSocket front : new java.net.ServerSocket[]{httpsSocket, httpSocket}) {
            new Thread(new Front(front, new InetSocketAddress(host, server.getAddress().getPort())), "front-" + front.getLocalPort()).start();
        }
        log.println("server: https://" + host + ":" + httpsPort + " and http://" + host + ":" + httpPort + " up, "
                + router.count() + " routes, seed " + store.books.size() + " books");
        Files.writeString(dir.resolve("ready"), ProcessHandle.current().pid() + "\n");
    }

    /** Accepts connections on a port and hands their requests on to the server, a request line for "//page" as "/page". */
    record Front(java.net.ServerSocket socket, InetSocketAddress server) implements Runnable {
        @Override public void run() {
            while (true) {
                try {
                    java.net.Socket client = socket.accept();
                    new Thread(() -> relay(client), "front-connection").start();
                } catch (IOException e) {
                    e.printStackTrace(log);
                }
            }
        }

        void relay(java.net.Socket client) {
            try (client; java.net.Socket back = new java.net.Socket(server.getAddress(), server.getPort())) {
                Thread replies = new Thread(() -> {
                    try { back.getInputStream().transferTo(client.getOutputStream()); } catch (IOException ignored) { }
                    try { client.close(); } catch (IOException ignored) { }
                });
                replies.start();
                InputStream in = new java.io.BufferedInputStream(client.getInputStream());
                OutputStream out = back.getOutputStream();
                while (true) {
                    String head = head(in);
                    if (head == null) break;
                    String[] lines = head.split("\r\n", -1);
                    lines[0] = lines[0].replaceFirst("^(\\S+ )/{2,}", "$1/");
                    long length = 0;
                    boolean chunked = false;
                    for (String line : lines) {
                        String l = line.toLowerCase(java.util.Locale.ROOT);
                        if (l.startsWith("content-length:")) length = Long.parseLong(l.substring(15).trim());
                        if (l.startsWith("transfer-encoding:") && l.contains("chunked")) chunked = true;
                    }
                    out.write(String.join("\r\n", lines).getBytes(StandardCharsets.ISO_8859_1));
                    if (chunked) { in.transferTo(out); break; } // the rest of the connection as it comes
                    out.write(in.readNBytes((int) length));
                    out.flush();
                }
                back.shutdownOutput();
                replies.join();
            } catch (IOException | InterruptedException ignored) {
                // the client or the server closed the connection
            }
        }

        /** A request's line and headers up to the blank line (included), or null at the connection's end. */
        static String head(InputStream in) throws IOException {
            java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
            int c, n = 0;
            while ((c = in.read()) != -1) {
                b.write(c);
                n = (c == '\r' || c == '\n') ? n + 1 : 0;
                if (n == 4) return b.toString(StandardCharsets.ISO_8859_1);
            }
            return null;
        }
    }

    /** Writes the log to stdout and to the log file. */
    static final class TeeOut extends OutputStream {
        final OutputStream file;
        TeeOut(OutputStream file) { this.file = file; }
        @Override public void write(int b) throws IOException { System.out.write(b); file.write(b); }
        @Override public void write(byte[] b, int off, int len) throws IOException { System.out.write(b, off, len); file.write(b, off, len); }
        @Override public void flush() throws IOException { System.out.flush(); file.flush(); }
    }

    /** A JSON object built in order: o("code", 1, "msg", "ok"). */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** One page of a list: the items and the page numbers, as the paged beans carry them. */
    static <T> Map<String, Object> page(List<T> all, int page, int size) {
        int per = Math.max(1, size);
        int last = Math.max(1, (all.size() + per - 1) / per);
        int p = Math.max(1, page);
        int from = Math.min(all.size(), (p - 1) * per);
        return o("total", all.size(), "current_page", p, "last_page", last, "per_page", per,
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + per))));
    }

    /** A reply that is not JSON (images, PDF, audio, pages), or JSON with a status other than 200. */
    record Raw(int status, String type, byte[] body, Map<String, String> headers) {
        static Raw json(int status, Object body) {
            return new Raw(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), Map.of());
        }
    }

    /** One request: path, query and form fields, headers, cookies, and the user its session names. */
    static final class Req {
        final String method, path, host;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final HttpExchange ex;
        final List<String> setCookies = new ArrayList<>();
        Store.User user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            path = URLDecoder.decode(p.replaceAll("^/+", ""), StandardCharsets.UTF_8);
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "");
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            String c = ex.getRequestHeaders().getFirst("Cookie");
            if (c != null) {
                for (String part : c.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }

        private void parse(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                String v = eq < 0 ? "" : kv.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        String str(String name) {
            String v = vars.containsKey(name) ? vars.get(name) : params.get(name);
            return v == null ? "" : v.trim();
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Routes "VERB a/{x}/b" patterns to handlers; one lock over the store for every request. */
    static final class Router implements HttpHandler {
        record Route(String method, String[] parts, Handler h) {}
        final List<Route> routes = new ArrayList<>();
        final Store store;

        Router(Store store) { this.store = store; }

        void get(String path, Handler h) { routes.add(new Route("GET", path.split("/"), h)); }
        void post(String path, Handler h) { routes.add(new Route("POST", path.split("/"), h)); }
        int count() { return routes.size(); }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            int status = 500;
            String path = ex.getRequestURI().getPath();
            try {
                Req r = new Req(ex);
                path = r.path;
                Object out = null;
                boolean found = false, otherVerb = false;
                for (Route route : routes) {
                    if (!matches(route.parts, r.path.split("/"), r)) continue;
                    if (!route.method.equals(r.method)) { otherVerb = true; continue; }
                    found = true;
                    synchronized (store) {
                        r.user = store.userOf(r);
                        out = route.h.handle(r);
                    }
                    break;
                }
                Raw raw = out instanceof Raw x ? x
                        : found ? Raw.json(200, out)
                        : otherVerb ? Raw.json(405, o("code", 0, "msg", r.method + " is not allowed on " + r.path))
                        : Raw.json(404, o("code", 0, "msg", "No such path: " + r.path));
                for (Map.Entry<String, String> h : raw.headers().entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
                for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
                ex.getResponseHeaders().set("Content-Type", raw.type());
                status = raw.status();
                ex.sendResponseHeaders(status, raw.body().length == 0 ? -1 : raw.body().length);
                if (raw.body().length > 0) {
                    try (OutputStream os = ex.getResponseBody()) { os.write(raw.body()); }
                }
            } catch (Exception e) {
                e.printStackTrace(log);
                byte[] b = GSON.toJson(o("code", 0, "msg", "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(b); }
            } finally {
                access.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + "/" + path + " -> " + status);
                ex.close();
            }
        }

        private static boolean matches(String[] pattern, String[] parts, Req r) {
            if (pattern.length != parts.length) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                if (p.startsWith("{") && p.endsWith("}")) vars.put(p.substring(1, p.length() - 1), parts[i]);
                else if (p.startsWith("{") && p.contains("}.")) {
                    String ext = p.substring(p.indexOf("}") + 1);
                    if (!parts[i].endsWith(ext)) return false;
                    vars.put(p.substring(1, p.indexOf("}")), parts[i].substring(0, parts[i].length() - ext.length()));
                } else if (!p.equals(parts[i])) return false;
            }
            r.vars.clear();
            r.vars.putAll(vars);
            return true;
        }
    }
}
