/*
 * Shows a plain list of strings as option rows, with the same options layout and background as the
 * channel dialog adapter. Rows are recycled through a ViewHolder kept in the view tag, and only
 * the text changes per bind. The list is held by reference, so the caller's changes appear after
 * the list view refreshes.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelio.sdk.util.ResourceUtil;

import java.util.List;

/**
 * Options Item Adapter
 * 
 */
public class FindDialogAdapter extends BaseAdapter {

    /**
     * Context
     */
    private Context mContext;

    /**
     * List
     */
    private List<String> items;

    /**
     * Inflater
     */
    private LayoutInflater inflater;

    /**
     * 构造函数
     * @param context 上下文对象
     * @param data 数据
     */
    public FindDialogAdapter(final Context context, final List<String> data) {
        super();
        this.mContext = context;
        items = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Needs a non-null list; its current size is the row count.
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int id) {
        // The id is the position itself.
        return id;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        // 创建viewHolder
        ViewHolder viewHolder;
        if (rowView == null) {
            rowView = inflater.inflate(
                    ResourceUtil.getLayoutId(mContext, "cg_options_item_view"), null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) rowView.findViewById(ResourceUtil.getId(mContext,
                    "dialog_layout"));
            viewHolder.text = (TextView) rowView.findViewById(ResourceUtil
                    .getId(mContext, "dialog_txt"));
            // The background is set only when the row is first inflated; recycled rows keep it.
            viewHolder.layout.setBackgroundResource(ResourceUtil.getDrawableId(mContext,
                    "bg_item_contacts_list"));
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // Text comes straight from the list entry at this position, overwriting whatever a
        // recycled row showed.
        viewHolder.text.setText(items.get(position));
        return rowView;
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
