/*
 * Handles taps in the help category list. Categories 0 and 1 reload their questions into the
 * fragment, replace the question adapter and reset expandedGroup. Any other position only updates
 * the highlighted category.
 */
package com.garlelio.sdk.fragement;

import android.view.View;
import android.widget.AdapterView;

import com.garlelio.sdk.adapter.CustomerExlistviewAdapter;

final class CustomerProblemItemClickListener implements AdapterView.OnItemClickListener
{
  
  CustomerProblemItemClickListener(CGCustomerCommonFragement fragement)
  {
    fragment = fragement;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The category is marked as selected even for positions that load no questions.
    fragment.problemAdapter.setSelectedPos(position);
    switch(position)
    {
    default:
      return;

    case 0:
      fragment.loadQuestions(0);
      fragment.questionAdapter = new CustomerExlistviewAdapter(fragment.activity, fragment.group, fragment.answers);
      fragment.questionList.setAdapter(fragment.questionAdapter);
      // A new adapter starts with every group closed, so the index is reset to match and the next
      // group tap opens a group.
      fragment.expandedGroup = -1;
      break;

    case 1:
      fragment.loadQuestions(1);
      fragment.questionAdapter = new CustomerExlistviewAdapter(fragment.activity, fragment.group, fragment.answers);
      fragment.questionList.setAdapter(fragment.questionAdapter);
      fragment.expandedGroup = -1;
      break;
    }
  }

  private final CGCustomerCommonFragement fragment;
}
