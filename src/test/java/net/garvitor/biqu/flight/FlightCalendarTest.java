package net.garvitor.biqu.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Calendar;

import net.garvitor.biqu.common.views.calendar.CalendarAdapter;
import net.garvitor.biqu.common.views.calendar.CalendarDay;
import net.garvitor.biqu.common.views.calendar.CalendarMonth;
import net.garvitor.biqu.common.views.calendar.DatePickerParam;
import net.garvitor.biqu.common.views.calendar.MyCalendarView;
import net.garvitor.biqu.common.views.view.AmazingListView;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.flight.activity.FlightCalendarActivity;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calendar view (MyCalendarView) in the modular flight calendar: a day, and a range, picked. */
@RunWith(RobolectricTestRunner.class)
public class FlightCalendarTest {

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

    private static String day(int daysAhead) {
        Calendar day = DateUtils.getToday();
        day.add(Calendar.DATE, daysAhead);
        return DateUtils.formatDate(day, "yyyy-MM-dd");
    }

    private static FlightCalendarActivity open(DatePickerParam param) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightCalendarActivity.class)
                .putExtra("FlightDatePickerParam", param);
        return Robolectric.buildActivity(FlightCalendarActivity.class, intent).setup().get();
    }

    private static CalendarAdapter months(android.view.View calendar) {
        return (CalendarAdapter) ((AmazingListView) calendar.findViewById(net.garvitor.biqu.common.R.id.alv)).getAdapter();
    }

    /** Touches the day's cell in its month's grid, as a finger would. */
    private static void tap(FlightCalendarActivity activity, String date) {
        for (CalendarMonth month : months(activity.findViewById(R.id.myCalendar)).months) {
            for (CalendarDay cell : month.days) {
                if (DateUtils.formatDate(cell.date, "yyyy-MM-dd").equals(date)) {
                    ViewGroup grid = month;
                    long now = SystemClock.uptimeMillis();
                    float x = cell.bounds.centerX();
                    float y = cell.bounds.centerY();
                    grid.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    grid.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    @Test
    public void dayPickedInTheCalendarGoesBackAndARoundTripPicksTwo() {
        DatePickerParam oneWay = new DatePickerParam();
        oneWay.isDepart = true;
        oneWay.departDate = day(2);
        FlightCalendarActivity activity = open(oneWay);
        tap(activity, day(5));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(day(5), shadowOf(activity).getResultIntent().getStringExtra(FlightCalendarActivity.EXTRA_DATE_SELECTED));

        // a round trip's outbound pick takes two days, outbound then return
        DatePickerParam roundTrip = new DatePickerParam();
        roundTrip.isRoundTrip = true;
        roundTrip.isDepart = true;
        roundTrip.selectRange = true;
        roundTrip.departDate = day(2);
        roundTrip.returnDate = day(4);
        FlightCalendarActivity range = open(roundTrip);
        tap(range, day(6));
        tap(range, day(9));
        assertEquals(Arrays.asList(day(6), day(9)),
                shadowOf(range).getResultIntent().getStringArrayListExtra(FlightCalendarActivity.EXTRA_DATE_SELECTED_LIST));
    }

    /** No depart date yet: the whole year is still built, one way and for a round trip's outbound pick. */
    @Test
    public void withNoDepartDateEveryDayCanBePicked() {
        DatePickerParam oneWay = new DatePickerParam();
        oneWay.isDepart = true;
        FlightCalendarActivity activity = open(oneWay);
        tap(activity, day(40));
        assertEquals(day(40), shadowOf(activity).getResultIntent().getStringExtra(FlightCalendarActivity.EXTRA_DATE_SELECTED));

        DatePickerParam roundTrip = new DatePickerParam();
        roundTrip.isRoundTrip = true;
        roundTrip.isDepart = true;
        roundTrip.selectRange = true;
        FlightCalendarActivity range = open(roundTrip);
        tap(range, day(40));
        tap(range, day(43));
        assertEquals(Arrays.asList(day(40), day(43)),
                shadowOf(range).getResultIntent().getStringArrayListExtra(FlightCalendarActivity.EXTRA_DATE_SELECTED_LIST));
    }

    /** Built again, the calendar holds each month once, from the same start, which it leaves as given. */
    @Test
    public void aSecondRefreshBuildsTheSameMonths() {
        DatePickerParam param = new DatePickerParam();
        param.isDepart = true;
        param.startDate = DateUtils.getToday();
        param.startDate.add(Calendar.DATE, 20);
        String start = DateUtils.formatDate(param.startDate, "yyyy-MM-dd");
        FlightCalendarActivity activity = open(param);
        MyCalendarView view = (MyCalendarView) activity.findViewById(R.id.myCalendar);
        int count = months(view).months.size();
        view.refresh();
        assertEquals(count, months(view).months.size());
        assertEquals(start.substring(0, 8) + "01", DateUtils.formatDate(months(view).months.get(0).days.get(0).date, "yyyy-MM-dd"));
        assertEquals(start, DateUtils.formatDate(param.startDate, "yyyy-MM-dd"));
    }

    /** With no param a tapped day goes back; a calendar made in code builds its months too. */
    @Test
    public void aCalendarWithNoParamOrMadeInCodeWorks() {
        FlightCalendarActivity activity = open(null);
        tap(activity, day(3));
        assertEquals(day(3), shadowOf(activity).getResultIntent().getStringExtra(FlightCalendarActivity.EXTRA_DATE_SELECTED));

        MyCalendarView inCode = new MyCalendarView(Robolectric.buildActivity(Activity.class).setup().get());
        inCode.refresh();
        assertFalse(months(inCode).months.isEmpty());
    }
}
