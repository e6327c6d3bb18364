package com.ralvovo.common.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows carry a menu built by the SwipeMenuCreator. Dragging a row to the left
 * reveals the menu at its right edge; tapping a menu button calls the SwipeMenuItemClickListener
 * with the adapter position of the row.
 */
public class SwipeMenuListView extends ListView {

    public interface SwipeMenuItemClickListener {
        /** Return false to close the menu after the click. */
        boolean onMenuItemClick(int position, boolean right, SwipeMenu menu, SwipeMenuItem item);
    }

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;
    private MenuRow touchRow;
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || isHorizontalDrag(ev)) {
                    if (!swiping) {
                        swiping = true;
                        // The list stops tracking this gesture as a tap or scroll.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    touchRow.scrollMenu(startScroll + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Past half the menu width the menu snaps open, otherwise it closes.
                    if (touchRow.getScrollX() * 2 > touchRow.menuWidth()) {
                        touchRow.scrollMenu(touchRow.menuWidth());
                        openRow = touchRow;
                    } else {
                        touchRow.scrollMenu(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // Touching anywhere else closes the menu that is open.
        if (openRow != null && openRow != touchRow) {
            openRow.scrollMenu(0);
            openRow = null;
        }
        startScroll = touchRow == null ? 0 : touchRow.getScrollX();
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return touchRow != null && touchRow.menuWidth() > 0
                && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /** Wraps each row of the given adapter in a MenuRow with its own menu. */
    private class MenuAdapter implements ListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                View content = adapter.getView(position, row.getChildAt(0), parent);
                if (content != row.getChildAt(0)) {
                    row.removeViewAt(0);
                    row.addView(content, 0);
                }
                row.scrollMenu(0);
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(getContext(), adapter.getView(position, null, parent), menu);
            }
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * A row: child 0 is the adapter's view filling the width, child 1 the menu laid out just past
     * the right edge; scrolling the row to the right reveals the menu.
     */
    private class MenuRow extends ViewGroup {

        private final LinearLayout menuView;
        int position;

        MenuRow(Context context, View content, final SwipeMenu menu) {
            super(context);
            addView(content);
            menuView = new LinearLayout(context);
            for (final SwipeMenuItem item : menu.getMenuItems()) {
                LinearLayout button = new LinearLayout(context);
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                if (item.getBackground() != 0) {
                    button.setBackgroundResource(item.getBackground());
                }
                if (item.getIcon() != 0) {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(item.getIcon());
                    button.addView(icon);
                }
                if (item.getTitle() != null) {
                    TextView title = new TextView(context);
                    title.setText(item.getTitle());
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    title.setTextColor(item.getTitleColor());
                    title.setGravity(Gravity.CENTER);
                    button.addView(title);
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, true, menu, item)) {
                            scrollMenu(0);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            return menuView.getMeasuredWidth();
        }

        void scrollMenu(int x) {
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            getChildAt(0).layout(0, 0, width, b - t);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }
    }
}
