/*
 * Fills the saved-account dropdown from a list of UserInfoBean, showing each user name beside a
 * delete button. Each bind attaches two position-bound listeners, one for selecting the name and
 * one for deleting, and each is given this adapter. The callback set through setPopWindowCallback
 * is kept in a package-visible field those listeners can reach. Its selectItem method takes a
 * position and a view number.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.List;

/**
 * 一级popWindow
 * 
 * 
 */
public class LoginAdapter extends BaseAdapter {

    /**
     * Context
     */
    private Context mContext;

    /**
     * Inflater
     */
    private LayoutInflater inflater;

    /**
     * 用户列表
     */
    private List<UserInfoBean> users;

    /**
     * 回调函数
     */
    PopWindowCallback callback;

    /**
     * 构造函数
     * @param context 上下文对象
     * @param data 数据
     */
    public LoginAdapter(final Context context, final List<UserInfoBean> data) {
        super();
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.users = data;
    }

    @Override
    public int getCount() {
        // Needs a non-null user list; its size is the row count.
        return users.size();
    }

    @Override
    public Object getItem(final int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(final int id) {
        // The id is the position itself.
        return id;
    }

    /**
     * 封装一个Item对应的Holder，防止多次调用FindViewById
     */
    final class LoginItemHolder {

        /**
         * 用户名
         */
        private TextView nameText;

        /**
         * 删除button
         */
        private ImageButton deleteButton;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LoginItemHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new LoginItemHolder();
            rowView = inflater.inflate(ResourceUtil
                    .getLayoutId(mContext, "cg_dropdown_item"), null);
            holder.deleteButton = (ImageButton) rowView.findViewById(ResourceUtil.getId(mContext,
                    "delete"));
            holder.nameText = (TextView) rowView.findViewById(ResourceUtil.getId(mContext,
                    "textview"));
            rowView.setTag(holder);
        } else {
            holder = (LoginItemHolder) rowView.getTag();
        }
        // Names come from the bean at this position. New select and delete listeners are then
        // created on every bind, because a recycled row's position changes and each listener
        // captures the position at bind time.
        holder.nameText.setText(users.get(position).getUserName());
        // 设置用户名的点击事件
        holder.nameText.setOnClickListener(new LoginItemSelectListener(this, position));
        // 设置删除按钮的点击事件
        holder.deleteButton.setOnClickListener(new LoginItemDeleteListener(this, position));
        return rowView;
    }

    /**
     * 设置回调函数
     * @param callback 回调函数
     */
    public void setPopWindowCallback(final PopWindowCallback callback) {
        // May be set after the adapter is in use; until then the field stays null.
        this.callback = callback;
    }

    /**
     * 回调接口
     * 
     * 
     */
    public interface PopWindowCallback {

        /**
         * 选择条目的操作
         * @param position 条目位置
         * @param viewNum 组件的编号
         */
        void selectItem(int position, int viewNum);
    }
}
