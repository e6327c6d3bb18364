/*
 * Touch listener for the city side index. On each down or move event it finds the index letter
 * under the finger and scrolls the city list there. '#' jumps to the top. Any other letter is
 * looked up in the indexLetters list given at construction.
 */
package net.garvitor.biqu.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.util.BiquUtils;

class CityIndexTouchListener implements View.OnTouchListener {

    final CitySearchActivity activity;
    /**
     * A letter's index in this list goes straight to setSelection, so the order must match row
     * positions in mCityListView.
     */
    final List indexLetters;

    CityIndexTouchListener(CitySearchActivity activity,List indexLetters){
        this.activity =activity;
        this.indexLetters = indexLetters;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {

            // Raw coordinates are screen-relative, not relative to v, so they are tested against
            // each child's on-screen position.
            float x = event.getRawX();
            float y = event.getRawY();

            // Every child is tested; if several contained the point, the last match would set the
            // selection.
            for (int i = 0; i < activity.mCityIndexView.getChildCount(); i++) {
                boolean isInView = BiquUtils.isPointInView(x, y, activity.mCityIndexView.getChildAt(i));

                if (isInView) {
                    if (activity.mCityIndexView.getChildAt(i) instanceof TextView) {
                        TextView tvIndex = (TextView) activity.mCityIndexView.getChildAt(i);

                        String index = tvIndex.getText().toString().trim();

                        if (!TextUtils.isEmpty(index)) {
                            // '#' always selects row 0 instead of being looked up.
                            if ("#".equals(index)) {
                                activity.mCityListView.setSelection(0);
                            } else {
                                int section = indexLetters.indexOf(index);

                                // A letter not found in indexLetters gives -1 and is ignored, so
                                // the list stays where it was.
                                if (section != -1) {
                                    activity.mCityListView.setSelection(section);
                                }
                            }
                        }

                    }
                }
            }
            // Down and move are consumed even when no letter was hit, so a drag keeps delivering
            // events. Other actions, such as up, return false.
            return true;
        }
        return false;
    }
}
