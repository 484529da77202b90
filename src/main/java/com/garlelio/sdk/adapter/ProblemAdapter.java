/*
 * Lists problem types from a string array as checkable rows and highlights one of them. getView
 * reuses rows through an ItemHolder tag and picks the pressed or the normal background by
 * comparing the row's position with selectedPos. setSelectedPos changes that index and makes the
 * list redraw its rows.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garlelio.sdk.util.ResourceUtil;

/**
 * RO产品问题类型listview的adapter
 */
public class ProblemAdapter extends BaseAdapter {

    private String[] problems;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPos is called. A value outside
     * the array highlights no row.
     */
    private int selectedPos = 0;

    /**
     * 问题类型列表项holder
     *
     */
    final class ItemHolder {
        CheckedTextView label;
    }

    public ProblemAdapter(Context context, String[] data) {
        this.mContext = context;
        this.problems = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return problems == null ? 0 : problems.length;
    }

    @Override
    public String getItem(int position) {

        // A null array returns null, but a position past the end of a non-null array throws
        // ArrayIndexOutOfBoundsException.
        return problems == null ? null : problems[position];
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

        // A null or empty array, or a position at or past its length, returns a null view instead
        // of a row.
        if (problems != null && problems.length != 0
                && problems.length > position) { // 注意数组越界问题
            ItemHolder holder;
            if (convertView == null) {
                holder = new ItemHolder();
                // Passing the parent with attachToRoot false applies the parent's layout params
                // without adding the view, because the list adds the view itself.
                convertView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "cg_user_customer_problem_item_view"),parent, false);
                holder.label = (CheckedTextView) convertView.findViewById(ResourceUtil.getId(mContext, "cate_tv"));
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.label.setText(problems[position]);
            if(selectedPos == position)	{
            	holder.label.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "cg_problem_press"));
            } else {
            	holder.label.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "cg_problem_btn"));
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
    	// The highlight moves only when rows are redrawn. Without this call, the old row keeps its
    	// pressed background.
    	notifyDataSetChanged();
    }

}
