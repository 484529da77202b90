/*
 * Shows a draggable floating icon in an overlay window and, on a tap, expands it into a left or
 * right menu panel. show and dismiss first start AppCheckService with a show flag, then post
 * ShowToolBarTask or RemoveToolBarTask through mHandler. Those tasks own toolbarContainer, which
 * is null whenever nothing is on screen. The login, visitor and update flags choose the icon and
 * panel drawables, so they must be set before showing. ToolBarTouchListener shares layoutParams,
 * x, expanded and the views with the tasks; it snaps the icon to the nearer screen edge after a
 * drag and switches between icon and panel on a tap.
 */
package com.garlelio.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlelio.sdk.service.AppCheckService;
import com.garlelio.sdk.util.ResourceUtil;

public class GameBarManager {
	
	Context mContext;
	
	/**
	 * Holds the last raw touch X; the touch listener writes it on every event and uses it to
	 * choose the left or right panel.
	 */
	float x;
	private LayoutInflater inflater;
	private WindowManager windowManager;
	private LayoutParams layoutParams;
	/**
	 * True while a panel is shown in place of the icon; dragging is ignored while it is set.
	 */
	private boolean expanded = false;	
	//添加的gamesdk工具栏
	private LinearLayout toolbarContainer;
	//屏幕宽度
	int screenWidth;	
	/**
	 * Both panels are inflated once and reused. The left and right layouts use the same ids, so
	 * each panel has its own copy of the four clickable rows.
	 */
	private View leftView;	
	private View rightView;
	private RelativeLayout leftAccountLayout;
	private RelativeLayout leftSafeUpdateLayout;
	private RelativeLayout leftCustomerLayout;
	private RelativeLayout leftMessageLayout;
	
	private RelativeLayout rightAccountLayout;
	private RelativeLayout rightSafeUpdateLayout;
	private RelativeLayout rightCustomerLayout;
	private RelativeLayout rightMessageLayout;
	
	ImageView iconImage;
	
	private boolean update = false;
	private boolean visitor = false;
	
	private boolean login = false;
	
	/**
	 * Bound to the looper of the thread that constructs this manager; the show, remove and delayed
	 * tasks all run there.
	 */
	protected Handler mHandler = new Handler();
	/**
	 * Posted 1000 ms after the icon is added and after each touch ends, and cancelled on each
	 * touch down.
	 */
	protected Runnable mHideToolBarRa = new HideToolBarTask(this);
 	
	public GameBarManager(Context c){
		this.mContext = c;
		 inflater = LayoutInflater.from(this.mContext);
		 windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		 layoutParams = new LayoutParams();
	     // TYPE_PHONE places the bar above other apps; the flags let touches outside it pass
	     // through and keep it from taking key focus.
	     layoutParams.type = LayoutParams.TYPE_PHONE;
	     layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
	     layoutParams.width = LayoutParams.WRAP_CONTENT;
	     layoutParams.height = LayoutParams.WRAP_CONTENT;
	     // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, which the
	     // drag and snap code writes directly.
	     layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
	     layoutParams.x = 0;
	     layoutParams.y = 0;
	     layoutParams.format = PixelFormat.RGBA_8888;
	     // Width is read only once, so the midline used for snapping and for choosing a panel side
	     // stays as measured here.
	     screenWidth = c.getResources().getDisplayMetrics().widthPixels;	 
	     
	     leftView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "toolbar_window_left_view"), null);
	     rightView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "toolbar_window_right_view"), null);
	     leftAccountLayout = (RelativeLayout)leftView.findViewById(ResourceUtil.getId(mContext, "layout_suspension_account"));
	     // Account and safe-update rows share one listener type; which of the two is visible is
	     // set by visitor mode each time a panel opens.
	     leftAccountLayout.setOnClickListener(new AccountManageClickListener(this));
	     leftSafeUpdateLayout = (RelativeLayout)leftView.findViewById(ResourceUtil.getId(mContext, "layout_suspension_safeupdate"));
	     leftSafeUpdateLayout.setOnClickListener(new AccountManageClickListener(this));
	     leftCustomerLayout = (RelativeLayout)leftView.findViewById(ResourceUtil.getId(mContext, "layout_suspension_customer"));
	     leftCustomerLayout.setOnClickListener(new CustomerServiceClickListener(this));
	     leftMessageLayout = (RelativeLayout)leftView.findViewById(ResourceUtil.getId(mContext, "layout_suspension_message"));
	     leftMessageLayout.setOnClickListener(new DoubleClickNoOpListener(this));
	     
	     rightAccountLayout = (RelativeLayout) rightView.findViewById(ResourceUtil.getId(mContext, "layout_suspension_account"));
	     rightAccountLayout.setOnClickListener(new AccountManageClickListener(this));
	     rightSafeUpdateLayout = (RelativeLayout)rightView.findViewById(ResourceUtil.getId(mContext, "layout_suspension_safeupdate"));
	     rightSafeUpdateLayout.setOnClickListener(new AccountManageClickListener(this));
	     rightCustomerLayout = (RelativeLayout)rightView.findViewById(ResourceUtil.getId(mContext, "layout_suspension_customer"));
	     rightCustomerLayout.setOnClickListener(new CustomerServiceClickListener(this));
	     rightMessageLayout = (RelativeLayout)rightView.findViewById(ResourceUtil.getId(mContext, "layout_suspension_message"));
	     rightMessageLayout.setOnClickListener(new DoubleClickNoOpListener(this));
	     
	}
	
	public void show() {		
		
		// The service is told the bar's intended state before the overlay itself is changed.
		Intent intent = new Intent(mContext,AppCheckService.class);
		intent.putExtra("show", true);
		mContext.startService(intent);		
		
		showInternal();
	}

	public void showInternal() {
		// The show task is posted only when the calling thread's looper differs from the context's
		// main looper; a call made on the main thread adds nothing.
		if (Looper.myLooper() != mContext.getMainLooper()) {
			mHandler.post(new ShowToolBarTask());
		}
	}
	
	public void dismiss(){
		Intent intent = new Intent(mContext,AppCheckService.class);
		intent.putExtra("show", false);
		mContext.startService(intent);
		dismissInternal();
	}
	
	public void dismissInternal(){
		// Uses the same looper test as showInternal before posting the remove task.
		if(Looper.myLooper() != mContext.getMainLooper()){
			mHandler.post(new RemoveToolBarTask());
		}
	}
	
	public boolean isUpdate() {
		return update;
	}

	/**
	 * @param update the update to set
	 */
	public void setUpdate(boolean update) {
		this.update = update;
	}
	
	public boolean isVistor(){
		return visitor;
	}
		
	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public void setVistor(boolean visitor){
		this.visitor = visitor;
	}
			
	private final class RemoveToolBarTask implements Runnable {
		public final void run() {
			// Removing the children first frees iconImage and the panels from the old container so
			// they can be added to a new one. Nulling the field lets the next show rebuild the
			// bar, and resetting expanded makes it start collapsed.
			if (toolbarContainer != null) {				
				toolbarContainer.removeAllViews();
				windowManager.removeView(toolbarContainer);
				toolbarContainer = null;
				expanded = false;
			}
		}
	}
	
	private final class ShowToolBarTask implements Runnable {	
		public final void run(){	
			//仅在登录状态且尚未显示时添加图标
			if(isLogin()&&toolbarContainer==null){
				// A new container and icon are built on each show; iconImage stays in a field so
				// the touch listener can swap its drawable and add it again.
				toolbarContainer = new LinearLayout(mContext);
				    iconImage = new ImageView(mContext);
				toolbarContainer.addView(iconImage);
				// Visitor and update states both use the hint icon, with visitor checked first;
				// otherwise the plain icon is used.
				if(isVistor()){
					iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal_hint"));
				} else if(isUpdate()){
					//有更新提醒
					iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal_hint"));
				} else {
					iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal"));
				}
				mHandler.postDelayed(mHideToolBarRa, 1000);
				toolbarContainer.setOnTouchListener(new ToolBarTouchListener());
				windowManager.addView(toolbarContainer, layoutParams);				
			}						
		}			
	}
	
	private final class ToolBarTouchListener implements View.OnTouchListener{
		/**
		 * touchOffsetY is the touch Y inside the view; subtracting it from raw Y on release puts
		 * the bar's top where it was rather than at the finger.
		 */
		float rawY,touchOffsetY,downRawX,downRawY;
		private boolean dragged;
		
		public boolean onTouch(View view, MotionEvent event) {
			// Raw coordinates are screen-based, so they stay consistent while the window moves
			// under the finger.
			x = event.getRawX();
			rawY = event.getRawY();
			touchOffsetY = event.getY();
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				//停止延迟任务
				mHandler.removeCallbacks(mHideToolBarRa);
				downRawX = x;
				downRawY = rawY;
				// Each gesture starts as a tap until a MOVE travels far enough to set dragged.
				dragged = false;
				if(isVistor()){
					iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal_hint"));
				} else if(isUpdate()){
					//有更新提醒
					iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal_hint"));
				} else {
					iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal"));
				}
				break;
			case MotionEvent.ACTION_UP:
				mHandler.postDelayed(mHideToolBarRa, 1000);
				x = event.getRawX();
				rawY = event.getRawY();
				// After a drag the bar snaps to the edge on the finger's side of the midline: with
				// screenWidth 1080, a release at x 600 sets layoutParams.x to 1080, and a release
				// at 500 sets it to 0.
				if (dragged) {
					if (x >= screenWidth / 2) {
						layoutParams.x = screenWidth;
						layoutParams.y = (int) (rawY - touchOffsetY);
						windowManager.updateViewLayout(view, layoutParams);
					} else {
						layoutParams.x = 0;
						layoutParams.y = (int) (rawY - touchOffsetY);
						windowManager.updateViewLayout(view, layoutParams);
					}
				}else {
					//触发点击事件	
					toolbarContainer.removeAllViews();
					// The panel side follows the tap position against the midline, which matches
					// the edge the icon snapped to.
					if(!expanded){
						if(x >= screenWidth / 2){
							// Visitors see the safe-update row instead of the account row and get
							// the hint background on the inner layout. Other users get the root
							// background and account icon in hint or plain form, chosen by the
							// update flag.
							if(isVistor()){
								((LinearLayout)rightView.findViewById(ResourceUtil.getId(mContext, "toolbar_window_bg_right"))).setBackgroundResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_bg_right_hint"));
								rightSafeUpdateLayout.setVisibility(View.VISIBLE);
								rightAccountLayout.setVisibility(View.GONE);
								toolbarContainer.addView(rightView);
							}else{
								rightSafeUpdateLayout.setVisibility(View.GONE);
								rightAccountLayout.setVisibility(View.VISIBLE);
								if(isUpdate()){
									rightView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_bg_right_hint"));
									((ImageView)rightView.findViewById(ResourceUtil.getId(mContext, "dk_iv_sus_account"))).setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_icon_person_setting_hint"));
									toolbarContainer.addView(rightView);
								}else{
									rightView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_bg_right"));
									((ImageView)rightView.findViewById(ResourceUtil.getId(mContext, "dk_iv_sus_account"))).setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_icon_person_setting"));
									toolbarContainer.addView(rightView);
								}
							}
						}else{
							if(isVistor()){
								((LinearLayout)leftView.findViewById(ResourceUtil.getId(mContext, "toolbar_window_bg_left"))).setBackgroundResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_bg_left_hint"));
								leftSafeUpdateLayout.setVisibility(View.VISIBLE);
								leftAccountLayout.setVisibility(View.GONE);
								toolbarContainer.addView(leftView);
							}else{
								leftSafeUpdateLayout.setVisibility(View.GONE);
								leftAccountLayout.setVisibility(View.VISIBLE);
								if(isUpdate()){
									leftView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_bg_left_hint"));
									((ImageView)leftView.findViewById(ResourceUtil.getId(mContext, "dk_iv_sus_account"))).setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_icon_person_setting_hint"));
									toolbarContainer.addView(leftView);
								}else{
									leftView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_bg_left"));
									((ImageView)leftView.findViewById(ResourceUtil.getId(mContext, "dk_iv_sus_account"))).setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_icon_person_setting"));
									toolbarContainer.addView(leftView);
								}
							}
						}
						expanded = true;
					}else{
						// Collapsing restores the same icon choice that was made when the bar was
						// first shown.
						if(isVistor()){
							iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal_hint"));
						} else if(isUpdate()){
							//有更新提醒
							iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal_hint"));
						} else {
							iconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "toolbar_window_normal"));
						}
						toolbarContainer.addView(iconImage);
						expanded = false;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Travel of 5 pixels or less on both axes still counts as a tap. Past that, each
				// MOVE shifts the window by the change since the last event, so a move from
				// (100,200) to (110,205) adds 10 to x and 5 to y. No move happens while a panel is
				// expanded.
				if ((Math.abs(x - downRawX) > 5 || Math.abs(rawY -
						downRawY) > 5) && !expanded) {
					dragged = true;
					layoutParams.x = (int)(x - downRawX + layoutParams.x);
					layoutParams.y = (int)(rawY - downRawY + layoutParams.y);
					windowManager.updateViewLayout(view, layoutParams);
					// The reference point moves with every step, so each change is added only
					// once.
					downRawX = x;
					downRawY = rawY;
				}
				break;
			}
			// Returning true consumes every event the container receives, so it keeps getting the
			// rest of the gesture.
			return true;
		}				
	}
		        
}
