/*
 * Stand-in for the shop's server, which can't be had here: a small HTTP server (JDK HttpServer and
 * Gson) that answers the app's four GET paths from a JSON data file, filtering its rows by the
 * request's parameters. Only the path and query are read, so it serves the app's URLs whatever
 * their host. Start it with: java -cp <gson jar> stubs/ShopServer.java [port] [data file]
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ShopServer {

    /** Starts the server on 127.0.0.1:port (0 picks a free port), answering from the data file. */
    public static HttpServer start(int port, Path data) throws IOException {
        JsonObject shop = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> reply(exchange, shop));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/shop.json");
        HttpServer server = start(port, data);
        System.out.println("Shop stand-in on http://127.0.0.1:" + server.getAddress().getPort() + " answering from " + data);
    }

    private static void reply(HttpExchange exchange, JsonObject shop) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String company = params.getOrDefault("CompanyID", "");
        JsonElement message = null;
        switch (exchange.getRequestURI().getPath()) {
            case "/APPOrderHistory":
                message = rows(shop.getAsJsonArray("orders"), company, "MobileNo", params.getOrDefault("MobileNo", ""), false);
                break;
            case "/APIProductDetailByProductID":
                message = product(rows(shop.getAsJsonArray("products"), company, "ProductID", params.getOrDefault("ProductID", ""), false));
                break;
            case "/APIDiscountProducts":
                message = product(rows(shop.getAsJsonArray("products"), company, null, null, true));
                break;
            case "/APIShippingDetails":
                JsonArray shipping = rows(shop.getAsJsonArray("shipping"), company, null, null, false);
                message = shipping.size() == 0 ? null : shipping.get(0);
                break;
            default:
                send(exchange, 404, "{\"Message\":\"Unknown path\"}");
                return;
        }
        JsonObject answer = new JsonObject();
        boolean none = message == null || (message.isJsonArray() && message.getAsJsonArray().size() == 0);
        answer.addProperty("response_code", none ? 404 : 200);
        if (none) {
            answer.addProperty("Message", "No records found");
        } else {
            answer.add("Message", message);
        }
        send(exchange, 200, answer.toString());
    }

    /**
     * The rows of the company whose key equals value (every row when key is null); with
     * discounted, only the first row of each product whose Discountpercentage is not "0".
     */
    private static JsonArray rows(JsonArray all, String company, String key, String value, boolean discounted) {
        JsonArray found = new JsonArray();
        Set<String> products = new HashSet<>();
        for (JsonElement element : all) {
            JsonObject row = element.getAsJsonObject();
            if (!row.get("CompanyID").getAsString().equals(company)
                    || (key != null && !row.get(key).getAsString().equals(value))) {
                continue;
            }
            if (discounted && (row.get("Discountpercentage").getAsString().equals("0")
                    || !products.add(row.get("ProductID").getAsString()))) {
                continue;
            }
            found.add(row);
        }
        return found;
    }

    private static JsonObject product(JsonArray rows) {
        if (rows.size() == 0) {
            return null;
        }
        JsonObject message = new JsonObject();
        message.add("Product", rows);
        return message;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
