package net.garvitor.biqu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import net.garvitor.biqu.views.Calendar.AmazingListView;

/**
 * Base for sectioned lists. Subclasses supply the section mapping and row binding. It is also the
 * scroll listener, so an AmazingListView can keep its header in step.
 */
public abstract class AmazingAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer{
	public static final String TAG = AmazingAdapter.class.getSimpleName();

	/**
	 * 
	 * @param position
	 * @return 0 when there is no item; 2 for the last item of a section; 1 for any other item
	 */
	public int getItemType(int position) {
		int type = 0; //Nothing
		if (position >= 0 && getCount() != 0){
			// The next section's start minus one is this section's last position. Example:
			// sections start at 0 and 4, so position 3 is type 2. A result of -1 means there is no
			// next section, so the final section's items are all type 1.
			int nextsectionStart = getPositionForSection(getSectionForPosition(position)+1);
			if(nextsectionStart != -1 && position==--nextsectionStart){
				type = 2; //Last
			} else {
				type = 1; //Normal
			}
		}
		return type;
	}
	
	/**
	 * Final; subclasses build rows through getAmazingView() and bindItemView().
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View res = getAmazingView(position, convertView, parent);
		
		int section = getSectionForPosition(position);
		// True only at a section's start position, e.g. positions 0 and 4 in the example above.
		bindItemView(res, position, getPositionForSection(section)==position);
		
		return res;
	}
	
	/**
	 * Builds the row view for the given position.
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);
	
	public abstract void bindSectionView(View view, int section, int level);
	
	/**
	 * Lets an AmazingListView update its header for the first visible item.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Other list views get no header update.
		if (view instanceof AmazingListView) {
			((AmazingListView) view).onFirstVisibleItem(firstVisibleItem);
		}
	}
	
	/**
	 * Binds a row; isFirstItem tells whether it starts its section.
	 */
	protected abstract void bindItemView(View view, int position, boolean isFirstItem);
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
	@Override
	public abstract int getSectionForPosition(int position);
	
	@Override
	public abstract int getPositionForSection(int section);
}
