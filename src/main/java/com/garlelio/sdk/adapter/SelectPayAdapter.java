/*
 * Shows payment channel names from a string array as list rows. The selected row gets a card
 * background and white text, and every other row gets a white colour background and dark grey
 * text. Rows are reused through an ItemHolder tag, and setSelectedPos moves the selection and
 * redraws the rows.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garlelio.sdk.util.ResourceUtil;

/**
 * 钱包中、游戏首充中展示充值渠道的listview的adapter
 */
public class SelectPayAdapter extends BaseAdapter {

    /**
     * The fully qualified class name, used as a log tag.
     */
    public static final String TAG = SelectPayAdapter.class.getName();

    private String[] channels;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first channel looks selected before any call to setSelectedPos.
     */
    private int selectedPos = 0;

    /**
     * 充值渠道列表项holder
     *
     */
    final class ItemHolder {
        CheckedTextView label;
    }

    public SelectPayAdapter(Context context, String[] data) {
        this.mContext = context;
        this.channels = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return channels == null ? 0 : channels.length;
    }

    @Override
    public String getItem(int position) {

        return channels == null ? null : channels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rView = null;

        if (mContext == null) { // 使用此adapter的activity或view失效，退出
            return rView;
        }

        // A null or empty array, or a position at or past its length, gives a null view.
        if (channels != null && channels.length != 0
                && channels.length > position /* 注意数组越界问题 */) {
            ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "cg_select_pay_item_view"),parent, false);
                holder.label = (CheckedTextView) convertView.findViewById(ResourceUtil.getId(mContext, "cg_select_channel"));
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.label.setText(channels[position]);
            if(selectedPos == position)	{
            	holder.label.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "select_card_btn"));
            	holder.label.setTextColor(Color.WHITE);
            } else {
            	// A colour resource passed to setBackgroundResource is drawn as a solid fill. Both
            	// background and text colour are reset here because a recycled row may have been
            	// the selected one.
            	holder.label.setBackgroundResource(ResourceUtil.getColorId(mContext, "cg_gamesdk_white"));
            	holder.label.setTextColor(Color.DKGRAY);
            }
            
            rView = convertView;
        }

        return rView;
    }

    /**
     * 设置选中项
     * @param position
     */
    public void setSelectedPos(int position) {
    	selectedPos = position;
    	// notifyDataSetChanged makes the visible rows redraw, so the old selected row and the new
    	// one swap their looks.
    	notifyDataSetChanged();
    }


}
