// Stand-in for the bStats server.
package bstats;

import java.net.InetSocketAddress;
import java.util.function.Consumer;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Only hands each raw request body to the consumer, whereas the bStats service stores submitted
 * charts.
 */
public class BStatsServer {

    public static void start(Consumer<String> bodies) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/submitData/bukkit", exchange -> {
            bodies.accept(new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(200, -1);
        });
        server.start();
    }

    public static void main(String[] args) throws Exception {
        start(System.out::println);
    }
}
