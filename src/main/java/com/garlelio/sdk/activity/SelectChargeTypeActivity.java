/*
 * Lets the player choose official or third-party payment for the product named in the Intent's pay
 * parameters. Both buttons share one click listener that switches on integer tags 0 and 1. The
 * official path calls the order manager's officialPay with the game's role info, and the
 * third-party path shows a progress dialog and queries platform coins. Because this activity
 * registers as an SDK listener, replies come back through onFinished and onFault, which become
 * Messages for SelectChargeTypeHandler with the operator in arg1 and the code in arg2.
 * onActivityResult offers results to the order manager's IabHelper first.
 */
package com.garlelio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.gson.Gson;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.PlatformCoinMsgBean;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.bean.param.PayParamBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.LogUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.iab.IabHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择充值界面，分为 官方支付和第三方支付
 *
 *
 */
public class SelectChargeTypeActivity extends SuperActivity implements
		IDispatcherCallback {
	Activity activity;
	private static final String TAG = SelectChargeTypeActivity.class.getName();
	/** 官方支付按钮 */
	private Button officialButton;
	/** 第三方支付按钮 */
	private Button notOfficialButton;
	/** 用于保存平台币的总余额 */
	PlatformCoinMsgBean coinMsg;
	/** 用户保存客户端提交的支付请求参数 */
	PayParamBean payParam;
	
	private Gson gson = new Gson();
	Handler mHandler = new SelectChargeTypeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceUtil.getLayoutId(activity,
				"cg_select_charge_activity"));
		/**
		 * 获取的一些游戏传递过来的参数信息
		 */
		Intent intent = activity.getIntent();
		payParam = (PayParamBean) intent.getSerializableExtra("gameBean");
		/**
		 * 初始化控件对象
		 */
		officialButton = (Button) findViewById(ResourceUtil.getId(activity,
				"cg_btn_official"));
		notOfficialButton = (Button) findViewById(ResourceUtil.getId(this,
				"cg_btn_not_official"));
		// onClick reads these tags back, so they must match the switch cases 0 and 1.
		officialButton.setTag(0);
		notOfficialButton.setTag(1);
		/**
		 * 添加监听器
		 */
		officialButton.setOnClickListener(new ChargeTypeClickListener());
		notOfficialButton.setOnClickListener(new ChargeTypeClickListener());
		TorveRiaSDK.addSDKListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When no IabHelper exists, the result is dropped without calling super. When one exists,
		// super runs only for the results the helper does not handle.
		IabHelper mIabHelper = TorveRiaSDK.getInstance().getOrderManager()
				.getIabHelper();
		if (mIabHelper != null) {
			if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 充值按钮监听事件 根据不同的按钮去处理相应的逻辑
	 *
	 *
	 */
	private final class ChargeTypeClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View v) {
			// The tag is unboxed directly, so only views that carry an Integer tag may use this
			// listener.
			int tag = (Integer) v.getTag();
			UserInfoBean userInfoBean = TorveRiaSDK.getInstance()
					.getUserManager().getUserInfo();
			switch (tag) {
			// 官方充值
			case 0:
				// Role info comes from the game's onRoleInfo, so official pay is skipped silently
				// when no game callback is registered.
				if (TorveRiaSDK.gameCallbacks != null) {
					TorveRiaSDK
							.getInstance()
							.getOrderManager()
							.officialPay(userInfoBean.getUserId(),
									payParam.getProductId(),
									TorveRiaSDK.gameCallbacks.onRoleInfo(),
									SelectChargeTypeActivity.this);
				}
				break;
			// 第三方充值
			case 1:
				// The dialog shown here is dismissed at the start of onFinished.
				showMPdDialog();
				if (payParam != null) {
					TorveRiaSDK
					.getInstance()
					.getOrderManager()
					.queryPlatformCoin(userInfoBean.getUserId(), payParam.getProductId());
				}
				break;
			}

		}

	}

	@Override
	public void onFinished(int operator, String result) {

		try {
			// The dialog is dismissed before parsing, for every reply and every operator.
			dismissMPdDialog();
			Message msg = new Message();
			JSONObject jsonObj = new JSONObject(result);
			// For operator 21 the whole reply is mapped by Gson into coinMsg, which stays on the
			// activity for the handler to read. Its code decides between success and failure.
			if (operator == 21) {
				LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
				coinMsg = gson.fromJson(jsonObj.toString(),
						PlatformCoinMsgBean.class);
				if (coinMsg.getCode() == 200) {
					msg.what = ConstantUtil.HANDLER_SUCCESS;
					msg.arg1 = operator;
					mHandler.sendMessage(msg);
				} else {
					msg.what = ConstantUtil.HANDLER_FAIL;
					msg.arg2 = coinMsg.getCode();
					msg.arg1=operator;
					mHandler.sendMessage(msg);
				}
			}
			// For operator 18 a reply with code 200 is reported to analysis with the user id, game
			// order id, amount and currency before success is signalled.
			if (operator == 18) {
				LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
				int code = jsonObj.getInt("code");
				if (code == 200) {
					/**
					 * 支付成功后，需要及时通知统计服务器，该账号的充值消费信息。
					 */
					double money = jsonObj.getDouble("money");
					String currency = jsonObj.getString("currency");
					String outOrderId = jsonObj.getString("gameOrderId");
					UserInfoBean userInfoBean = TorveRiaSDK.getInstance()
							.getUserManager().getUserInfo();
					TorveRiaSDK.getInstance().getAnalysis()
							.onPay(userInfoBean.getUserId(), outOrderId, money,
									currency, this);
					msg.what = ConstantUtil.HANDLER_SUCCESS;
					msg.arg1 = operator;
					mHandler.sendMessage(msg);
				} else {
					msg.what = ConstantUtil.HANDLER_FAIL; // 支付失败，则发送错误信息。
					msg.arg2 = code;
					msg.arg1=operator;
					mHandler.sendMessage(msg);
				}

			}
		} catch (JSONException e) {

		}
	}

	@Override
	public void onFault(int operator, int code) {
		// Unlike the success path, a network error carries the operator in arg1 and the fault code
		// in arg2.
		Message msg = new Message();
		msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
		msg.arg1 = operator;
		msg.arg2 = code;
		mHandler.sendMessage(msg);
	}

}
