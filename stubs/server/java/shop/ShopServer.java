/*
 * Stand-in for the shop's web hosts (www.shop-uk.example, app.shop-uk.example), which can't be had:
 * a small HTTP server that the app reaches as its HTTP proxy (the JVM's http.proxyHost and
 * http.proxyPort point at it) and that answers GET http://<host>/<path> with the file
 * <data>/<host>/<path> of stubs/server/data, or 404.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public final class ShopServer {
    private static HttpServer server;

    private ShopServer() {
    }

    /** Starts the server on http.proxyPort with the files of the shop.data folder, once per JVM. */
    public static synchronized void ensureStarted() throws IOException {
        if (server != null) {
            return;
        }
        final File data = new File(System.getProperty("shop.data")).getCanonicalFile();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("http.proxyPort")), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange, data);
            }
        });
        server.start();
    }

    private static void serve(HttpExchange exchange, File data) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        File file = new File(new File(data, String.valueOf(host)), uri.getPath()).getCanonicalFile();
        boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile() && file.getPath().startsWith(data.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
