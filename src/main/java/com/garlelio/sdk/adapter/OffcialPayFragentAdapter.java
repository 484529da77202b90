/*
 * Lists official top-up options, each row showing a bean's pay detail text and a pay button. Each
 * bind tags the button with its position and gives it a new OfficialPayClickListener that holds
 * this adapter and that position. The OfficialPayCallback set through setOfficialCallback is kept
 * in a package-visible field those listeners can reach; its officialPay method takes the row
 * position.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garlelio.sdk.bean.OfficialPayBean;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.List;

/**
 * 官方充值列表适配器
 * 
 */
public class OffcialPayFragentAdapter extends BaseAdapter {

    /**
     * Context
     */
    private Context mContext;

    /**
     * Inflater
     */
    private LayoutInflater inflater;

    /**
     * OfficialPayBean
     */
    private List<OfficialPayBean> payList;

    /**
     * OfficialPayCallback
     */
    OfficialPayCallback callback;

    /**
     * 构造函数
     * @param context 上下文Context
     * @param data 数据
     */
    public OffcialPayFragentAdapter(final Context context, final List<OfficialPayBean> data) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        payList = data;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; its size is the row count.
        return payList.size();
    }

    @Override
    public Object getItem(final int position) {
        return payList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * ViewHolder
     * 
     */
    public final class ViewHolder {

        /**
         * 充值按钮
         */
        public Button payBtn;

        /**
         * 充值标题
         */
        public TextView payTitleTv;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View layout = convertView;
        ViewHolder holder = null;
        if (layout == null) {
            holder = new ViewHolder();
            layout = inflater.inflate(
                    ResourceUtil.getLayoutId(mContext, "cg_official_list_item"), null);
            holder.payTitleTv = (TextView) layout.findViewById(ResourceUtil.getId(mContext,
                    "offcial_tv"));
            holder.payBtn = (Button) layout.findViewById(ResourceUtil.getId(mContext, "official_btn"));
            layout.setTag(holder);
        } else {
            holder = (ViewHolder) layout.getTag();
        }
        // 标记pos , 设置唯一标记
        holder.payBtn.setTag(position);
        // The button's Integer tag set just above is refreshed on every bind, so a recycled button
        // always carries its current row's index. The bean at that index supplies the title text.
        OfficialPayBean officiaPayBean = payList.get(position);
        holder.payTitleTv.setText(officiaPayBean.getPayDetail());
        // A new listener per bind captures this position, so it and the button tag point at the
        // same row.
        holder.payBtn.setOnClickListener(new OfficialPayClickListener(this, position));
        return layout;
    }

    /**
     * @param call
     *            充值回调函数
     */
    public void setOfficialCallback(final OfficialPayCallback call) {
        // Until this is called the field is null.
        callback = call;
    }

    /**
     * 官方充值回调接口
     * 
     */
    public interface OfficialPayCallback {

        /**
         * 官方充值
         * @param position
         *            位置
         */
        void officialPay(int position);
    }
}
