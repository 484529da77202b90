/*
 * Shows the card payment screen: a grid of card types built from the SDK's card config, where a
 * tap either hands off to the web payment activity or swaps the grid for a serial and PIN form
 * with the card's image. The selected channel and card type, the input fields, the dialog and the
 * amount labels are package-visible fields, which CardListDialogClickListener and
 * CardPaySubmitClickListener read and write. onAttach must run first because every later step
 * resolves resources and images through payActivity. onViewCreated must run before any tap, since
 * onItemClick and both listeners use the views and labels it sets up.
 */
package com.garlelio.sdk.fragement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelio.sdk.activity.CGPayCenterFragmentActivity;
import com.garlelio.sdk.activity.CGPayWebActivity;
import com.garlelio.sdk.adapter.ChannelAdapter;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.CardBean;
import com.garlelio.sdk.bean.ConfigBean;
import com.garlelio.sdk.bean.ProductBean;
import com.garlelio.sdk.util.CommonUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.image.AsyncImageLoader;
import com.garlelio.sdk.util.image.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

public class CGCardPayFragement extends Fragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Host activity, set in onAttach. It is the context for resource ids, images, dialogs and
	 * toasts, and it is finished when a web payment is launched.
	 */
	CGPayCenterFragmentActivity payActivity;
	/**
	 * Created in onCreate over the memory and file caches, used when a card's local image can't be
	 * decoded, and destroyed in onDestroy.
	 */
	private AsyncImageLoader imageLoader;
	private GridView cardGrid;
	private RelativeLayout channelLayout;	
	private ImageView channelImage;
	private ChannelAdapter channelAdapter;
	/**
	 * Local image file of each card, in the same order as cardItems, handed to ChannelAdapter for
	 * the grid.
	 */
	private List<String> imagePaths=new ArrayList<String>();
	private List<CardBean.Card> cardItems=new ArrayList<CardBean.Card>();
	/**
	 * Receives the show method of a tapped card whose method is not 0.
	 */
	FragmentCallBack callback = null;
	EditText serialEdit; 
	EditText pinEdit;	
	Dialog cardListDialog;
	/**
	 * Set by onItemClick from the tapped card and sent with the order by
	 * CardPaySubmitClickListener; before any tap it holds 0.
	 */
	int selectedChannel;
	/**
	 * Parsed from the tapped card's code; like selectedChannel it stays 0 until a card is tapped.
	 */
	int selectedCardType;
	/**
	 * One "amount+currency=gameCurrency" label per product, built by initData and listed in the
	 * dialog from CardListDialogClickListener.
	 */
	List<String> amountLabels;
	
	/**
	 * Implemented by the host activity so that it can react when a card switches this screen to
	 * the serial and PIN form.
	 */
	public interface FragmentCallBack {
		public void callbackFun(int showMethod);
	}
	
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		payActivity = (CGPayCenterFragmentActivity) activity;
		//the parent activity must implement FragmentCallBack
		callback = (FragmentCallBack) activity;		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The cache manager is built from payActivity, so this only works after onAttach has set
		// it.
		ImageCacheManager icManager = new ImageCacheManager(payActivity);
		imageLoader = new AsyncImageLoader(payActivity,
				icManager.getMemoryCache(), icManager.getPlacardFileCache());
    }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
         
     	// The layout is looked up by its resource name through ResourceUtil rather than by a
     	// generated constant.
     	return inflater.inflate(ResourceUtil.getLayoutId(payActivity, "cg_vnpt_pay_fragement"), container, false);
     }
     
     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);

         TextView tv=(TextView)view.findViewById(ResourceUtil.getId(payActivity, "goods_tx_vnpt"));
         // The title comes from the card config held by the SDK singleton's config manager.
         tv.setText(TorveRiaSDK.getInstance().getConfigManager().getCardBean().getTitle());
         LinearLayout lineLayout=(LinearLayout)view.findViewById(ResourceUtil.getId(payActivity, "ll_show_goods_tx"));
        
         // A tap on this row opens the amount list dialog, which shows amountLabels; initData
         // fills them a few steps below, before the user can tap.
         lineLayout.setOnClickListener(showGoodsClickListener);
         cardGrid = (GridView) view.findViewById(ResourceUtil.getId(payActivity, "cg_grid_list"));	
 		 cardGrid.setOnItemClickListener(this);
 		 channelLayout=(RelativeLayout)view.findViewById(ResourceUtil.getId(payActivity, "cg_channelapi_pay"));
 		 channelImage=(ImageView)view.findViewById(ResourceUtil.getId(payActivity, "ch_channel_png"));
 		 
 		 serialEdit=(EditText)view.findViewById(ResourceUtil.getId(payActivity, "cg_serial_et_vnpt"));
 		 pinEdit=(EditText)view.findViewById(ResourceUtil.getId(payActivity, "cg_pin_et_vnpt"));
 		 Button submitBtn=(Button)view.findViewById(ResourceUtil.getId(payActivity, "cg_submit_btn_vnpt"));	
 		 submitBtn.setOnClickListener(submitClickListener);	
 		 initData();	
		//各卡种图片的本地路径
 		 List<String> strlist=new   ArrayList<String>(); 
 		 // The card list is kept in cardItems so that grid position i matches cardItems.get(i).
 		 // For example, card code "12" gives SD path + "/torveria/image/card/12.png".
 		 this.cardItems =  TorveRiaSDK.getInstance().getConfigManager().getCardBean().getCardItems();
         for (int i = 0; i < cardItems.size(); i++) {
         	strlist.add(CommonUtil.getSDPath() + "/torveria/image/card/"
                     + cardItems.get(i).getCardCode() + ".png");
         
         }
         this.imagePaths=strlist;
         // The adapter gets the image paths and the card bean's method value.
         channelAdapter = new ChannelAdapter(payActivity, imagePaths,TorveRiaSDK.getInstance().getConfigManager().getCardBean().getMethod());
    	 cardGrid.setAdapter(channelAdapter);		
     }
     
     @Override
     public void onDestroy() {
 		// The grid is detached from its adapter before the adapter and the image loader are
 		// destroyed.
 		cardGrid.setAdapter(null);
 		super.onDestroy();
 		channelAdapter.destroy();
 		imageLoader.destroy();
 	}
     
     
 
     /**
      * Rebuilds amountLabels from the card config's items, one label per product in config order.
      * An empty item list gives an empty list, and the dialog then has no rows.
      */
     public void initData(){
     	CardBean cardBean = TorveRiaSDK.getInstance().getConfigManager().getCardBean();
       	amountLabels = new ArrayList<String>();
     	for(int i=0;i<cardBean.getItems().size();i++){
     		ProductBean product = cardBean.getItems().get(i);
     		// Amount, currency and game currency are joined as amount+currency=gameCurrency. An
     		// amount "50" with currency "A" and game currency 500 gives "50A=500".
     		String infoStr=product.getAmount()+product.getCurrency()+"="+product.getGameCurrency();
     		amountLabels.add(infoStr);
     	}
     	
     }
     
     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 		
 		// The list is read again so that the tapped position indexes the current config. A card
 		// code that is not a decimal integer makes parseInt throw NumberFormatException.
 		this.cardItems = TorveRiaSDK.getInstance().getConfigManager().getCardBean().getCardItems();
 		selectedCardType=Integer.parseInt(cardItems.get(position).getCardCode());
 		selectedChannel=cardItems.get(position).getChannel();
 		//展示方式
 		int showMethod = cardItems.get(position).getShowMethod();
 		// Show method 0 starts CGPayWebActivity with the channel and card type as the "mChannel"
 		// and "mCardType" extras. It then finishes the pay center, so the user does not come back
 		// to this grid.
 		if(showMethod == 0){
 			 Intent intent = new Intent();
	             intent.setClass(payActivity, CGPayWebActivity.class);
	             intent.putExtra("mChannel", selectedChannel);
	             intent.putExtra("mCardType", selectedCardType);
	             payActivity.startActivity(intent);
	             payActivity.finish();
 		}else{
 			// Any other method tells the host, hides the grid and shows the serial and PIN form
 			// with the card's image.
 			callback.callbackFun(showMethod);
 			cardGrid.setVisibility(View.GONE);	
 			channelLayout.setVisibility(View.VISIBLE);
 			Bitmap bitmap = BitmapFactory.decodeFile(CommonUtil.getSDPath() + "/torveria/image/card/"
                     + cardItems.get(position).getCardCode() + ".png");
 			// decodeFile returns null when the local file is missing or can't be decoded. The
 			// image is then requested from the config's pay image base URL followed by the card
 			// code and ".png".
 			if (bitmap == null) {
 				ConfigBean configBean = TorveRiaSDK.getInstance().getConfigManager().getConfigBean();
 				String imageUrl = configBean.getPayImageUrl()+ cardItems.get(position).getCardCode() + ".png";
 				bitmap = imageLoader.loadBitmap(channelImage, imageUrl, true);
 			}
 			channelImage.setImageBitmap(bitmap);
 			
 		}
 		
 	}
    
    //点击程弹出dialog
   	View.OnClickListener showGoodsClickListener = new CardListDialogClickListener(this);
	
   	View.OnClickListener submitClickListener = new CardPaySubmitClickListener(this);
	
}
