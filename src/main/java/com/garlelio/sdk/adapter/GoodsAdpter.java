/*
 * Displays product names from a string list, one text row per entry, recycling views through a
 * holder stored in the view tag.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlelio.sdk.util.ResourceUtil;

import java.util.List;

/**
 * 商品展示列表
 * 
 */
public class GoodsAdpter extends BaseAdapter {

    /**
     * Context
     */
    private Context mContext;

    /**
     * Inflater
     */
    private LayoutInflater inflater;

    /**
     * 商品列表
     */
    private List<String> goods;

    /**
     * 构造函数
     * @param datas
     *            数据
     * @param context
     *            上下文对象
     */
    public GoodsAdpter(final List<String> datas, final Context context) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        goods = datas;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; of these methods, only getItem maps a null list to null.
        return goods.size();
    }

    @Override
    public Object getItem(final int position) {
        return goods == null ? null : goods.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * ViewHolder
     * 
     * 
     */
    public final class ViewHolder {

        /**
         * goodsName
         */
        public TextView goodsNameTv;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View layout = convertView;
        ViewHolder holder = null;
        if (layout == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's root is not attached here.
            layout = inflater.inflate(ResourceUtil
                    .getLayoutId(mContext, "cg_show_goods_view"), null);
            holder.goodsNameTv = (TextView) layout.findViewById(ResourceUtil.getId(mContext,
                    "show_tx"));
            layout.setTag(holder);
        } else {
            holder = (ViewHolder) layout.getTag();
        }
        // Each bind rewrites the name, so a recycled row never shows the previous entry.
        holder.goodsNameTv.setText(goods.get(position));
        return layout;
    }
}
