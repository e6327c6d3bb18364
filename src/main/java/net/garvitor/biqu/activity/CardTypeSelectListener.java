/*
 * Handles selection of a card type from the popup. The tapped type becomes the only selected entry
 * in the activity's filtered types, and each checkbox is updated to match. The popup is closed,
 * the chosen type code and name are stored on the activity, and the form is updated for that type.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.jiajixin.nuwa.Hack;

class CardTypeSelectListener implements View.OnClickListener {
    final AddPassengerActivity activity;
    final AddPassengerActivity.CardTypeItem cardType;

    CardTypeSelectListener(AddPassengerActivity activity, AddPassengerActivity.CardTypeItem cardType) {
        this.activity = activity;
        this.cardType = cardType;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        for (AddPassengerActivity.CardTypeItem rec : activity.filteredCardTypes) {
            if (cardType.getName2().equals(rec.getName2())) {
                rec.selected = true;
            } else {
                rec.selected = false;
            }

            // Each checkbox is tagged with its CardTypeItem, and findViewWithTag matches the tag
            // with equals, so a type without a tagged checkbox would yield null here.
            CheckBox cb = (CheckBox) activity.cardTypeContainer.findViewWithTag(rec);
            cb.setChecked(rec.selected);

            activity.cardTypePopup.dismiss();
            activity.cardType = cardType.getType();
            activity.mCardTypeTv.setText(cardType.getName2());
        }

        activity.updateViewsByCardType();
    }
}
