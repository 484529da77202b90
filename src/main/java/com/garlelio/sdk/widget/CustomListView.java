/*
 * A ListView whose footer acts as a load-more trigger. Taps, or stopping a scroll at the end while
 * auto mode is on, call loadMore, which blocks overlapping and exhausted loads and then notifies
 * the listener. The owner must call onLoadMoreComplete when its data arrives; until then loading
 * stays true and further triggers are ignored.
 */
package com.garlelio.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.sdk.util.ResourceUtil;

/**
 * 带“加载更多”底栏 (布局 listfooter_more) 的 ListView: 点击底栏, 或自动加载模式下滚动到底部时,
 * 调用 OnLoadMoreListener.onLoadMore; 数据加载完后调用 onLoadMoreComplete
 */
public class CustomListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	private boolean autoLoadMore;
	/**
	 * True from the start of a load until onLoadMoreComplete, which blocks re-entry.
	 */
	private boolean loading;
	/**
	 * Set by onLoadMoreComplete(0); loads stay blocked until a later onLoadMoreComplete passes
	 * another flag.
	 */
	private boolean noMore;
	private View progressBar;
	private TextView loadMoreText;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "listfooter_more"), null);
		progressBar = footer.findViewById(ResourceUtil.getId(context, "pull_to_refresh_progress"));
		loadMoreText = (TextView) footer.findViewById(ResourceUtil.getId(context, "load_more"));
		footer.setOnClickListener(new FooterClickListener());
		// Added as not selectable, so the list does not treat the footer as an item; its own click
		// listener still fires.
		addFooterView(footer, null, false);
		setOnScrollListener(new LoadMoreScrollListener());
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public boolean isAutoLoadMore() {
		return autoLoadMore;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/**
	 * @param flag 0 没有更多数据, 1 还有更多
	 */
	public void onLoadMoreComplete(int flag) {
		loading = false;
		// Any flag other than 0 means more data is available; for example, 2 behaves like 1.
		noMore = flag == 0;
		progressBar.setVisibility(View.GONE);
		loadMoreText.setText(ResourceUtil.getStringId(getContext(),
				noMore ? "p2refresh_end_no_records" : "p2refresh_end_load_more"));
	}

	private void loadMore() {
		// Without a listener nothing happens, and the footer text stays unchanged.
		if (loading || noMore || loadMoreListener == null) {
			return;
		}
		// The flag is set before calling out, so a listener that triggers another load
		// synchronously is ignored.
		loading = true;
		progressBar.setVisibility(View.VISIBLE);
		loadMoreText.setText(ResourceUtil.getStringId(getContext(), "p2refresh_doing_end_refresh"));
		loadMoreListener.onLoadMore();
	}

	private final class FooterClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			loadMore();
		}
	}

	/**
	 * 自动加载: 滚动停止且最后一项 (底栏) 可见时加载
	 */
	private final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
			if (autoLoadMore && scrollState == SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				loadMore();
			}
		}

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
