/*
 * Makes the help question list behave as an accordion, so that at most one group is open at a
 * time. The open group's index is kept in the fragment's expandedGroup, with -1 meaning none.
 */
package com.garlelio.sdk.fragement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;

final class CustomerGroupClickListener
  implements ExpandableListView.OnGroupClickListener
{
  
  CustomerGroupClickListener(CGCustomerCommonFragement fragement)
  {
    fragment = fragement;
  }

  public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
  {
    // With none open, the tapped group opens and is scrolled to, and the divider is removed.
    if(fragment.expandedGroup == -1)
    {
      fragment.questionList.expandGroup(groupPosition);
      fragment.questionList.setSelectedGroup(groupPosition);
      fragment.questionList.setDivider(null);
      fragment.expandedGroup = groupPosition;
    } else
    if(fragment.expandedGroup == groupPosition)
    {
      fragment.questionList.collapseGroup(fragment.expandedGroup);
      fragment.questionList.setDivider(new ColorDrawable(Color.GRAY));
      fragment.expandedGroup = -1;
    } else
    {
      fragment.questionList.collapseGroup(fragment.expandedGroup);
      fragment.questionList.expandGroup(groupPosition);
      fragment.questionList.setDivider(new ColorDrawable(Color.GRAY));
      fragment.questionList.setSelectedGroup(groupPosition);
      fragment.expandedGroup = groupPosition;
    }
    // Returning true marks the click as handled, so the list's own expand and collapse does not
    // run as well.
    return true;
  }

  private final CGCustomerCommonFragement fragment;
}
