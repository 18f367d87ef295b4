// Stand-in for the promo host (https://promo-host.example), which can't be had here. It serves,
// on loopback, GET /apps/diet.php (whatever the query) with the text of a settings file that the
// person running the app edits (stubs/promohost/diet.txt unless another is named), read anew for
// each request. route() sends the app's requests for promo-host.example to the address that the
// JVM property promo.host names (host:port), and no further when it is not set; the app keeps its URL.
package promohost;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class PromoHost {
    public static final String HOST = "promo-host.example";

    private PromoHost() {
    }

    /** java -cp target/classes promohost.PromoHost [port] [settings file] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path settings = Paths.get(args.length > 1 ? args[1] : "stubs/promohost/diet.txt");
        start(port, settings);
        System.out.println("promo host stand-in on 127.0.0.1:" + port + ", serving " + settings);
    }

    public static HttpServer start(int port, Path settings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps/diet.php", exchange -> {
            byte[] body = Files.readAllBytes(settings);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Once a JVM: https requests for the promo host go over http to the address in promo.host. */
    public static void route() {
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                String address = System.getProperty("promo.host");
                if (!HOST.equals(url.getHost()) || address == null) {
                    throw new UnknownHostException(url.getHost() + " is not reached here; promo.host names the stand-in");
                }
                return new URL("http://" + address + url.getFile()).openConnection();
            }
        });
    }
}
