// Stand-in for the vendor's update server: serves the *.json files of one folder over HTTP on the loopback address.
package updateserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * GET /NAME.json answers with FOLDER/NAME.json (e.g. quick_search.json:
 * {"versionCode": 340001026, "isPlayStore": false, "changelog": "...", "isOptionalUpdate": true,
 * "downloadUrl": "..."}), anything else with 404. Point the app's "update_server" setting
 * (VersionInfoRequest.UPDATE_SERVER_KEY) at the address printed by main.
 * Run: java -cp CLASSES updateserver.UpdateServer FOLDER [PORT]   (port 0 or none: a free one)
 */
public final class UpdateServer {
    private final HttpServer server;

    public UpdateServer(Path folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            Path file = folder.resolve(name);
            boolean found = exchange.getRequestMethod().equals("GET") && name.endsWith(".json")
                    && !name.contains("/") && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base address to put in the "update_server" setting, e.g. http://127.0.0.1:PORT. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: UpdateServer FOLDER [PORT]");
            System.exit(2);
        }
        UpdateServer updateServer = new UpdateServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + args[0] + " at " + updateServer.baseUrl());
    }
}
