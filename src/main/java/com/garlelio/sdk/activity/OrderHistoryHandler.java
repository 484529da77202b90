/*
 * Merges an order-list reply into the order history screen. Gson parses the JSON text into beans.
 * Each order is copied into an OrderHistory, inserted or updated in the local database, and
 * tracked in transactionIds. The screen then reloads from lastClientDate.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garlelio.sdk.bean.OrderHistory;
import com.garlelio.sdk.bean.OrderListMsgBean;
import com.garlelio.sdk.util.ConstantUtil;

final class OrderHistoryHandler extends Handler{
	final CGOrderHistoryActivity orderHistoryActivity;
	OrderHistoryHandler(CGOrderHistoryActivity activity){
		orderHistoryActivity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		orderHistoryActivity.dismissMPdDialog();

		OrderHistory item = null;
		switch (msg.what) {
		case ConstantUtil.HANDLER_SUCCESS:
			Gson gson = new Gson();
			// msg.obj is turned into text with toString and parsed into OrderListMsgBean.
			OrderListMsgBean data = gson.fromJson(msg.obj.toString(),
					OrderListMsgBean.class);
			for (OrderListMsgBean.Order order : data.getData()) {
				item = new OrderHistory();
				// The app id and user id come from the activity, not from the reply.
				item.setAppId(orderHistoryActivity.gameBean.getAppId());
				item.setUserId(orderHistoryActivity.userInfo.getUserId());
				item.setTransactionId(order.getTransactionId());
				item.setAmount(order.getAmount());
				item.setCurrency(order.getCurrency());
				item.setChannel(order.getChannel());
				item.setStatus(order.getStatus());
				item.setChargingType(order.getChargingType());
				item.setClientDate(order.getClientDate());
				
				// transactionIds works as a set of known ids. A known id only has its status
				// updated, while a new one is inserted and recorded. So an id that appears twice
				// in one reply is inserted once and then updated.
				if(orderHistoryActivity.transactionIds.containsKey(item.getTransactionId())){
					orderHistoryActivity.dbHelper.updateOrderListInfo(item.getTransactionId(),item.getStatus());
				}else{
					orderHistoryActivity.dbHelper.saveOrderListInfo(item);
					orderHistoryActivity.transactionIds.put(item.getTransactionId(),item.getTransactionId());
				}
			}
			// Called after the loop, so every order in the reply is stored before the list
			// reloads.
			orderHistoryActivity.loadOrders(orderHistoryActivity.lastClientDate);
			break;
		case ConstantUtil.HANDLER_NETWORK_ERROR:
			// arg1 goes to the int overload of makeText, so it must be a string resource id.
			Toast.makeText(orderHistoryActivity, msg.arg1, Toast.LENGTH_SHORT).show();
			break;
		// Any other code is ignored apart from the dialog dismissed above.
		default:
			break;
		}
	}
}
