/*
 * Shared base for the Robolectric tests. It starts the local HTTP server once per test class, sets
 * the active network, can swap in a server that gives every request one canned answer, and drives
 * the main looper while request threads work. Replies are posted to the main looper, so a test
 * must run it, through idle, pause or waitUntil, before checking results.
 */
package com.JalleRio.AdharIndia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import unnamed.AppConfig;

/** What the app's tests share: the stand-in server, and waiting for replies that come off the main thread. */
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test of a subclass, so requests the screens send to BASE_URL get an
        // answer.
        StandInServer.start();
    }

    /** Sets the active network (null: offline) and gives back the one that was there. */
    public static NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo previous = manager.getActiveNetworkInfo();
        // Null makes ConnectionHelper.isOnline report offline; pass the returned value back later
        // to restore the network.
        shadowOf(manager).setActiveNetworkInfo(network);
        return previous;
    }

    /** In place of the stand-in server, answers every request with this status and body, counting requests by path. */
    public static HttpServer answerAll(int status, String body, Map<String, Integer> hits) throws IOException {
        // The usual server is stopped so that BASE_URL's port is free; the caller restarts it when
        // done.
        StandInServer.stop();
        URI base = URI.create(AppConfig.BASE_URL);
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's own threads, so the map must be thread-safe, such
            // as a ConcurrentHashMap.
            hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper for the given time. */
    public static void pause(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Keeps running posted tasks while the time passes, so replies that arrive during the
        // pause are delivered.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Checked before each sleep, so a condition that never holds fails with "timed out"
            // about ten seconds in.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Without running the looper, posted replies never arrive and the condition cannot
            // change.
            idle();
        }
    }
}
