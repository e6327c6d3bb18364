/*
 * Handles the server reply to saving a passenger. On success it shows a toast, puts the returned
 * passenger into the passenger list cached in UserCache, hands it back to the calling screen as
 * the result, and finishes the activity. On failure it only dismisses the progress dialog. The
 * activity's isEdit flag decides whether the saved entry replaces one matched by id or is added as
 * a new entry.
 */
package net.garvitor.biqu.activity;

import android.app.Activity;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.AddAndUpdatePassengerResponse;
import net.garvitor.biqu.manager.UserCache;

class AddPassengerCallback extends JsonResponseHandler {
    final AddPassengerActivity activity;

    AddPassengerCallback(AddPassengerActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // The cast relies on the server reply being an AddAndUpdatePassengerResponse.
        onPassengerSaved(statusCode, (AddAndUpdatePassengerResponse) response);
    }

    public void onPassengerSaved(int statusCode, AddAndUpdatePassengerResponse response) {
        activity.showShortToast("保存成功");
        PassengerBean bean = response.getObject();
        if (activity.isEdit) {
            List<PassengerBean> data = UserCache.getInstance().getPassengers();
            int pos = 0;
            // Entries are matched by id rather than by object, because the bean comes from the
            // server reply and is not the cached instance.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId().equals(bean.getId())) {
                    pos = i;
                    break;
                }
            }

            data.remove(pos);
            if (pos == 0) {
                data.add(0, bean);
            } else {
                data.add(pos - 1, bean);
            }

            // 缓存
            UserCache.getInstance().setPassengers(data);
        } else {
            List<PassengerBean> data = UserCache.getInstance().getPassengers();
            // A new passenger is inserted at index 0, ahead of every existing entry.
            data.add(0, bean);

            // 缓存
            UserCache.getInstance().setPassengers(data);
        }

        Intent intent = new Intent();
        // The bean as returned by the server travels back in the result Intent under this key.
        intent.putExtra("KEY_CURRENT_PASSENGER_INFO", bean);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        activity.dismissProgressDialog();
    }
}
