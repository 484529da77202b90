/*
 * Web payment screen: onCreate asks the order manager for a card payment page using the channel
 * and card type from the intent, then the reply goes through onFinished to PayWebHandler. That
 * handler opens the returned page via openPayUrl in a JavaScript-enabled WebView whose clients
 * handle navigation and progress. A load-failure layout shares the area with the web view, and
 * openPayUrl switches from it to the page.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页支付：向服务器取得支付页地址后在WebView中打开
 */
public class CGPayWebActivity extends SuperActivity implements IDispatcherCallback {

	/**
	 * A reference to this activity, set first in onCreate.
	 */
	Activity activity;

	WebView webView;

	/** 加载失败时显示的布局 */
	RelativeLayout failLoadLayout;

	Handler mHandler = new PayWebHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceUtil.getLayoutId(this, "cg_cardpay_webview"));
		ImageView backView = (ImageView) findViewById(ResourceUtil.getId(this, "cg_back_acount_head"));
		backView.setOnClickListener(new PayWebCenterClick(this));
		ImageView closeView = (ImageView) findViewById(ResourceUtil.getId(this, "cg_close_btn"));
		closeView.setOnClickListener(new PayWebCloseClick(this));
		failLoadLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "cg_failLoad_rl"));
		webView = (WebView) findViewById(ResourceUtil.getId(this, "cg_card_pay_webview"));
		// The payment page needs JavaScript to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setWebChromeClient(new PayWebChromeClient(this));

		// Registered before the request goes out so that its reply reaches onFinished.
		TorveRiaSDK.addSDKListener(this);
		Intent intent = getIntent();
		// Without game callbacks no request is sent and no progress dialog is shown.
		if (TorveRiaSDK.gameCallbacks != null) {
			showMPdDialog();
			UserInfoBean info = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
			// Missing intent extras default to 0 for both channel and card type.
			TorveRiaSDK.getInstance().getOrderManager().cardPayByWebView(info.getUserId(),
					TorveRiaSDK.gameCallbacks.onRoleInfo(),
					intent.getIntExtra("mChannel", 0),
					intent.getIntExtra("mCardType", 0));
		}
	}

	/**
	 * Hides the failure layout before showing the web view, so a retry after a failed load
	 * replaces the error view.
	 */
	void openPayUrl(String url) {
		failLoadLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	@Override
	public void onFinished(int operator, String content) {
		try {
			JSONObject jo = new JSONObject(content);
			Message msg = new Message();
			// The whole reply goes in obj and the operator in arg1, so the handler can tell
			// requests apart and read the page address from the JSON.
			msg.what = jo.getInt("code") == 200 ? ConstantUtil.HANDLER_SUCCESS : ConstantUtil.HANDLER_FAIL;
			msg.arg1 = operator;
			msg.obj = jo;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFault(int operator, int code) {
		Message msg = new Message();
		msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
		// Operator in arg1 and fault code in arg2, matching the layout used by onFinished.
		msg.arg1 = operator;
		msg.arg2 = code;
		mHandler.sendMessage(msg);
	}

}
