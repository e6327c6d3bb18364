/*
 * Runs on the UI thread after a LongPressTask posts it, and reports a long press on the pressed
 * day unless the finger has already been released.
 */
package net.garvitor.biqu.views.Calendar;

class LongPressCallback implements Runnable {
    final CalendarView.LongPressTask task;

    LongPressCallback(CalendarView.LongPressTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        if(!task.calendarView.released) {
            task.calendarView.listener.onDayLongPress(task.calendarView, task.calendarView.pressedDay);
        }

    }
}
