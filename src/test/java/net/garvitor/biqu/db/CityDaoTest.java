package net.garvitor.biqu.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.util.DatabaseInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

    private static CityBean city(String id, String code, String name, String type) {
        CityBean c = new CityBean(name, name.toLowerCase(), name, code, type);
        c.setId(id);
        c.setSpell(name.substring(0, 1));
        c.setNation("China");
        c.setNationCode("CN");
        return c;
    }

    /** Waits for the DB thread: its tasks run in order, so a query posted last sees earlier writes. */
    private static List<CityBean> query(CityDao dao, boolean isCity) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        List<CityBean> out = new ArrayList<>();
        dao.queryCities(out, isCity, new ResultCallback<List<CityBean>>() {
            public void onResult(List<CityBean> r) { done.countDown(); }
            public void onError(String e) { done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return out;
    }

    @Test
    public void bundledDatabaseStoresCitiesAndFindsThemByCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseInitializer.initDatabase(app);
        CityDao dao = new CityDao(new DbHelper(app));

        dao.replaceAll(Arrays.asList(city("1", "PEK", "Beijing", "2"), city("2", "CAN", "Guangzhou", "2"),
                city("3", "HKG", "Hongkong", "1")));
        assertEquals(2, query(dao, true).size());

        CityBean found = dao.findCityByCode("CAN");
        assertEquals("Guangzhou", found.getName());
        assertEquals("CN", found.getNationCode());
        assertNull(dao.findCityByCode("XXX"));

        // a second replace keeps only the new list
        dao.replaceAll(Arrays.asList(city("4", "SHA", "Shanghai", "2")));
        assertEquals(1, query(dao, true).size());
        assertNull(dao.findCityByCode("PEK"));
    }
}
