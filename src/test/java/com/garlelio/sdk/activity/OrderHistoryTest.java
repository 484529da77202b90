/*
 * Drives the order history screen against the test server: card orders are posted for a logged-in
 * user, the history is opened from the account screen's link, and then its adapter, its load-more
 * footer, its handler and the local database are checked. The list shows ten orders a page, newest
 * client date first, and a footer click adds the rest. A success message on the screen's handler
 * merges orders by transaction id into both the shown list and the stored rows. The last test
 * builds the adapter directly over hand-made orders to check each status's text, icon and colour,
 * reusing one row view throughout.
 */
package com.garlelio.sdk.activity;

import static com.garlelio.sdk.activity.AccountJobsTest.click;
import static com.garlelio.sdk.activity.AccountJobsTest.linkOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garlelio.sdk.SdkTestSupport;
import com.garlelio.sdk.adapter.OrderHistoryAdapter;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.OrderHistory;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest extends SdkTestSupport {

    /**
     * Posts one card charge for the user. The second argument sets the serial number, the game
     * order id and the seconds of the client date, so second 11 gives serial "S" + userId + "-11"
     * and date 2024-01-01 10:00:11; sorting by client date therefore follows the order of calls.
     */
    private static void cardOrder(UserInfoBean user, int second) throws Exception {
        serverPost("client/order/cardCharge", "userId", String.valueOf(user.getUserId()), "serialNo",
                "S" + user.getUserId() + "-" + second, "pin", "1234", "cardType", "1", "channel", "1",
                "gameOrderId", "g" + second, "clientDate", String.format("2024-01-01 10:00:%02d", second));
    }

    /**
     * The row at getCount() - 1 of the list view's own adapter is the footer. historyAdapter is
     * not used here because its count covers only the orders: it is 10 while the footer exists.
     */
    private static View footer(CGOrderHistoryActivity history) {
        ListAdapter adapter = history.historyListView.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, history.historyListView);
    }

    @Test
    public void fetchesStoresAndListsOrdersTenAtATime() throws Exception {
        CGTestActivity game = startGame();
        UserInfoBean user = login(game, "orders6", "secret6");
        for (int i = 0; i < 12; i++) {
            cardOrder(user, i);
        }
        CGOrderHistoryActivity history = linkOpens("cg_tv_account_history", CGOrderHistoryActivity.class);
        // Twelve orders exist, but the first fetch shows only ten; the wait covers the server
        // round trip.
        await(() -> history.historyAdapter.getCount() == 10);
        assertEquals("orders6", text(history.getWindow().getDecorView(), "cg_pocket_acount"));
        // Second 11 is the newest order and comes first, so the rows run newest first.
        assertEquals("2024-01-01 10:00:11", history.orderList.get(0).getClientDate());
        View footer = footer(history);
        assertEquals(str("p2refresh_end_load_more"), text(footer, "load_more"));
        // The count is asserted right after the click with no wait, so the extra page is expected
        // to be added synchronously. The same footer view then reads as having no more records.
        footer.performClick();
        assertEquals(12, history.historyAdapter.getCount());
        assertEquals("2024-01-01 10:00:00", history.orderList.get(11).getClientDate());
        assertEquals(str("p2refresh_end_no_records"), text(footer, "load_more"));

        View row = history.historyAdapter.getView(0, null, history.historyListView);
        assertEquals(history.orderList.get(0).getTransactionId(), text(row, "cg_tv_recharge_order_id"));
        // Amount and currency are shown joined, with no separator.
        assertEquals("20000VND", text(row, "cg_tv_recharge_money"));
        assertEquals(str("ui_order_pay_by_card"), text(row, "cg_tv_recharge_type"));
        assertEquals(str("hint_order_success"), text(row, "cg_tv_recharge_statu"));

        // a known order comes again with a new status: its row is updated; a new one is stored
        JSONObject known = new JSONObject().put("transactionId", history.orderList.get(0).getTransactionId())
                .put("amount", "10000").put("currency", "VND").put("channel", 1).put("status", 206)
                .put("chargingType", 1).put("clientDate", "2024-01-01 10:00:11");
        // A copy of the known order with a new id and an older client date. The screen has not
        // seen it, and it should sort after all twelve.
        JSONObject fresh = new JSONObject(known.toString()).put("transactionId", "T-new")
                .put("clientDate", "2023-12-31 09:00:00");
        // A success reply shaped the way the handler takes it: code 200, a lastTime of "0", and a
        // data array holding both orders.
        Message msg = Message.obtain(history.mHandler, ConstantUtil.HANDLER_SUCCESS, new JSONObject().put("code", 200)
                .put("lastTime", "0").put("data", new JSONArray().put(known).put(fresh)));
        msg.sendToTarget();
        // Runs the queued message on the main looper so the merge is finished before the asserts.
        shadowOf(history.getMainLooper()).idle();
        // Twelve plus one: the known order replaced its row rather than being added a second time.
        assertEquals(13, history.historyAdapter.getCount());
        assertEquals("T-new", history.orderList.get(12).getTransactionId());
        // Stored rows come back newest first. Row 0 is the known order, now with status 206, and
        // row 1 is the order from second 10.
        List<OrderHistory> stored = TorveRiaSDK.getInstance().getDbManager()
                .getOrderListByUserId(10005, user.getUserId(), "");
        assertEquals(known.getString("transactionId"), stored.get(0).getTransactionId());
        assertEquals(206, stored.get(0).getStatus());
        assertEquals("2024-01-01 10:00:10", stored.get(1).getClientDate());

        // back to the account screen; the next visit fetches only the newer order
        click(history, "cg_back_acount_head");
        assertTrue(history.isFinishing());
        // Back finishes the history and returns to the account screen.
        next(history, CGAccountManageActivity.class);
        // A thirteenth order is posted while no history screen is open.
        cardOrder(user, 12);
        CGOrderHistoryActivity again = linkOpens("cg_tv_account_history", CGOrderHistoryActivity.class);
        await(() -> again.historyAdapter.getCount() == 10);
        // Second 12 sits ahead of second 11, so the new fetch is merged with the orders already
        // stored.
        assertEquals("2024-01-01 10:00:12", again.orderList.get(0).getClientDate());
        assertEquals("2024-01-01 10:00:11", again.orderList.get(1).getClientDate());
        click(again, "cg_close_btn");
        // The close button finishes the screen and brings the game bar back.
        assertTrue(again.isFinishing());
        assertTrue(barShown());
    }

    @Test
    public void eachAccountOnTheDeviceGetsItsOwnOrders() throws Exception {
        CGTestActivity game = startGame();
        UserInfoBean first = login(game, "orders_a", "secret1");
        cardOrder(first, 1);
        cardOrder(first, 2);
        // orders_b stays logged in when the history opens, so only its single order is listed.
        cardOrder(login(game, "orders_b", "secret1"), 3);
        CGOrderHistoryActivity other = linkOpens("cg_tv_account_history", CGOrderHistoryActivity.class);
        await(() -> other.historyAdapter.getCount() == 1);
        // Logging back in as orders_a switches the list to that account's two orders.
        login(game, "orders_a", "secret1");
        CGOrderHistoryActivity own = linkOpens("cg_tv_account_history", CGOrderHistoryActivity.class);
        await(() -> own.historyAdapter.getCount() == 2);
    }

    @Test
    public void eachStatusHasItsTextIconAndColour() {
        CGTestActivity game = startGame();
        // The colour of the pending rows.
        int amber = Color.argb(255, 237, 177, 16);
        Object[][] cases = {
                {200, "hint_order_success", "order_status_success", Color.GREEN},
                {201, "error_201_repeated_order_id", "order_status_fail", Color.RED},
                {202, "error_202_order_already_exist", "order_status_fail", Color.RED},
                {203, "error_203_order_check_fail", "order_status_fail", Color.RED},
                {204, "error_204_card_already_used_or_none", "order_status_fail", Color.RED},
                {205, "error_205_card_serial_pin_error", "order_status_fail", Color.RED},
                {206, "error_206_order_in_hand_record", "order_status_pending", amber},
                {207, "error_206_order_in_hand", "order_status_fail", Color.RED},
                {500, "error_207_card_unknown_error", "order_status_pending", amber}};
        List<OrderHistory> orders = new ArrayList<>();
        for (Object[] c : cases) {
            OrderHistory order = new OrderHistory();
            order.setStatus((Integer) c[0]);
            // Alternates charging type 0 and 1. Even positions should show the platform coin text
            // and odd ones the card text.
            order.setChargingType(orders.size() % 2);
            // The first order's amount is the string "null", which the row must show as empty
            // text; every other row shows "5USD".
            order.setAmount(orders.isEmpty() ? "null" : "5");
            order.setCurrency("USD");
            orders.add(order);
        }
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(game, orders);
        View row = null;
        for (int i = 0; i < cases.length; i++) {
            row = adapter.getView(i, row, null); // rows are recycled: every branch sets all three
            TextView status = row.findViewById(ResourceUtil.getId(game, "cg_tv_recharge_statu"));
            assertEquals(str((String) cases[i][1]), status.getText().toString());
            assertEquals(cases[i][3], status.getCurrentTextColor());
            ImageView icon = row.findViewById(ResourceUtil.getId(game, "cg_image_view_flag"));
            // The icon is compared by the drawable resource id its background was created from.
            assertEquals(ResourceUtil.getDrawableId(game, (String) cases[i][2]),
                    shadowOf(icon.getBackground()).getCreatedFromResId());
            assertEquals(str(i % 2 == 0 ? "ui_pay_records_platform_coin" : "ui_order_pay_by_card"),
                    text(row, "cg_tv_recharge_type"));
            assertEquals(i == 0 ? "" : "5USD", text(row, "cg_tv_recharge_money"));
        }
    }
}
