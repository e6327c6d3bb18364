/*
 * Shows one month as an inflated header above a grid of day cells, and turns touches on the grid
 * into click, long-press and cancel calls on a DayActionListener. The inner grid view draws the
 * static grid lines and asks each DayCell to draw itself. A touch-down on an enabled cell records
 * it in pressedDay and starts a Timer whose task posts a LongPressCallback back to this view. The
 * released flag is set on up or cancel and read by that callback, so it decides whether a long
 * press still fires. The grid geometry is computed once, when the class loads, from the screen
 * width and row height.
 */
package net.garvitor.biqu.views.Calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.FlightCalendarActivity;

public class CalendarView extends LinearLayout {
    /**
     * Runs on the Timer's background thread, so it only posts a LongPressCallback to the view's
     * message queue, and the listener call then happens on the UI thread.
     */
    class LongPressTask extends TimerTask {
        // outer view, read by LongPressCallback
        final CalendarView calendarView = CalendarView.this;

        private LongPressTask() {
            super();
        }

        /**
         * This is the constructor the touch handler calls, passing null, which is ignored.
         */
        LongPressTask(CalendarPlaceholder ignored) {
            this();
        }

        @Override
        public void run() {
            CalendarView.this.post(new LongPressCallback(this));
        }
    }

    public class DayGridView extends View {
        public DayGridView(Context context) {
            super(context);
            // Shares the static header params, so the grid fills the parent's width and wraps its
            // height.
            setLayoutParams(CalendarView.this.headerParams);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Keeps the measured width but sets the height to the bottom edge of the last cell,
            // rounded up, so a bottom of 612.4 gives 613. The days list must be non-empty, and its
            // last cell must be the lowest one.
            this.setMeasuredDimension(this.getMeasuredWidth(), (int) Math.ceil(CalendarView.this.days.get(CalendarView.this.days.size() - 1).bounds.bottom));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The method always returns true, so the grid keeps receiving the rest of each gesture
            // after ACTION_DOWN.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The first cell containing the point wins. A disabled cell ends the search
                    // without starting a press and leaves pressedDay as it was.
                    for (DayCell day : CalendarView.this.days) {
                        if (day.contains(event.getX(), event.getY())) {
                            if (!day.hasFlag(DayCell.FLAG_DISABLED)) {
                                CalendarView.this.pressedDay = day;
                                CalendarView.this.pressTimer = new Timer();
                                CalendarView.this.released = false;
                                // The long press fires 150 ms after touch-down unless the finger
                                // is lifted before its callback runs.
                                CalendarView.this.pressTimer.schedule(new LongPressTask(null), 150);
                            }
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Setting released covers a task that has already posted its callback, because
                    // that callback checks this flag.
                    CalendarView.this.released = true;
                    CalendarView.this.pressTimer.cancel();
                    // The listener gets pressedDay, which is null when no press has been recorded
                    // since the last ACTION_UP.
                    CalendarView.this.listener.onDayCancel(CalendarView.this, CalendarView.this.pressedDay);
                    break;
                case MotionEvent.ACTION_UP:
                    CalendarView.this.released = true;
                    CalendarView.this.pressTimer.cancel();
                    if (CalendarView.this.pressedDay != null) {
                        // A release inside the pressed cell counts as a click even if the long
                        // press has already fired, and a release elsewhere is reported as a
                        // cancel.
                        if (CalendarView.this.pressedDay.contains(event.getX(), event.getY())) {
                            CalendarView.this.listener.onDayClick(CalendarView.this, CalendarView.this.pressedDay);
                        } else {
                            CalendarView.this.listener.onDayCancel(CalendarView.this, CalendarView.this.pressedDay);
                        }

                        CalendarView.this.pressedDay = null;
                        break;
                    }
                    break;
            }

            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Vertical separators are drawn first and the cells are drawn over them, and the
            // horizontal lines come last so they sit on top of the cell content.
            canvas.drawPath(CalendarView.gridPath, CalendarView.gridPaint);
            for(int i=0; i< CalendarView.this.days.size(); ++i) {
				days.get(i).draw(canvas);
			}
            canvas.drawLines(CalendarView.gridLines, CalendarView.gridPaint);
        }
    }
    /**
     * Seven horizontal segments, each packed as x0, y0, x1, y1 for Canvas.drawLines.
     */
    private static float[] gridLines;
    private static LayoutParams headerParams;
    public static Path gridPath;
    private static Paint gridPaint;
    private final DayGridView gridView;
    public ArrayList<DayCell> days = new ArrayList<DayCell>();
    DayCell pressedDay = null;
    public String monthTitle;
    public DayActionListener listener;
    private Timer pressTimer;
    boolean released;

    static {
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and this one instance lays out
        // both the header and the grid.
        CalendarView.headerParams = new LayoutParams(-1, -2);
        gridLines = new float[28];
        for (int i = 0; i < (int) CalendarView.gridLines.length; i += 4) {
            CalendarView.gridLines[i] = 0.0f;
            // Row k = i / 4 sits at k * rowHeight, so i = 8 puts a line at 2 * rowHeight. k runs
            // from 0 to 6, giving the top edge plus one line under each of six rows.
            CalendarView.gridLines[i + 1] = ((float) (i / 4)) * DayCell.rowHeight;
            // Screen width and row height are read only when the class loads, so later changes to
            // screenWidth do not move these lines.
            CalendarView.gridLines[i + 2] = (float) FlightCalendarActivity.screenWidth;
            CalendarView.gridLines[i + 3] = CalendarView.gridLines[i + 1];
        }
        CalendarView.gridPath = new Path();
        // Six vertical lines at column boundaries 1 through 6, each six rows tall, separate the
        // seven columns, and the outer edges get no line.
        for (int i = 1; i < 7; i++) {
            CalendarView.gridPath.moveTo(((float) i) * DayCell.columnWidth, 0f);
            CalendarView.gridPath.rLineTo(0.0f, 6f * DayCell.rowHeight);
        }
        CalendarView.gridPaint = new Paint();
        CalendarView.gridPaint.setColor(-3682604);
        CalendarView.gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        CalendarView.gridPaint.setStrokeWidth(1f);
    }

    public CalendarView(Context context, String title, ArrayList<DayCell> daysOfSlots, DayActionListener listener) {
        super(context);
        this.monthTitle = title;
        // The caller's list is stored rather than copied, so later changes to it appear on the
        // next redraw.
        this.days = daysOfSlots;
        for (int i=0; i<daysOfSlots.size(); ++i) {
        }
        this.listener = listener;
        this.setOrientation(LinearLayout.VERTICAL);
        this.addView(View.inflate(context, R.layout.calendar_item_header2, null), CalendarView.headerParams);
        this.gridView = new DayGridView(context);
        this.addView(this.gridView);
        // Created up front so that an ACTION_UP or ACTION_CANCEL arriving before any touch-down
        // can call cancel on a real Timer.
        this.pressTimer = new Timer();
    }

    public void refresh() {
        // Only the grid is redrawn, and the header is left as it is.
        this.gridView.invalidate();
    }

    @Override
    public void getLocationOnScreen(int[] outLocation) {
        this.gridView.getLocationOnScreen(outLocation);
    }
}
