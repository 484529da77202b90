/*
 * Turns payment-order and configuration results into UI on the pay center screen. Every message
 * dismisses the progress dialog first. Success shows a dialog that depends on whether the current
 * user is a guest, failure maps the status in arg1 to an error text, and the config message builds
 * the view. The dialog listeners receive this handler and reach the screen through
 * payCenterActivity.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.AlertDialog;

final class PayCenterHandler extends Handler{
	final CGPayCenterFragmentActivity payCenterActivity;
	PayCenterHandler(CGPayCenterFragmentActivity activity){
		payCenterActivity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		payCenterActivity.dismissMPdDialog();
		// Every branch of the inner switch, default included, assigns this, so it is always set
		// before the failure dialog reads it.
		int msgId;
		switch (msg.what) {
		case ConstantUtil.HANDLER_SUCCESS:
			
			// A guest gets one button, which leads through PaySuccessAccountClick to account
			// management. Other users can continue paying or return to the game.
			if (TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserType() == ConstantUtil.USER_TYPE_GUEST) {
				// Both success dialogs are shown only while the activity is not finishing.
				if (!payCenterActivity.isFinishing()){
					new AlertDialog(payCenterActivity)
					.builder()
					.setTitle(payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "hint_order_success")))
					.setMsg(payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "details_tourist_pay_success")))
					.setNegativeButton(
							payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "alert_button_now_go")),
							new PaySuccessAccountClick(this)).show();
				}
			} else {
				if (!payCenterActivity.isFinishing()){
					new AlertDialog(payCenterActivity)
					.builder()
					.setTitle(payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "hint_order_success")))
					.setMsg(payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "details_order_success")))
					.setPositiveButton(
							payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "alert_button_continue_pay")),
							new PayContinueClick(this))
					.setNegativeButton(
							payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "alert_button_return_game")),
							new PaySuccessReturnClick(this))
							.show();
				}
			}
			break;

		case ConstantUtil.HANDLER_FAIL:
			// arg1 holds the order status code, and any code not listed shows the unknown-error
			// text.
			switch (msg.arg1) {
			case ConstantUtil.ORDER_STATUS_DOUBLE_ORDER:
				msgId = ResourceUtil.getStringId(payCenterActivity, "error_201_repeated_order_id");
				break;
			case ConstantUtil.ORDER_STATUS_TRANSACTION_EXISTS:
				msgId = ResourceUtil.getStringId(payCenterActivity, "error_202_order_already_exist");		
				break;
			case ConstantUtil.ORDER_STATUS_VERIFY_ERROR:
				msgId = ResourceUtil.getStringId(payCenterActivity, "error_203_order_check_fail");
				break;
			case ConstantUtil.ORDER_STATUS_PAY_CARD_USED:
				msgId = ResourceUtil.getStringId(payCenterActivity, "error_204_card_already_used_or_none");
				break;
			case ConstantUtil.ORDER_STATUS_PAY_CARD_INCORRECT:
				msgId = ResourceUtil.getStringId(payCenterActivity, "error_205_card_serial_pin_error");
				break;
			case ConstantUtil.ORDER_STATUS_PROCESS:
				msgId = ResourceUtil.getStringId(payCenterActivity, "error_206_order_in_hand_record");
				
				break;
			case ConstantUtil.ORDER_STATUS_OTHER:
				msgId = ResourceUtil.getStringId(payCenterActivity, "error_207_card_unknown_error");
				break;
			default:
				msgId = ResourceUtil.getStringId(payCenterActivity, "error_000_unknown_error");
				break;

			}

			// The failure dialog offers to continue paying or to return. PayErrorReturnClick
			// finishes the screen without calling onCloseSdkWindow.
			if (!payCenterActivity.isFinishing()){
				new AlertDialog(payCenterActivity)
				.builder()
				.setTitle(payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "hint_order_fail")))
				.setMsg(payCenterActivity.getString(msgId))
				.setPositiveButton(
						payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "alert_button_continue_pay")),
						new PayContinueClick(this))
				.setNegativeButton(
						payCenterActivity.getString(ResourceUtil.getStringId(payCenterActivity, "alert_button_return_game")),
						new PayErrorReturnClick(this)).show();

			}
			break;
		case ConstantUtil.HANDLER_GET_CONFIG:
			// The view is built only once the configuration message arrives.
			payCenterActivity.initView();
			break;

		default:
			// Other codes pass arg2, not arg1, to makeText, so arg2 must be a string resource id.
			Toast.makeText(payCenterActivity, msg.arg2, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
