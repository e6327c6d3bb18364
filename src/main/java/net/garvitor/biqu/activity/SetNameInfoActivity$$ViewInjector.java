/*
 * Binds the name label, the edit field and the clear icon onto SetNameInfoActivity and clears them
 * again. inject also attaches a SetNameInfoClick listener to the clear icon, and the quoted
 * strings name the field and method in the error raised if a view is missing. reset nulls the
 * three bound fields.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class SetNameInfoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.SetNameInfoActivity target, Object source) {
        target.nameShow = (TextView) finder.findRequiredView(source, R.id.nameShow, "field 'nameShow'");
        target.restName = (EditText) finder.findRequiredView(source, R.id.editName, "field 'restName'");
        // One lookup serves two roles: the view is stored as editNameClear, and it also receives
        // the click listener for clickClearName.
        View view = finder.findRequiredView(source, R.id.btn_editName_clear, "field 'editNameClear' and method 'clickClearName'");
        target.editNameClear = (ImageView) view;
        view.setOnClickListener(new SetNameInfoClick(target));
    }

    public static void reset(net.garvitor.biqu.activity.SetNameInfoActivity target) {
        target.nameShow = null;
        target.restName = null;
        target.editNameClear = null;
    }
}
