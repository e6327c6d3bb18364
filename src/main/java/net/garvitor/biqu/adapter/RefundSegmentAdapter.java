/*
 * Lists flight segments in the refund flow. Each row has a header with route, times, date, flight
 * and cabin codes and a status icon, and below it a table of refund and rebooking rules.
 * setSegments and setCollapsed set the state that getView reads, and neither refreshes the list.
 * The table comes from the segment's result map when present, otherwise from its before/after fee
 * fields, with createRefundRow building each line. Missing data shows an empty placeholder
 * instead, and collapsed mode hides both.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.flight.calculator.bean.CalcuNumSegs;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.ViewFinder;

public class RefundSegmentAdapter extends BaseAdapter {
    private List<CalcuNumSegs> segments;
    /**
     * When true, getView fills only the segment header and hides both the rules table and the
     * empty placeholder.
     */
    private boolean collapsed = false;
    private Context context;

    public RefundSegmentAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * 构造退改规则表格中的一行
     *
     * @param refund     退款
     * @param reschedule 改签
     */
    public View createRefundRow(Map refund, Map reschedule) {
        // Inflates a fresh, never-recycled view on each call, so every table rebuild creates new
        // views. Each map is read by its "value" key, and the "time" key is read only from the
        // refund map. When BiquUtils.isEmpty2 reports a map empty, its cells keep the layout's own
        // text.
        View retView = LayoutInflater.from(context).inflate(
                R.layout.view_retreat_item_ref, null);

        TextView tvTime = (TextView) retView.findViewById(R.id.tv_time);
        TextView tvRefund = (TextView) retView.findViewById(R.id.tv_refundVal);
        TextView tvReschedule = (TextView) retView
                .findViewById(R.id.tv_changeVal);

        boolean isEmpty = BiquUtils.isEmpty2(refund);
        if (!isEmpty) {
            String refundTime = refund.get("time").toString();
            // A time range containing "至" is broken after that character onto two lines, e.g.
            // "A至B" shows as "A至" then "B". Only the first two pieces are used.
            if (refundTime.contains("至")) {
                String ref[] = refundTime.split("至");
                tvTime.setText(ref[0] + "至" + "\n" + ref[1]);
            } else {
                tvTime.setText(refundTime);
            }

            tvRefund.setText(refund.get("value").toString());
        }

        isEmpty = BiquUtils.isEmpty2(reschedule);
        if (!isEmpty) {
            tvReschedule.setText(reschedule.get("value").toString());
        }
        return retView;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setSegments(List<CalcuNumSegs> segs) {
        this.segments = segs;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(segments) ? 0 : segments.size();
    }

    @Override
    public Object getItem(int position) {
        // Segments aren't exposed through the adapter: this returns null for any position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View retView, ViewGroup parent) {
        // A recycled row arrives with the previous segment's table rows and visibilities. Every
        // path below sets both the table's and the placeholder's visibility.
        if (retView == null)
            retView = LayoutInflater.from(context).inflate(
                    R.layout.view_retreat_item, null);

        CalcuNumSegs seg = segments.get(position);

		/* 详情分为退票和改签两个panel表格 */
        LinearLayout lay_data_table = ViewFinder.findViewCached(retView,
                R.id.lay_data_table);
        LinearLayout lin_data = ViewFinder.findViewCached(retView, R.id.lin_data);
        LinearLayout liny_empty = ViewFinder.findViewCached(retView, R.id.liny_empty);

        ImageView imageStatus = ViewFinder.findViewCached(retView, R.id.imv_rea_state);

        TextView tvStart = ViewFinder.findViewCached(retView, R.id.tv_ticket_start);// 出发地
        TextView tvArrive = ViewFinder.findViewCached(retView, R.id.tv_ticket_arrive);// 到达地

        TextView tvStartTime = ViewFinder
                .findViewCached(retView, R.id.tv_ticket_start_time);// 出发时间
        TextView tvArriveTime = ViewFinder
                .findViewCached(retView, R.id.tv_ticket_arrive_time);// 到达时间

        TextView tv_depa_date = ViewFinder.findViewCached(retView, R.id.tv_depa_date); // 出发日期
        TextView tv_flight_num_cabin = ViewFinder.findViewCached(retView,
                R.id.tv_flight_num_cabin);// 航班信息

        // The status name picks the icon by exact match. A name outside these eight leaves the
        // background unchanged, which on a recycled row is the previous segment's icon.
        if ("已使用".equals(seg.gettStatusName())) {
            imageStatus.setBackgroundResource(R.drawable.rea_use);
        }

        if ("未使用".equals(seg.gettStatusName())) {
            imageStatus.setBackgroundResource(R.drawable.rea_unused);
        }

        if ("已值机".equals(seg.gettStatusName())) {
            imageStatus.setBackgroundResource(R.drawable.rea_checkin);
        }

        if ("已登机".equals(seg.gettStatusName())) {
            imageStatus.setBackgroundResource(R.drawable.rea_boarding);
        }

        if ("已退票".equals(seg.gettStatusName())) {
            imageStatus.setBackgroundResource(R.drawable.rea_ticketed);
        }

        if ("已签转".equals(seg.gettStatusName())) {
            imageStatus.setBackgroundResource(R.drawable.rea_endor);
        }

        if ("已挂起".equals(seg.gettStatusName())) {
            imageStatus.setBackgroundResource(R.drawable.rea_pending);
        }

        if ("已作废".equals(seg.gettStatusName())) {
            imageStatus.setBackgroundResource(R.drawable.rea_invalid);
        }

        String companyCode = seg.getFno();
        String subCabinCode = seg.getCabinLev();
        String cabinCode = seg.getCabin();

        tvStart.setText(seg.getOname());
        tvArrive.setText(seg.getDname());

        tvStartTime.setText(seg.getOtime());
        tvArriveTime.setText(seg.getDtime());

        tv_depa_date.setText(DateUtils.formatDate(seg.getOdate(), "MM-dd",
                "MM月dd日"));
        // The flight number, sub-cabin and cabin codes are joined with no separator, e.g. "AB12",
        // "Y" and "1" give "AB12Y1".
        tv_flight_num_cabin.setText(companyCode + subCabinCode + cabinCode);

        // Collapsing returns before any fee data is read, while the header above is already filled
        // for this segment.
        if (collapsed) {
            lay_data_table.setVisibility(View.GONE);
            liny_empty.setVisibility(View.GONE);
            return retView;
        }

        // If any of the four before/after fee fields counts as empty, the placeholder is shown,
        // even when a result map is present.
        if (BiquUtils.isEmpty2(seg.getRefundBefore()) || BiquUtils.isEmpty2(seg.getRefundAfter())
                || BiquUtils.isEmpty2(seg.getChangeBefore()) || BiquUtils.isEmpty2(seg.getChangeAfter())) {
            lay_data_table.setVisibility(View.GONE);
            liny_empty.setVisibility(View.VISIBLE);
            return retView;

        }
        // When present, the result map takes over from the fee fields. Its "refund" and "postpone"
        // lists hold the maps that createRefundRow reads.
        Map<String, List<Map<String, String>>> result = seg.getResult();
        if (result != null) {
            // One empty list is enough to show the placeholder instead of a one-sided table.
            if (result.get("refund").size() == 0 || result.get("postpone").size() == 0) {
                lay_data_table.setVisibility(View.GONE);
                liny_empty.setVisibility(View.VISIBLE);
            } else {
                lay_data_table.setVisibility(View.VISIBLE);
                liny_empty.setVisibility(View.GONE);
                // Clearing first keeps a recycled row from stacking the new lines under the old
                // ones.
                lin_data.removeAllViews();// 清除布局

                // The loop runs over the refund list and reads postpone at the same index, leaving
                // the change column blank when postpone has fewer entries. Both lists are non-empty
                // here, so only the first branch can run.
                for (int index = 0; index < result.get("refund").size(); index++) {

                    if (result.get("refund").size() > 0
                            && result.get("postpone").size() > 0) {

                        lin_data.addView(createRefundRow(
                                (Map) ((List) result.get("refund"))
                                        .get(index), index < result.get("postpone").size()
                                        ? (Map) ((List) result.get("postpone")).get(index) : null));
                    } else if (result.get("refund").size() > 0
                            && result.get("postpone").size() == 0) {

                        lin_data.addView(createRefundRow(
                                (Map) ((List) result.get("refund"))
                                        .get(index), null));

                    } else if (result.get("refund").size() == 0
                            && result.get("postpone").size() > 0) {

                        lin_data.addView(createRefundRow(
                                null,
                                (Map) ((List) result.get("postpone"))
                                        .get(index)));

                    }
                }

            }

        } else {

            // Without a result map, a table is built only when the flight number, sub-cabin and
            // cabin codes are all non-empty.
            if (BiquUtils.isEmpty2(companyCode)
                    || BiquUtils.isEmpty2(subCabinCode)
                    || BiquUtils.isEmpty2(cabinCode)) {

                lay_data_table.setVisibility(View.GONE);
                liny_empty.setVisibility(View.VISIBLE);

            } else {
                // Two fixed lines are built, one before and one after the refund time. With refund
                // time T, the labels read "T前" and "T后" in both lists, and the values come from
                // the fee fields through BiquUtils.trimTrailingZeros.
                List<Map> refundlist = new ArrayList<Map>();
                Map<String, String> rmap1 = new HashMap<String, String>();
                rmap1.put("time", seg.getRefundTime() + "前");
                rmap1.put("value", BiquUtils.trimTrailingZeros(seg.getRefundBefore()));
                refundlist.add(rmap1);

                Map<String, String> rmap2 = new HashMap<String, String>();
                rmap2.put("time", seg.getRefundTime() + "后");
                rmap2.put("value", BiquUtils.trimTrailingZeros(seg.getRefundAfter()));
                refundlist.add(rmap2);

                List<Map> changeList = new ArrayList<Map>();
                Map<String, String> cmap1 = new HashMap<String, String>();
                cmap1.put("time", seg.getRefundTime() + "前");
                cmap1.put("value", BiquUtils.trimTrailingZeros(seg.getChangeBefore()));
                changeList.add(cmap1);

                Map<String, String> cmap2 = new HashMap<String, String>();
                cmap2.put("time", seg.getRefundTime() + "后");
                cmap2.put("value", BiquUtils.trimTrailingZeros(seg.getChangeAfter()));
                changeList.add(cmap2);

                lin_data.removeAllViews();// 清除布局

                // Both lists have exactly two entries, so each index pairs a refund line with the
                // change line for the same side of the time.
                for (int index = 0; index < refundlist.size(); index++) {
                    Map refund = refundlist.get(index);
                    Map reschedule = changeList.get(index);
                    lin_data.addView(createRefundRow(refund, reschedule));

                }
                // lay_data_table is made visible again here, since a recycled view may have hidden it.
                lay_data_table.setVisibility(View.VISIBLE);
                liny_empty.setVisibility(View.GONE);

            }

        }

        return retView;
    }
}
