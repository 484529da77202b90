/*
 * Checks SDK calls made from a running game under Robolectric: the ad page opened on the home key,
 * zone binding as the server keeps it, the back-key exit that tears the SDK down, and the crash
 * handler. Each test starts the game through SdkTestSupport and most log in first; broadcasts are
 * delivered by idling the main looper, and what the server keeps is read back by logging in again
 * through zoneAtServer.
 */
package com.garlelio.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.activity.CGAdActivity;
import com.garlelio.sdk.activity.CGTestActivity;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.CardBean;
import com.garlelio.sdk.bean.GooglePlayBean;
import com.garlelio.sdk.service.AppCheckService;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest extends SdkTestSupport {


    @Test
    public void homeKeyOpensServersAdPageWhichCloses() throws Exception {
        CGTestActivity game = startGame();
        TorveRiaSDK.getInstance().showAdvPage();
        // A recentapps close must not open the ad page; only the homekey reason below does.
        systemDialogsClosed(game, "recentapps");
        assertNull(shadowOf(game).getNextStartedActivity());
        systemDialogsClosed(game, "homekey");
        CGAdActivity ad = next(game, CGAdActivity.class);
        String url = shadowOf((WebView) ad.findViewById(ResourceUtil.getId(ad, "web_ad"))).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8091/api/client/config/advPage", url);
        // Fetches the loaded page from the test server itself to check that the ad URL serves
        // HTML.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<html>"));
        }
        ad.findViewById(ResourceUtil.getId(ad, "imgbtn_close")).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void bindZoneRecordsGameRoleThenGivenRole() throws Exception {
        CGTestActivity game = startGame();
        login(game, "zone_player", "secret1");
        TorveRiaSDK.getInstance().bindZone();
        // With no arguments bindZone sends the game's own role, which the server then reports on
        // the next login.
        await(() -> "1001/test_role/99".equals(zoneAtServer("zone_player", "secret1")));
        // a reply keeps its own request's operator, though bindZone was sent before it came
        int[] answered = {0};
        TorveRiaSDK.addSDKListener(new IDispatcherCallback() {
            public void onFinished(int operator, String content) {
                answered[0] = operator;
            }

            public void onFault(int operator, int code) {
            }
        });
        // forgetPwd goes out first, so its reply can arrive after bindZone was sent; the await
        // below passes only once some reply carries the forget-password operator.
        TorveRiaSDK.getInstance().getUserManager().forgetPwd("zone_player");
        TorveRiaSDK.getInstance().bindZone("2002", "mage", "7");
        await(() -> answered[0] == ConstantUtil.FUNC_CODE_FORGET_PWD);
        await(() -> "2002/mage/7".equals(zoneAtServer("zone_player", "secret1")));
    }

    @Test
    public void backKeyExitsGameAndDestroysSdk() throws Exception {
        CGTestActivity game = startGame();
        login(game, "exit_player", "secret1");
        TorveRiaSDK sdk = TorveRiaSDK.getInstance();
        // Beans are set so the assertions below can see the exit clear them.
        sdk.getConfigManager().setCardBean(new CardBean());
        sdk.getConfigManager().setGoogleBean(new GooglePlayBean());
        assertNotNull(sdk.getOrderManager().getIabHelper());

        // Pressing back exits at once; the checks below show it stops AppCheckService, clears the
        // managers' state and kills the process.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        assertEquals(AppCheckService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertNull(sdk.getOrderManager().getIabHelper());
        assertNull(sdk.getUserManager().getUserInfo());
        assertNull(sdk.getConfigManager().getCardBean());
        assertNull(sdk.getConfigManager().getGoogleBean());
        assertFalse(sdk.getGameBarManager().isLogin());
        // After exit the database manager is unusable: a query throws NullPointerException.
        assertThrows(NullPointerException.class, () -> sdk.getDbManager().queryLastUserInfoByAppId());
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void uncaughtExceptionStopsGameBarServiceThenGoesOn() throws Exception {
        CGTestActivity game = startGame();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passedOn = {null};
        try {
            // Installed before CrashHandler.init so it is the handler the crash is passed on to;
            // passedOn is an array so the lambda can write to it.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
            CrashHandler.getInstance().init(game);
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("game crashed");
            });
            thread.start();
            // The default handler runs on the dying thread, so join waits for it and for the
            // service stop.
            thread.join();
            assertEquals(AppCheckService.class.getName(),
                    shadowOf(app()).getNextStoppedService().getComponent().getClassName());
            assertEquals("game crashed", passedOn[0].getMessage());
        } finally {
            // Restores the previous handler so later tests do not inherit this one.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static void systemDialogsClosed(CGTestActivity game, String reason) {
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        // Idling the main looper delivers the broadcast to the game's receivers before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** zone/role/level the server keeps for the user, from its login reply. */
    private static String zoneAtServer(String name, String password) {
        try {
            // The password goes through encryptMD5 as a login sends it; a missing key reads as an
            // empty string, so a user with no zone gives "//".
            JSONObject data = new JSONObject(serverPost("client/user/login", "userName", name,
                    "password", CryptogramUtil.encryptMD5(password))).getJSONObject("data");
            return data.optString("zone") + "/" + data.optString("role") + "/" + data.optString("level");
        } catch (IOException | JSONException e) {
            // Checked errors become AssertionError so the method can be called inside await's
            // lambda.
            throw new AssertionError(e);
        }
    }
}
