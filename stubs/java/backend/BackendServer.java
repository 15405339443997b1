// Stand-in for the app's own web services (its backend is not here): a small HTTP server that
// serves the feed pages, article pages, the video news page, the FAQ, the games list, game
// pages and images from the data files in
// stubs/data. Tests and the start runner start it on a free port and point the app at it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    private final File dataDir;
    private final HttpServer server;
    private final Gson gson = new Gson();

    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** The data files that ship beside this server. */
    public static BackendServer withDefaultData() throws IOException {
        return new BackendServer(new File("stubs/data"));
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            if (path.equals("/feed")) {
                send(exchange, 200, "application/json", feedPage(intParam(query, "page", 1)));
            } else if (path.startsWith("/articles/")) {
                JsonObject item = findItem(path.substring("/articles/".length()));
                if (item == null) {
                    send(exchange, 404, "text/plain", "no such article");
                } else {
                    send(exchange, 200, "text/html", articlePage(item));
                }
            } else if (path.equals("/faq")) {
                send(exchange, 200, "application/json", gson.toJson(readData("faq.json")));
            } else if (path.equals("/games")) {
                send(exchange, 200, "application/json", gson.toJson(readData("games.json")));
            } else if (path.startsWith("/games/")) {
                JsonObject game = findGame(path.substring("/games/".length()));
                if (game == null) {
                    send(exchange, 404, "text/plain", "no such game");
                } else {
                    String name = game.get("name").getAsString();
                    send(exchange, 200, "text/html", "<html><head><title>" + name + "</title></head><body><h1>"
                            + name + "</h1><canvas id=\"game\"></canvas></body></html>");
                }
            } else if (path.equals("/videos")) {
                send(exchange, 200, "text/html", videosPage());
            } else if (path.startsWith("/images/")) {
                sendBytes(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, "image.png").toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject readData(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return gson.fromJson(text.replace("{server}", getUrl()), JsonObject.class);
    }

    /** Items are sliced by page (1-based); remaining counts the items after this page. */
    private String feedPage(int page) throws IOException {
        JsonObject feed = readData("feed.json");
        int pageSize = feed.get("pageSize").getAsInt();
        JsonArray all = feed.getAsJsonArray("items");
        JsonArray items = new JsonArray();
        int from = Math.max(0, (page - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        long now = System.currentTimeMillis();
        for (int i = from; i < to; i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            JsonElement age = item.remove("ageMinutes");
            item.addProperty("publishDate", now - (age == null ? 0 : age.getAsLong()) * 60_000L);
            items.add(item);
        }
        JsonObject page1 = new JsonObject();
        page1.addProperty("remaining", Math.max(0, all.size() - to));
        page1.add("items", items);
        return gson.toJson(page1);
    }

    private JsonObject findItem(String id) throws IOException {
        for (JsonElement element : readData("feed.json").getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("link").getAsString().endsWith("/articles/" + id)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject findGame(String id) throws IOException {
        for (JsonElement element : readData("games.json").getAsJsonArray("games")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Odd articles name their image in og:image, even ones in twitter:image. */
    private String articlePage(JsonObject item) {
        String link = item.get("link").getAsString();
        String image = item.has("largeImage") ? item.get("largeImage").getAsString()
                : getUrl() + "/images/" + link.substring(link.lastIndexOf('/') + 1) + "-page.png";
        int number = Integer.parseInt(link.substring(link.lastIndexOf('/') + 1));
        String meta = number % 2 == 1
                ? "<meta property=\"og:image\" content=\"" + image + "\">"
                : "<meta name=\"twitter:image\" content=\"" + image + "\">";
        String title = item.get("title").getAsString();
        return "<html><head><title>" + title + "</title>" + meta + "</head><body><h1>" + title + "</h1>"
                + item.get("descriptionRaw").getAsString() + "</body></html>";
    }

    private String videosPage() throws IOException {
        StringBuilder html = new StringBuilder("<html><head><title>Video news</title></head><body><h1>Video news</h1><ul>");
        for (JsonElement element : readData("feed.json").getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("largeImage")) {
                html.append("<li><a href=\"").append(item.get("link").getAsString()).append("\">")
                        .append(item.get("title").getAsString()).append("</a></li>");
            }
        }
        return html.append("</ul></body></html>").toString();
    }

    private static int intParam(String query, String name, int defValue) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && parts[0].equals(name)) {
                    return Integer.parseInt(parts[1]);
                }
            }
        }
        return defValue;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        sendBytes(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
