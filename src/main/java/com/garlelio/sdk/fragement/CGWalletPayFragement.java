/*
 * Shows a grid of e-wallet types built from the SDK's wallet config, each with an image path on
 * local storage. A tap on a wallet whose show method is 0 starts CGPayWebActivity with the
 * wallet's channel and code, then finishes the pay center. The image loader is created in onCreate
 * and destroyed with the adapter in onDestroy. The host must be a CGPayCenterFragmentActivity.
 */
package com.garlelio.sdk.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garlelio.sdk.activity.CGPayCenterFragmentActivity;
import com.garlelio.sdk.activity.CGPayWebActivity;
import com.garlelio.sdk.adapter.ChannelAdapter;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.WalletBean;
import com.garlelio.sdk.util.CommonUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.image.AsyncImageLoader;
import com.garlelio.sdk.util.image.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

public class CGWalletPayFragement extends Fragment implements AdapterView.OnItemClickListener {
	
	private CGPayCenterFragmentActivity activity;
	private AsyncImageLoader imageLoader;
	private GridView walletGrid;
	private int selectedChannel; // 选中的支付方式，即服务端通道
	private int selectedWalletCode; // 选中钱包种类
	/**
	 * Built in onViewCreated from imagePaths and the wallet bean's method value.
	 */
	private ChannelAdapter walletAdapter;
	/**
	 * Local image file of each wallet, in the same order as walletItems.
	 */
	private List<String> imagePaths=new ArrayList<String>();
	
	private List<WalletBean.Wallet> walletItems = new ArrayList<WalletBean.Wallet>();
	
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CGPayCenterFragmentActivity) activity;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The cache manager uses the host set in onAttach, so this only works after onAttach.
		ImageCacheManager icManager = new ImageCacheManager(activity);
		imageLoader = new AsyncImageLoader(activity,
				icManager.getMemoryCache(), icManager.getPlacardFileCache());
    }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
         
         return inflater.inflate(ResourceUtil.getLayoutId(activity, "cg_wallet_pay_fragement"), container, false);
         
     }
     
     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
          
         walletGrid = (GridView) view.findViewById(ResourceUtil.getId(activity, "cg_wallet_list"));
  		 walletGrid.setOnItemClickListener(this);
  		
  		List<String> strlist=new   ArrayList<String>(); 
		// For example, wallet code "7" gives SD path + "/torveria/image/wallet/7.png".
		this.walletItems = TorveRiaSDK.getInstance().getConfigManager().getWalletBean().getWalletList();
        for (int i = 0; i < walletItems.size(); i++) {
        	strlist.add(CommonUtil.getSDPath() + "/torveria/image/wallet/"
                    + walletItems.get(i).getWalletCode() + ".png");
        
        }
        this.imagePaths=strlist;
        walletAdapter = new ChannelAdapter(activity, imagePaths,TorveRiaSDK.getInstance().getConfigManager().getWalletBean().getMethod());
   	    walletGrid.setAdapter(walletAdapter);
      }
     
     @Override
  	public void onDestroy() {
  		// The grid is detached from its adapter before the adapter and loader are destroyed.
  		walletGrid.setAdapter(null);
  		super.onDestroy();
  		walletAdapter.destroy();
  		imageLoader.destroy();
  	}
     
     @Override
 	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.walletItems = TorveRiaSDK.getInstance().getConfigManager().getWalletBean().getWalletList();
		// The list is read again so the position matches the current config; a wallet code that is
		// not a decimal integer makes parseInt throw NumberFormatException.
		selectedWalletCode=Integer.parseInt(walletItems.get(position).getWalletCode());
		selectedChannel=walletItems.get(position).getChannel();
		//展示方式
		int showMethod = walletItems.get(position).getShowMethod();
		// The wallet code travels under the "mCardType" key, the same key the card fragment uses
		// for its card type.
		if(showMethod == 0){
			 Intent intent = new Intent();
	         intent.setClass(activity, CGPayWebActivity.class);
	         intent.putExtra("mChannel", selectedChannel);
	         intent.putExtra("mCardType", selectedWalletCode);
	         activity.startActivity(intent);
	         activity.finish();
		}
	}
    
}
