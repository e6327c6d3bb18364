package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.user.CardBean;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.ViewFinder;

/**
 * Rows of cards and coupons: name, value and expiry. Rows of the unusable list ("unableCoupons")
 * are shown disabled.
 */
public class CardAdapter extends BaseAdapter {

    private Context context;
    private List<CardBean> cards;
    /** Which of the caller's lists the rows come from: "ableCoupons" or "unableCoupons". */
    private String source;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(List<CardBean> cards, String source) {
        this.cards = cards;
        this.source = source;
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_card_item, null);
        }
        TextView name = (TextView) ViewFinder.findViewCached(view, R.id.tv_card_name);
        TextView value = (TextView) ViewFinder.findViewCached(view, R.id.tv_card_value);
        TextView expiry = (TextView) ViewFinder.findViewCached(view, R.id.tv_card_expiry);
        CardBean card = cards.get(position);
        name.setText(card.getCouponName());
        value.setText("¥" + BiquUtils.formatNumber(card.getCouponValue()));
        expiry.setText(BiquUtils.isEmpty2(card.getExpireTime()) ? "" : "有效期至" + card.getExpireTime());
        boolean usable = !"unableCoupons".equals(source);
        name.setEnabled(usable);
        value.setEnabled(usable);
        expiry.setEnabled(usable);
        return view;
    }
}
