/*
 * Shows the refund and change details of one ticket passed in through the intent, and lets the
 * user set one of two mutually exclusive marks on that ticket, with running totals shown beside
 * them. onCreate reads the ticket, binds the views, fills them, then attaches click handlers; the
 * handlers depend on the image tags that filling sets first. A mark tap reads the current totals
 * and tags, flips the tags at once, and sends the change to the server as a pair of deltas. On
 * success the images and totals are redrawn and a floating "+1" or "-1" animates; gaining a mark
 * may open a share page when its animation ends. Tapping the phone number opens a confirmation
 * dialog that hands the number to the dialer.
 */
package net.garvitor.biqu.flight.calculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.activity.WebActivity;
import net.garvitor.biqu.common.config.AppConfig;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.utils.ShareHelper;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.common.views.view.ScrollListView;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.api.FlightApi;
import net.garvitor.biqu.flight.calculator.bean.CalcuNumObject;
import net.garvitor.biqu.flight.calculator.bean.CalcuNumSegs;
import net.garvitor.biqu.flight.calculator.bean.MarkTicketRequest;

import okhttp3.Response;

public class RetreatInfoActivity extends BaseActivity {
    private ScrollListView segmentList;
    private TextView ticketNumText;
    private TextView ticketPriceText;
    private TextView passengerText;
    private TextView remarkText;
    private TextView taxText;
    private LinearLayout unEmptyLayout;
    private LinearLayout emptyLayout;
    private LinearLayout callLayout;
    private TextView phoneNumText;
    private SegmentAdapter segmentAdapter;
    private String ticketNo = "";
    /**
     * When non-empty after fillData, a successful gaining mark opens a share page built from it;
     * when empty, no share page opens.
     */
    private String shareNo = "";
    private String air = "";
    private String airPhone = "";
    // 标记前从界面读出的数量
    private int shotCount;
    private int lostCount;

    /**
     * hitImage and luckImage carry the selection state in their tags as Integer 0 or 1, set by
     * showLuckHit and flipped by the tap handlers, which parse the tag text, so every tag must
     * stay an integer.
     */
    private ImageView hitImage;
    private ImageView luckImage;
    private TextView shotNumText;
    private TextView lostNumText;
    /**
     * hitNumText and luckNumText only show the floating delta during an animation; the totals
     * themselves live in shotNumText and lostNumText.
     */
    private TextView hitNumText;
    private TextView luckNumText;
    private TextView airNameText;
    private TextView fromInfoText;

    /**
     * Extra under which callers must put the parcelable ticket; fillData uses the result directly,
     * so the screen needs this extra to open.
     */
    public static final String TICKET_SEARCH_INFO_KEY = "KEY_TICKET_SEARCH_INFO";
    private CalcuNumObject ticketInfo;

    /**
     * Created on the first call-dialog request and reused afterwards.
     */
    private TipsDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_retreat);
        setTitleText("退改信息");

        ticketInfo = getIntent().getParcelableExtra(TICKET_SEARCH_INFO_KEY);
        // Views must be found before fillData writes to them, and fillData sets the image tags
        // that the click handlers later parse, so this order is required.
        initViews6();
        fillData();
        bindClickListeners();
    }


    private void initViews6() {
        segmentList = (ScrollListView) findViewById(R.id.lisv_retreat_data);
        ticketNumText = (TextView) findViewById(R.id.tv_ticket_num);
        ticketPriceText = (TextView) findViewById(R.id.tv_ticket_price);
        passengerText = (TextView) findViewById(R.id.tv_ticket_passenger);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        taxText = (TextView) findViewById(R.id.tv_ticket_taxes);
        unEmptyLayout = (LinearLayout) findViewById(R.id.liny_un_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.liny_empty);
        callLayout = (LinearLayout) findViewById(R.id.liny_call);
        phoneNumText = (TextView) findViewById(R.id.tv_phone_num);
        hitImage = (ImageView) findViewById(R.id.liny_shot_btn);
        luckImage = (ImageView) findViewById(R.id.liny_lost_btn);
        shotNumText = (TextView) findViewById(R.id.tv_shot_num);
        lostNumText = (TextView) findViewById(R.id.tv_lost_num);
        hitNumText = (TextView) findViewById(R.id.tv_hit_num);
        luckNumText = (TextView) findViewById(R.id.tv_luck_num);
        airNameText = (TextView) findViewById(R.id.tv_airname);
        fromInfoText = (TextView) findViewById(R.id.tv_from_info);
    }

    private void fillData() {
        ticketNo = ticketInfo.getTicketNo();
        shareNo = ticketInfo.getShareNo();
        airPhone = ticketInfo.getAirPhone();
        air = ticketInfo.getAir();

        airNameText.setText(air);
        phoneNumText.setText(airPhone);
        fromInfoText.setText("以上信息来源自" + air + "官网数据,仅供参考");

        ticketNumText.setText("票号: " + ticketInfo.getTicketNo());
        ticketPriceText.setText("票面价: ¥" + CommonUtils.formatPrice(ticketInfo.getFare()));
        passengerText.setText("乘机人: " + ticketInfo.getName());
        // Tax and fee are summed before formatting, so for example a tax of 50 and a fee of 20
        // show as one taxes amount of 70.
        taxText.setText("税费: ¥" + CommonUtils.formatPrice((double) (ticketInfo.getTax() + ticketInfo.getFee())));
        segmentAdapter = new SegmentAdapter(this);
        List<CalcuNumSegs> segs = ticketInfo.getSegs();
        segmentAdapter.setSegments(segs);
        segmentList.setAdapter(segmentAdapter);
        segmentAdapter.notifyDataSetChanged();
        String remark = ticketInfo.getRemark();
        // An empty remark leaves the text view as the layout defines it; otherwise each
        // semicolon-separated clause gets its own line, so "a;b" shows "a;" and "b" on two lines.
        if (!CommonUtils.isEmpty(remark)) {
            remark = remark.replace(";", ";\n");
            remarkText.setText(remark);
        }

        showLuckHit();

        // With no segments at all neither branch below runs, so the adapter's empty flag and both
        // layouts keep their initial state.
        if (!CommonUtils.isEmpty(ticketInfo.getSegs())) {
            // 只要有一个航段的信息完整，就显示航段列表
            boolean hasFullSegment = false;
            for (CalcuNumSegs segs1 : ticketInfo.getSegs()) {
                String fno = segs1.getFno();
                String cabinLev = segs1.getCabinLev();
                String cabin = segs1.getCabin();
                String refundBefore = segs1.getRefundBefore();
                String refundAfter = segs1.getRefundAfter();
                String changeBefore = segs1.getChangeBefore();
                String changeAfter = segs1.getChangeAfter();
                // The non-short-circuit & evaluates every check but gives the same result as &&:
                // true only when all seven fields are non-empty. Because the loop breaks on the
                // first true, the flag ends true exactly when some segment is complete.
                hasFullSegment = (!CommonUtils.isEmpty(fno)) & (!CommonUtils.isEmpty(cabinLev)) & (!CommonUtils.isEmpty(cabin)) & (!CommonUtils.isEmpty(refundBefore)) & (!CommonUtils.isEmpty(refundAfter)) & (!CommonUtils.isEmpty(changeBefore)) & (!CommonUtils.isEmpty(changeAfter));
                if (hasFullSegment) {
                    break;
                }
            }
            if (hasFullSegment) {
                segmentAdapter.setEmpty(false);
                segmentAdapter.notifyDataSetChanged();
            } else {
                segmentAdapter.setEmpty(true);
                segmentAdapter.notifyDataSetChanged();
                unEmptyLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    private void bindClickListeners() {
        // Taps on liny_right toggle the mark tracked by hitImage; taps on liny_left toggle the one
        // tracked by luckImage.
        findViewById(R.id.liny_right).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                addLeftView();
            }
        });
        findViewById(R.id.tv_phone_num).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                callPhone();
            }
        });

        findViewById(R.id.liny_left).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onLuckClick();
            }
        });
    }

    private void showLuckHit() {
        // luckhit must hold at least two comma-separated parts: part 0 is the total for the luck
        // mark and part 1 the total for the hit mark, so "12,5" shows 12 and 5; with fewer parts
        // the second index throws.
        lostNumText.setText((ticketInfo.getLuckhit().split(","))[0]);
        shotNumText.setText((ticketInfo.getLuckhit().split(","))[1]);
        // Type "1" means the luck mark is already set, "2" the hit mark, anything else neither; no
        // branch sets both tags to 1.
        if ("1".equals(ticketInfo.getType())) {
            // 已选赖
            hitImage.setTag(0);
            luckImage.setTag(1);
            hitImage.setBackgroundResource(R.drawable.hit_nor);
            luckImage.setBackgroundResource(R.drawable.luck_pre);
        } else if ("2".equals(ticketInfo.getType())) {
            // 已选中
            hitImage.setTag(1);
            luckImage.setTag(0);
            hitImage.setBackgroundResource(R.drawable.hit_pre);
            luckImage.setBackgroundResource(R.drawable.luck_nor);
        } else {
            // 都未选
            hitImage.setTag(0);
            luckImage.setTag(0);
            hitImage.setBackgroundResource(R.drawable.hit_nor);
            luckImage.setBackgroundResource(R.drawable.luck_nor);
        }
    }

    /**
     * hit and luck are deltas "-1", "0" or "1", one per mark; on success only the six combinations
     * sent by the two tap handlers are drawn, each adding or removing one from the totals read at
     * tap time.
     */
    private void markTicket(final String hit, final String luck) {

        MarkTicketRequest ticketRequest = new MarkTicketRequest();
        ticketRequest.tno = ticketNo;
        ticketRequest.luck = luck;
        ticketRequest.hit = hit;

        FlightApi.markTicket(this, ticketRequest, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response call, BaseResponse response) {

                Animation.AnimationListener listener = null;
                // The share listener is built only when shareNo is set and is passed only where a
                // mark is gained; removals always pass null, so unmarking never opens the share
                // page.
                if (!CommonUtils.isEmpty(shareNo)) {
                    listener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Once the animation carrying this listener ends, opens the web page
                            // at the H5 base URL followed by share?t= and the share number.
                            Intent shareIntent = new Intent(RetreatInfoActivity.this,
                                    WebActivity.class);
                            shareIntent.putExtra("KEY_URL", AppConfig.H5_BASE_URL
                                    + "share?t=" + shareNo);
                            startActivity(shareIntent);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };
                }
                if ("-1".equals(hit) && "0".equals(luck)) {
                    hitImage.setBackgroundResource(R.drawable.hit_nor);
                    luckImage.setBackgroundResource(R.drawable.luck_nor);
                    shotNumText.setText(shotCount - 1 + "");
                    hitNumText.setText("-1");
                    // 取消中动画
                    animateSingle(false, hitNumText, null);
                }
                if ("1".equals(hit) && "0".equals(luck)) {
                    hitImage.setBackgroundResource(R.drawable.hit_pre);
                    luckImage.setBackgroundResource(R.drawable.luck_nor);
                    shotNumText.setText(shotCount + 1 + "");
                    hitNumText.setText("+1");
                    // 选中中动画
                    animateSingle(true, hitNumText, listener);
                }
                // Moving from luck to hit: with totals 5 for hit and 12 for luck read at tap time,
                // hit becomes 6 and luck 11, with "+1" rising on hit and "-1" sinking on luck.
                if ("1".equals(hit) && "-1".equals(luck)) {
                    hitImage.setBackgroundResource(R.drawable.hit_pre);
                    luckImage.setBackgroundResource(R.drawable.luck_nor);
                    shotNumText.setText(shotCount + 1 + "");
                    lostNumText.setText(lostCount - 1 + "");
                    hitNumText.setText("+1");
                    luckNumText.setText("-1");
                    // 中取消赖动画
                    animatePair(hitNumText, luckNumText, listener);
                }
                if ("0".equals(hit) && "-1".equals(luck)) {
                    luckImage.setBackgroundResource(R.drawable.luck_nor);
                    lostNumText.setText(lostCount - 1 + "");
                    hitImage.setBackgroundResource(R.drawable.hit_nor);
                    luckNumText.setText("-1");
                    animateSingle(false, luckNumText, null);
                }
                if ("0".equals(hit) && "1".equals(luck)) {
                    luckImage.setBackgroundResource(R.drawable.luck_pre);
                    lostNumText.setText(lostCount + 1 + "");
                    hitImage.setBackgroundResource(R.drawable.hit_nor);
                    luckNumText.setText("+1");
                    animateSingle(true, luckNumText, listener);
                }
                if ("-1".equals(hit) && "1".equals(luck)) {
                    luckImage.setBackgroundResource(R.drawable.luck_pre);
                    lostNumText.setText(lostCount + 1 + "");
                    shotNumText.setText(shotCount - 1 + "");
                    hitImage.setBackgroundResource(R.drawable.hit_nor);
                    hitNumText.setText("-1");
                    luckNumText.setText("+1");
                    // The luck delta rises and the hit delta falls; the share listener rides on
                    // the hit animation.
                    animatePair(luckNumText, hitNumText, listener);
                }
            }

            // On failure nothing is redrawn, and the tags go back to the state before the tap:
            // a "-1" delta was a mark that is kept.
            @Override
            public void onFailure(Response call, BaseResponse response) {
                hitImage.setTag("-1".equals(hit) ? 1 : 0);
                luckImage.setTag("-1".equals(luck) ? 1 : 0);
            }
        });
    }

    void addLeftView() {

        // Totals are read from the text before any change and saved for the success handler;
        // Integer.parseInt throws if a total is not a plain integer.
        shotCount = Integer.parseInt(shotNumText.getText().toString());
        lostCount = Integer.parseInt(lostNumText.getText().toString());
        int isHit = Integer.parseInt(hitImage.getTag().toString());
        int isLuck = Integer.parseInt(luckImage.getTag().toString());

        ShareHelper shareHelper = new ShareHelper(this);
        // Tags are flipped before the server answers, so a second tap decides from the new state.
        // On failure the tags are reverted, while images and counts stay unchanged.
        if (isHit == 1 && isLuck == 0) {
            hitImage.setTag(0);
            luckImage.setTag(0);
            markTicket("-1", "0");
        } else if (isHit == 0 && isLuck == 0) {
            hitImage.setTag(1);
            luckImage.setTag(0);
            markTicket("1", "0");

        } else if (isHit == 0 && isLuck == 1) {
            hitImage.setTag(1);
            luckImage.setTag(0);
            markTicket("1", "-1");
        }
        // The tap is reported to the tracker on every call; since both tags are never 1 together
        // and only hold 0 or 1, one of the three branches always matches.
        shareHelper.onEvent(PageTracker.HIT_CLICK);
    }

    /**
     * Counterpart of addLeftView for the luck mark: clear it if set, set it if neither is set, or
     * move the selection from hit to luck with deltas "-1" and "1".
     */
    void onLuckClick() {
        int isHit = Integer.parseInt(hitImage.getTag().toString());
        int isLuck = Integer.parseInt(luckImage.getTag().toString());
        shotCount = Integer.parseInt(shotNumText.getText().toString());
        lostCount = Integer.parseInt(lostNumText.getText().toString());
        ShareHelper shareHelper = new ShareHelper(this);
        if (isLuck == 1 && isHit == 0) {
            hitImage.setTag(0);
            luckImage.setTag(0);
            markTicket("0", "-1");
        } else if (isLuck == 0 && isHit == 0) {
            hitImage.setTag(0);
            luckImage.setTag(1);
            markTicket("0", "1");

        } else if (isLuck == 0 && isHit == 1) {
            hitImage.setTag(0);
            luckImage.setTag(1);
            markTicket("-1", "1");
        }
        shareHelper.onEvent(PageTracker.LUCK_CLICK);

    }

    /**
     * 单个数字的动画
     *
     * @param isReverse true 时向上移动，否则向下移动
     * @param view      操作的view
     */
    private void animateSingle(boolean isReverse, TextView view, Animation.AnimationListener listener) {

        TranslateAnimation translateAnimation;
        // The float constructor takes absolute pixel offsets: true slides the text up from 50 px
        // below into place, false slides it 50 px downward; X stays fixed at 0.1 px.
        if (isReverse) {
            translateAnimation = new TranslateAnimation(0.1f, 0.1f, 50f,
                    0.1f);
        } else {
            translateAnimation = new TranslateAnimation(0.1f, 0.1f, 0.1f, 50f);
        }
        // Fades from opaque to invisible along with the move, so the delta text vanishes as it
        // travels.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.0f);

        // 定义一个动画集合对象
        AnimationSet animationSet = new AnimationSet(true);
        // The listener goes on the translation only, so its callbacks follow that child.
        if (listener != null) {
            translateAnimation.setAnimationListener(listener);
        }
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Fill-after keeps the end state, leaving the delta text invisible once the animation
        // finishes.
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);

        view.startAnimation(animationSet);
    }

    /**
     * 两个数字的动画：viewnor 向上移动，viewpre 向下移动
     */
    private void animatePair(TextView viewnor, TextView viewpre, Animation.AnimationListener listener) {

        // viewnor gets the same rising, fading motion as animateSingle with true, over one second.
        TranslateAnimation norAnimation = new TranslateAnimation(0.1f, 0.1f, 50f, 0.1f);
        AlphaAnimation alpha1 = new AlphaAnimation(1, 0.0f);
        AnimationSet norAnimationSet = new AnimationSet(true);
        norAnimationSet.addAnimation(norAnimation);
        norAnimationSet.addAnimation(alpha1);
        norAnimationSet.setFillAfter(true);
        norAnimationSet.setDuration(1000);
        viewnor.startAnimation(norAnimationSet);

        TranslateAnimation preAnimation = new TranslateAnimation(0.1f, 0.1f, 0.1f, 50f);

        AlphaAnimation alpha2 = new AlphaAnimation(1, 0.0f);

        // 定义一个动画集合对象
        AnimationSet preAnimationSet = new AnimationSet(true);
        // The listener is set even when null; only viewpre's animation carries it, so any share
        // page opens after the falling delta ends.
        preAnimation.setAnimationListener(listener);
        preAnimationSet.addAnimation(preAnimation);
        preAnimationSet.addAnimation(alpha2);
        preAnimationSet.setFillAfter(true);
        preAnimationSet.setDuration(1000);

        viewpre.startAnimation(preAnimationSet);
    }

    void callPhone() {
        // The dialog width is five sixths of the screen width using integer division, so 1080 px
        // gives 1080 / 6 * 5 = 900; a dim value of 0 is passed through to TipsDialog.
        showCallDialog("确认拨打电话至" + airPhone + "？", airPhone, Gravity.CENTER,
                (DisplayUtils.getScreenSize(this).x / 6 * 5), R.layout.dialog_tips_mid, R.id.tvId, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracker's resume and pause calls are paired with the activity lifecycle.
        PageTracker.onResume(this);
    }

    @Override
    public String getPageName() {
        return "tgxx";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * 显示拨打电话的确认对话框
     */
    public void showCallDialog(String message, final String phone, int gravity, int displayWidth,
                               int layout, int tvId, int dimid) {
        // The dialog is built once, so width, layout, gravity and dim value only take effect on
        // the first call; later calls just reset the message and listeners.
        if (confirmDialog == null) {
            confirmDialog = new TipsDialog(this, displayWidth, layout, gravity, dimid);
        }
        TextView text = (TextView) confirmDialog.findViewById(tvId);
        text.setText(message);
        Button btnConfirm = (Button) confirmDialog.findViewById(R.id.btnConfirm);
        Button btnCancle = (Button) confirmDialog.findViewById(R.id.btnCancle);
        btnConfirm.setText("确定");
        btnCancle.setText("取消");
        btnCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                confirmDialog.dismiss();
            }
        });
        // Listeners are replaced on every call, so the confirm button always uses the phone passed
        // this time.
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
}
