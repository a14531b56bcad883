// Local stand-in for the app's servers (test-side code, not part of the app): the HTTP/HTTPS server.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, certificate from standin.jks naming every host of
 * stubs/hosts) and answers through {@link Routes#ALL}, choosing by the Host header and the path.
 * The app reaches it because the JVM runs with -Djdk.net.hosts.file=stubs/hosts (all its hosts -> 127.0.0.1)
 * and -Djavax.net.ssl.trustStore=stubs/server/standin.jks. Ports below 1024 need root.
 * Files are looked up under the folder given by -Dstandin.dir (default stubs/server, relative to the working
 * directory, i.e. the project folder). -Dstandin.log=true prints one line per request.
 */
public final class StandInServer {

    public static final String KEYSTORE_PASSWORD = "standin";

    private static int users;
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;

    /** Tests: an answer put here under host + path wins over the routes (cleared when the server stops). */
    public static final Map<String, Answer> OVERRIDES = new ConcurrentHashMap<>();

    private StandInServer() {
    }

    public static File dir() {
        return new File(System.getProperty("standin.dir", "stubs/server"));
    }

    /** Starts the server on the first call; each start() needs one stop(). */
    public static synchronized void start() throws IOException {
        if (users++ > 0) {
            return;
        }
        try {
            pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "standin");
                    t.setDaemon(true);
                    return t;
                }
            });
            HttpHandler handler = new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    StandInServer.handle(exchange);
                }
            };
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", handler);
            http.setExecutor(pool);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", handler);
            https.setExecutor(pool);
            http.start();
            https.start();
        } catch (IOException | RuntimeException e) {
            users = 1;
            stop();
            throw e;
        }
    }

    /** Stops the server when the last user calls it. */
    public static synchronized void stop() {
        if (users == 0 || --users > 0) {
            return;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
        OVERRIDES.clear();
    }

    private static SSLContext sslContext() throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("JKS");
            InputStream in = new FileInputStream(new File(dir(), "standin.jks"));
            try {
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("standin.jks: " + e, e);
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        if (host.startsWith("[")) {
            host = host.substring(0, host.indexOf(']') + 1);
        } else if (host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        URI uri = exchange.getRequestURI();
        String rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
        Request request = new Request(exchange.getRequestMethod(), host, uri.getPath() == null ? "/" : uri.getPath(),
                rawPath, uri.getRawQuery());
        try {
            answer = answer(request);
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Answer(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
        }
        if (Boolean.getBoolean("standin.log")) {
            System.err.println("standin: " + request.method + " " + host + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + " -> " + answer.status
                    + " " + answer.body.length + " bytes");
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        if (request.method.equals("HEAD") || answer.body.length == 0) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(answer.body.length));
            exchange.sendResponseHeaders(answer.status, -1);
        } else {
            exchange.sendResponseHeaders(answer.status, answer.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer.body);
            out.close();
        }
        exchange.close();
    }

    static Answer answer(Request request) throws IOException {
        Answer override = OVERRIDES.get(request.host + request.path);
        if (override != null) {
            return override;
        }
        for (Route route : Routes.ALL) {
            if (route.matches(request.host, request.path)) {
                Answer a = route.answer(request);
                if (a != null) {
                    return a;
                }
            }
        }
        return Answer.notFound();
    }

    /** Runs the stand-in until the process is stopped (README start command). */
    public static void main(String[] args) throws IOException, InterruptedException {
        if (System.getProperty("standin.log") == null) {
            System.setProperty("standin.log", "true");
        }
        start();
        System.err.println("standin: serving http://127.0.0.1:80 and https://127.0.0.1:443 from "
                + dir().getAbsolutePath());
        Thread.sleep(Long.MAX_VALUE);
    }
}
