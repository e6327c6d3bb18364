/*
 * Click listener that starts MainActivity from the ballot screen; the ballot activity is not
 * finished, so it stays in the back stack.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

class BallotOpenMainListener implements View.OnClickListener {

    final BallotActivity activity;

    BallotOpenMainListener(BallotActivity activity){
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {

        Intent it = new Intent(activity, MainActivity.class);
        activity.startActivity(it);

    }
}
