/*
 * Shows a floating window with the logged-in user's name. The constructor inflates the layout,
 * attaches it invisibly at the top centre through the window manager, and sets the slide step to
 * one twentieth of the screen height. show() resets the position and the finished flag, fills in
 * the name, makes the view visible and posts a LoginSuccessRunnable after delay ms on a
 * LoginSuccessHandler. Those two classes share offsetY, moveStep, maxOffset and finished with this
 * view, and markFinished lets them set finished.
 */
package com.garlelio.sdk.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ResourceUtil;

/**
 * 登录成功的返回信息窗口
 *
 */
public class CGLoginSuccessView {

	View view;   //用来填充界面的view对象
	private Activity activity;
	WindowManager windowManager;  //窗口管理器
	private TextView nameView;  //用户名或者昵称
	int displayDuration=300;
	int delay=10;  //动画延迟多久
	int maxOffset = 800;  //最大窗口偏移
	int offsetY = 0; //当前窗口的偏移量
	int moveStep;   //每次窗口移动的间隔

	WindowManager.LayoutParams layoutParams;
	/**
	 * Because this field is static, each new instance overwrites it with the height of its own
	 * activity's display.
	 */
	static private int screenHeight;
	boolean finished = false;  //是否走完整个动画
	Handler handler = null;

	public CGLoginSuccessView(Activity activity){
		this.activity=activity;
		windowManager = (WindowManager)activity.getApplicationContext().getSystemService(android.content.Context.WINDOW_SERVICE);  //窗口管理器
		screenHeight = activity.getResources().getDisplayMetrics().heightPixels;  //屏幕的高度

		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(
					ResourceUtil.getLayoutId(this.activity, "cg_login_success"), null);
			nameView = (TextView) view.findViewById(ResourceUtil.getId(this.activity, "text_name"));
		}
		
		if (layoutParams == null) {
			layoutParams = new WindowManager.LayoutParams();
			// FLAG_NOT_TOUCH_MODAL lets touches outside the window reach what lies below it.
			// FLAG_NOT_FOCUSABLE keeps the window from taking key focus away from the game.
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.x = 0;
			layoutParams.y = 0;
			
		}

		// For example, a screen 1920 px high gives a moveStep of 96.
		moveStep = screenHeight /20;
		view.setVisibility(View.INVISIBLE);
		// The view is added only once, here, and starts invisible, so show() only has to toggle
		// its visibility.
		windowManager.addView(view, layoutParams);

		handler = new LoginSuccessHandler(this);
	}

	static void markFinished(CGLoginSuccessView successView) {
		successView.finished = true;
	}

	/**
	 * Position, offset and flag are reset on every call, so show() can run again after an earlier
	 * animation has ended.
	 */
	public void show(){
		layoutParams.x=0;
		layoutParams.y=0;
		offsetY=0;
		finished=false;
        /**
         * 获取用户信息，同时对昵称和账号做处理
         */
		UserInfoBean userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
		// Account type 2 displays the nickname, and every other type displays the user name.
		if (userInfo.getAccountType() == 2) {
			nameView.setText(userInfo.getNickName());
		} else {
			nameView.setText(userInfo.getUserName());
		}
        /**
         * 将该view放到窗口显示
         */
		view.setVisibility(View.VISIBLE);
        /**
         * 发送handler处理逻辑
         */
		handler.postDelayed(new LoginSuccessRunnable(this), delay);
	}


}
