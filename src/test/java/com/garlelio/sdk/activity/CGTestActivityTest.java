/*
 * Checks that the app's launcher entry is the demo game screen and that starting it leaves the SDK
 * initialised. Its three buttons are visible, the game is registered as the SDK's callbacks, its
 * managers exist, and its base URL points at the local test server.
 */
package com.garlelio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CGTestActivityTest extends SdkTestSupport {

    @Test
    public void launcherStartsDemoScreenWithButtonsAndInitialisedSdk() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> launchers = app().getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved launcher activity is compared.
        assertEquals(CGTestActivity.class.getName(), launchers.get(0).activityInfo.name);

        CGTestActivity game = startGame();
        for (String id : new String[] {"login_view_btn", "login_btn", "pay_btn"}) {
            View button = game.findViewById(ResourceUtil.getId(game, id));
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        TorveRiaSDK sdk = TorveRiaSDK.getInstance();
        // The static callbacks field holds this very activity instance, which the account tests
        // rely on when a switch of account opens the login screen from the game.
        assertSame(game, TorveRiaSDK.gameCallbacks);
        assertNotNull(sdk.getUserManager());
        assertNotNull(sdk.getOrderManager());
        assertNotNull(sdk.getConfigManager());
        assertNotNull(sdk.getDbManager());
        // This is the base address that the tests' local server listens on and that their server
        // calls share.
        assertEquals("http://127.0.0.1:8091/api/", sdk.getGameBean().getUrl());
    }
}
