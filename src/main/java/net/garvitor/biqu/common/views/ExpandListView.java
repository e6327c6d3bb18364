package net.garvitor.biqu.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import net.garvitor.biqu.common.listener.OnChildItemClickListener;

/**
 * An expandable list whose groups open on a tap: one group open at a time unless all may open,
 * a tap on an open group closes it when allowed, a group opens by default, and the arrow view of
 * each group turns to show whether it is open.
 */
public class ExpandListView extends ExpandableListView {

    private int expandDuration;
    private Interpolator expandInterpolator;
    private int statusArrowViewId;
    private int defaultOpenItemPosition = -1;
    private boolean allItemCanOpen;
    private boolean canClickClose = true;
    private boolean openAllItem;
    private OnChildItemClickListener childItemClickListener;

    public ExpandListView(Context context) {
        this(context, null);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGroupIndicator(null);
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (isGroupExpanded(groupPosition)) {
                    if (canClickClose) {
                        collapseGroup(groupPosition);
                    }
                } else {
                    if (!allItemCanOpen) {
                        for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
                            collapseGroup(i);
                        }
                    }
                    expandGroup(groupPosition);
                }
                markArrow(v, isGroupExpanded(groupPosition));
                return true;
            }
        });
        setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (childItemClickListener != null) {
                    childItemClickListener.onChildItemClick(v, groupPosition, childPosition);
                }
                return true;
            }
        });
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                openDefaults();
            }
        });
        openDefaults();
    }

    /** Opens every group (openAllItem) or the default one, once the adapter has groups. */
    private void openDefaults() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (openAllItem || i == defaultOpenItemPosition) {
                expandGroup(i);
            }
        }
    }

    private void markArrow(View group, boolean open) {
        View arrow = group == null || statusArrowViewId == 0 ? null : group.findViewById(statusArrowViewId);
        if (arrow != null) {
            arrow.animate().rotation(open ? 180 : 0).setDuration(expandDuration).setInterpolator(expandInterpolator);
        }
    }

    public void setExpandDuration(int expandDuration) {
        this.expandDuration = expandDuration;
    }

    public void setExpandInterpolator(Interpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    public void setStatusArrowViewId(int statusArrowViewId) {
        this.statusArrowViewId = statusArrowViewId;
    }

    public void setDefaultOpenItemPosition(int position) {
        this.defaultOpenItemPosition = position;
        openDefaults();
    }

    public void setAllItemCanOpen(boolean allItemCanOpen) {
        this.allItemCanOpen = allItemCanOpen;
    }

    public void setCanClickClose(boolean canClickClose) {
        this.canClickClose = canClickClose;
    }

    public void setOpenAllItem(boolean openAllItem) {
        this.openAllItem = openAllItem;
        openDefaults();
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }
}
