package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.user.CardBean;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardListActivityTest {

    StandInServer server;

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // the user's login is this server's: the next tests start logged out
        UserCache.getInstance().clearLogin();
    }

    @Test
    public void cardListShowsTheUsersUsableCardsThenTheUsedOnesAndTheRuleOrTheEmptyState() throws Exception {
        server = ApiClientStandInTest.startServer();
        Accounts.User user = PassengerListActivityTest.logIn(server, "13800000301");

        // no cards yet: the empty state
        CardListActivity empty = Robolectric.buildActivity(CardListActivity.class).setup().get();
        // the loading dialog closes when the server's answer is in
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        assertEquals(View.GONE, empty.findViewById(R.id.lv_card).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_null).getVisibility());
        assertEquals("您当前优惠券为空", ((TextView) empty.findViewById(R.id.tv_isnull)).getText().toString());

        server.traveller.giveCard(user, 1, "畅行卡", 100, "2099-12-31", 1);
        server.traveller.giveCard(user, 1, "旧卡", 50, "2000-01-01", 3);
        server.traveller.giveCard(user, 4, "立减券", 20, "2099-12-31", 1);
        CardListActivity cards = Robolectric.buildActivity(CardListActivity.class).setup().get();
        ListView list = cards.findViewById(R.id.lv_card);
        await(() -> list.getAdapter().getCount() == 1 && list.getVisibility() == View.VISIBLE);
        assertEquals("畅行卡", ((CardBean) list.getAdapter().getItem(0)).getCouponName());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥100", ((TextView) row.findViewById(R.id.tv_card_value)).getText().toString());
        // the empty words sit in the hidden empty state
        assertFalse(cards.findViewById(R.id.tv_isnull).isShown());

        // the second tab: the used and expired cards
        TextView usedTab = cards.findViewById(R.id.btn_uesd);
        assertEquals("已使用/过期", usedTab.getText().toString());
        usedTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("旧卡", ((CardBean) list.getAdapter().getItem(0)).getCouponName());

        // the title's "使用说明" shows the rule the server sent with the cards
        cards.rightView.performClick();
        TextView rule = ShadowDialog.getLatestDialog().findViewById(R.id.tv_use_rule);
        assertEquals("每张订单限用一张卡券，过期作废", rule.getText().toString());
    }

    @Test
    public void aTapOnAUsedCardPicksNothing() throws Exception {
        server = ApiClientStandInTest.startServer();
        Accounts.User user = PassengerListActivityTest.logIn(server, "13800000302");
        server.traveller.giveCard(user, 1, "畅行卡", 100, "2099-12-31", 1);
        server.traveller.giveCard(user, 1, "旧卡", 50, "2000-01-01", 3);
        CardListActivity cards = Robolectric.buildActivity(CardListActivity.class).setup().get();
        ListView list = cards.findViewById(R.id.lv_card);
        await(() -> list.getAdapter().getCount() == 1 && list.getVisibility() == View.VISIBLE);

        cards.findViewById(R.id.btn_uesd).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("旧卡", ((CardBean) list.getAdapter().getItem(0)).getCouponName());
        list.performItemClick(null, 0, 0);
        assertFalse(cards.isFinishing());
        assertEquals(null, shadowOf(cards).getResultIntent());
    }
}
