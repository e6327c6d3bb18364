package net.garvitor.biqu.common.views.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner: builds its view once and fills it with the page's data.
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
