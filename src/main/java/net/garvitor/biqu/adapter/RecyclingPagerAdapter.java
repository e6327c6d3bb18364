package net.garvitor.biqu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import net.garvitor.biqu.views.RecycleBin;

/**
 * A {@link PagerAdapter} that recycles the views of destroyed pages by item type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * An item type that is never recycled; its views are thrown away when the page is destroyed.
     */
    static final int NO_TYPE = -1;

    private final RecycleBin recycler;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    /**
     * getItemTypeCount is called from this constructor, so a subclass override runs before the
     * subclass's own fields are set and must not depend on them.
     */
    RecyclingPagerAdapter(RecycleBin recycleBin) {
        recycler = recycleBin;
        recycler.setViewTypeCount(getItemTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views are scrapped before the pager is notified, so pages rebuilt after a data
        // change can reuse them.
        recycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int type = getItemType(position);
        View view = null;
        if (type != NO_TYPE) {
            // A scrap view of the same type is handed to createItemView as convertView; it is null
            // when there is none to reuse or the type is NO_TYPE.
            view = recycler.getScrapView(position, type);
        }

        view = createItemView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is read again by position here, so it must still match the type used when the
        // view was created.
        final int type = getItemType(position);
        if (type != NO_TYPE) {
            recycler.addScrapView(view, position, type);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** @return The number of different item types available of this adapter. */
    public int getItemTypeCount() {
        // The default is one type, so every page can reuse any scrapped view.
        return 1;
    }

    /** @return The type of item at {@code position} */
    public int getItemType(final int position) {
        return 0;
    }

    /**
     * Instantiate the {@link View} which should be displayed at {@code position}.
     *
     * @param position Position within the adapter to create
     * @param convertView View to reuse where possible
     * @param container The containing {@link ViewGroup}
     * @return View to display
     */
    public abstract View createItemView(int position, View convertView, ViewGroup container);

}
