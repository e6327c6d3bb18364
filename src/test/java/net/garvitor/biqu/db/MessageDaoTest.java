package net.garvitor.biqu.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.util.DatabaseInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    private static Message message(String id, String uid, String readTime) {
        Message m = new Message();
        m.setId(id);
        m.setUid(uid);
        m.setTitle("title " + id);
        m.setContext("body " + id);
        m.setType('2');
        m.setSendType('1');
        m.setReport('0');
        m.setCreateTime("2016-05-0" + id + " 10:00:00");
        m.setReadTime(readTime);
        return m;
    }

    /** Waits until the tasks posted so far on the DB thread have run. */
    private static void flush(BaseDao<?> dao) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        dao.runOnDbThread(new Runnable() {
            public void run() { done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static List<Message> query(MessageDao dao, String uid) throws InterruptedException {
        List<Message> out = new ArrayList<>();
        dao.queryByUid(uid, out, null);
        flush(dao);
        return out;
    }

    private static long unread(MessageDao dao, String uid) throws InterruptedException {
        final long[] count = {-1};
        dao.countUnread(uid, new LongCallback() {
            public void handleResult(Long result) { count[0] = result; }
            public void handleError(String error) { }
        });
        flush(dao);
        ShadowLooper.idleMainLooper();
        return count[0];
    }

    @Test
    public void storesListsMarksReadAndDeletesMessagesPerUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseInitializer.initDatabase(app);
        MessageDao dao = new MessageDao(new DbHelper(app));

        dao.insert(message("1", "u1", null));
        dao.insert(message("2", "u1", "2016-05-03 09:00:00"));
        dao.insert(message("3", "u'2", null));

        List<Message> mine = query(dao, "u1");
        assertEquals(2, mine.size());
        Message first = mine.get(0).getId().equals("1") ? mine.get(0) : mine.get(1);
        assertEquals("body 1", first.getContext());
        assertEquals('2', first.getType());
        assertEquals('1', first.getSendType());
        assertEquals("2016-05-01 10:00:00", first.getCreateTime());
        assertEquals(1, query(dao, "u'2").size());

        assertEquals(1, unread(dao, "u1"));
        dao.updateReadTime("1", "2016-05-04 08:00:00");
        assertEquals(0, unread(dao, "u1"));
        assertEquals(1, unread(dao, "u'2"));

        dao.deleteById("2");
        mine = query(dao, "u1");
        assertEquals(1, mine.size());
        assertEquals("2016-05-04 08:00:00", mine.get(0).getReadTime());
    }

    @Test
    public void messageWithoutTitleKeepsItsOtherFieldsInTheirColumns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseInitializer.initDatabase(app);
        MessageDao dao = new MessageDao(new DbHelper(app));

        Message m = message("4", "u4", null);
        m.setTitle(null);
        dao.insert(m);

        List<Message> mine = query(dao, "u4");
        assertEquals(1, mine.size());
        assertEquals("body 4", mine.get(0).getContext());
        assertEquals("2016-05-04 10:00:00", mine.get(0).getCreateTime());
    }
}
