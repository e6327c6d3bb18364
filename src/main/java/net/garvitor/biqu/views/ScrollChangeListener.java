package net.garvitor.biqu.views;

/**
 * Told of each scroll of a MyScrollView, with the new and the previous scroll position.
 */
public interface ScrollChangeListener {
	void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
