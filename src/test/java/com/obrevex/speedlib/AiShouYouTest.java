/*
 * Serves a config from a local HttpServer and checks what AiShouYou.init does with it: the query
 * built from getParams, the parsed mSpeedBean, and whether the private mInit flag marks the engine
 * as started. Each case then stops the server and clears the statics that init sets.
 */
package com.obrevex.speedlib;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Job 1: AiShouYou.init against a config served on 127.0.0.1, with the native engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AiShouYouTest {

    private HttpServer server;
    /**
     * Raw query of the last request the server handled; it is null if the request had none.
     */
    private String query;

    @Before
    public void setUp() {
        // The background fetch runs at once on the calling thread; its result still reaches the
        // callback through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Tests that never call serve leave server null.
        if (server != null) {
            server.stop(0);
        }
        // AiShouYou keeps its state in static fields. Without this reset, a bean or a started flag
        // from one test would carry into the next.
        AiShouYou.mSpeedBean = null;
        AiShouYou.mCacheDialog = null;
        ReflectionHelpers.setStaticField(AiShouYou.class, "mInit", false);
    }

    private String serve(String body) throws IOException {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            byte[] bytes = body.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The URL ends in a ?, like HostActivity's, and the joined params are expected to follow
        // it directly.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config?";
    }

    private static void init(final String url, final Map<String, String> params) {
        AiShouYou.init(RuntimeEnvironment.getApplication(), new InitConfigCallback() {
            @Override
            public String getConfigUrl() {
                return url;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        });
        // The fetch has already run on this thread; idle delivers the result that was posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean started() {
        // mInit is private, so it is read by reflection.
        return ReflectionHelpers.getStaticField(AiShouYou.class, "mInit");
    }

    @Test
    public void initFetchesTheConfigAndStartsTheEngine() throws IOException {
        // LinkedHashMap keeps insertion order, so the joined query is exactly a=1&b=2.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        init(serve("{\"data\":{\"engineOpen\":false,\"dayTimeOpen\":true,\"clockTimeOpen\":false}}"), params);

        assertEquals("a=1&b=2", query);
        assertFalse(AiShouYou.mSpeedBean.engineOpen);
        assertTrue(AiShouYou.mSpeedBean.dayTimeOpen);
        assertFalse(AiShouYou.mSpeedBean.clockTimeOpen);
        assertTrue(started());
    }

    @Test
    public void failedFetchOrBadBodyStartsNothingNew() throws IOException {
        // The port was bound and then closed, so nothing listens on it and the fetch fails; params
        // is null here.
        init("http://127.0.0.1:" + freePort() + "/config?", null);
        assertNull(AiShouYou.mSpeedBean);
        assertFalse(started());

        // A body that is not JSON keeps the bean it had, and the callback still runs the start.
        SpeedBean kept = new SpeedBean(true, false, false);
        AiShouYou.mSpeedBean = kept;
        init(serve("<html>not json</html>"), Collections.emptyMap());
        assertEquals(kept, AiShouYou.mSpeedBean);
        assertTrue(started());
    }

    @Test
    public void aLibraryThatFailsToLoadDoesNotStopTheStart() throws IOException {
        // RUNTIMES is a shared static array, changed in place so that init tries to load a name
        // that does not exist. The finally block restores it for later tests.
        String[] runtimes = ReflectionHelpers.getStaticField(AiShouYou.class, "RUNTIMES");
        String first = runtimes[0];
        runtimes[0] = "missingruntime";
        try {
            init(serve("{\"data\":{\"engineOpen\":true}}"), null);
            assertTrue(started());
        } finally {
            runtimes[0] = first;
        }
    }

    @Test
    public void switchesOffStartNothingAndShowNoIcon() throws IOException {
        // With no switches in data, nothing starts, and showFloatingView shows no dialog.
        init(serve("{\"data\":{}}"), null);
        assertFalse(started());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AiShouYou.showFloatingView(activity);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void paramsJoinPairsWithAmpersands() {
        Map<String, String> params = new LinkedHashMap<>();
        // A null map and an empty map both join to an empty string.
        assertEquals("", AndroidSystemNet.getPrarams(null));
        assertEquals("", AndroidSystemNet.getPrarams(params));
        params.put("game", "x");
        assertEquals("game=x", AndroidSystemNet.getPrarams(params));
    }

    private static int freePort() throws IOException {
        // Binds on loopback only, with a backlog of 1, just to learn a free port number.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
