/*
 * Tests the web payment screen that card and wallet payments open. payWeb builds the screen
 * straight from an intent with channel and card type extras, then waits until a page has been
 * loaded. The tests check the URL built from the user, channel and card type, how the screen's
 * WebViewClient routes the pocket pages, and the fail layout shown when the request faults or the
 * server refuses.
 */
package com.garlelio.sdk.activity;

import static com.garlelio.sdk.activity.PayCenterTest.openPayCenter;
import static com.garlelio.sdk.activity.PayCenterTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.fragement.CGWalletPayFragement;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayWebTest extends SdkTestSupport {

    /** A pay web screen as the card tab starts it for card 2, its payment page loaded. */
    static CGPayWebActivity payWeb() {
        // Channel 3 and card type 2 are the extras the first test sees the card tab send for card
        // 2.
        Intent intent = new Intent(app(), CGPayWebActivity.class).putExtra("mChannel", 3).putExtra("mCardType", 2);
        CGPayWebActivity web = Robolectric.buildActivity(CGPayWebActivity.class, intent).setup().get();
        // Nothing is loaded until the server answers, and a refused request loads no URL at all,
        // so the wait comes before any read of the web view.
        await(() -> shadowOf(web.webView).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void webCardAndWalletOpenTheirPaymentPage() throws Exception {
        CGTestActivity game = startGame();
        int userId = login(game, "web_player", "secret1").getUserId();

        CGPayCenterFragmentActivity pay = CardPayTest.pickCard(game, 2);
        // Picking a card finishes the pay center as the web screen starts.
        assertTrue(pay.isFinishing());
        CGPayWebActivity web = next(pay, CGPayWebActivity.class);
        assertEquals(3, web.getIntent().getIntExtra("mChannel", 0));
        assertEquals(2, web.getIntent().getIntExtra("mCardType", 0));
        await(() -> shadowOf(web.webView).getLastLoadedUrl() != null);
        // The test does not pin the gameOrderId value, so everything after "gameOrderId=" is
        // dropped before comparing.
        assertEquals("http://127.0.0.1:" + httpServer.getAddress().getPort() + "/api/client/order/payPage?userId="
                + userId + "&channel=3&cardType=2&gameOrderId=", shadowOf(web.webView).getLastLoadedUrl()
                .replaceAll("gameOrderId=.*", "gameOrderId="));
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        // A successful load shows the web view and hides the fail layout.
        assertEquals(View.GONE, web.failLoadLayout.getVisibility());

        // wallets: each one pays in the web page, its wallet code sent as the card type
        for (int tile = 0; tile < 2; tile++) {
            // A fresh pay center each pass, because the tile click starts the web screen from it.
            CGPayCenterFragmentActivity wallets = openPayCenter(game);
            view(wallets, "mol_pay_tv").performClick();
            await(() -> shown(wallets) instanceof CGWalletPayFragement);
            ((GridView) view(wallets, "cg_wallet_list")).performItemClick(null, tile, tile);
            Intent started = shadowOf(wallets).getNextStartedActivity();
            assertEquals(CGPayWebActivity.class.getName(), started.getComponent().getClassName());
            // Wallets use channel 4. Tiles 0 and 1 send card types 4 and 5.
            assertEquals(4, started.getIntExtra("mChannel", 0));
            assertEquals(4 + tile, started.getIntExtra("mCardType", 0));
        }
    }

    @Test
    public void pocketPagesGoWherePayWebViewClientSays() throws Exception {
        CGTestActivity game = startGame();
        login(game, "web_pocket", "secret1");
        CGPayWebActivity web = payWeb();
        WebView webView = web.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The base is the loaded URL up to "payPage", so the pocket pages can be built from the
        // same server address.
        String base = shadowOf(webView).getLastLoadedUrl().replaceAll("payPage.*", "");

        // A payPage URL is loaded in the same web view, and the call returns true.
        assertTrue(client.shouldOverrideUrlLoading(webView, base + "payPage?again=1"));
        assertEquals(base + "payPage?again=1", shadowOf(webView).getLastLoadedUrl());
        assertFalse(web.isFinishing());

        // pocket_goPay.jsp opens the pay center and finishes the web screen.
        client.shouldOverrideUrlLoading(webView, base + "pocket_goPay.jsp");
        assertEquals(CGPayCenterFragmentActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
        // pocket_bindAccount.jsp opens account management, even though the screen is already
        // finishing.
        client.shouldOverrideUrlLoading(webView, base + "pocket_bindAccount.jsp");
        assertEquals(CGAccountManageActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // A new screen is built, because the first one has finished.
        CGPayWebActivity back = payWeb();
        shadowOf(app()).clearStartedServices();
        // pocket_back.jsp finishes the screen without starting an activity and shows the game bar
        // again.
        shadowOf(back.webView).getWebViewClient().shouldOverrideUrlLoading(back.webView, base + "pocket_back.jsp");
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
        assertTrue(barShown());
    }

    @Test
    public void failedRequestShowsTheFailLayout() throws Exception {
        CGTestActivity game = startGame();
        login(game, "web_fail", "secret1");
        // no answer at all (a fault): the fail layout and the text the fault names
        CGPayWebActivity fault = payWeb();
        // A fault message naming the web pay function and the not-connected text.
        fault.mHandler.sendMessage(Message.obtain(null, ConstantUtil.HANDLER_NETWORK_ERROR, ConstantUtil.FUNC_CODE_CARD_PAY_BY_WEBVIEW, ResourceUtil.getStringId(fault, "error_net_not_connected")));
        shadowOf(fault.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fault.failLoadLayout.getVisibility());
        assertEquals(View.GONE, fault.webView.getVisibility());
        assertEquals(str("error_net_not_connected"), ShadowToast.getTextOfLatestToast());

        // the server refuses (a user it does not know)
        TorveRiaSDK.getInstance().getUserManager().getUserInfo().setUserId(1);
        // The logged-in user's id was changed in place, so this screen's request goes out with id
        // 1.
        Intent intent = new Intent(app(), CGPayWebActivity.class).putExtra("mChannel", 3).putExtra("mCardType", 2);
        CGPayWebActivity web = Robolectric.buildActivity(CGPayWebActivity.class, intent).setup().get();
        await(() -> web.failLoadLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.webView.getVisibility());
        // A refused request loads no URL and toasts the order-fail text.
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(str("hint_order_fail"), ShadowToast.getTextOfLatestToast());
    }
}
