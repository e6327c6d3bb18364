package net.garvitor.biqu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void parsesAndFormatsTheCallersFormats() {
        Date date = DateUtils.parseDate("2020-03-05 14:30", "yyyy-MM-dd HH:mm");
        assertEquals("2020/03/05", DateUtils.formatDate(date, "yyyy/MM/dd"));
        assertEquals("14:30", DateUtils.formatDate(date, "HH:mm"));
        assertEquals("03-05 14:30", DateUtils.formatDate("2020-03-05 14:30:59", "MM-dd HH:mm"));
        assertEquals("2020-03-05", DateUtils.formatDate("2020-03-05", "yyyy-MM-dd"));
        assertEquals("03-05 14:30", DateUtils.formatDate("2020-03-05 14:30", "yyyy-MM-dd HH:mm", "MM-dd HH:mm"));
        assertEquals("2000-01-02 03:04", DateUtils.formatDate("2000-01-02 03:04:05", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        assertEquals("03月05日", DateUtils.formatDate("03-05", "MM-dd", "MM月dd日"));
        assertEquals("2020-01-01 08:30", DateUtils.formatDate(DateUtils.parseDate("2020-01-01" + "08:30", "yyyy-MM-ddHH:mm"), "yyyy-MM-dd HH:mm"));
        assertEquals("2020年03月", DateUtils.formatDate(DateUtils.parseDay("2020-03-05"), "yyyy年MM月"));
        assertEquals("周四", DateUtils.getWeekDay("2020-03-05"));
        assertEquals("08:30", DateUtils.extractTime("2016-05-03 08:30"));
        // unparsable or missing input
        assertNull(DateUtils.parseDate("选择日期", "yyyy-MM-dd"));
        assertNull(DateUtils.parseDay(null));
        assertEquals("", DateUtils.formatDate("", "yyyy-MM-dd", "MM-dd"));
        assertEquals("", DateUtils.getWeekDay((String) null));
    }

    @Test
    public void comparesDaysAcrossMonthAndYearEnds() {
        Calendar lastOfJan = DateUtils.parseDay("2020-01-31");
        Calendar firstOfFeb = DateUtils.parseDay("2020-02-01");
        firstOfFeb.set(Calendar.HOUR_OF_DAY, 23);
        assertEquals(-1, DateUtils.compareDays(lastOfJan, firstOfFeb));
        assertEquals(1, DateUtils.compareDays(firstOfFeb, lastOfJan));
        assertEquals(0, DateUtils.compareDays(firstOfFeb, DateUtils.parseDay("2020-02-01")));
        assertEquals(-1, DateUtils.compareDays(DateUtils.parseDay("2019-12-31"), DateUtils.parseDay("2020-01-01")));
        assertEquals(0, DateUtils.compareDays(Calendar.getInstance(), DateUtils.getToday()));
    }

    @Test
    public void timePeriodIncludesBothEnds() {
        assertTrue(DateUtils.isInTimePeriod("13:00-17:59", "13:00"));
        assertTrue(DateUtils.isInTimePeriod("13:00-17:59", "17:59"));
        assertFalse(DateUtils.isInTimePeriod("00:00-11:59", "12:00"));
    }
}
