/*
 * Checks the in-app web screen opened with intentUrl, name and landscape extras. The loaded URL
 * gets the logged-in user's id appended, and the title comes from name. A landscape value of 0
 * locks landscape, while 1 leaves the orientation unspecified. Link loads and the back head's two
 * roles, going back in web history first and finishing once there is none, are driven through
 * Robolectric's ShadowWebView.
 */
package com.garlelio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CGIntentWebActivityTest extends SdkTestSupport {
    /**
     * The shadow web view only records loads, so nothing is fetched from this address.
     */
    private static final String PAGE = "http://127.0.0.1:8091/api/client/config/advPage";

    @Test
    public void pageWithUserIdTitleWebBackThenCloseAndCloseButton() throws Exception {
        CGTestActivity game = startGame();
        int userId = login(game, "web_player", "secret1").getUserId();
        CGIntentWebActivity web = open(game, PAGE, 0);
        ShadowWebView page = shadowOf(web.webView);
        // A URL without a query gets "?userId=" and one with a query gets "&userId=", for example
        // "?lang=en" becomes "?lang=en&userId=" plus the id.
        assertEquals(PAGE + "?userId=" + userId, page.getLastLoadedUrl());
        assertEquals("News", ((TextView) web.findViewById(ResourceUtil.getId(web, "cg_tv_title"))).getText());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());

        String link = "http://127.0.0.1:8091/api/client/order/pocket_back.jsp";
        // The screen's WebViewClient loads a followed link in the same view instead of handing it
        // elsewhere.
        page.getWebViewClient().shouldOverrideUrlLoading(web.webView, link);
        assertEquals(link, page.getLastLoadedUrl());
        page.pushEntryToHistory(PAGE); // the history a real web view keeps
        page.pushEntryToHistory(link);
        web.findViewById(ResourceUtil.getId(web, "cg_back_acount_head")).performClick();
        // With two history entries, the first press goes back inside the web view and keeps the
        // screen. The second press finds no further history, finishes the screen and brings the
        // bar back.
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(ResourceUtil.getId(web, "cg_back_acount_head")).performClick();
        assertTrue(web.isFinishing());
        assertTrue(barShown());

        CGIntentWebActivity portrait = open(game, PAGE + "?lang=en", 1);
        assertEquals(PAGE + "?lang=en&userId=" + userId, shadowOf(portrait.webView).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, portrait.getRequestedOrientation());
        portrait.findViewById(ResourceUtil.getId(portrait, "cg_close_btn")).performClick();
        assertTrue(portrait.isFinishing());
        assertTrue(barShown());
    }

    /**
     * Builds the screen from an explicit intent so its extras reach it during creation.
     */
    private static CGIntentWebActivity open(CGTestActivity game, String url, int landscape) {
        Intent intent = new Intent(game, CGIntentWebActivity.class).putExtra("intentUrl", url)
                .putExtra("name", "News").putExtra("landscape", landscape);
        return Robolectric.buildActivity(CGIntentWebActivity.class, intent).setup().get();
    }
}
