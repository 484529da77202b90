/*
 * Lists SelectChannelBean names for a dialog, recycling rows through a ViewHolder stored in the
 * view tag. The adapter works on the caller's ArrayList directly. refresh replaces its contents,
 * the add methods append to it, and each change calls notifyDataSetChanged so the list redraws.
 * Changes the caller makes to the same list are seen at the next bind.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelio.sdk.bean.SelectChannelBean;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 对话框Adapter
 * 

 */
public class DialogAdapter extends BaseAdapter {

    /**
     * Context
     */
    private Context mContext = null;

    /**
     * Inflater
     */
    private LayoutInflater inflater;

    /**
     * 选择频道Bean
     */
    ArrayList<SelectChannelBean> beans = null;

    /**
     * 构造函数
     * @param context 上下文对象
     * @param beans 选择频道Bean
     */
    public DialogAdapter(final Context context, final ArrayList<SelectChannelBean> beans) {
        super();
        this.mContext = context;
        this.beans = beans;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The constructor's list must be non-null; its current size is the row count.
        return beans.size();
    }

    @Override
    public Object getItem(final int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        // 创建viewHolder
        ViewHolder viewHolder;
        if (convertView == null) {
            rowView = inflater.inflate(
                    ResourceUtil.getLayoutId(mContext, "cg_options_item_view"), null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) rowView.findViewById(ResourceUtil.getId(mContext,
                    "dialog_layout"));
            viewHolder.text = (TextView) rowView.findViewById(ResourceUtil
                    .getId(mContext, "dialog_txt"));
            // The background drawable is applied once at inflation, so recycled rows keep it and
            // only the text changes per bind.
            viewHolder.layout.setBackgroundResource(ResourceUtil.getDrawableId(mContext,
                    "bg_item_contacts_list"));
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        SelectChannelBean bean = beans.get(position);
        // Only the bean's name is shown; the whole bean is returned by getItem.
        viewHolder.text.setText(bean.getName());
        return rowView;
    }

    /**
     * 刷新
     * @param newlist 新更新的Bean列表
     */
    public void refresh(final Collection<? extends SelectChannelBean> newlist) {
        // newlist is copied first, so it may be this same list
        ArrayList<SelectChannelBean> copy = new ArrayList<SelectChannelBean>(newlist);
        // Clearing in place keeps the list object the caller passed in, so the caller's reference
        // sees the new contents too.
        beans.clear();
        beans.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * 添加新的Bean
     * @param bean 新Bean
     */
    public void add(final SelectChannelBean bean) {
        // Duplicates are not checked; adding the same bean twice shows two rows.
        beans.add(bean);
        notifyDataSetChanged();
    }

    /**
     * 添加新的Bean列表
     * @param newlist 新的Bean列表
     */
    public void add(final Collection<? extends SelectChannelBean> newlist) {
        // Appends after the existing rows, keeping their order.
        beans.addAll(newlist);
        notifyDataSetChanged();
    }

    /**
     * ViewHolder
     * 
     * 
     */
    public class ViewHolder {

        /**
         * TextView
         */
        TextView text;

        /**
         * Layout
         */
        RelativeLayout layout;
    }
}
