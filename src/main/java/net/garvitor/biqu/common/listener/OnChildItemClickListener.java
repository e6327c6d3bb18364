package net.garvitor.biqu.common.listener;

import android.view.View;

/**
 * A click on a child row of an expandable list: the group it sits in and its place in the group.
 */
public interface OnChildItemClickListener {

    void onChildItemClick(View v, int groupPosition, int childPosition);
}
