package com.caltelin.app;

import android.os.Looper;

import com.caltelin.app.servers.RestClient;
import com.caltelin.app.utils.AppConstants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.PharmacyBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in on this machine with the app pointed at it, the
 * preferences set up as the launcher does, a wait on the main looper, and plain calls to the
 * stand-in for the pharmacy's side and for setting up data, and a server of fixed answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    private static PharmacyBackend backend;
    protected String deviceId;

    @Before
    public void setUpApp() {
        if (backend == null) {
            backend = PharmacyBackend.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + backend.port() + "/");
        }
        new AppConstants(RuntimeEnvironment.getApplication());
        deviceId = AppConstants.sharedpreferences.getString("device_id", "");
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts a form to a script of the stand-in, as the app or the pharmacy would, and returns its answer. */
    protected static JsonObject post(String script, String... namesAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base.url") + script + ".php").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at a server that answers every script with this status and body, until closed. */
    protected static AutoCloseable answering(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        String url = System.getProperty("api.base.url");
        pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return () -> {
            pointAt(url);
            server.stop(0);
        };
    }

    private static void pointAt(String url) throws Exception {
        System.setProperty("api.base.url", url);
        Field instance = RestClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
