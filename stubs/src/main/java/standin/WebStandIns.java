// Stand-ins for the two outside servers that the plug-in calls and that can't be reached here, both
// on 127.0.0.1: Discord's webhooks (HTTPS, with the self-signed key store that
// javax.net.ssl.trustStore names) and the public-IP lookup (plain HTTP, reached as the HTTP proxy).
package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebStandIns {
    /** The key store's password; it holds a key for 127.0.0.1 and localhost only. */
    private static final char[] PASSWORD = "standin".toCharArray();
    /** The path and JSON body of each POST that the Discord stand-in received, in order. */
    public static final List<String> DISCORD_POSTS = Collections.synchronizedList(new ArrayList<>());

    private WebStandIns() {
    }

    /** Usage: WebStandIns DISCORD_PORT PUBLIC_IP_PORT, with -Djavax.net.ssl.trustStore=stubs/standin.jks. */
    public static void main(String[] args) throws IOException, GeneralSecurityException {
        int discord = startDiscord(Integer.parseInt(args[0])).getAddress().getPort();
        int publicIp = startPublicIp(Integer.parseInt(args[1])).getAddress().getPort();
        System.out.printf("[discord] listening on https://127.0.0.1:%d, public-IP lookup on 127.0.0.1:%d%n", discord, publicIp);
    }

    /** GET answers 200, as a valid webhook does; POST answers 204 and prints its path and body. */
    public static HttpsServer startDiscord(int port) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), PASSWORD);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestMethod().equals("POST")) {
                String post = exchange.getRequestURI().getPath() + " " + body;
                DISCORD_POSTS.add(post);
                System.out.println("[discord] POST " + post);
                exchange.sendResponseHeaders(204, -1);
            } else {
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Answers each request with the caller's own address as text. */
    public static HttpServer startPublicIp(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] address = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, address.length);
            exchange.getResponseBody().write(address);
            exchange.close();
        });
        server.start();
        return server;
    }
}
