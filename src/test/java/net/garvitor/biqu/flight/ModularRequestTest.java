package net.garvitor.biqu.flight;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import net.garvitor.biqu.common.bean.request.BaseDataRequest;
import net.garvitor.biqu.common.http.HttpClientFactory;
import net.garvitor.biqu.common.http.request.PostAesRequest;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.flight.api.FlightApi;
import net.garvitor.biqu.flight.bean.request.TicketSearchRequest;
import net.garvitor.biqu.flight.bean.response.TicketSearchResponse;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Response;

/** The modular request layer's failure paths against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModularRequestTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    /** Records how a request ended. */
    static class Outcome<T extends BaseResponse> extends ResponseCallback<T> {
        T success;
        BaseResponse failure;

        @Override
        public void onSuccess(Response response, T t) {
            success = t;
        }

        @Override
        public void onFailure(Response response, BaseResponse baseResponse) {
            failure = baseResponse;
        }
    }

    @Test
    public void replyItCannotDecryptAndServerErrorCodeEndInFailure() throws Exception {
        // biqu/base answers in plain JSON, which the AES key of a modular request does not open:
        // read as {}, no code, a failure
        BaseDataRequest base = new BaseDataRequest();
        base.type = "1";
        Outcome<BaseResponse> plain = new Outcome<BaseResponse>() { };
        new PostAesRequest.Builder().setUrl(AppConstants.MAPI_URL + "/1.0.9/biqu/base")
                .setBody(new Gson().toJson(base)).setClient(HttpClientFactory.getInstance().getClient())
                .build().enqueue(plain);
        await(() -> plain.failure != null || plain.success != null);
        assertNull(plain.success);
        assertEquals("0", plain.failure.getCode());

        // a search without its cities: the server's 401 and its reason
        TicketSearchRequest request = new TicketSearchRequest();
        request.odate = "2027-01-05";
        Outcome<TicketSearchResponse> refused = new Outcome<TicketSearchResponse>() { };
        FlightApi.searchTickets(null, request, refused);
        await(() -> refused.failure != null || refused.success != null);
        assertNull(refused.success);
        assertEquals("401", refused.failure.getCode());
        assertEquals("请选择出发地、目的地和日期", refused.failure.getDesc());
    }
}
