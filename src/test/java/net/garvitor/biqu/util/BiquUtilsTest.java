package net.garvitor.biqu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

import net.garvitor.biqu.config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BiquUtilsTest {

    @Test
    public void phoneNumberRule() {
        assertTrue(BiquUtils.isPhoneNumber("13812345678"));
        assertTrue(BiquUtils.isPhoneNumber("19912345678"));
        assertFalse(BiquUtils.isPhoneNumber("12812345678"));
        assertFalse(BiquUtils.isPhoneNumber("23812345678"));
        assertFalse(BiquUtils.isPhoneNumber("1381234567"));
        assertFalse(BiquUtils.isPhoneNumber("138123456789"));
        assertFalse(BiquUtils.isPhoneNumber("1381234567a"));
        assertFalse(BiquUtils.isPhoneNumber(null));
    }

    @Test
    public void numberFormatAndEmptyRules() {
        assertEquals("1280", BiquUtils.formatNumber(1280.0));
        assertEquals("99.46", BiquUtils.formatNumber(99.456));
        assertEquals("0.5", BiquUtils.formatNumber(0.50));
        assertEquals("1234567", BiquUtils.formatNumber(1234567));

        assertTrue(BiquUtils.isEmpty2(null));
        assertTrue(BiquUtils.isEmpty2("  "));
        assertTrue(BiquUtils.isEmpty2(new ArrayList<String>()));
        assertFalse(BiquUtils.isEmpty2("a"));
        assertFalse(BiquUtils.isEmpty2(new Date()));
    }

    @Test
    public void ageCountsTheBirthdayItselfAcrossALeapYear() {
        // born 1 March of a leap year: two years old on 1 March two years on
        assertEquals(2, BiquUtils.getAgeAt(DateUtils.parseDate("2020-03-01", "yyyy-MM-dd"),
                DateUtils.parseDate("2022-03-01", "yyyy-MM-dd")));
        assertEquals(1, BiquUtils.getAgeAt(DateUtils.parseDate("2020-03-01", "yyyy-MM-dd"),
                DateUtils.parseDate("2022-02-28", "yyyy-MM-dd")));
    }

    @Test
    public void initServerHostReadsSavedHost() {
        String preset = AppConstants.MAPI_URL;
        BiquUtils.initServerHost();
        assertEquals(preset, AppConstants.MAPI_URL);

        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("http_host_url_config", "http://127.0.0.1:8910").commit();
        BiquUtils.initServerHost();
        assertEquals("http://127.0.0.1:8910", AppConstants.MAPI_URL);
        AppConstants.MAPI_URL = preset;
    }
}
