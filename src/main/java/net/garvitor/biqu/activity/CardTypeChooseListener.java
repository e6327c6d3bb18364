/*
 * Handles a tap on one card type in the popup. It marks that type as the only selected one among
 * the activity's filtered types and syncs each type's checkbox, found by its tag. It then stores
 * the type code and name on the activity, closes the popup and refreshes the form for that type.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.CheckBox;

import cn.jiajixin.nuwa.Hack;

class CardTypeChooseListener implements View.OnClickListener {
    final AddPassengerActivity activity;
    final AddPassengerActivity.CardTypeItem cardType;

    CardTypeChooseListener(AddPassengerActivity activity, AddPassengerActivity.CardTypeItem cardType) {
        this.activity = activity;
        this.cardType = cardType;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        for (AddPassengerActivity.CardTypeItem rec : activity.filteredCardTypes) {
            // Types are compared by display name from getName2, so two entries with the same name
            // would both end up selected.
            if (cardType.getName2().equals(rec.getName2())) {
                rec.selected = true;
            } else {
                rec.selected = false;
            }

            CheckBox cb = (CheckBox) activity.cardTypeContainer.findViewWithTag(rec);
            cb.setChecked(rec.selected);

            activity.cardTypePopup.dismiss();
            activity.cardType = cardType.getType();
            activity.mCardTypeTv.setText(cardType.getName2());
        }

        // This runs once after the loop, so the form reacts only to the final choice.
        activity.updateViewsByCardType();
    }
}
