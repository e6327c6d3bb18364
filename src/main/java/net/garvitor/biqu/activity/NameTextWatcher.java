package net.garvitor.biqu.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Keeps the clear icon of the name-edit screen in step with its field: shown while the field
 * holds text, hidden when it is empty.
 */
class NameTextWatcher implements TextWatcher {
    final SetNameInfoActivity activity;

    NameTextWatcher(SetNameInfoActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.editNameClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
