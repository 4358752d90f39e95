/*
 * Runs a JDK HttpServer on a free loopback port for the app's HTTP calls in tests: the handler
 * records each request and answers from replies, use() points UrlConstants.baseUrl at it, and
 * await and settle pump the Robolectric main looper while answers come back from the server's own
 * thread. The map and list are concurrent types because that thread writes them while the test
 * thread reads.
 */
package cn.quavarex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.UrlConstants;

/** A local server for the app's requests: replies by path, keeps each request as "path?body". */
public class Responder {
    public final HttpServer server;
    public final Map<String, String> replies = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public Responder() throws Exception {
        // Port 0 lets the system pick a free port, read back in use().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            // The leading slash is dropped, so reply keys and recorded requests use the path
            // without it.
            String path = exchange.getRequestURI().getRawPath().substring(1);
            requests.add(path + "?" + body.toString("UTF-8"));
            String reply = replies.get(path);
            // A path with no reply gets a 404 with a "not found" body, which the app sees as a
            // failed request.
            byte[] bytes = (reply == null ? "not found" : reply).getBytes("UTF-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Points the app at this server. */
    public String use() {
        return UrlConstants.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Uses a wall-clock deadline because replies arrive on a real thread; the looper is idled
        // every pass so callbacks those replies post get to run.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 5 s");
            Thread.sleep(10);
        }
    }

    /** Lets replies in flight arrive, for checks that something did not change. */
    public static void settle() throws Exception {
        // A fixed 30 rounds of idling and 10 ms sleeps, about 300 ms, with no condition to end
        // early on.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
