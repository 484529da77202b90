/*
 * Handles the card payment submit button. It reads the serial and PIN, stops with a toast on an
 * empty field or a missing network, and otherwise sends a card payment order. The order uses the
 * channel and card type that CGCardPayFragement stored from the last grid tap.
 */
package com.garlelio.sdk.fragement;

import android.view.View;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.ResourceUtil;

final class CardPaySubmitClickListener implements View.OnClickListener
{
  
  CardPaySubmitClickListener(CGCardPayFragement fragement)
  {
    fragment = fragement;
  }

  public final void onClick(View view)
  {
    String serial = fragment.serialEdit.getText().toString().trim();
    String pin = fragment.pinEdit.getText().toString().trim();
    // Input is trimmed, so whitespace only counts as empty; an empty serial and an empty PIN show
    // the same message.
    if(serial.equals(""))
    {
      Toast.makeText(fragment.payActivity, ResourceUtil.getStringId(fragment.payActivity, "error_205_card_serial_pin_error"), Toast.LENGTH_SHORT).show();
      return;
    }
    if(pin.equals(""))
    {
      Toast.makeText(fragment.payActivity, ResourceUtil.getStringId(fragment.payActivity, "error_205_card_serial_pin_error"), Toast.LENGTH_SHORT).show();
      return;
    }
    // The network is checked only after both fields pass, so a field error is shown first.
    if(!NetWorkUtil.isNetworkConnect(fragment.payActivity))
    {
      Toast.makeText(fragment.payActivity, ResourceUtil.getStringId(fragment.payActivity, "error_net_not_connected"), Toast.LENGTH_SHORT).show();
      return;
    } else
    {
    	UserInfoBean info = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
    	  // The order is sent, behind the progress dialog, only when the game has registered
    	  // gameCallbacks, which supply the role info.
    	  if(TorveRiaSDK.gameCallbacks != null){
    		  // The progress dialog is shown just before the order request; nothing in this class
    		  // dismisses it.
    		  fragment.payActivity.showMPdDialog();
    		  TorveRiaSDK.getInstance().getOrderManager().cardPay(
    					info.getUserId(), 
    					TorveRiaSDK.gameCallbacks.onRoleInfo(), 
    					serial, 
    					pin, 
    					fragment.selectedChannel, 
    					fragment.selectedCardType);
    	  }
    }
  }

  final CGCardPayFragement fragment;
}
