/*
 * Turns the credential-type map from PayPresenterDefault.loadCardTypes into CardTypeBean entries.
 * It stores them in the presenter's cardTypes and shows them against the TextView that started the
 * request.
 */
package net.garvitor.biqu.mvp.presenter;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.CredTypesResponse;

class CredTypesCallback extends JsonResponseHandler {
    final PayPresenterDefault presenter;
    /**
     * The TextView from loadCardTypes, only handed on to showCardTypes.
     */
    final TextView view;

    CredTypesCallback(PayPresenterDefault presenter, Class cls, TextView view) {
        super(cls);
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        handleCardTypes(requestId, (CredTypesResponse) response);

    }

    public void handleCardTypes(int statusCode, CredTypesResponse response) {
        // hideLoading runs inside the attach check, so getView() is only called while attached.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            Map<String, String> typeMaps = response.getMap();
            // A null map leaves both cardTypes and the view untouched; a non-null one replaces any
            // earlier list with a fresh one.
            if (typeMaps != null) {
                presenter.cardTypes = new ArrayList<>();
                // Each key becomes a bean's name and its value the bean's type, in the map's
                // iteration order, so a two-entry map gives two beans.
                for (String key : typeMaps.keySet()) {
                    CardTypeBean type = new CardTypeBean();
                    type.setName(key);
                    type.setType(typeMaps.get(key));
                    presenter.cardTypes.add(type);
                }
                presenter.getView().showCardTypes(presenter.cardTypes, view);
            }
        }
    }

    @Override
    public void onFailure(int requestId, HttpResponse baseResponse) {
        // Failure hides the indicator and shows a toast; cardTypes keeps its earlier value.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showToast("获取证件列表失败");
        }
    }
}
