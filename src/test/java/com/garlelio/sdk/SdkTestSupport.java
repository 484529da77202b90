/*
 * Shared base for the SDK's Robolectric tests. A server is started before and stopped after each
 * test class, and static helpers drive the app the way a user or a second device would. SDK
 * requests run on background threads while Robolectric's main looper is paused, so await
 * repeatedly idles the looper and polls a condition, and most other helpers build on it. View
 * lookups go through ResourceUtil, so tests use the same name-based ids as the SDK.
 */
package com.garlelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlelio.sdk.activity.CGTestActivity;
import com.garlelio.sdk.activity.LoginProgressActivity;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.service.AppCheckService;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device and the game for the Robolectric tests: starts the stand-in game server on the port of
 * the shipped sdk_base_url, grants the manifest's permissions and starts the demo game screen.
 */
public abstract class SdkTestSupport {
    /**
     * Static so that the class-level start and stop hooks and the request helpers share one server
     * across the tests of a class.
     */
    protected static HttpServer httpServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // The fixed port must match the one the SDK's base URL names; serverPost reads the bound
        // port back from the server object.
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
        // Permissions are granted before the activity starts, so permission checks made during its
        // startup pass.
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the SDK's listener is static: drop the screen an earlier test left in it
        TorveRiaSDK.removeSDKListener();
        // setup() runs the activity through create, start and resume, so its startup work has
        // begun by the time it is returned.
        return Robolectric.buildActivity(CGTestActivity.class).setup().get();
    }

    /** Idles the main looper while background requests run, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // The 30-second deadline uses the real clock, not Robolectric's paused clock.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // idle runs only tasks that are already due; delayed posts stay queued, which is why
            // login also calls idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("condition not met in time");
            }
            try {
                // The short sleep lets background threads progress between polls instead of
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the deadline still ends the wait.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The id of this id name. */
    protected static int id(String name) {
        return ResourceUtil.getId(app(), name);
    }

    /** The view the code looks up by this id name. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, String id) {
        // Unchecked cast: a wrong T surfaces as ClassCastException at the caller's assignment, not
        // here.
        return (T) activity.findViewById(ResourceUtil.getId(activity, id));
    }

    /** Types into the text field of this id name. */
    protected static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** The text of the text view of this id name. */
    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static String text(View root, String id) {
        return ((TextView) root.findViewById(id(id))).getText().toString();
    }

    protected static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(id(id))).getText().toString();
    }

    /** Waits for the SDK's AlertDialog to show and returns it. */
    protected static Dialog awaitAlert() {
        // A previous dialog can be the latest one but already dismissed, hence the isShowing
        // check; the txt_msg check picks a dialog built from AlertDialog's layout.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id("txt_msg")) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a toast of this string resource. */
    protected static void awaitToast(String name) {
        // Compares against the resource's own text, so the test follows the shipped wording. The
        // latest toast text may be null, which equals on the expected string tolerates.
        await(() -> str(name).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Whether the last request sent to the game bar's service (AppCheckService) asks to show it. */
    protected static boolean barShown() {
        Intent last = null;
        // Drains the queue of started services, so each call sees only requests made since the
        // last drain, and keeps the newest.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            last = i;
        }
        assertNotNull("no game bar request", last);
        assertEquals(AppCheckService.class.getName(), last.getComponent().getClassName());
        // A missing extra counts as hidden.
        return last.getBooleanExtra("show", false);
    }

    /** The shipped text of a string resource. */
    protected static String str(String name) {
        return app().getString(ResourceUtil.getStringId(app(), name));
    }

    /** Posts a form to the stand-in server as another device would; returns the JSON reply. */
    protected static String serverPost(String path, String... keyValues) throws IOException {
        // Starting with sign=test lets every pair be appended with a leading ampersand.
        StringBuilder body = new StringBuilder("sign=test");
        // keyValues alternate key and value, and an odd count throws
        // ArrayIndexOutOfBoundsException. Only values are URL-encoded; for example, ("a", "x y")
        // appends &a=x+y.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + httpServer.getAddress().getPort() + "/api/" + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for HTTP 400 and above, so a failed request fails the
        // test instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a normal account at the server as another device would. */
    protected static void registerAtServer(String name, String password) throws IOException {
        // The password is transformed by CryptogramUtil.encryptMD5 before sending, while login
        // hands the raw password to the activity. The reply is discarded, so an already-registered
        // name passes unless the server answers with an HTTP error.
        serverPost("client/user/register", "operator", "0", "appId", "10005", "userName", name,
                "password", CryptogramUtil.encryptMD5(password), "userType", "1", "accountType", "0",
                "email", "");
    }

    /**
     * Logs a player in the way autoLogin does for a saved account (LoginProgressActivity), after
     * registering the name at the server when it is new; returns the SDK's logged-in user.
     */
    protected static UserInfoBean login(CGTestActivity game, String userName, String password)
            throws IOException {
        registerAtServer(userName, password);
        Intent intent = new Intent(game, LoginProgressActivity.class)
                .putExtra("userName", userName).putExtra("password", password)
                .putExtra("userType", 1).putExtra("accountType", 0);
        LoginProgressActivity progress =
                Robolectric.buildActivity(LoginProgressActivity.class, intent).setup().get();
        // Waits for a user with this exact name, since an earlier test may have left another user
        // logged in.
        await(() -> TorveRiaSDK.getInstance().getUserManager().getUserInfo() != null
                && userName.equals(TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserName()));
        // Advances the paused clock two seconds, so delayed posts that plain idle leaves queued
        // get to run before waiting for the progress screen to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(progress::isFinishing);
        return TorveRiaSDK.getInstance().getUserManager().getUserInfo();
    }

    /** The activity that {@code from} started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the next started-activity intent, so a second call returns the one started after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras to the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
