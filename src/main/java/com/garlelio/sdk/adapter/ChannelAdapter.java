/*
 * Fills a grid of payment channels, showing wallets or cards depending on the method string. Each
 * cell's title and code come from the SDK config manager's lists at the same position as the
 * constructor's string list, so the two must line up. Icons are first decoded from a local file
 * named by that string. If that fails, a URL built from the config's pay image base goes to the
 * async loader, which is backed by memory and file caches. destroy releases the loader.
 */
package com.garlelio.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.CardBean;
import com.garlelio.sdk.bean.ConfigBean;
import com.garlelio.sdk.bean.WalletBean;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.image.AsyncImageLoader;
import com.garlelio.sdk.util.image.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值渠道GridView适配器
 * 

 */
public class ChannelAdapter extends BaseAdapter {

    /**
     * Activity
     */
    private Activity activity;

    /**
     * Strings read as local icon file paths; the list's size sets the number of cells.
     */
    List<String> data = new ArrayList<String>();

    /**
     * The inflater of this adapter's activity.
     */
    private LayoutInflater inflater = null;

    // 渠道图标
    private Bitmap bitmap;

    /**
     * "Wallet" selects wallet mode; any other value, including this empty default, is treated as
     * cards.
     */
    private String method = "";

    // 获取自定义的asyncImageLoader类
    private AsyncImageLoader loader;
    // 卡列表
    private List<CardBean.Card> cardList = new ArrayList<CardBean.Card>();
    // 钱包列表
    private List<WalletBean.Wallet> walletList = new ArrayList<WalletBean.Wallet>();

    /**
     * 构造函数
     * @param act
     *            Activity
     * @param datas
     *            数据
     * @param method
     *            卡或钱包字符串
     */
    public ChannelAdapter(final Activity act, final List<String> datas, final String method) {
        super();
        this.activity = act;
        // Stored by reference, so later changes to the caller's list change the cell count.
        this.data = datas;
        this.method = method;
        // 加载应用Layout的组件
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 异步更新图标缓存类
        ImageCacheManager imageCacheManager = new ImageCacheManager(act);
        // 异步更新Gridview里面的图标的loader
        loader = new AsyncImageLoader(act, imageCacheManager.getMemoryCache(),
                imageCacheManager.getPlacardFileCache());
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself as an Integer, not the string or channel at that position.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * 封装一个Item对应的Holder，防止多次调用FindViewById
     */
    final class ChannelItemHolder {

        ImageView image;

        TextView title;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View gridView = convertView;
        ChannelItemHolder holder = null;
        // 判断传入的view是否存在，不存在才加载布局
        if (convertView == null) {
            holder = new ChannelItemHolder();
            gridView = inflater.inflate(ResourceUtil.getLayoutId(activity, "grid_view_item"), null);
            holder.image = (ImageView) gridView
                    .findViewById(ResourceUtil.getId(activity, "cg_grid_image"));
            holder.title = (TextView) gridView
                    .findViewById(ResourceUtil.getId(activity, "cg_grid_tx"));
            gridView.setTag(holder);
        } else {
            // 存在就直接重载
            gridView = convertView;
            holder = (ChannelItemHolder) gridView.getTag();
        }
        // 如果是钱包
        if (method.equals("Wallet")) {
            // The wallet list is re-read from the config manager on every bind, so position must
            // be valid for it as well as for data.
            walletList = TorveRiaSDK.getInstance().getConfigManager().getWalletBean().getWalletList();
            // The stub drawable is set first, so a recycled cell does not keep showing another
            // channel's icon while the new one loads.
            holder.image.setImageResource(ResourceUtil.getDrawableId(activity, "stub"));
            holder.title.setText(walletList.get(position).getWalletName());
            // Tags the image view with this cell's string, replacing the tag left by any earlier
            // use of the recycled view.
            holder.image.setTag(data.get(position));
            
            // decodeFile returns null when the file is missing or cannot be decoded, which sends
            // the cell to the network icon.
            bitmap = BitmapFactory.decodeFile(data.get(position));
            if (bitmap == null) {
                ConfigBean configBean = TorveRiaSDK.getInstance().getConfigManager().getConfigBean();
                // 钱包图标地址
                StringBuilder sb = new StringBuilder();
                sb.append(configBean.getPayImageUrl());
                // Wallet icon path is base + "wallet/" + wallet code + ".png"; for code X1 the URL
                // ends in wallet/X1.png.
                sb.append("wallet/");
                sb.append(walletList.get(position).getWalletCode());
                sb.append(".png");
                String url = sb.toString();
                // The loader is given the target view and URL; its return value replaces the
                // bitmap field.
                bitmap = loader.loadBitmap(holder.image, url, true);
            } else {
                holder.image.setImageBitmap(bitmap);
            }
        } else {// 如果是卡
            // Card mode mirrors the wallet branch but reads the card items list.
            cardList = TorveRiaSDK.getInstance().getConfigManager().getCardBean().getCardItems();
            holder.image.setImageResource(ResourceUtil.getDrawableId(activity, "stub"));
            holder.title.setText(cardList.get(position).getCardName());
            holder.image.setTag(data.get(position));
            
            bitmap = BitmapFactory.decodeFile(data.get(position));
            if (bitmap == null) {
                ConfigBean configBean = TorveRiaSDK.getInstance().getConfigManager().getConfigBean();
                // 卡图标地址
                StringBuilder sb = new StringBuilder();
                sb.append(configBean.getPayImageUrl());
                // Card icon path is base + "/card/" + card code + ".png"; for code X1 the URL ends
                // in /card/X1.png.
                sb.append("/card/");
                sb.append(cardList.get(position).getCardCode());
                sb.append(".png");
                String url = sb.toString();
                bitmap = loader.loadBitmap(holder.image, url, true);
            } else {
                holder.image.setImageBitmap(bitmap);
            }
        }
        return gridView;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Delegates to the image loader's destroy; call it when the grid is torn down.
        loader.destroy();
    }
}
