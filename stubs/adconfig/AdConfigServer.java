// Stand-in for the ad-config server that Admob_Key.BASE_URL names (a fixed address that can't be had
// here): a small HTTP server on 127.0.0.1 that answers GET /api/apps/<id> with that app's config from
// a data file (apps.json beside this file), in the nested shape SplashActivity parses; 404 for an id
// it doesn't hold.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdConfigServer {
    public static final String DATA_FILE = "stubs/adconfig/apps.json";
    private final HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0 picks a free one); the data file is read per request. */
    public AdConfigServer(int port, final File dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/apps/", exchange -> answer(exchange, dataFile));
        server.start();
    }

    /** The URL of one app's config, for Admob_Key.BASE_URL (system property admob.base_url). */
    public String url(String appId) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/apps/" + appId;
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File dataFile) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/api/apps/".length());
        int status = 404;
        String body = "{\"error\":\"no app " + id + "\"}";
        try {
            JSONObject apps = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            if ("GET".equals(exchange.getRequestMethod()) && apps.has(id)) {
                JSONObject data = new JSONObject().put("Data", new JSONArray().put(apps.getJSONObject(id)).toString());
                body = new JSONObject().put("json_data", data.toString()).toString();
                status = 200;
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
