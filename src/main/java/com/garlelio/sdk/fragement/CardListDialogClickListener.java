/*
 * Handles taps on the card screen's goods row by building a list of the fragment's amount labels.
 * The list is wrapped in a dialog from DialogUtil titled with the card config's title, and the
 * dialog is stored in the fragment's cardListDialog. The rows are display-only, a touch outside
 * cancels the dialog, and its height is set from the screen height.
 */
package com.garlelio.sdk.fragement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.garlelio.sdk.adapter.FindDialogAdapter;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.DialogUtil;

final class CardListDialogClickListener implements View.OnClickListener
{
  
  CardListDialogClickListener(CGCardPayFragement fragement)
  {
    fragment = fragement;
  }

  public final void onClick(View view)
  {
    // The inflated layout's root must be a ListView, because it is cast directly.
    ListView listView = (ListView)LayoutInflater.from(fragment.payActivity).inflate(ResourceUtil.getLayoutId(fragment.payActivity, "cg_custom_dialog_view"), null);
    listView.setAdapter(new FindDialogAdapter(fragment.payActivity, fragment.amountLabels));
    // Rows are neither clickable nor focusable and have a transparent selector, so a touch shows
    // no highlight.
    listView.setClickable(false);
    listView.setFocusable(false);
    listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    fragment.cardListDialog = DialogUtil.create(fragment.payActivity, TorveRiaSDK.getInstance().getConfigManager().getCardBean().getTitle(), listView);
    fragment.cardListDialog.setCanceledOnTouchOutside(true);
    WindowManager.LayoutParams layoutparams = fragment.cardListDialog.getWindow().getAttributes();
    // dialog高度为屏幕高度的60%
    layoutparams.height = (int)(fragment.payActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6D);
    fragment.cardListDialog.getWindow().setAttributes(layoutparams);
  }

  private final CGCardPayFragement fragment;
}
