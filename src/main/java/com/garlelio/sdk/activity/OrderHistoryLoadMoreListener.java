/*
 * When the list asks for more rows, it calls loadOrders with the activity's lastClientDate.
 * OrderHistoryHandler makes the same call after a reply.
 */
package com.garlelio.sdk.activity;

import com.garlelio.sdk.widget.CustomListView;

final class OrderHistoryLoadMoreListener implements CustomListView.OnLoadMoreListener{
	final CGOrderHistoryActivity orderHistoryActivity;
	OrderHistoryLoadMoreListener(CGOrderHistoryActivity activity){
		orderHistoryActivity = activity;
	}
	@Override
	public final void onLoadMore() {
		orderHistoryActivity.loadOrders(orderHistoryActivity.lastClientDate);
	}
}
