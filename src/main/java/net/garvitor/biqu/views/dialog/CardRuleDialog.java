package net.garvitor.biqu.views.dialog;

import android.content.Context;
import android.view.View;

import net.garvitor.biqu.views.TipsDialog;

/**
 * The card list's rule dialog: a TipsDialog of the given view at that fraction of the screen width.
 * The flag says whether a touch outside closes it (guess, as the modular twin's dialog passes true).
 */
public class CardRuleDialog extends TipsDialog {

    public CardRuleDialog(Context context, float percent, View view, boolean cancelOnTouchOutside) {
        super(context, percent, view);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
