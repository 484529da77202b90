/*
 * Click listener that reveals a problem item's text view and hides its image view, both taken from
 * the holder it was built with.
 */
package com.garlelio.sdk.adapter;

import android.view.View;

/**
 * 点击后显示问题文本并隐藏图片
 */
final class ShowProblemTextListener implements View.OnClickListener {

    /**
     * Captured once, so every click changes this holder's views, whatever view was clicked.
     */
    private final CSListAdapter.ProblemItemHolder holder;
    final CSListAdapter adapter;

    ShowProblemTextListener(CSListAdapter adapter, CSListAdapter.ProblemItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * This is one-way: it shows the text and hides the image, and nothing here switches them back.
     * It acts on the holder given at construction.
     */
    @Override
    public final void onClick(View v) {
        holder.pushProblemText.setVisibility(View.VISIBLE);
        holder.problemImage.setVisibility(View.GONE);
    }
}
