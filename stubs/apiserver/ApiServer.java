// Stand-in for the app's API server (it can't be reached here): installsAPI.php keeps each install,
// AdsAPI.php answers the ad mode that the server was started with for the package.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> installs = new CopyOnWriteArrayList<>();
    private final Map<String, String> modes = new HashMap<>();
    private final HttpServer server;

    /** modes: "package=MODE" each; port 0 takes a free one. */
    public ApiServer(int port, String... modes) throws IOException {
        for (String mode : modes) {
            String[] pair = mode.split("=", 2);
            this.modes.put(pair[0], pair[1]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        Map<String, String> form = parse(body + "&" + exchange.getRequestURI().getRawQuery());
        requests.add(endpoint);
        System.out.println("API server: " + exchange.getRequestMethod() + " " + endpoint + " " + form);
        int status = 404;
        String msg = "Not found";
        if (endpoint.equals("installsAPI.php")) {
            if (form.get("apackage") == null || form.get("token") == null) {
                status = 400;
                msg = "apackage and token are required";
            } else {
                installs.add(form);
                System.out.println("API server: install kept " + form);
                status = 200;
                msg = "Install saved";
            }
        } else if (endpoint.equals("AdsAPI.php") && modes.containsKey(form.get("apackage"))) {
            status = 200;
            msg = modes.get(form.get("apackage"));
        }
        byte[] answer = ("{\"msg\":" + JSONObject.quote(msg) + "}").getBytes("UTF-8");
        exchange.sendResponseHeaders(status, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : query.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
        }
        return form;
    }
}
