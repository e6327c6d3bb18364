package net.garvitor.biqu.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.garvitor.biqu.bean.NationBean;
import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.util.DatabaseInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AirBaseDaoTest {

    private static void flush(BaseDao<?> dao) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        dao.runOnDbThread(new Runnable() {
            public void run() { done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void looksUpAirlinesAirportsAndCitiesByCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseInitializer.initDatabase(app);
        DbHelper helper = new DbHelper(app);

        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO aircompany (id, code, name) VALUES (?,?,?)", new Object[] {"1", "CA", "国航"});
        db.execSQL("INSERT INTO aircompany (id, code, name) VALUES (?,?,?)", new Object[] {"2", "MU", "东航"});
        CityBean beijing = new CityBean("北京", "beijing", "Beijing", "BJS", "2");
        beijing.setId("10");
        new CityDao(helper).replaceAll(Arrays.asList(beijing));
        CityBean pek = new CityBean("首都国际机场", "shoudu", "Capital", "PEK", "2");
        pek.setId("100");
        pek.setParentId("10");
        pek.setAirportShort("首都");
        AirportDao airportDao = new AirportDao(helper);
        airportDao.replaceAll(Arrays.asList(pek));
        flush(airportDao);

        AirBaseDao dao = new AirBaseDao(helper);
        assertEquals("国航", dao.getCompanyName("CA"));
        assertNull(dao.getCompanyName("ZZ"));
        assertEquals("首都", dao.getAirportShortName("PEK"));
        assertEquals("北京", dao.getCityName("PEK"));
        assertNull(dao.getCityName("XXX"));
    }

    @Test
    public void listsTheShippedNationsByWeightAndSearchesAllNameColumns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseInitializer.initDatabase(app);
        NationDao dao = new NationDao(new DbHelper(app));

        List<NationBean> all = new ArrayList<>();
        dao.queryAll(all, null);
        List<NationBean> found = new ArrayList<>();
        dao.searchNations("japan", found, null);
        List<NationBean> none = new ArrayList<>();
        dao.searchNations("o'x", none, null);
        flush(dao);

        assertEquals(5, all.size());
        assertEquals("中国", all.get(0).getNationName());
        assertEquals("Z", all.get(0).getFirstLetterPY());
        assertEquals(2, all.get(1).getWeight());
        assertEquals(1, found.size());
        assertEquals("日本", found.get(0).getNationName());
        assertEquals(0, none.size());
    }
}
