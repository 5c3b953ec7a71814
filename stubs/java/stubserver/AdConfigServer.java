/*
 * Stand-in for the ad-config server that KeySplashActivity fetches from (KeyHelper.ads_config_url):
 * it serves a body, by default stubs/ads.json, to any GET on 127.0.0.1. Used by the start runner
 * and the tests.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdConfigServer {
    private final HttpServer server;

    private AdConfigServer(final byte[] body) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Serves stubs/ads.json. */
    public static AdConfigServer start() throws IOException {
        return new AdConfigServer(Files.readAllBytes(Paths.get("stubs", "ads.json")));
    }

    public static AdConfigServer start(String body) throws IOException {
        return new AdConfigServer(body.getBytes(StandardCharsets.UTF_8));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json";
    }

    public void stop() {
        server.stop(0);
    }
}
