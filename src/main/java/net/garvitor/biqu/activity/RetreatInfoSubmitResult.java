/*
 * Shows the result of a successful vote on the screen, using the hit and luck deltas given at
 * construction, each "-1", "0" or "1". Each matched pair sets both buttons' backgrounds and writes
 * a displayed count as shotNum or lostNum plus or minus one. It also labels the floating delta
 * text and starts its animation. Gains get a ShareAnimationListener when shareNo is present;
 * losses get none. On failure only the button tags change.
 */
package net.garvitor.biqu.activity;

import android.view.animation.Animation;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.util.BiquUtils;

// Updates the hit/luck counters for each transition of the two vote states.
class RetreatInfoSubmitResult extends JsonResponseHandler<HttpResponse> {
    final RetreatInfoActivity activity;
    final String hitResult;
    final String luckResult;

    RetreatInfoSubmitResult(RetreatInfoActivity activity, Class responseClass,
                            String hitResult, String luckResult) {
        super(responseClass);
        this.activity = activity;
        this.hitResult = hitResult;
        this.luckResult = luckResult;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse obj) {
        // Built only when shareNo is non-empty; otherwise null is passed and no share listener is
        // attached.
        Animation.AnimationListener listener = null;
        if (!BiquUtils.isEmpty(activity.shareNo)) {
            listener = new ShareAnimationListener(this);
        }

        // The pairs are tested separately, not with else, and since all six are distinct at most
        // one matches. The pairs "0","0", "1","1" and "-1","-1" match none and leave the screen
        // unchanged.
        if ("-1".equals(hitResult) && "0".equals(luckResult)) {
            activity.linyShotBtn.setBackgroundResource(R.drawable.hit_nor);
            activity.linyLostBtn.setBackgroundResource(R.drawable.luck_nor);
            // Shows the previous count minus one: a shotNum of 12 displays "11". The shotNum field
            // itself is only read here, not changed.
            activity.tvShotNum.setText("" + (activity.shotNum - 1));
            activity.tvHitNum.setText("-1");
            activity.animateOut(false, activity.tvHitNum, null);
        }
        if ("1".equals(hitResult) && "0".equals(luckResult)) {
            activity.linyShotBtn.setBackgroundResource(R.drawable.hit_pre);
            activity.linyLostBtn.setBackgroundResource(R.drawable.luck_nor);
            activity.tvShotNum.setText("" + (activity.shotNum + 1));
            activity.tvHitNum.setText("+1");
            activity.animateOut(true, activity.tvHitNum, listener);
        }
        // A switch from luck to hit moves both counts, and animateSlide gets the rising view first
        // and the falling one second.
        if ("1".equals(hitResult) && "-1".equals(luckResult)) {
            activity.linyShotBtn.setBackgroundResource(R.drawable.hit_pre);
            activity.linyLostBtn.setBackgroundResource(R.drawable.luck_nor);
            activity.tvShotNum.setText("" + (activity.shotNum + 1));
            activity.tvLostNum.setText("" + (activity.lostNum - 1));
            activity.tvHitNum.setText("+1");
            activity.tvLuckNum.setText("-1");
            activity.animateSlide(activity.tvHitNum, activity.tvLuckNum, listener);
        }
        if ("0".equals(hitResult) && "-1".equals(luckResult)) {
            activity.linyLostBtn.setBackgroundResource(R.drawable.luck_nor);
            activity.tvLostNum.setText("" + (activity.lostNum - 1));
            activity.linyShotBtn.setBackgroundResource(R.drawable.hit_nor);
            activity.tvLuckNum.setText("-1");
            activity.animateOut(false, activity.tvLuckNum, null);
        }
        // Mirrors the hit gain for the luck button, using lostNum and tvLuckNum.
        if ("0".equals(hitResult) && "1".equals(luckResult)) {
            activity.linyLostBtn.setBackgroundResource(R.drawable.luck_pre);
            activity.tvLostNum.setText("" + (activity.lostNum + 1));
            activity.linyShotBtn.setBackgroundResource(R.drawable.hit_nor);
            activity.tvLuckNum.setText("+1");
            activity.animateOut(true, activity.tvLuckNum, listener);
        }
        if ("-1".equals(hitResult) && "1".equals(luckResult)) {
            activity.linyLostBtn.setBackgroundResource(R.drawable.luck_pre);
            activity.tvLostNum.setText("" + (activity.lostNum + 1));
            activity.tvShotNum.setText("" + (activity.shotNum - 1));
            activity.linyShotBtn.setBackgroundResource(R.drawable.hit_nor);
            activity.tvHitNum.setText("-1");
            activity.tvLuckNum.setText("+1");
            activity.animateSlide(activity.tvLuckNum, activity.tvHitNum, listener);
        }
    }

    /** The buttons' marks go back to the state before the tap: a "-1" delta was a mark that is kept. */
    @Override
    public void onFailure(int statusCode, HttpResponse obj) {
        // Tags are stored as Integer 1 or 0, and the "1" and "0" deltas both store 0.
        activity.linyShotBtn.setTag("-1".equals(hitResult) ? 1 : 0);
        activity.linyLostBtn.setTag("-1".equals(luckResult) ? 1 : 0);
    }
}
