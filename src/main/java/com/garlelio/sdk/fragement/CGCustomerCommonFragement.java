/*
 * Shows the customer service help screen: a list of question categories beside an expandable list
 * of questions with their answers. loadQuestions fills group with question titles and answers with
 * their texts for one category. CustomerProblemItemClickListener calls it again on a category tap
 * and rebuilds the adapter. CustomerGroupClickListener keeps at most one question open through
 * expandedGroup, and the fields are package-visible so these listeners can change them. The host
 * must be a UserCustomerActivity.
 */
package com.garlelio.sdk.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.garlelio.sdk.activity.UserCustomerActivity;
import com.garlelio.sdk.adapter.CustomerExlistviewAdapter;
import com.garlelio.sdk.adapter.ProblemAdapter;
import com.garlelio.sdk.util.ResourceUtil;

public class CGCustomerCommonFragement extends Fragment{
	
	UserCustomerActivity activity;
	private ListView problemList;
	ExpandableListView questionList;
	/**
	 * Index of the open question group, or -1 when none is open; it is reset to -1 whenever the
	 * question adapter is replaced.
	 */
	int expandedGroup=-1;
	/**
	 * answers[i] holds the child rows of question i; each question here has exactly one answer
	 * string.
	 */
	String[][] answers;
	public String[] group;
	CustomerExlistviewAdapter questionAdapter;
	ProblemAdapter problemAdapter;
	
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (UserCustomerActivity) activity;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
         
     
     	return inflater.inflate(ResourceUtil.getLayoutId(activity, "cg_fragment_common_landscape"), container, false);
     }
     
     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
         problemList = (ListView) view.findViewById(ResourceUtil.getId(activity, "cg_customer_problem"));
     
		 problemList.setOnItemClickListener(new CustomerProblemItemClickListener(this));
		 
		 // Category names come from a string array resource. Only positions 0 and 1 load
		 // questions, through CustomerProblemItemClickListener.
		 String[] categories=this.getResources().getStringArray(ResourceUtil.getArrayId(activity, "customer_question_type"));
		 //问题分类
		 problemAdapter = new ProblemAdapter(activity, categories);
		 problemList.setAdapter(problemAdapter);
		 
		 questionList=(ExpandableListView) view.findViewById(ResourceUtil.getId(activity, "dk_list_view_question"));
		 // Category 0 is loaded before the adapter is built, so that group and answers are not
		 // null when they are passed in.
		 loadQuestions(0);
		 questionAdapter=new CustomerExlistviewAdapter(activity, group, answers);
		 questionList.setAdapter(questionAdapter); 
		 // A null indicator removes the default expand arrow from the group rows.
		 questionList.setGroupIndicator(null); 
		 questionList.setOnGroupClickListener(new CustomerGroupClickListener(this));

    }


	
	/**
	 * labelId 0 loads the account questions with six answers, taken in fixed order from string
	 * resources. Any other value loads the payment questions with a single answer. Both fields are
	 * replaced, not merged, so the caller must build a new adapter afterwards to show them.
	 */
	final void loadQuestions(int labelId){
		if(labelId==0){
			group = this.getResources().getStringArray(ResourceUtil.getArrayId(activity, "customer_question"));
			String[] strContent=new String[6];
			strContent[0]=activity.getString(ResourceUtil.getStringId(activity, "ui_customer_answer_about_pwd"));
			strContent[1]=activity.getString(ResourceUtil.getStringId(activity, "ui_customer_answer_about_account"));
			strContent[2]=activity.getString(ResourceUtil.getStringId(activity, "ui_customer_answer_about_update"));
			strContent[3]=activity.getString(ResourceUtil.getStringId(activity, "ui_customer_answer_about_modify_pwd"));
			strContent[4]=activity.getString(ResourceUtil.getStringId(activity, "ui_customer_answer_about_change_accd"));
			strContent[5]=activity.getString(ResourceUtil.getStringId(activity, "ui_customer_answer_about_bind_email"));
			//把内容放入二维数组里
			answers = new String[][]{{strContent[0]},{strContent[1]},{strContent[2]},{strContent[3]},{strContent[4]},{strContent[5]}};
		}else{
			group = this.getResources().getStringArray(ResourceUtil.getArrayId(activity, "customer_question_pay_type"));
			String[] strContent=new String[1];
			strContent[0]=activity.getString(ResourceUtil.getStringId(activity, "ui_customer_answer_payment"));
			//把内容放入二维数组里
			answers = new String[][]{{strContent[0]}};
		}
	}
}
