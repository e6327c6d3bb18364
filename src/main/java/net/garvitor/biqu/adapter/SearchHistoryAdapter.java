/*
 * Lists past flight searches. Each row shows departure and arrival cities, the adult and child
 * counts, the travel date or date range and a trip-type icon. setHistories replaces the list and
 * refreshes, and getView binds one SearchHistoryBean into a recycled or new row. The layout's
 * original icon background is captured once from a freshly inflated row and reused for rows
 * without a return date, because rows with a return date overwrite it.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.ViewFinder;

public class SearchHistoryAdapter extends BaseAdapter {
    private List<SearchHistoryBean> histories = new ArrayList<SearchHistoryBean>();
    private Context context;
    /**
     * Holds the layout's own type icon as a template, captured once. newDrawable gives each row
     * its own Drawable instance so rows don't share drawable state.
     */
    private Drawable.ConstantState oneWayTypeBackground;

    public SearchHistoryAdapter(Context con) {
        context = con;
    }

    public void setHistories(List<SearchHistoryBean> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    public List<SearchHistoryBean> getHistories() {
        return this.histories;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(histories) ? 0 : histories.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range give null instead of throwing, e.g. a position equal to the list
        // size.
        return (position >= 0 && position <= histories.size() - 1) ? histories
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean inflated = convertView == null;
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_search_history_item, null);
        ViewFinder.findViewCached(convertView, R.id.tv_content);
        TextView tvSearchHistoryStartCity = (TextView) ViewFinder
                .findViewCached(convertView, R.id.tv_search_history_start_city);
        TextView tvSearchHistoryArriveCity = (TextView) ViewFinder
                .findViewCached(convertView, R.id.tv_search_history_arrive_city);
        TextView tvSearchHistoryTime = (TextView) ViewFinder
                .findViewCached(convertView, R.id.tv_search_history_time);
        TextView tvSearchHistoryPerson = (TextView) ViewFinder
                .findViewCached(convertView, R.id.tv_search_history_person);
        ImageView tvSearchHistoryType = (ImageView) ViewFinder
                .findViewCached(convertView, R.id.tv_search_history_type);
        // Capture happens only on a freshly inflated view, before this method calls
        // setBackgroundResource on it, so the stored state is the layout's untouched background. A
        // recycled view may already carry the round-trip drawable.
        if (inflated && oneWayTypeBackground == null
                && tvSearchHistoryType.getBackground() != null) {
            oneWayTypeBackground = tvSearchHistoryType.getBackground().getConstantState();
        }

        SearchHistoryBean searchHistoryBean = histories.get(position);

        tvSearchHistoryStartCity.setText(searchHistoryBean.getFromCity()
                .getCity());
        tvSearchHistoryArriveCity.setText(searchHistoryBean.getToCity()
                .getCity());
        /*
         * 成人个数，儿童个数
		 */
        tvSearchHistoryPerson.setText(searchHistoryBean.getAdultCount()
                + "成人/" + searchHistoryBean.getChildrenCount() + "儿童");

        String startTime = searchHistoryBean.getStartTime();// 出发日期
        String endTime = searchHistoryBean.getEndTime();// 返程日期

        // The date text builds up piece by piece. A start date alone gives "yyyy/MM/dd", start and
        // end give "yyyy/MM/dd - yyyy/MM/dd", and both empty give an empty line. Each date is
        // first parsed with the pattern "yyyy-MM-dd".
        StringBuffer content = new StringBuffer();
        if (!BiquUtils.isEmpty2(startTime)) {
            Date startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd");
            content.append(DateUtils.formatDate(startDate, "yyyy/MM/dd"));
        }
        if (!BiquUtils.isEmpty2(endTime)) {
            // A return date switches the icon to round-trip. Otherwise the layout's original
            // icon is restored.
            tvSearchHistoryType.setBackgroundResource(R.drawable.search_wangfan);
            Date endDate = DateUtils.parseDate(endTime, "yyyy-MM-dd");
            content.append(" - ").append(DateUtils.formatDate(endDate, "yyyy/MM/dd"));
        } else {
            // Rows without a return date get a new Drawable from the captured state, or no
            // background if nothing was captured.
            tvSearchHistoryType.setBackgroundDrawable(oneWayTypeBackground == null ? null
                    : oneWayTypeBackground.newDrawable(context.getResources()));
        }
        tvSearchHistoryTime.setText(content);
        return convertView;
    }
}
