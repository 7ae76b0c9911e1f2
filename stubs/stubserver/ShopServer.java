/*
 * Stand-in for the shop's server, which can't be had here. It listens on loopback and answers the
 * paths the app calls, in the envelope the app reads ({"rescode", "msg", "data"}: see
 * patch.api.ExecResp and patch.base.net.Response), from one seed file (stubs/stubserver/seed.json);
 * what the app writes is kept in memory and shows in the reads that follow. The app finds it through
 * its server setting, the system property "sale.server.host" (FusionCode).
 * Run alone: java -cp target/classes:<gson jar> stubserver.ShopServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ShopServer {

    /** One path's handler: returns a Reply, or any other object as the data of a success reply. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    /** The data: the seed file's content, changed by what the app writes. */
    static JsonObject db;

    private ShopServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server stand-in on localhost:" + port);
    }

    /** Starts the server once per class loader (port 0 picks a free one) and returns its port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ShopServer::serve);
            // one exchange that stalls holds up no other; the data itself is read and written under
            // one lock (see serve)
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return server.getAddress().getPort();
    }

    /** Loads the seed again, dropping what was written since. */
    public static synchronized void reset() throws IOException {
        File seed = new File(System.getProperty("stub.seed", "stubs/stubserver/seed.json"));
        db = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        ROUTES.clear();
        MainRoutes.register();
        UserRoutes.register();
        GoodsRoutes.register();
        OrderRoutes.register();
        MineRoutes.register();
        TopicRoutes.register();
        NightRoutes.register();
        GrdRoutes.register();
        BoxRoutes.register();
        PartTimeRoutes.register();
        ServiceRoutes.register();
    }

    /**
     * Registers a handler for a path (no leading slash), e.g. "v2/usercenter/login"; a part "*"
     * matches any one part ("box/boxes/*"), read with Req.part(i).
     */
    static void route(String path, Route r) {
        if (ROUTES.put(path, r) != null) {
            System.err.println("[shop server] path registered twice, the later wins: " + path);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        java.net.URI uri = ex.getRequestURI();
        Req req = new Req(ex.getRequestMethod(), uri.getRawPath().replaceFirst("^/+", ""), uri.getRawQuery(),
                readAll(ex.getRequestBody()), ex.getRequestHeaders());
        Reply reply = answer(req);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    /** The reply to a request, from its route; the data is read and written under one lock. */
    private static synchronized Reply answer(Req req) {
        Route r = ROUTES.get(req.path);
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            if (r == null && e.getKey().contains("*") && matches(e.getKey().split("/"), req.path.split("/"))) {
                r = e.getValue();
            }
        }
        Reply reply;
        if (r == null) {
            System.err.println("[shop server] no route: " + req.method + " " + req.path + " " + req.params);
            reply = Reply.status(404, "text/plain", "no such path");
        } else {
            try {
                Object out = r.handle(req);
                reply = out instanceof Reply ? (Reply) out : Reply.ok(out);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, "text/plain", String.valueOf(e));
            }
        }
        return reply;
    }

    /** A pattern path matches when each part is equal or the pattern's part is "*". */
    private static boolean matches(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return false;
        }
        for (int i = 0; i < path.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a query or form string; the app's older managers send values unencoded. */
    static void parseParams(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    static JsonElement json(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }
}
