/*
 * Push receiver for the Tencent XG service that acts only when a notification is shown. It reads
 * the notification's custom JSON, takes its id, requests that message through ApiClient.getMessage
 * and saves the returned Message in the message store of CityDataManager. The other callbacks are
 * left empty, so registration, tag results, pass-through text messages and clicks are ignored.
 */
package net.garvitor.biqu.main.receiver;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import net.garvitor.biqu.common.bean.Message;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.log.Logger;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.main.bean.request.MessagesRequest;
import net.garvitor.biqu.main.bean.response.MessagesResponse;
import net.garvitor.biqu.main.api.ApiClient;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 接收信鸽推送消息的receiver
 **/
public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * The registration outcome and errorCode are discarded; no token or failure is recorded.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    /**
     * Pass-through text messages are ignored; only shown notifications lead to a fetch.
     */
    @Override
    public void onTextMessage(Context context, final XGPushTextMessage message) {

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        // 获取自定义key-value
        Logger.info("MessageReceiver", "onNotifactionShowedResult");
        // The custom content is the key-value payload attached to the notification; an empty
        // payload skips all work.
        String jsonMsg = message.getCustomContent();
        if (!CommonUtils.isEmpty(jsonMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                // org.json getString throws JSONException when "id" is missing, so such a payload
                // ends in the catch below with no request sent.
                String messageID = jsonObject.getString("id");
                if (!CommonUtils.isEmpty(messageID)) {
                    MessagesRequest message2 = new MessagesRequest();
                    message2.id = messageID;
                    ApiClient.getMessage(null, message2, new ResponseCallback<MessagesResponse>() {
                        @Override
                        public void onSuccess(Response call, MessagesResponse response) {
                            if (response != null) {
                                // Inside the callback, this local Message shadows the push result
                                // parameter that is also named message.
                                Message message = response.getMessage();
                                // 放到缓存
                                CityDataManager.getInstance().getMessageStore().save(message);
                            }
                        }

                        // Failures are ignored, so the message is simply not cached and nothing is
                        // retried.
                        @Override
                        public void onFailure(Response call, BaseResponse error) {

                        }
                    });
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed as a stack trace, and no fetch happens.
                e.printStackTrace();
            }
        }
    }
}
