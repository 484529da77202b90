package com.garlelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garlelio.sdk.activity.CGTestActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device and the game for the Robolectric tests: starts the stand-in game server on the port of
 * the shipped sdk_base_url, grants the manifest's permissions and starts the demo game screen.
 */
public abstract class SdkTestSupport {
    protected static HttpServer httpServer;

    @BeforeClass
    public static void startServer() throws Exception {
        httpServer = server.SdkServer.start(8091);
    }

    @AfterClass
    public static void stopServer() {
        httpServer.stop(0);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts CGTestActivity as the launcher does; it calls initSDK. */
    protected static CGTestActivity startGame() {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(CGTestActivity.class).setup().get();
    }

    /** Idles the main looper while background requests run, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The activity that {@code from} started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
