package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.listeners.AdEventListener;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.sync.AdSyncThread;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the feed stand-in, stubs/feeds, on the port the app's feed settings name, as
 * `python3 -m http.server` does for a run; a test may put other text in place of a feed, or null
 * to make it fail. Also runs a sync as the front screen does and reads what it stored.
 */
public final class Feeds implements HttpHandler {
    public final Map<String, String> replaced = new HashMap<>();
    /** Each request waits until this is open; a test may close it to hold a sync on its way. */
    public volatile CountDownLatch gate = new CountDownLatch(0);
    private final HttpServer server;

    public Feeds() throws IOException {
        int port = Uri.parse(context().getString(R.string.all_apps_url)).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            gate.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        String path = exchange.getRequestURI().getPath();
        File file = new File("stubs/feeds" + path);
        byte[] body = replaced.containsKey(path) ? (replaced.get(path) == null ? null : replaced.get(path).getBytes())
                : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null)
            exchange.getResponseBody().write(body);
        exchange.close();
    }

    public void stop() {
        gate.countDown();
        server.stop(0);
    }

    public static String feed(String name) throws IOException {
        return new String(Files.readAllBytes(new File("stubs/feeds", name).toPath()));
    }

    public static String numbers(String exit, String main, String share) {
        return "{\"exit_ads\":{\"app_numbers\":\"" + exit + "\"},\"main_ads\":{\"app_numbers\":\"" + main
                + "\"},\"share_ads\":{\"app_numbers\":\"" + share + "\"}}";
    }

    /** Runs a sync as the front screen starts one, waits for it and the writers it starts, and returns its reports. */
    public static List<String> sync() throws Exception {
        final Context context = context();
        final List<String> reports = new CopyOnWriteArrayList<>();
        FrontActivity.allAppsUrl = context.getString(R.string.all_apps_url);
        FrontActivity.selectedAppsUrl = context.getString(R.string.selected_apps_url);
        final ThreadGroup group = new ThreadGroup("sync");
        Thread starter = new Thread(group, new Runnable() {
            @Override
            public void run() {
                new AdSyncThread(context, new AdEventListener() {
                    public void onExitAdsReady() { reports.add("exit"); }
                    public void onMainAdsReady() { reports.add("main"); }
                    public void onShareAdsReady() { reports.add("share"); }
                }).start();
            }
        });
        starter.start();
        starter.join();
        await(() -> group.activeCount() == 0);
        return reports;
    }

    /** Runs the main looper and waits, until done or 20 s have passed. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    public static File dir() {
        return new File(Environment.getExternalStorageDirectory(), ".VendorApps");
    }

    /** A stored file's JSON, or null while it is missing or half written. */
    public static JSONObject stored(String name) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(dir(), name).toPath())));
        } catch (Exception e) {
            return null;
        }
    }

    public static ConnectivityManager connectivity() {
        return (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
