package net.garvitor.biqu.hotel.mvp.presenter;

import android.content.Context;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.hotel.R;

import okhttp3.Response;

/**
 * What the hotel screens show for a failed request: the server's own text when it answered, the
 * network text when nothing came back.
 */
final class HotelPresenters {

    private HotelPresenters() {
    }

    static String message(Context context, Response response, BaseResponse reply) {
        if (response == null) {
            return context.getString(R.string.net_suck);
        }
        if (reply != null && reply.getDesc() != null && !reply.getDesc().isEmpty()) {
            return reply.getDesc();
        }
        return context.getString(R.string.server_suck);
    }
}
