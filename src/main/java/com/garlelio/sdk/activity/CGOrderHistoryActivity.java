/*
 * Recharge history screen for the logged-in user. onCreate shows the user name, binds a
 * CustomListView to an adapter over orderList and calls getDataFromServer, which sends the order
 * manager the lastTime saved for this user in the account preferences. onFinished stores the
 * server's new lastTime under the same key and passes the parsed JSON to mHandler. loadOrders
 * reads orders from the local database filtered by a client date, appends them to orderList and
 * records the last row's date in lastClientDate for the next call.
 */
package com.garlelio.sdk.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.adapter.OrderHistoryAdapter;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.GameBean;
import com.garlelio.sdk.bean.OrderHistory;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.DBHelper;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值历史
 *
 */
public class CGOrderHistoryActivity extends SuperActivity implements IDispatcherCallback {

	public static final String TAG = CGOrderHistoryActivity.class.getName();

	CustomListView historyListView;

	OrderHistoryAdapter historyAdapter;

	DBHelper dbHelper;

	UserInfoBean userInfo;

	GameBean gameBean;

	List<OrderHistory> orderList = new ArrayList<>();

	/**
	 * Every transaction id loaded, stored as both key and value; filled by loadOrders.
	 */
	Map<String, String> transactionIds = new HashMap<>();

	/**
	 * clientDate of the last order appended by loadOrders; stays empty until a non-empty result
	 * arrives.
	 */
	String lastClientDate = "";

	/**
	 * Value sent with the order request, re-read from preferences on each getDataFromServer call.
	 */
	private String lastTime = null;

	Handler mHandler = new OrderHistoryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceUtil.getLayoutId(this, "cg_order_history_activity"));

		userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
		gameBean = TorveRiaSDK.getInstance().getGameBean();
		dbHelper = TorveRiaSDK.getInstance().getDbManager();
		TextView title = (TextView) findViewById(ResourceUtil.getId(CGOrderHistoryActivity.this, "cg_tv_title"));
		title.setText(ResourceUtil.getStringId(CGOrderHistoryActivity.this, "ui_pay_records_title"));
		TextView accountName = (TextView) findViewById(ResourceUtil.getId(CGOrderHistoryActivity.this, "cg_pocket_acount"));
		accountName.setText(userInfo.getUserName());

		ImageView accountHead = (ImageView) findViewById(ResourceUtil.getId(CGOrderHistoryActivity.this, "cg_back_acount_head"));
		accountHead.setOnClickListener(new OrderHistoryAccountClick(this));

		ImageView closeView = (ImageView) findViewById(ResourceUtil.getId(CGOrderHistoryActivity.this, "cg_close_btn"));
		closeView.setOnClickListener(new OrderHistoryCloseClick(this));

		historyListView = (CustomListView) findViewById(ResourceUtil.getId(this, "cg_recharge_history"));
		historyAdapter = new OrderHistoryAdapter(this, orderList);
		historyListView.setAdapter(historyAdapter);
		// Flips the list's current auto-load-more setting instead of setting a fixed value.
		historyListView.setAutoLoadMore(!historyListView.isAutoLoadMore());
		historyListView.setOnLoadListener(new OrderHistoryLoadMoreListener(this));
		
		getDataFromServer();
		TorveRiaSDK.getInstance().getGameBarManager().dismiss();

		TorveRiaSDK.addSDKListener(this);
	}


	@Override
	public void onFinished(int operator, String responseContent) {
		JSONObject obj;
		try {
			obj = new JSONObject(responseContent);
			if (obj.getInt("code") == 200) {
				Message msg = new Message();
				msg.what = ConstantUtil.HANDLER_SUCCESS;
				// The whole parsed JSON travels to the handler in msg.obj.
				msg.obj = obj;
				SharedPreferences settings = getSharedPreferences(ConstantUtil.ACCOUNT_PREFERENCES, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Kept per user under lastTime plus the user id, so user 42 uses key lastTime42
				// and each account on the device keeps its own value for getDataFromServer.
				editor.putString("lastTime" + userInfo.getUserId(), obj.getString("lastTime"));
				// commit writes synchronously, so the key is stored before the handler sees the
				// result.
				editor.commit();
				mHandler.sendMessage(msg);
			} else {
				// A code other than 200 posts HANDLER_FAIL; a parse error posts nothing.
				mHandler.sendEmptyMessage(ConstantUtil.HANDLER_FAIL);
			}
		} catch (JSONException e) {

		}
	}


	@Override
	public void onFault(int operator, int code) {
		Message msg = new Message();
		msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
		msg.arg1 = code;
		mHandler.sendMessage(msg);
	}

	// 从本地数据库读取 clientDate 之后的订单并追加到列表
	void loadOrders(String clientDate) {
		int appId = gameBean.getAppId();
		int userId = userInfo.getUserId();
		// Orders for this app and user, filtered by the given client date.
		List<OrderHistory> orders = dbHelper.getOrderListByUserId(appId, userId, clientDate);
		// 不足10条时通知列表没有更多数据
		if (orders.size() < 10) {
			// For example 7 rows pass 0 here, while 12 rows pass 1 below.
			historyListView.onLoadMoreComplete(0);
		} else {
			historyListView.onLoadMoreComplete(1);
		}
		int i = 0;
		for (OrderHistory history : orders) {
			// Only the last row's clientDate is kept, so the next call continues from it; an empty
			// result leaves lastClientDate unchanged.
			if (i == orders.size() - 1) {
				lastClientDate = history.getClientDate();
			}
			// Keyed by transaction id, so a repeated id keeps one map entry while orderList still
			// gains another row.
			transactionIds.put(history.getTransactionId(), history.getTransactionId());
			orderList.add(history);
			i++;
		}
		// Refreshes the list after all rows are appended, once per call.
		historyAdapter.notifyDataSetChanged();
	}

	public void getDataFromServer() {
		showMPdDialog();
		SharedPreferences settings = getSharedPreferences(ConstantUtil.ACCOUNT_PREFERENCES, MODE_PRIVATE);
		// Falls back to a fixed default when nothing has been saved for this user yet.
		lastTime = settings.getString("lastTime" + userInfo.getUserId(), "''");
		// The reply comes back through onFinished or onFault.
		TorveRiaSDK.getInstance().getOrderManager().orderList(userInfo.getUserId(), lastTime);
	}
}
