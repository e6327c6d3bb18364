/*
 * Stand-in for the support library's LinearLayoutManager: one vertical line, which is the only
 * layout the RecyclerView stand-in has.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
