/*
 * Tests the charge type screen that a game opens for one product, and its two ways to pay:
 * platform coins through GGBuyByPlatformActivity, and Google Play billing. chargeType builds the
 * screen for a fixed product. coinScreen presses the non-official button and follows to the coin
 * screen once the balance reply has come. The coin test posts a card charge between two visits, so
 * the balance goes from short to enough.
 */
package com.garlelio.sdk.activity;

import static com.garlelio.sdk.activity.PayCenterTest.countGameClosings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.api.GooglePlayBillingTest;
import com.garlelio.sdk.api.OrderManager;
import com.garlelio.sdk.bean.param.PayParamBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformCoinTest extends SdkTestSupport {

    /** The charge type screen as the game starts it for product_infinite_google_1 (22000 VND). */
    static SelectChargeTypeActivity chargeType(CGTestActivity game) {
        PayParamBean product = new PayParamBean();
        product.setProductId("product_infinite_google_1");
        product.setProductName("60 gems");
        // Only the product id and name are passed; the price shown later on the coin screen is
        // 22000.
        Intent intent = new Intent(game, SelectChargeTypeActivity.class).putExtra("gameBean", product);
        return Robolectric.buildActivity(SelectChargeTypeActivity.class, intent).setup().get();
    }

    /** The other button: the balance (op 21), then the coin screen. */
    static GGBuyByPlatformActivity coinScreen(CGTestActivity game) {
        SelectChargeTypeActivity select = chargeType(game);
        view(select, "cg_btn_not_official").performClick();
        // The coin screen is started only after the balance reply, so the wait comes before
        // checking that the select screen finished.
        await(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertTrue(select.isFinishing());
        return next(select, GGBuyByPlatformActivity.class);
    }

    @Test
    public void coinsPayWhenEnoughAndAnswer223WhenShort() throws Exception {
        CGTestActivity game = startGame();
        int userId = login(game, "coin_player", "secret1").getUserId();
        int[] closings = countGameClosings(game);

        GGBuyByPlatformActivity buy = coinScreen(game);
        assertEquals("60 gems", text(buy, "textView_name"));
        assertEquals("22000", text(buy, "textView_use"));
        assertEquals("0", text(buy, "textView_left"));
        view(buy, "cg_btn_buy").performClick();
        // With a balance of 0, buying answers with the 223 text and leaves the screen open.
        awaitToast("error_223_platform_coin_not_enough");
        assertFalse(buy.isFinishing());

        // a 50000 card credits the coins at the server
        assertEquals(200, new JSONObject(serverPost("client/order/cardCharge", "userId", String.valueOf(userId),
                "serialNo", "COIN-1", "pin", "4242", "cardType", "2")).getInt("code"));
        // Cleared so that the next toast read can only be the success text.
        ShadowToast.reset();
        buy = coinScreen(game);
        assertEquals("50000", text(buy, "textView_left"));
        view(buy, "cg_btn_buy").performClick();
        // A paid purchase finishes the coin screen.
        await(buy::isFinishing);
        assertEquals(str("hint_pay_success"), ShadowToast.getTextOfLatestToast());
        // One window close is reported to the game after the payment.
        assertEquals(1, closings[0]);
        // 50000 minus the 22000 price leaves 28000, as read on a fresh coin screen.
        assertEquals("28000", coinScreen(game).coinMsg.getRemain());
    }

    @Test
    public void officialButtonBuysThroughGooglePlay() throws Exception {
        CGTestActivity game = startGame();
        login(game, "coin_official", "secret1");
        SelectChargeTypeActivity select = chargeType(game);
        view(select, "cg_btn_official").performClick();
        // With no billing service bound, the official button ends in the order-fail toast.
        awaitToast("hint_order_fail");

        // with a test's billing service bound at start, the same button opens Play's buy screen
        GooglePlayBillingTest.SellingService play = GooglePlayBillingTest.bindSellingService();
        // The game is started again, so the SDK starts with the bound billing service.
        game = startGame();
        login(game, "coin_official", "secret1");
        SelectChargeTypeActivity paying = chargeType(game);
        view(paying, "cg_btn_official").performClick();
        // The buy flow is launched through an intent sender, with OrderManager's request code.
        assertEquals(OrderManager.RC_REQUEST, shadowOf(paying).getLastIntentSenderRequest().requestCode);
        // The test service records the purchase as JSON, which carries the product id.
        assertEquals("product_infinite_google_1", new JSONObject(play.lastPurchase).getString("productId"));
    }
}
