/*
 * Checks the text typed on the set-name screen and returns it to the caller. The rules used depend
 * on the activity's name label, and a valid entry goes under "name" in the result intent before
 * the screen closes.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.util.BiquUtils;

class SetNameConfirmListener implements View.OnClickListener {

    final SetNameInfoActivity activity;

    SetNameConfirmListener(SetNameInfoActivity activity) {
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }


    @Override
    public void onClick(View v) {
        String nickname = activity.restName.getText().toString();
        // Nickname branch: it rejects text that isEmpty2 reports as empty, and then any text that
        // contains a space.
        if ("昵称".equals(activity.name)) {
            if (BiquUtils.isEmpty2(nickname)) {
                activity.showShortToast("昵称不能为空！");
            } else if (nickname.indexOf(" ") >= 0) {
                activity.showShortToast("输入昵称格式不正确，请重新输入");
            } else {
                finishWithName(PersonInfoActivity.REQUEST_CODE_NICKNAME, nickname);
            }
        } else if ("姓名".equals(activity.name)) {
            if (!BiquUtils.isChineseName(nickname)) {
                activity.showShortToast("输入姓名格式不正确，请重新输入");
            } else if (BiquUtils.isEmpty2(nickname)) {
                activity.showShortToast("姓名不能为空！");
            } else {
                finishWithName(PersonInfoActivity.REQUEST_CODE_NAME, nickname);
            }
        }
    }

    private void finishWithName(int requestCode, String name) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        intent.putExtras(bundle);
        // The request code is passed as the result code, so the caller tells a nickname from a
        // real name by the result code it receives.
        activity.setResult(requestCode, intent);
        activity.finish();
    }

}
