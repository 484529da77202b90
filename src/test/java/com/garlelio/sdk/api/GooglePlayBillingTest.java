/*
 * Drives in-app purchases through the SDK's pay center under Robolectric, against a billing
 * service the test binds in its own process. bindSellingService must run before startGame so the
 * SDK's billing setup connects to it; the first two tests bind nothing and expect failure toasts.
 * buy clicks a row of the official pay list, the activity's IntentSenderRequest is read back, and
 * the test hands Play's result over itself with paid(). The tests then check toasts, dialogs,
 * consumption and the orders kept in the SDK's database.
 */
package com.garlelio.sdk.api;

import static com.garlelio.sdk.activity.PayCenterTest.dialogView;
import static com.garlelio.sdk.activity.PayCenterTest.openPayCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.vending.billing.IInAppBillingService;
import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.activity.CGPayCenterFragmentActivity;
import com.garlelio.sdk.activity.CGTestActivity;
import com.garlelio.sdk.bean.OfficialPayBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest extends SdkTestSupport {

    /** Play's billing service as a test runs it: every buy is paid, and owned until consumed. */
    public static final class SellingService extends IInAppBillingService.Stub {
        /**
         * LinkedHashMap keeps purchases in buy order, and getPurchases reads the values twice,
         * once for data and once for signatures, so entry i of both lists is the same purchase.
         */
        final Map<String, String> owned = new LinkedHashMap<>(); // purchase token -> purchase data
        /**
         * JSON of the latest getBuyIntent; each buy replaces it, and paid() and the assertions
         * read it.
         */
        public String lastPurchase;

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is Play billing's OK code, answered for every API version and purchase type.
            return 0;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            // The nanoTime suffix gives each buy its own token, so buying one sku twice leaves two
            // owned entries rather than one overwriting the other.
            String token = "token" + System.nanoTime();
            // JSONObject.quote keeps the payload a JSON string: a payload {"gameOrderId":"x"} is
            // stored as "{\"gameOrderId\":\"x\"}", which the test reads with getString and then
            // parses again.
            lastPurchase = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token
                    + "\",\"developerPayload\":" + JSONObject.quote(payload) + "}";
            owned.put(token, lastPurchase);
            Bundle buy = new Bundle();
            // The PendingIntent only has to exist: Robolectric records its launch as an
            // IntentSenderRequest instead of showing a screen, and the test delivers the outcome
            // itself.
            buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(app(), 0,
                    new Intent("test.PLAY_BUY_SCREEN"), PendingIntent.FLAG_IMMUTABLE));
            return buy;
        }

        /** What Play's buy screen hands back to the activity that started it. */
        public Intent paid() {
            // Call only after getBuyIntent, since a null lastPurchase makes hashCode throw; the
            // signature is built as in getPurchases, so both report the same signature for a
            // purchase.
            return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", lastPurchase)
                    .putExtra("INAPP_DATA_SIGNATURE", "sig" + lastPurchase.hashCode());
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            Bundle bundle = new Bundle();
            // The continuation token is ignored and none is returned, so every owned purchase
            // comes back in one bundle.
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
            ArrayList<String> signatures = new ArrayList<>();
            owned.values().forEach(p -> signatures.add("sig" + p.hashCode()));
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // 0 is OK and 8 is Play billing's item-not-owned code: consuming one token twice gives
            // 0, then 8.
            return owned.remove(purchaseToken) == null ? 8 : 0;
        }
    }

    /** Binds the service to IabHelper's bind intent; the next billing setup (initSDK's) finds it. */
    public static SellingService bindSellingService() {
        SellingService play = new SellingService();
        // The intent must match IabHelper's bind intent in both action and package, or Robolectric
        // binds no service to it.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), play);
        return play;
    }

    static void buy(CGPayCenterFragmentActivity pay, int row) {
        ListView list = view(pay, "official_pay_list");
        // getView builds a fresh row with convertView null, so the click works whether or not the
        // list has laid its rows out.
        list.getAdapter().getView(row, null, list).findViewById(ResourceUtil.getId(pay, "official_btn")).performClick();
    }

    @Test
    public void withoutBillingABuyEndsInOrderFailedOnScreen() throws Exception {
        CGTestActivity game = startGame();
        login(game, "gp_nobilling", "secret1");
        CGPayCenterFragmentActivity pay = openPayCenter(game);
        ListView list = view(pay, "official_pay_list");
        assertEquals("22000VND=60", ((OfficialPayBean) list.getAdapter().getItem(0)).getPayDetail());

        buy(pay, 0);
        // The click starts an official-pay order, so the order manager's operator is set before
        // billing fails.
        assertEquals(ConstantUtil.FUNC_CODE_OFFICIAL_PAY, TorveRiaSDK.getInstance().getOrderManager().operator);
        awaitToast("hint_order_fail");
        assertNull(shadowOf(pay).getLastIntentSenderRequest());
    }

    @Test
    public void failedSetupAndInventoryAskToInstallGooglePlay() throws Exception {
        CGTestActivity game = startGame();
        login(game, "gp_setup", "secret1");
        CGPayCenterFragmentActivity pay = openPayCenter(game);
        OrderManager orders = TorveRiaSDK.getInstance().getOrderManager();

        orders.initIabHelper();
        awaitToast("please_install_google_play");
        // Clears the first toast so the next await can only pass on the toast raised by the
        // inventory query.
        ShadowToast.reset();
        orders.getIabHelper().queryInventoryAsync(orders.inventoryListener);
        awaitToast("please_install_google_play");
    }

    @Test
    public void aTestsBillingServiceSellsThenTheOrderIsReportedStoredAndResent() throws Exception {
        // Bound before startGame, whose SDK init sets up billing, so that setup finds this
        // service.
        SellingService play = bindSellingService();
        CGTestActivity game = startGame();
        int userId = login(game, "gp_buyer", "secret1").getUserId();
        CGPayCenterFragmentActivity pay = openPayCenter(game);

        buy(pay, 2);
        ShadowActivity.IntentSenderRequest buyScreen = shadowOf(pay).getLastIntentSenderRequest();
        assertEquals(OrderManager.RC_REQUEST, buyScreen.requestCode);
        assertEquals("product_infinite_google_3", new JSONObject(play.lastPurchase).getString("productId"));
        String gameOrderId = new JSONObject(new JSONObject(play.lastPurchase).getString("developerPayload"))
                .getString("gameOrderId");
        shadowOf(pay).callOnActivityResult(buyScreen.requestCode, Activity.RESULT_OK, play.paid());

        await(() -> dialogView(pay, "txt_msg") != null);
        assertEquals(str("details_order_success"), dialogView(pay, "txt_msg").getText().toString());
        assertTrue(play.owned.isEmpty()); // consumed
        List<Map<String, Object>> stored = TorveRiaSDK.getInstance().getDbManager().queryNativeAllOrderInfo(userId, 10005);
        assertEquals(1, stored.size());
        assertEquals(gameOrderId, stored.get(0).get("gameOrderId"));
        assertEquals("product_infinite_google_3", stored.get(0).get("productId"));
        assertEquals(play.lastPurchase, stored.get(0).get("signatureData"));

        // each resend's answer keeps its operator (13), though an order list was asked for meanwhile
        OrderManager orders = TorveRiaSDK.getInstance().getOrderManager();
        TorveRiaSDK.removeSDKListener();
        orders.modifyOrder(userId, 10005);
        orders.orderList(userId, "0");
        await(() -> TorveRiaSDK.getInstance().getDbManager().queryNativeAllOrderInfo(userId, 10005).isEmpty());

        // the next login resends the stored order; the server's answer names it and it is deleted
        TorveRiaSDK.getInstance().getDbManager().saveNativeOrderInfo(stored.get(0));
        login(game, "gp_buyer", "secret1");
        await(() -> TorveRiaSDK.getInstance().getDbManager().queryNativeAllOrderInfo(userId, 10005).isEmpty());
    }
}
