package net.garvitor.biqu.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import net.garvitor.biqu.activity.LoginActivityTest;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.Orders;
import net.garvitor.biqu.standin.StandInServer;

/** A logged-in user and the orders the booking endpoint would make for it, from the stand-in's store. */
class OrderFixture {

    static int phones = 0;

    /** A stand-in the app points at, with a session made as the launch screen makes it. */
    static StandInServer start() throws Exception {
        StandInServer server = ApiClientStandInTest.startServer();
        ApiClientStandInTest.Outcome<HttpResponse> chain = new ApiClientStandInTest.Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        ApiClientStandInTest.await(() -> chain.code != null);
        return server;
    }

    /** Lets the requests a test leaves finish, logs the app out and stops the stand-in. */
    static void stop(StandInServer server) throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        UserCache.getInstance().clearLogin();
        server.stop();
    }

    /** A user the server knows, logged in through the app's login screen. */
    static Accounts.User login(StandInServer server) throws InterruptedException {
        String phone = "1391100" + String.format("%04d", ++phones);
        Accounts.User user = server.accounts.register(phone, "abc123");
        LoginActivityTest.logIn(phone, "abc123");
        return user;
    }

    /** An unpaid one-way order Beijing to Shanghai (CA1501, in ten days) for one adult. */
    static Orders.Order order(StandInServer server, Accounts.User user) {
        Orders.Segment s = new Orders.Segment();
        s.airline = "CA";
        s.flightNo = "CA1501";
        s.model = "A330";
        s.departureAirport = "PEK";
        s.arrivalAirport = "SHA";
        s.departureDate = LocalDate.now().plusDays(10).toString();
        s.departureTime = "08:30";
        s.arrivalDate = s.departureDate;
        s.arrivalTime = "10:45";
        s.terminal = "T3";
        s.cabin = "Y";
        s.cabinLev = "ECONOMY";
        Orders.Route route = new Orders.Route();
        route.departure = "BJS";
        route.arrival = "SHA";
        route.departName = "北京";
        route.arrivalName = "上海";
        route.duration = "2h15m";
        route.cabinService = "[{\"name\":\"退改签\",\"desc\":\"起飞前退票收取20%手续费\"}]";
        route.segments.add(s);
        Orders.Passenger p = new Orders.Passenger();
        p.id = "p" + user.id;
        p.name = "张三";
        p.ctype = 3;
        p.cno = "110101199001011234";
        p.birthday = "1990-01-01";
        return server.orders.createUnpaid(user, Collections.singletonList(route), false, 1080, 50, 540, 0,
                "退改规则", Arrays.asList(p), "张三", "13911000000", null, "O", "1");
    }
}
