package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.fragment.TabIndexFragment;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    private StandInServer server;

    /**
     * A new user of the stand-in, logged in as the app's login callback leaves it (the LoginBean the
     * server's reply carries, in UserCache), with a live session and no messages stored locally.
     */
    public static Accounts.User logIn(StandInServer server, String phone) throws Exception {
        Accounts.User user = server.accounts.register(phone, "123456");
        String token = server.accounts.login(user);
        UserCache.getInstance().setLoginBean(new Gson().fromJson(
                "{\"id\":\"" + user.id + "\",\"alias\":\"" + user.id + "\",\"phone\":\"" + phone + "\",\"t\":\""
                        + token + "\"}", LoginBean.class));
        ApiClientStandInTest.Outcome<HttpResponse> chain = new ApiClientStandInTest.Outcome<>(HttpResponse.class);
        ApiClient.getInstance().sync(chain);
        await(() -> chain.code != null);
        DbManager.getInstance().getMessageDao().getDatabase().delete("message", "uid = ?", new String[]{user.id});
        return user;
    }

    /** The rows the message table holds for the user (read on the DB thread, as the app does). */
    public static List<Message> stored(String uid) {
        List<Message> out = new ArrayList<>();
        boolean[] done = {false};
        DbManager.getInstance().getMessageDao().queryByUid(uid, out, new net.garvitor.biqu.db.ResultCallback() {
            public void onResult(Object result) { done[0] = true; }
            public void onError(String error) { done[0] = true; }
        });
        try {
            await(() -> done[0]);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        TabIndexFragment.lastClickTime = 0;
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // requests still waiting (retries) would answer into the next test
        net.garvitor.biqu.http.ApiClient.getInstance().cancelRequests();
        UserCache.getInstance().clearLogin();
        server.stop();
    }

    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    private static Message find(List<Message> list, Object id) {
        for (Message m : list) {
            if (m.getId().equals(id)) return m;
        }
        return null;
    }

    @Test
    public void listsTheServersMessagesMarksANewOneReadAndDeletesOne() throws Exception {
        Accounts.User user = logIn(server, "13800000001");
        Map<String, Object> old = server.messages.add(user.id, "出票通知", "您的机票已出票");

        // the first visit pulls all the messages (and counts them read)
        NoticeListActivity first = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        await(() -> first.adapter.getCount() == 1);
        assertEquals(View.GONE, first.tv_notice.getVisibility());
        first.finish();

        // the next visit pulls the new one, unread
        Map<String, Object> fresh = server.messages.add(user.id, "航班变动", "航班时间有调整");
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        await(() -> activity.adapter.getCount() == 2);
        ListView list = activity.mNoticeLv;
        int index = activity.messages.indexOf(find(activity.messages, fresh.get("id")));
        View view = row(list, index);
        assertEquals("[航班变动]", ((TextView) view.findViewById(R.id.tv_notice_new)).getText().toString());
        assertEquals("航班时间有调整", ((TextView) view.findViewById(R.id.tv_notice_content)).getText().toString());
        ImageView mark = view.findViewById(R.id.iv_notice_new);
        assertEquals(R.drawable.notice_close, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // read: the row opens, the local row and the server's message get a read time
        list.performItemClick(view, index, 0);
        assertEquals(R.drawable.notice_open, shadowOf(mark.getDrawable()).getCreatedFromResId());
        await(() -> fresh.get("readTime") != null);
        assertNotNull(find(stored(user.id), fresh.get("id")).getReadTime());

        // delete the old one through its row's swipe menu and the prompt's confirm
        int oldIndex = activity.messages.indexOf(find(activity.messages, old.get("id")));
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(list, oldIndex)).getChildAt(1);
        menu.getChildAt(0).performClick();
        assertTrue(activity.loadingDialog.isShowing());
        activity.loadingDialog.findViewById(R.id.btn_confirm).performClick();
        await(() -> server.messages.of(user.id).size() == 1);
        assertFalse(server.messages.of(user.id).contains(old));
        assertEquals(1, activity.adapter.getCount());
        assertEquals(1, stored(user.id).size());
    }

    @Test
    public void emptyListShowsTheEmptyStateAndAMessageGoneFromTheServerIsRefused() throws Exception {
        Accounts.User user = logIn(server, "13800000002");
        NoticeListActivity empty = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        await(() -> new net.garvitor.biqu.prefs.PrefsStore("getAllMessages", empty).getBoolean("isGetAll", false));
        await(() -> !empty.progressDialog.isShowing());
        assertEquals(View.VISIBLE, empty.tv_notice.getVisibility());
        assertEquals(0, empty.adapter.getCount());
        empty.finish();

        // a message the phone holds that the server no longer has: the delete is refused with the
        // server's reason, the loading closes and the row goes from the phone
        server.messages.add(user.id, "出票通知", "您的机票已出票");
        TabIndexFragment.lastClickTime = 0; // the app started again: the list pulls all at once
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        await(() -> activity.adapter.getCount() == 1);
        server.messages.of(user.id).clear();
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(activity.mNoticeLv, 0)).getChildAt(1);
        menu.getChildAt(0).performClick();
        activity.loadingDialog.findViewById(R.id.btn_confirm).performClick();
        await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !activity.progressDialog.isShowing());
        assertEquals(0, activity.adapter.getCount());
        assertEquals(View.VISIBLE, activity.tv_notice.getVisibility());
        assertEquals(0, stored(user.id).size());
    }

    @Test
    public void mainScreenPullsTheNewestMessageAndTheHomeTabMarksItUnread() throws Exception {
        Accounts.User user = logIn(server, "13800000003");
        server.messages.add(user.id, "出票通知", "您的机票已出票");
        Map<String, Object> newest = server.messages.add(user.id, "航班变动", "航班时间有调整");

        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> stored(user.id).size() == 1);
        assertEquals(newest.get("id"), stored(user.id).get(0).getId());
        main.pause().resume();
        View mark = main.get().findViewById(R.id.tv_new_notice_count);
        await(() -> mark.getVisibility() == View.VISIBLE);

        main.get().findViewById(R.id.iv_nav_rightbtn).performClick();
        Intent notices = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), notices.getComponent().getClassName());

        // the list (first visit since the start: a full pull beside the new ones) shows each once
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, notices).setup().get();
        await(() -> list.adapter.getCount() >= 2 && stored(user.id).size() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.adapter.getCount());
    }

    @Test
    public void theKeptMessagesShowWhenTheServerFailsToGiveNewOnes() throws Exception {
        Accounts.User user = logIn(server, "13800000005");
        server.messages.add(user.id, "出票通知", "您的机票已出票");
        NoticeListActivity first = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        await(() -> first.adapter.getCount() == 1);
        first.finish();

        // the next visit asks only for new ones, and the server answers that with an error
        server.route("biqu/pullmessages", r -> StandInServer.reply(500, "系统繁忙"));
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        await(() -> activity.adapter.getCount() == 1);
        assertEquals(View.GONE, activity.tv_notice.getVisibility());
    }

    private static void push(String customContent) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, XGPushBaseReceiver.FEEDBACK_SHOWED)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
    }

    @Test
    public void aPushedMessageIsFetchedKeptAndShownAndAPushWithoutOneIsTurnedAway() throws Exception {
        Accounts.User user = logIn(server, "13800000004");
        Map<String, Object> pushed = server.messages.add(user.id, "值机提醒", "您的航班明天起飞");

        // pushes that name no message of the user's: nothing is asked or nothing is kept
        push("");
        push("{\"url\":\"biquadr://main\"}");
        push("{\"id\":\"999\"}");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored(user.id).size());

        // the shown notification names the message: the receiver fetches and keeps it
        push("{\"id\":\"" + pushed.get("id") + "\"}");
        await(() -> stored(user.id).size() == 1);
        assertEquals("值机提醒", stored(user.id).get(0).getTitle());

        // and the notice list (pulled all a moment ago) shows it, unread
        TabIndexFragment.lastClickTime = System.currentTimeMillis();
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        await(() -> activity.adapter.getCount() == 1);
        View view = row(activity.mNoticeLv, 0);
        assertEquals("[值机提醒]", ((TextView) view.findViewById(R.id.tv_notice_new)).getText().toString());
        ImageView mark = view.findViewById(R.id.iv_notice_new);
        assertEquals(R.drawable.notice_close, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
