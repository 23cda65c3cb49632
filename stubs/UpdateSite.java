// Stand-in for the vendor's web site (www.acmeapps.example), which can't be had here: an HTTP
// server on 127.0.0.1 serving the files of a folder by their path, 404 for what is not there.
// The emulator reaches it as a proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>.
// Run: java -cp target/test-classes UpdateSite stubs/site <port>
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateSite {
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Update site on 127.0.0.1:" + server.getAddress().getPort() + " serving " + args[0]);
    }
}
