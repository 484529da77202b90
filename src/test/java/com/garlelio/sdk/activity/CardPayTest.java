/*
 * Drives the pay center's card tab on Robolectric: the grid of card types and its image loading,
 * the amounts dialog, the serial/PIN form, and the order results the server returns for a good, a
 * reused and a malformed card. pickCard, submit and orderDialog are the shared steps, and other
 * tests use them too. pickCard opens the tab and taps a grid cell, submit fills the two fields and
 * clicks, and orderDialog waits for the result dialog and reads its message. Helpers imported from
 * PayCenterTest find the fragment that is showing and the views inside the pay center's dialog.
 */
package com.garlelio.sdk.activity;

import static com.garlelio.sdk.activity.PayCenterTest.countGameClosings;
import static com.garlelio.sdk.activity.PayCenterTest.dialogView;
import static com.garlelio.sdk.activity.PayCenterTest.openPayCenter;
import static com.garlelio.sdk.activity.PayCenterTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.fragement.CGCardPayFragement;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.image.ImageCacheManager;

import java.io.File;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a missing image file decodes to null, as on a device
public class CardPayTest extends SdkTestSupport {

    /** The pay center's card tab with card {@code position} picked in the grid. */
    static CGPayCenterFragmentActivity pickCard(CGTestActivity game, int position) {
        CGPayCenterFragmentActivity pay = openPayCenter(game);
        view(pay, "vnpt_pay_tv").performClick();
        // The grid is looked up only once the card fragment is showing, because it does not exist
        // before then.
        await(() -> shown(pay) instanceof CGCardPayFragement);
        GridView grid = view(pay, "cg_grid_list");
        // The click passes no view, and the position serves as both position and id.
        grid.performItemClick(null, position, position);
        return pay;
    }

    static void submit(CGPayCenterFragmentActivity pay, String serial, String pin) {
        ((EditText) view(pay, "cg_serial_et_vnpt")).setText(serial);
        ((EditText) view(pay, "cg_pin_et_vnpt")).setText(pin);
        // Clears the recorded dialogs so that any dialog found after this click was opened by it.
        ShadowDialog.reset();
        view(pay, "cg_submit_btn_vnpt").performClick();
    }

    /** Waits for the pay center's order dialog; its message. */
    static String orderDialog(CGPayCenterFragmentActivity pay) {
        // Polls because the order dialog appears only after the server has answered the
        // submission.
        await(() -> dialogView(pay, "txt_msg") != null);
        return dialogView(pay, "txt_msg").getText().toString();
    }

    @Test
    public void cardGridAmountsAndFormThenGoodUsedAndWrongCards() throws Exception {
        CGTestActivity game = startGame();
        login(game, "card_player", "secret1");
        CGPayCenterFragmentActivity pay = openPayCenter(game);
        view(pay, "vnpt_pay_tv").performClick();
        await(() -> shown(pay) instanceof CGCardPayFragement);

        // the grid: names, the placeholder, then the image from the config's URL
        GridView grid = view(pay, "cg_grid_list");
        // first let the downloads that the grid's own layout started land
        await(() -> IntStream.range(0, grid.getChildCount()).allMatch(i -> ((ImageView) grid.getChildAt(i)
                .findViewById(ResourceUtil.getId(pay, "cg_grid_image"))).getDrawable() instanceof BitmapDrawable));
        // The downloads have finished, so the memory cache is emptied and the cached files are
        // deleted. The cell built next then has nothing cached and must start from the
        // placeholder.
        ImageCacheManager cache = new ImageCacheManager(pay);
        cache.getMemoryCache().evictAll();
        for (File f : cache.getPlacardFileCache().listFiles()) {
            f.delete();
        }
        // A null convertView makes the adapter build a fresh cell for position 1, the second card
        // type.
        View cell = grid.getAdapter().getView(1, null, grid);
        ImageView image = cell.findViewById(ResourceUtil.getId(pay, "cg_grid_image"));
        assertEquals("VINA card", ((TextView) cell.findViewById(ResourceUtil.getId(pay, "cg_grid_tx"))).getText());
        assertTrue(image.getDrawable() instanceof GradientDrawable); // the stub placeholder, a shape
        // The downloaded bitmap then replaces the placeholder.
        await(() -> image.getDrawable() instanceof BitmapDrawable);

        // the amounts list dialog
        view(pay, "ll_show_goods_tx").performClick();
        // The amounts list is the newest dialog, opened by the click above.
        Dialog amounts = ShadowDialog.getLatestDialog();
        TextView title = amounts.findViewById(ResourceUtil.getId(pay, "title"));
        assertEquals("Phone card", title.getText());
        // Reaches the list through the layout: the title's parent's second child holds the
        // ListView as its first child. Any change to that dialog layout breaks this path.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) title.getParent()).getChildAt(1)).getChildAt(0);
        assertEquals(4, list.getAdapter().getCount());
        // Items are display strings, and the first one is compared verbatim.
        assertEquals("10000VND=30", list.getAdapter().getItem(0));
        amounts.dismiss();

        // a card with showMethod 1: the serial/PIN form in place of the grid
        grid.performItemClick(null, 0, 0);
        // Card 0 has showMethod 1, which hides the grid and shows the serial/PIN form in its
        // place.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, view(pay, "cg_channelapi_pay").getVisibility());
        assertEquals(1, pay.showMethod);

        // A new serial and PIN succeed, and the success dialog offers to continue paying or to
        // return to the game.
        submit(pay, "SER-100", "1234567890");
        assertEquals(str("details_order_success"), orderDialog(pay));
        assertEquals(str("hint_order_success"), dialogView(pay, "txt_title").getText().toString());
        assertEquals(str("alert_button_continue_pay"), dialogView(pay, "btn_pos").getText().toString());
        assertEquals(str("alert_button_return_game"), dialogView(pay, "btn_neg").getText().toString());
        // Asks the server directly for the player's platformCoin balance, which is expected to be
        // 10000 after this one card.
        JSONObject coins = new JSONObject(serverPost("client/order/platformCoin", "userId",
                String.valueOf(TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserId()),
                "productId", "product_infinite_google_1"));
        assertEquals(10000, coins.getInt("remain"));

        // The same serial and PIN are refused as already used. A PIN containing letters is then
        // refused as a serial/PIN error under the fail title.
        submit(pay, "SER-100", "1234567890");
        assertEquals(str("error_204_card_already_used_or_none"), orderDialog(pay));
        submit(pay, "SER-101", "12ab");
        assertEquals(str("error_205_card_serial_pin_error"), orderDialog(pay));
        assertEquals(str("hint_order_fail"), dialogView(pay, "txt_title").getText().toString());
    }

    @Test
    public void submitChecksSerialPinAndNetworkFirst() throws Exception {
        CGTestActivity game = startGame();
        login(game, "card_checks", "secret1");
        CGPayCenterFragmentActivity pay = pickCard(game, 0);

        // A serial of only spaces, and then a PIN of one space, are rejected with a toast.
        submit(pay, "  ", "123");
        assertEquals(str("error_205_card_serial_pin_error"), ShadowToast.getTextOfLatestToast());
        // Reset so that the next check cannot pass on the previous toast.
        ShadowToast.reset();
        submit(pay, "SER-200", " ");
        assertEquals(str("error_205_card_serial_pin_error"), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, input that passes the field checks fails the connectivity check
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(pay, "SER-200", "123");
        assertEquals(str("error_net_not_connected"), ShadowToast.getTextOfLatestToast());
        // Draining the looper shows that no order dialog was opened later, so the network check
        // stops the submission.
        shadowOf(pay.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void guestsPaymentOffersTheAccountScreen() throws Exception {
        // Registers a guest account (userType 0) directly at the server and reads back the user
        // name the server generated, to log in with it.
        String guest = new JSONObject(serverPost("client/user/register", "operator", "2", "appId", "10005",
                "password", CryptogramUtil.encryptMD5("guestpw"), "userType", "0", "accountType", "0"))
                .getJSONObject("data").getString("userName");
        CGTestActivity game = startGame();
        login(game, guest, "guestpw");
        int[] closings = countGameClosings(game);
        CGPayCenterFragmentActivity pay = pickCard(game, 1);

        submit(pay, "SER-300", "5555");
        // A guest's successful payment shows its own message, and the negative button offers the
        // account screen.
        assertEquals(str("details_tourist_pay_success"), orderDialog(pay));
        TextView go = dialogView(pay, "btn_neg");
        assertEquals(str("alert_button_now_go"), go.getText().toString());
        go.performClick();
        assertEquals(CGAccountManageActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Following the offer starts CGAccountManageActivity, counts one closing for the game and
        // finishes the pay center.
        assertEquals(1, closings[0]);
        assertTrue(pay.isFinishing());
    }
}
