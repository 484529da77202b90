/*
 * Shows past recharge orders as a list, one row per OrderHistory entry. getView inflates a row
 * layout only when no view is recycled, keeps its six views in a ViewHolder stored as the row's
 * tag, and on recycled rows reads the holder back so only text, colour and icon are set again.
 * Each row shows the amount with currency, a payment-type label, the transaction id, the client
 * date, and a status icon and message chosen from the order's status code.
 */
package com.garlelio.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.bean.OrderHistory;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.List;

/**
 * 充值订单界面列表显示适配器
 *
 */
public class OrderHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference as passed in, not copied, so getCount and getView read its current
     * contents; nothing in this adapter changes it.
     */
    private List<OrderHistory> orders;
    private LayoutInflater inflater;

    /**
     * 充值历史记录列表项holder
     *
     */
    public final class ViewHolder {
        public TextView amountTv;
        public TextView chargingTypeTv;
        public TextView orderTv;
        public TextView statusTv;
        public TextView clientDateTv;
        public ImageView statusIv;
    }

    public OrderHistoryAdapter(Context context, List<OrderHistory> orders) {
        this.mContext = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes if the list is reordered or
        // items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHistory orderHistory = this.orders.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params of the XML root are not applied. Layout and
            // view ids are looked up by name through ResourceUtil each time a row is built.
            convertView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "cg_recharge_history_item"), null);
            holder.amountTv = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_money"));
            holder.chargingTypeTv = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_type"));
            holder.orderTv = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_order_id"));
            holder.statusTv = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_statu"));
            holder.clientDateTv = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "cg_tv_recharge_date"));
            holder.statusIv = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "cg_image_view_flag"));
            // Later calls read the holder back from this tag, so a recycled view must come from
            // this adapter or the cast below fails.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If getAmount returns the literal string "null", the field is left blank. Otherwise
        // amount and currency are joined with no space, so "100" and "USD" give "100USD".
        holder.amountTv.setText(orderHistory.getAmount().equals("null") ? "" : orderHistory.getAmount() + orderHistory.getCurrency());
        // Type 0 gets the platform-coin label, and every other value, negatives included, gets the
        // card label. setText with an int loads that string resource.
        if (orderHistory.getChargingType() == 0) {
            holder.chargingTypeTv.setText(ResourceUtil.getStringId(this.mContext, "ui_pay_records_platform_coin"));
        } else {
            holder.chargingTypeTv.setText(ResourceUtil.getStringId(this.mContext, "ui_order_pay_by_card"));
        }
        holder.orderTv.setText(orderHistory.getTransactionId());
        holder.clientDateTv.setText(orderHistory.getClientDate());
        // Each status code maps to an icon, a message and a text colour. 200 is the only green
        // case, the failure codes show the fail icon in red, and the in-progress code and any
        // unlisted value share the pending icon in amber argb(255, 237, 177, 16). The ConstantUtil
        // values must be compile-time int constants, distinct from 200 and from each other, for
        // these case labels to compile.
        switch (orderHistory.getStatus()) {
            case 200://订单充值成功
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_success"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "hint_order_success"));
                holder.statusTv.setTextColor(Color.GREEN);
                break;
            case ConstantUtil.ORDER_STATUS_DOUBLE_ORDER://订单已经重复提交，请勿重复提交
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "error_201_repeated_order_id"));
                holder.statusTv.setTextColor(Color.RED);
                break;
            case ConstantUtil.ORDER_STATUS_TRANSACTION_EXISTS://订单已经存在
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "error_202_order_already_exist"));
                holder.statusTv.setTextColor(Color.RED);
                break;
            case ConstantUtil.ORDER_STATUS_VERIFY_ERROR://订单充值检查失败
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "error_203_order_check_fail"));
                holder.statusTv.setTextColor(Color.RED);
                break;
            case ConstantUtil.ORDER_STATUS_PAY_CARD_USED://充值卡已经使用或不存在
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "error_204_card_already_used_or_none"));
                holder.statusTv.setTextColor(Color.RED);
                break;
            case ConstantUtil.ORDER_STATUS_PAY_CARD_INCORRECT://卡序列号密码不正
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "error_205_card_serial_pin_error"));
                holder.statusTv.setTextColor(Color.RED);
                break;
            case ConstantUtil.ORDER_STATUS_PROCESS://订单已下单未支付
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_pending"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "error_206_order_in_hand_record"));
                holder.statusTv.setTextColor(Color.argb(255, 237, 177, 16));
                break;
            // This code uses the fail icon and red text, not the pending look of the in-progress
            // case above.
            case ConstantUtil.ORDER_STATUS_OTHER://订单已经下单未支付
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_fail"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "error_206_order_in_hand"));
                holder.statusTv.setTextColor(Color.RED);
                break;
            // Any code not listed above is shown like a pending order, with the unknown-error
            // message.
            default:
                holder.statusIv.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "order_status_pending"));
                holder.statusTv.setText(ResourceUtil.getStringId(this.mContext, "error_207_card_unknown_error"));
                holder.statusTv.setTextColor(Color.argb(255, 237, 177, 16));
                break;
        }

        return convertView;
    }
}
