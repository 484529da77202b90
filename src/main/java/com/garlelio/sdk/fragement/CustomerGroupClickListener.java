package com.garlelio.sdk.fragement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Keeps at most one group expanded, tracked in fragment.expandedGroup, where -1 means none.
 */
final class CustomerGroupClickListener
  implements ExpandableListView.OnGroupClickListener
{
  
  CustomerGroupClickListener(CGCustomerCommonFragement fragement)
  {
    fragment = fragement;
  }

  public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l)
  {
    // If none is open, expand the tapped group. If the same group is tapped, collapse it. If
    // another group is tapped, close the old one and open the new one.
    if(fragment.expandedGroup == -1)
    {
      fragment.questionList.expandGroup(i);
      fragment.questionList.setSelectedGroup(i);
      fragment.questionList.setDivider(null);
      fragment.expandedGroup = i;
    } else
    if(fragment.expandedGroup == i)
    {
      fragment.questionList.collapseGroup(fragment.expandedGroup);
      fragment.questionList.setDivider(new ColorDrawable(Color.GRAY));
      fragment.expandedGroup = -1;
    } else
    {
      fragment.questionList.collapseGroup(fragment.expandedGroup);
      fragment.questionList.expandGroup(i);
      fragment.questionList.setDivider(new ColorDrawable(Color.GRAY));
      fragment.questionList.setSelectedGroup(i);
      fragment.expandedGroup = i;
    }
    // Returning true consumes the click, so the list's own expand/collapse handling does not run
    // as well.
    return true;
  }

  private final CGCustomerCommonFragement fragment;
}
