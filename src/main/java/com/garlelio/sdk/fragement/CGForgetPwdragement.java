/*
 * Shows the forgotten-password form: a username field and a button whose clicks go to
 * ForgetPwdClickListener, inside a layout whose clicks go to HideKeyboardListener. Both listeners
 * get this fragment, and usernameEdit is package-visible so classes in this package can read the
 * entered name. The host must be a CGForgetFragmentActivity.
 */
package com.garlelio.sdk.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.garlelio.sdk.activity.CGForgetFragmentActivity;
import com.garlelio.sdk.util.ResourceUtil;

public class CGForgetPwdragement extends Fragment{
	
	CGForgetFragmentActivity activity;	
	private Button forgetButton;
	EditText usernameEdit;
	
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CGForgetFragmentActivity) activity;
		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
         
     return inflater.inflate(ResourceUtil.getLayoutId(activity, "cg_forget_pwd_fragement"), container, false);
     }
     
     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
         
 		// View ids are looked up by name through ResourceUtil with the host activity, which
 		// onAttach set earlier.
 		usernameEdit=(EditText) view.findViewById(ResourceUtil.getId(activity, "cg_login_username_et"));
 		forgetButton = (Button) view.findViewById(ResourceUtil.getId(activity, "cg_forget_btn"));
 		RelativeLayout changepass=(RelativeLayout)view.findViewById(ResourceUtil.getId(activity, "cg_changic_forget_pwd"));
 		// Clicks on the surrounding layout go to HideKeyboardListener, which gets this fragment.
 		changepass.setOnClickListener(new HideKeyboardListener(this));
 		forgetButton.setOnClickListener(new ForgetPwdClickListener(this));
 	
      }
  }
