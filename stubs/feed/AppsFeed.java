// Stand-in for the house-ads server behind AdScreen's apps feed, which can't be had here: a small JDK
// HTTP server that answers the app's requests, sent to it as an HTTP proxy, by their path and query.
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves stubs/feed/apps.json for /Adminpanel/CategoryJson.php?adz and 404 for anything else.
 * Run it with {@code java stubs/feed/AppsFeed.java [port]} from the project folder, then give the
 * app's JVM -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=that port.
 */
public class AppsFeed {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = new byte[0];
            int status = 404;
            if ("/Adminpanel/CategoryJson.php".equals(exchange.getRequestURI().getPath())
                    && "adz".equals(exchange.getRequestURI().getRawQuery())) {
                body = Files.readAllBytes(Paths.get("stubs/feed/apps.json"));
                status = 200;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("apps feed on 127.0.0.1:" + port);
    }
}
