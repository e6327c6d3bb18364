/*
 * Reacts to edits in the city search field. While the text changes, it swaps the underline and
 * search line and shows or hides the cancel control. After the change, empty text restores the
 * domestic or international list with its side index and area buttons. Any other text hides those
 * and starts an asynchronous database search; CitySearchResultCallback later fills the list with
 * the results. Until then, an empty result list is shown with the saved history cities.
 */
package net.garvitor.biqu.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.mvp.presenter.CityPresenter;
import net.garvitor.biqu.util.BiquUtils;

class CitySearchTextWatcher  implements TextWatcher {

    final CitySearchActivity activity;

    CitySearchTextWatcher(CitySearchActivity activity) {
        this.activity=activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Checks the field's current text rather than the charSequence argument.
        if (BiquUtils.isEmpty2(activity.mEtSearchTwo.getText())) {
            activity.searchLine.setVisibility(View.GONE);
            activity.underLine.setVisibility(View.VISIBLE);
            activity.mSearchCancel.setVisibility(View.GONE);
        } else {
            activity.mSearchCancel.setVisibility(View.VISIBLE);
            activity.searchLine.setVisibility(View.VISIBLE);
            activity.underLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(final Editable editable) {
        List<CityBean> cityBeans = new ArrayList<>();
        // The text is normalised before the empty test, so input that normalizeKey reduces to
        // nothing counts as empty. The search below still receives the raw editable text.
        if (TextUtils.isEmpty(BiquUtils.normalizeKey(activity.mEtSearchTwo.getText().toString()))) {
            if (activity.isInternational) {
                activity.showCityOut();
            } else {
                activity.showCityIn();
            }
            activity.mCityIndexView.setVisibility(View.VISIBLE);
            activity.mBtnArea.setVisibility(View.VISIBLE);
        } else {
            activity.mCityIndexView.setVisibility(View.GONE);
            activity.mBtnArea.setVisibility(View.GONE);
            // Without a cityAdapter no search starts, but the empty list and history below are
            // still shown.
            if (activity.cityAdapter != null) {
                ArrayList<CityBean> cities = new ArrayList<>();
                // The callback keeps the exact text it searched for and drops its results if the
                // field has changed since.
                DbManager.getInstance().getCityDao().searchCities(activity.isInternational, editable.toString(), cities,
                        new CitySearchResultCallback(this, editable.toString()));

            }
            //加载最近选择的城市
            if (activity.isInternational) {
                // cityBeans is always empty here, so only history cities appear until the search
                // callback replaces the list.
                activity.showCities(cityBeans, ((CityPresenter) activity.presenter).loadHistoryCities("KEY_HIS_CITY_OUT"));
            } else {
                activity.showCities(cityBeans, ((CityPresenter) activity.presenter).loadHistoryCities("KEY_HIS_CITY_IN"));
            }
            //取消弹出键盘后背景有光
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Alpha 1 makes the window fully opaque again.
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        }
    }
}
