/*
 * Backs a two-level customer-service question list from a group array and a parallel array of
 * child arrays, where children[i] holds the entries under group[i]. A collapsed group row shows
 * its title on a white background with an arrow; an expanded one gets a tinted background and no
 * arrow. Child rows show their text on the same tinted background. Both row types recycle views
 * through a holder in the tag, each with its own layout and holder fields. Children are not
 * selectable, and ids are positions and are declared unstable.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.util.ResourceUtil;

/**
 * 客服问题的二级菜单
 * 
 * 
 */
public class CustomerExlistviewAdapter extends BaseExpandableListAdapter {

    LayoutInflater inflater;

    public String[] group;

    /**
     * Indexed [groupPosition][childPosition]; it needs at least group.length rows, or
     * getChildrenCount throws for later groups.
     */
    String[][] children;

    /**
     * Shared by both row types and overwritten by each getChildView and getGroupView call, so it
     * only holds the holder of the row bound most recently.
     */
    ExpandableItemHolder holder;

    Context context;

    /**
     * 构造函数
     * @param context 上下文Context
     * @param group 组列表数据
     * @param children 孩子列表数据
     */
    public CustomerExlistviewAdapter(final Context context, final String[] group,
            final String[][] children) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.group = group;
        this.children = children;
        this.context = context;
    }

    /**
     * 封装一个Item对应的Holder，防止多次调用FindViewById
     */
    final static class ExpandableItemHolder {

        /**
         * Set only in holders created for group rows.
         */
        TextView groupName;

        /**
         * Set only in holders created for child rows; a group row's holder leaves it null.
         */
        TextView childText;

        /**
         * Arrow that is shown while a group is collapsed; group rows only.
         */
        ImageView imageView;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Positions outside the arrays throw ArrayIndexOutOfBoundsException; the counts below keep
        // the list view inside them.
        return children[groupPosition][childPosition];
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, final View convertView, final ViewGroup parent) {
        View childView = convertView;
        if (childView == null) {
            holder = new ExpandableItemHolder();
            childView = inflater.inflate(ResourceUtil.getLayoutId(context, "channel_expandablelistview_item"),
                    null);
            holder.childText = (TextView) childView.findViewById(ResourceUtil.getId(context, "channel_item_child_gridView"));
            childView.setTag(holder);
        } else {
            // Reuses the holder that was stored when this view was inflated by this method.
            holder = (ExpandableItemHolder) childView.getTag();
        }
        holder.childText.setText(getChild(groupPosition, childPosition).toString());
        holder.childText.setBackgroundResource(ResourceUtil.getColorId(context, "bg_item_customer_problem"));
        return childView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return children[groupPosition].length;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return group[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return group.length;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
            final View convertView, final ViewGroup parent) {
        View groupView = convertView;
        if (groupView == null) {
            holder = new ExpandableItemHolder();
            groupView = inflater.inflate(ResourceUtil.getLayoutId(context, "channel_expandablelistview"),
                    null);
            holder.groupName = (TextView) groupView.findViewById(ResourceUtil.getId(context, "channel_group_name"));
            holder.imageView = (ImageView) groupView.findViewById(ResourceUtil.getId(context, "channel_imageview_orientation"));
            groupView.setTag(holder);
        } else {
            holder = (ExpandableItemHolder) groupView.getTag();
        }
        // Both branches set the background and the arrow visibility, so a recycled group row never
        // keeps the other state's look.
        if (isExpanded) {
            groupView.setBackgroundResource(ResourceUtil.getColorId(context, "bg_item_customer_problem"));
            holder.imageView.setVisibility(View.GONE);
        } else {
            groupView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            holder.imageView.setVisibility(View.VISIBLE);
            // The arrow image is set on each collapsed bind rather than only at inflation.
            holder.imageView.setImageResource(ResourceUtil.getDrawableId(context, "dk_icon_item_arrow"));
        }
        holder.groupName.setText(getGroup(groupPosition).toString());
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are declared unstable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return false;
    }
}
