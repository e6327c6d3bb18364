package net.garvitor.biqu.activity;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.views.CardTypeDialog;

/**
 * The holder's document type picked for a card form: its name shown, the bean kept as the field's
 * tag (the submit reads the type code from it).
 */
class CardTypePickedListener implements CardTypeDialog.CardTypeSelectListener {
    final PayRecentActivity activity;
    final TextView target;

    CardTypePickedListener(PayRecentActivity activity, TextView target) {
        this.activity = activity;
        this.target = target;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onCardTypeSelected(CardTypeBean type) {
        target.setText(type.getName());
        target.setTag(type);
    }
}
