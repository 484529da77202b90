/*
 * Lists the products from the SDK's Google Play config, one row each, and starts an official
 * purchase when the adapter reports a tap through officialPay. initData must fill officialItems
 * before the adapter is created, because the adapter gets that same list. The host must be a
 * CGPayCenterFragmentActivity.
 */
package com.garlelio.sdk.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.sdk.activity.CGPayCenterFragmentActivity;
import com.garlelio.sdk.adapter.OffcialPayFragentAdapter;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.GooglePlayBean;
import com.garlelio.sdk.bean.OfficialPayBean;
import com.garlelio.sdk.bean.ProductBean;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CGOfficialPayFragement extends Fragment implements OffcialPayFragentAdapter.OfficialPayCallback {
	
	private CGPayCenterFragmentActivity activity;
	private ListView payList;
	private OffcialPayFragentAdapter payAdapter;
	/**
	 * One row per product, in config order, so an adapter position indexes this list directly.
	 */
	private List<OfficialPayBean> officialItems = new ArrayList<OfficialPayBean>();
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CGPayCenterFragmentActivity) activity;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
         
    	 return inflater.inflate(ResourceUtil.getLayoutId(activity, "cg_official_pay_fragement"), container, false);
     }
     
     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);

         // Rows are built before the adapter is created from them.
         initData();
         TextView titleText=(TextView)view.findViewById(ResourceUtil.getId(activity, "official_title_tv"));
         titleText.setText(TorveRiaSDK.getInstance().getConfigManager().getGoogleBean().getTitle());
         //获取布局对象
         payList=(ListView)view.findViewById(ResourceUtil.getId(activity, "official_pay_list"));
         payAdapter = new OffcialPayFragentAdapter(activity, officialItems);
         // Registering this fragment lets the adapter call officialPay with a row position.
         payAdapter.setOfficialCallback(this);
         payList.setAdapter(payAdapter);

         
     }
     
     /**
      * Fills officialItems anew, one row per product, each time the view is made.
      */
     public void initData(){
    	GooglePlayBean googlePlay = TorveRiaSDK.getInstance().getConfigManager().getGoogleBean();
    	officialItems.clear();
    	for(int i=0;i<googlePlay.getItems().size();i++){
    		ProductBean product = googlePlay.getItems().get(i);
    		OfficialPayBean bean=new OfficialPayBean(
    				product.getProductName(),
					product.getAmount()+product.getCurrency()+"="+product.getGameCurrency());
    		officialItems.add(bean);
    	}
     }

	/**
	 * Sends the user id, the tapped row's code, the role info from gameCallbacks and the host
	 * activity to the order manager. When no gameCallbacks are registered, the tap has no effect.
	 */
	@Override
	public void officialPay(int position) {
		UserInfoBean info = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
		  if(TorveRiaSDK.gameCallbacks != null){
		    	TorveRiaSDK.getInstance().getOrderManager().officialPay(info.getUserId(), 
		    			officialItems.get(position).getCode(),
		    			TorveRiaSDK.gameCallbacks.onRoleInfo(),
		    			this.getActivity());
		  }
	}

}
