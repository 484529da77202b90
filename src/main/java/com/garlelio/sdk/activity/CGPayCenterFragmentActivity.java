/*
 * Pay center: on open it requests the payment configuration behind a progress dialog, and the
 * config reply comes back through onFinished to PayCenterHandler. initView then shows one tab for
 * each payment the config provides (Google Play, card, wallet) and opens the first. Tab clicks
 * swap the matching fragment into the fl container. Google Play purchase results are passed to the
 * order manager's IabHelper in onActivityResult, and pay replies and faults are posted to the
 * handler with their codes.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.api.ConfigManager;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.fragement.CGCardPayFragement;
import com.garlelio.sdk.fragement.CGOfficialPayFragement;
import com.garlelio.sdk.fragement.CGWalletPayFragement;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.iab.IabHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付中心：取得支付配置后，为配置中的每种支付（Google Play、卡、钱包）显示一个标签页
 */
public class CGPayCenterFragmentActivity extends SuperFragmentActivity implements
		IDispatcherCallback, CGCardPayFragement.FragmentCallBack, View.OnClickListener {

	/** 卡的展示方式，非0时显示卡号/密码表单 */
	int showMethod;

	/** Google Play、卡、钱包三个标签 */
	private TextView[] tabs;

	/**
	 * Turns config, pay result and fault messages into UI work on this screen.
	 */
	Handler mHandler = new PayCenterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceUtil.getLayoutId(this, "cg_pay_fragement_activity"));
		ImageView backView = (ImageView) findViewById(ResourceUtil.getId(this, "cg_back_acount_head"));
		backView.setOnClickListener(new PayCenterRestartClick(this));
		ImageView closeView = (ImageView) findViewById(ResourceUtil.getId(this, "cg_close_btn"));
		closeView.setOnClickListener(new PayCenterCloseClick(this));
		// The order here must match the payments array in initView and the index checks in
		// onClick: Google Play, card, wallet.
		tabs = new TextView[] {
				(TextView) findViewById(ResourceUtil.getId(this, "official_pay_tv")),
				(TextView) findViewById(ResourceUtil.getId(this, "vnpt_pay_tv")),
				(TextView) findViewById(ResourceUtil.getId(this, "mol_pay_tv")) };
		TorveRiaSDK.getInstance().getGameBarManager().dismiss();
		TorveRiaSDK.addSDKListener(this);
		showMPdDialog();
		// The dialog stays up until the config reply arrives; onFinished maps it to
		// HANDLER_GET_CONFIG.
		TorveRiaSDK.getInstance().getConfigManager().initConfig();
	}

	/**
	 * 配置取得后显示配置中有的支付标签，并打开第一个
	 */
	void initView() {
		ConfigManager config = TorveRiaSDK.getInstance().getConfigManager();
		// A null bean means that payment is not configured, so its tab stays in its layout state
		// and gets no listener.
		Object[] payments = { config.getGoogleBean(), config.getCardBean(), config.getWalletBean() };
		View first = null;
		for (int i = 0; i < tabs.length; i++) {
			if (payments[i] != null) {
				tabs[i].setVisibility(View.VISIBLE);
				tabs[i].setOnClickListener(this);
				// Only the first configured tab is remembered, e.g. with no Google bean but a card
				// bean, the card tab opens first.
				if (first == null)
					first = tabs[i];
			}
		}
		// With no payment configured, no fragment is loaded.
		if (first != null)
			onClick(first);
	}

	@Override
	public void onClick(View v) {
		Fragment fragment;
		// Any view that is not the first or second tab falls through to the wallet fragment.
		if (v == tabs[0]) {
			fragment = new CGOfficialPayFragement();
		} else if (v == tabs[1]) {
			fragment = new CGCardPayFragement();
		} else {
			fragment = new CGWalletPayFragement();
		}
		// Marks only the clicked tab as selected.
		for (TextView tab : tabs)
			tab.setSelected(tab == v);
		// Reset before the new fragment loads; the card fragment can set it again through
		// callbackFun.
		showMethod = 0;
		getSupportFragmentManager().beginTransaction()
				.replace(ResourceUtil.getId(this, "fl"), fragment).commit();
	}

	@Override
	public void callbackFun(int showMethod) {
		this.showMethod = showMethod;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase helper gets the result first; super runs only when a helper exists and does
		// not take the result.
		IabHelper mIabHelper = TorveRiaSDK.getInstance().getOrderManager()
				.getIabHelper();
		if (mIabHelper != null) {
			if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onFinished(int operator, String content) {
		Message msg = new Message();
		// The config reply is not parsed here; it only tells the handler to build the tabs.
		if (operator == ConstantUtil.FUNC_CODE_GET_PRODUCT_CONFIG) {
			msg.what = ConstantUtil.HANDLER_GET_CONFIG;
			mHandler.sendMessage(msg);
			return;
		}
		try {
			// 9 卡支付，10 Google Play 支付
			int code = new JSONObject(content).getInt("code");
			// e.g. code 200 posts HANDLER_SUCCESS with arg1 200, while 500 posts HANDLER_FAIL with
			// arg1 500.
			msg.what = code == 200 ? ConstantUtil.HANDLER_SUCCESS : ConstantUtil.HANDLER_FAIL;
			msg.arg1 = code;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFault(int operator, int code) {
		Message msg = new Message();
		msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
		// Faults carry the operator in arg1 and the fault code in arg2, so the handler can tell
		// which request failed.
		msg.arg1 = operator;
		msg.arg2 = code;
		mHandler.sendMessage(msg);
	}

}
