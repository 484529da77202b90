/*
 * Tests the pay center that the demo game's pay button opens, and provides helpers other tests
 * import: openPayCenter, shown, dialogView and countGameClosings. The pay center shows one
 * fragment at a time in its "fl" container and switches between the official, card and wallet
 * fragments by tab. Its handler turns failure codes into an alert dialog and faults into a toast.
 * The tests cover the tabs and their styling, a bad config reply, the close and restart buttons
 * counted through the game's close callback, and the text shown for each failure code.
 */
package com.garlelio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherGameCallback;
import com.garlelio.sdk.fragement.CGCardPayFragement;
import com.garlelio.sdk.fragement.CGOfficialPayFragement;
import com.garlelio.sdk.fragement.CGWalletPayFragement;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayCenterTest extends SdkTestSupport {

    /** The demo screen's pay button: the pay center, once the pay config has arrived (op 12). */
    public static CGPayCenterFragmentActivity openPayCenter(CGTestActivity game) {
        game.findViewById(ResourceUtil.getId(game, "pay_btn")).performClick();
        // The click only asks to start the activity; next builds the screen from that started
        // intent.
        CGPayCenterFragmentActivity pay = next(game, CGPayCenterFragmentActivity.class);
        // No fragment is attached until the config reply arrives, and callers look up views inside
        // the fragment, so this wait comes before returning.
        await(() -> shown(pay) != null);
        return pay;
    }

    /** The fragment the pay center shows. */
    public static Fragment shown(CGPayCenterFragmentActivity pay) {
        return pay.getSupportFragmentManager().findFragmentById(ResourceUtil.getId(pay, "fl"));
    }



    /** A text view of the latest dialog (the SDK's AlertDialog: txt_title, txt_msg, btn_pos, btn_neg). */
    public static TextView dialogView(Context c, String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown. Callers call getText on the result directly, so they
        // rely on a dialog being up.
        return dialog == null ? null : (TextView) dialog.findViewById(ResourceUtil.getId(c, id));
    }

    /** Lets the game's callbacks go on to the game and counts onCloseSdkWindow(true). */
    public static int[] countGameClosings(CGTestActivity game) {
        // A one-element array, so the lambda can increment a count that the caller keeps reading
        // after this returns.
        int[] closings = {0};
        // The proxy implements every IDispatcherGameCallback method and forwards each call to the
        // game activity, so the game still gets all its callbacks. method.invoke on game needs
        // CGTestActivity to implement the interface.
        TorveRiaSDK.addGameListener((IDispatcherGameCallback) Proxy.newProxyInstance(
                IDispatcherGameCallback.class.getClassLoader(), new Class<?>[] {IDispatcherGameCallback.class},
                (proxy, method, args) -> {
                    // Only calls whose first argument is true are counted.
                    if (method.getName().equals("onCloseSdkWindow") && (Boolean) args[0]) {
                        closings[0]++;
                    }
                    return method.invoke(game, args);
                }));
        return closings;
    }

    @Test
    public void payButtonShowsATabPerPayment() throws Exception {
        CGTestActivity game = startGame();
        login(game, "pc_tabs", "secret1");
        CGPayCenterFragmentActivity pay = openPayCenter(game);

        TextView official = view(pay, "official_pay_tv");
        for (String tab : new String[] {"official_pay_tv", "vnpt_pay_tv", "mol_pay_tv"}) {
            assertEquals(View.VISIBLE, view(pay, tab).getVisibility());
        }
        assertTrue(shown(pay) instanceof CGOfficialPayFragement);
        assertTrue(official.isSelected());
        // The official tab lists the eight products from the test server's config.
        assertEquals(8, ((ListView) view(pay, "official_pay_list")).getAdapter().getCount());
        // the tab's view made again lists each product once
        Fragment tab = shown(pay);
        // Detaching and then attaching rebuilds the fragment's view. The count staying at eight
        // shows a rebuild does not append the products again.
        pay.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        pay.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(8, ((ListView) view(pay, "official_pay_list")).getAdapter().getCount());

        view(pay, "vnpt_pay_tv").performClick();
        await(() -> shown(pay) instanceof CGCardPayFragement);
        // The card tab's grid has three cards.
        assertEquals(3, ((GridView) view(pay, "cg_grid_list")).getAdapter().getCount());
        // the selected tab shows: white on blue, the others black on white
        TextView card = view(pay, "vnpt_pay_tv");
        // getCurrent picks the state drawable's active layer, and its fill colour is what is
        // compared.
        assertEquals(0xFF36B7F3, ((GradientDrawable) card.getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(Color.WHITE, ((GradientDrawable) official.getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(Color.WHITE, card.getCurrentTextColor());
        assertEquals(Color.BLACK, official.getCurrentTextColor());
        view(pay, "mol_pay_tv").performClick();
        await(() -> shown(pay) instanceof CGWalletPayFragement);
        // The wallet tab's grid has two wallets.
        assertEquals(2, ((GridView) view(pay, "cg_wallet_list")).getAdapter().getCount());
        // Selecting another tab takes the selected state off the official tab.
        assertFalse(official.isSelected());
    }

    @Test
    public void aFailedOrMalformedConfigReplyShowsTheFault() throws Exception {
        CGTestActivity game = startGame();
        login(game, "pc_noconfig", "secret1");
        // An HTTP 500 and an HTTP 200 whose body is only {} must both end in the same toast.
        for (int status : new int[] {500, 200}) { // 200: a config without payments
            ShadowToast.reset();
            // Overrides the config endpoint with a two-byte body; the content length of 2 matches
            // the bytes of "{}".
            httpServer.createContext("/api/client/config/configUrl/", exchange -> {
                exchange.sendResponseHeaders(status, 2);
                exchange.getResponseBody().write("{}".getBytes());
                exchange.close();
            });
            try {
                game.findViewById(ResourceUtil.getId(game, "pay_btn")).performClick();
                next(game, CGPayCenterFragmentActivity.class);
                awaitToast("error_net_not_connected");
            } finally {
                // Removed in finally, so a failed assertion cannot leave the override in place for
                // the next loop pass or test.
                httpServer.removeContext("/api/client/config/configUrl/");
            }
        }
    }

    @Test
    public void closeAndRestartButtons() throws Exception {
        CGTestActivity game = startGame();
        login(game, "pc_close", "secret1");
        int[] closings = countGameClosings(game);

        CGPayCenterFragmentActivity pay = openPayCenter(game);
        // Clears earlier service starts so that barShown looks only at what this close starts.
        shadowOf(app()).clearStartedServices();
        view(pay, "cg_close_btn").performClick();
        assertTrue(pay.isFinishing());
        // Closing calls the game's onCloseSdkWindow(true) once.
        assertEquals(1, closings[0]);
        assertTrue(barShown());

        // restart with the grid shown (showMethod 0): the pay center just closes
        pay = openPayCenter(game);
        view(pay, "cg_back_acount_head").performClick();
        assertTrue(pay.isFinishing());
        // With the grid shown, back starts no activity at all.
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Back also reports a close to the game with true.
        assertEquals(2, closings[0]);

        // restart from a card's serial/PIN form (showMethod 1): a fresh pay center
        pay = openPayCenter(game);
        // Sets showMethod to 1, as if a card's serial/PIN form were open.
        pay.callbackFun(1);
        view(pay, "cg_back_acount_head").performClick();
        assertTrue(pay.isFinishing());
        // This time back starts a new pay center before finishing.
        assertEquals(CGPayCenterFragmentActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(barShown());
    }

    @Test
    public void handlerShowsTheTextOfEachFailureCode() throws Exception {
        CGTestActivity game = startGame();
        login(game, "pc_codes", "secret1");
        CGPayCenterFragmentActivity pay = openPayCenter(game);
        String[][] codes = {{"201", "error_201_repeated_order_id"}, {"202", "error_202_order_already_exist"},
                {"203", "error_203_order_check_fail"}, {"204", "error_204_card_already_used_or_none"},
                {"205", "error_205_card_serial_pin_error"}, {"206", "error_206_order_in_hand_record"},
                {"207", "error_207_card_unknown_error"}, {"500", "error_000_unknown_error"}};
        for (String[] code : codes) {
            // HANDLER_FAIL carries the failure code in arg1. Each message replaces the latest
            // dialog, whose title and message are then read; code 500 gets the unknown-error text.
            pay.mHandler.sendMessage(Message.obtain(null, ConstantUtil.HANDLER_FAIL, Integer.parseInt(code[0]), 0));
            shadowOf(pay.getMainLooper()).idle();
            assertEquals(str("hint_order_fail"), dialogView(pay, "txt_title").getText().toString());
            assertEquals(str(code[1]), dialogView(pay, "txt_msg").getText().toString());
        }
        // "continue paying" keeps the pay center, "back to game" closes it and shows the game bar
        dialogView(pay, "btn_pos").performClick();
        // The positive button keeps the pay center open.
        assertFalse(pay.isFinishing());
        pay.mHandler.sendMessage(Message.obtain(null, ConstantUtil.HANDLER_FAIL, ConstantUtil.ORDER_STATUS_PAY_CARD_USED, 0));
        shadowOf(pay.getMainLooper()).idle();
        // Clears earlier service starts so barShown sees only what the negative button starts.
        shadowOf(app()).clearStartedServices();
        dialogView(pay, "btn_neg").performClick();
        assertTrue(pay.isFinishing());
        assertTrue(barShown());

        // a fault (what 2) shows the text it names
        pay.mHandler.sendMessage(Message.obtain(null, ConstantUtil.HANDLER_NETWORK_ERROR, ConstantUtil.FUNC_CODE_OFFICIAL_PAY, ResourceUtil.getStringId(pay, "error_net_not_connected")));
        shadowOf(pay.getMainLooper()).idle();
        assertEquals(str("error_net_not_connected"), ShadowToast.getTextOfLatestToast());
    }
}
