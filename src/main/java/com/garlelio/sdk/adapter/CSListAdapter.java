/*
 * Supplies rows for a customer-service question list from a list of strings, recycling row views
 * through a holder stored in the view tag. One row, chosen by setSelectedPos, gets the pressed
 * background and every other row gets the normal one. A new click listener bound to the row's
 * holder is attached on each bind. A null or empty list yields zero rows.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.util.ResourceUtil;

import java.util.List;

/**
 * 客服问题列表适配器
 * 
 * 
 */
public class CSListAdapter extends BaseAdapter {

    private Context mContext = null;

    private LayoutInflater inflater;

    private List<String> problems = null;

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setSelectedPos is called.
     */
    private int selectedPos = 0;

    /**
     * 构造函数
     * @param context 上下文对象
     * @param data 数据
     */
    public CSListAdapter(final Context context, final List<String> data) {
        super();
        this.mContext = context;
        this.problems = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows rather than failing.
        return problems == null ? 0 : problems.size();
    }

    @Override
    public String getItem(final int position) {
        return problems == null ? null : problems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * 封装一个Item对应的Holder，防止多次调用FindViewById
     */
    final class ProblemItemHolder {

        /**
         * 问题文字
         */
        CheckedTextView problemText;

        /**
         * 更多文字
         */
        TextView pushProblemText;

        /**
         * 问题图标按钮
         */
        ImageView problemImage;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {

        View view = null;
        if (mContext == null) {
            return view;
        }
        // Guards against a null list or one that shrank: for a 3-item list, position 3 meets
        // size() <= position and no view is built. These checks run before any inflation.
        if (problems == null || problems.size() == 0 || problems.size() <= position) {
            return view;
        }
        ProblemItemHolder holder = null;
        // 判断传入的view是否存在，不存在才加载布局
        if (convertView == null) {
            holder = new ProblemItemHolder();
            view = inflater.inflate(
                    ResourceUtil.getLayoutId(mContext, "cg_customer_problem_list_item"), parent,
                    false);
            holder.problemImage = (ImageView) view.findViewById(
                    ResourceUtil.getId(mContext, "problem_ima_btn"));
            holder.problemText = (CheckedTextView) view
                    .findViewById(ResourceUtil.getId(mContext, "problem_tv"));
            holder.pushProblemText = (TextView) view.findViewById(ResourceUtil.getId(mContext,
                    "push_problem_tx"));
            view.setTag(holder);
        } else {
            view = convertView;
            // 存在就直接重载
            holder = (ProblemItemHolder) view.getTag();
        }
        // 开始加载问题标题开关项
        holder.problemText.setText(problems.get(position));
        // Rebound on every call because the view may be recycled; the listener receives this
        // adapter and this row's holder.
        holder.problemText.setOnClickListener(new ShowProblemTextListener(this, holder));
        // 根据position来设置选中项的背景
        if (selectedPos == position) {
            holder.problemText.setBackgroundResource(ResourceUtil.getColorId(mContext,
                    "bg_item_contacts_list_press"));
        } else {
            holder.problemText.setBackgroundResource(ResourceUtil.getColorId(mContext,
                    "bg_item_contacts_list_normal"));
        }

        return view;
    }

    /**
     * 设置选中项
     * @param position 选中的游标位置
     */
    public void setSelectedPos(final int position) {
        // Changing only the index is not enough. notifyDataSetChanged makes the list rebind its
        // visible rows, so getView's comparison clears the old highlight and draws the new one.
        selectedPos = position;
        // 刷新
        notifyDataSetChanged();
    }
}
