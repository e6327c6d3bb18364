package net.garvitor.biqu.views.Calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.garvitor.biqu.adapter.AmazingAdapter;
import net.garvitor.biqu.adapter.SectionedListAdapter;

/**
 * A ListView whose current section header stays pinned at the top. The adapter (a
 * SectionedListAdapter or AmazingAdapter) is also the scroll listener and reports the first
 * visible row through onFirstVisibleItem; the last row of a section pushes the header up.
 */
public class AmazingListView extends ListView {

	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof AbsListView.OnScrollListener) {
			setOnScrollListener((AbsListView.OnScrollListener) adapter);
		}
	}

	/** Places the pinned header for the given first visible row. */
	public void onFirstVisibleItem(int position) {
		if (headerView == null) {
			return;
		}
		ListAdapter adapter = getAdapter();
		int type;
		if (adapter instanceof SectionedListAdapter) {
			type = ((SectionedListAdapter<?>) adapter).getPositionType(position);
		} else if (adapter instanceof AmazingAdapter) {
			type = ((AmazingAdapter<?>) adapter).getItemType(position);
		} else {
			return;
		}
		int alpha = 255;
		int y = 0;
		if (type == SectionedListAdapter.TYPE_NONE) {
			headerVisible = false;
			return;
		}
		if (type == SectionedListAdapter.TYPE_LAST_ITEM) {
			View firstView = getChildAt(0);
			if (firstView != null && firstView.getBottom() < headerHeight) {
				int bottom = firstView.getBottom();
				y = bottom - headerHeight;
				alpha = 255 * (headerHeight + y) / headerHeight;
			}
		}
		if (adapter instanceof SectionedListAdapter) {
			((SectionedListAdapter<?>) adapter).bindSectionView(headerView, position, alpha);
		} else {
			((AmazingAdapter<?>) adapter).bindSectionView(headerView, position, alpha);
		}
		if (headerView.getTop() != y || headerView.isLayoutRequested()) {
			headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
			headerView.layout(0, y, headerWidth, headerHeight + y);
		}
		headerVisible = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			onFirstVisibleItem(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
