/*
 * Shows the forgotten-account screen by only inflating its layout. It has no listeners and keeps
 * no state other than the host activity, which must be a CGForgetFragmentActivity because onAttach
 * casts to it.
 */
package com.garlelio.sdk.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.sdk.activity.CGForgetFragmentActivity;
import com.garlelio.sdk.util.ResourceUtil;

public class CGForgetAcountFragement extends Fragment {
	private CGForgetFragmentActivity activity;	
	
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
         
     // The layout is looked up by name with the host as context, so onAttach must already have
     // run.
     return inflater.inflate(ResourceUtil.getLayoutId(activity, "cg_forget_acount_fragement"), container, false);
     }
     
     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
     }
    }
