/*
 * Confirmation screen for paying with platform coins. onCreate reads the coin balance bean and the
 * game's pay parameters from the Intent, shows the product name, the amount to use and the
 * remaining balance, and gives the buy button to BuyByPlatformClickListener. The activity
 * registers itself as an SDK listener, so server replies arrive in onFinished or onFault. Those
 * methods turn each reply into a Message for BuyByPlatformHandler, which was built with this
 * activity.
 */
package com.garlelio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.PlatformCoinMsgBean;
import com.garlelio.sdk.bean.param.PayParamBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.LogUtil;
import com.garlelio.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用平台币充值界面
 * 
 * 显示商品名称、使用的平台币和剩余的平台币余额
 * 
 */
public class GGBuyByPlatformActivity extends SuperActivity implements
		IDispatcherCallback {
	private static final String TAG = GGBuyByPlatformActivity.class.getName();
	private Button buyButton;
	private TextView nameText;
	private TextView useText;
	private TextView leftText;
	Activity activity;

	/** 平台币余额信息 */
	PlatformCoinMsgBean coinMsg;
	/** 游戏传递过来的支付参数 */
	PayParamBean payParam;

	Handler mHandler = new BuyByPlatformHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceUtil.getLayoutId(activity,
				"cg_show_platform_buy"));
		/**
		 * 获取通过游戏传递过来的值
		 */
		Intent intent = activity.getIntent();
		int type = intent.getIntExtra("type", -1);
		// Both the "serverBean" and "gameBean" extras are needed, because their fields are read
		// without a null check when the texts are set below.
		coinMsg = (PlatformCoinMsgBean) intent.getSerializableExtra("serverBean");
		payParam = (PayParamBean) intent.getSerializableExtra("gameBean");
		TorveRiaSDK.addSDKListener(this);
		/**
		 * 初始化控件对象
		 */
		buyButton = (Button) findViewById(ResourceUtil.getId(activity,
				"cg_btn_buy"));
		nameText = (TextView) findViewById(ResourceUtil.getId(activity,
				"textView_name"));
		useText = (TextView) findViewById(ResourceUtil.getId(activity,
				"textView_use"));
		leftText = (TextView) findViewById(ResourceUtil.getId(activity,
				"textView_left"));
		buyButton.setOnClickListener(new BuyByPlatformClickListener(this));
		nameText.setText(payParam.getProductName());
		useText.setText(coinMsg.getMoney());
		leftText.setText(coinMsg.getRemain());
	}

	@Override
	public void onFinished(int operator, String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
			int code = jsonObj.getInt("code");
			Message msg = new Message();
			
			// Code 200 sends HANDLER_SUCCESS, and code 223 sends what 4. Any other code sends
			// HANDLER_FAIL with the code in arg1.
			if(code==200){//充值成功，则发送成功
				msg.what=ConstantUtil.HANDLER_SUCCESS;
				mHandler.sendMessage(msg);
			}else if(code==223){
				msg.what=4;
				mHandler.sendMessage(msg);
			}else{//失败
				msg.what=ConstantUtil.HANDLER_FAIL;
				msg.arg1=code;
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			// sendEmptyMessage leaves arg1 at 0, which is how the handler can tell an unparsable
			// reply apart from a server code.
			mHandler.sendEmptyMessage(ConstantUtil.HANDLER_FAIL);
		} 
	}

	@Override
	public void onFault(int operator, int code) {
		Message msg= new Message();
		msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
		// arg1 is always 1 here, and the fault code travels in arg2.
		msg.arg1 = 1;
		msg.arg2 = code;
		mHandler.sendMessage(msg);
	}

	

}
