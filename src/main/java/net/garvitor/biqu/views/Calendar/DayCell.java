/*
 * Holds one calendar day's frame, date, subtitle and price, plus an int that packs boolean flags
 * into its low bits and a cell type above bit 12, and draws itself on the canvas the calendar grid
 * passes in. Drawing picks one of several shared static paints by type and flags, sizes the text
 * relative to screenWidth, and then stacks the label, an optional price and corner bitmaps.
 * Hit-testing uses the same frame with a one-pixel inset. screenWidth must be set before drawing,
 * since every text size is derived from it.
 */
package net.garvitor.biqu.views.Calendar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Calendar;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BQApplication;
import net.garvitor.biqu.activity.FlightCalendarActivity;

public class DayCell {
    /**
     * Flag bits are combined with addFlags and removeFlags, and they must stay below bit 12 so
     * they do not collide with the type field.
     */
    public static final int FLAG_DISABLED = 2;
    public static final int FLAG_RED = 1;
    public static final int FLAG_REST = 64;
    public static final int FLAG_TODAY = 16;
    public static final int FLAG_SELECTED = 32;
    public static final int FLAG_BAN = 128;
    public static final int FLAG_DEPART = 256;
    public static final int FLAG_RETURN = 512;
    /**
     * Cell types are stored above TYPE_SHIFT, and the draw switch handles these values.
     */
    public static final int TYPE_BLANK = 3;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SELECTED = 2;
    public static final int TYPE_SHIFT = 12;
    private static Paint banPaint;

    public static int cellWidth() {
        // Uses integer arithmetic, so a screenWidth of 1080 gives 1080 / 7 = 154, minus 9, which
        // is 145.
        return screenWidth / 7 - 9;
    }

    private static final float baseTextSize = 40.0f;
    public static int screenWidth;
    /**
     * Copied once when this class loads, so it keeps the value FlightCalendarActivity held at that
     * moment.
     */
    public static final float rowHeight = FlightCalendarActivity.rowHeight;
    public static final int FLAG_RESERVED_4 = 4;
    /**
     * Also captured when the class loads, but it is not final, so it can be reassigned.
     */
    public static float columnWidth = FlightCalendarActivity.dayWidth;
    private static final Paint textPaint;
    private static final Paint grayTextPaint;
    private static final Paint redTextPaint;
    private static final Paint whiteTextPaint;
    private static final Paint circlePaint;
    private static final Paint restPaint;
    private static final Paint priceTextPaint;
    public final RectF bounds;
    public final Calendar date;
    public String subtitle;
    public int flags;

    private static final Rect textBounds;
    public String price;

    public DayCell(RectF frame, Calendar date, String subtitle) {
        super();
        this.bounds = frame;
        this.date = date;
        this.subtitle = subtitle;
    }

    public String dayOfMonthText() {
        return String.valueOf(this.date.get(Calendar.DATE));
    }

    public void draw(Canvas canvas) {
        String text;
        float centerY = bounds.top + bounds.height() / 2.0f;
        // Text sizes scale with screenWidth, so at 1080 they are about 42.2, 34.8, 40 and 30.9.
        float normal = screenWidth / 25.6f;
        float small = screenWidth/31.0f;
        float fourtricket = screenWidth / 27.0f;
        float smallest = screenWidth / 35.0f;
        Paint txtPaint;

        switch (this.getType()) {
            case TYPE_NORMAL:
                // For the base colour, disabled takes precedence over red, and red takes
                // precedence over the default.
                if (this.hasFlag(FLAG_DISABLED)) {
                    txtPaint = grayTextPaint;
                    txtPaint.setTextSize(normal);
                }
                else if (this.hasFlag(FLAG_RED)) {
                    txtPaint = redTextPaint;
                    txtPaint.setTextSize(normal);
                }
                else {
                    txtPaint = textPaint;
                    txtPaint.setTextSize(normal);
                }


                if(this.hasFlag(FLAG_TODAY)) {
                    text = "今天";
                }
                else if (!"".equals(this.subtitle) && !this.hasFlag(FLAG_DISABLED)) {
                    text = this.subtitle;
                    txtPaint.setTextSize(fourtricket);

                }
                else {
                    text = this.dayOfMonthText();
                }
                // An enabled rest day switches to the red paint at the subtitle size but keeps the
                // label chosen above.
                if (this.hasFlag(FLAG_REST) && !this.hasFlag(FLAG_DISABLED)) {
                    txtPaint = redTextPaint;

                    txtPaint.setTextSize(fourtricket);

                }
                // Selection overrides both colour and label, giving white text on a filled circle.
                // The label is the day number unless a depart or return flag picks a fixed label
                // drawn at the smallest size.
                if(this.hasFlag(FLAG_SELECTED)) {
                    txtPaint = whiteTextPaint;
                    text = this.dayOfMonthText();
                    if(this.hasFlag(FLAG_DEPART)) {
                        text = "去程";
                        txtPaint.setTextSize(smallest);
                    }
                    else if(this.hasFlag(FLAG_RETURN)) {
                        text = "返程";
                        txtPaint.setTextSize(smallest);
                    }
                    else {
                        txtPaint.setTextSize(normal);
                    }
                    // The circle is drawn before the text so the label sits on top of it. Its
                    // centre is raised by a third of the text size because the text's baseline
                    // sits at centerY, and its radius is a quarter of the day width.
                    canvas.drawCircle(this.bounds.centerX(), centerY - normal/3, FlightCalendarActivity.dayWidth/4.0f, circlePaint);

                }
                break;
            case TYPE_BLANK:
                // This branch sets no size, so the text uses whatever size textPaint was last
                // given by any cell, which is 32 before the first draw.
                txtPaint = textPaint;

                text = this.dayOfMonthText();
                break;
            case TYPE_SELECTED:
                text = this.dayOfMonthText();
                txtPaint = whiteTextPaint;
                txtPaint.setTextSize(normal);
                canvas.drawCircle(this.bounds.centerX(), centerY - normal/3, FlightCalendarActivity.dayWidth/4.0f, circlePaint);
                break;
            default:
                txtPaint = null;
                text = null;

        }
        // The paints' CENTER alignment centres the text horizontally, and its baseline sits on the
        // cell's vertical middle.
        canvas.drawText(text, this.bounds.centerX(), centerY, txtPaint);

        float y_top = this.bounds.top;
        float y_height = this.bounds.height();
        // The price baseline sits at about 89% of the cell height, so a cell at top 0 with height
        // 112 puts it at y 100.
        float price_y = y_top + y_height / 1.12f;
        if (price!=null) {
            if (this.hasFlag(FLAG_DISABLED)) {
                txtPaint = grayTextPaint;
                txtPaint.setTextSize(screenWidth / 33.0f);
            } else {
                txtPaint = priceTextPaint;
                txtPaint.setTextSize(screenWidth / 33.0f);
            }
            canvas.drawText("¥" + price, bounds.centerX(), price_y, txtPaint);
        }
        if (hasFlag(FLAG_REST) && !hasFlag(FLAG_DISABLED)) {
                txtPaint = restPaint;

                txtPaint.setTextSize(small);
            // The bitmap is decoded from resources on every draw and placed in the top-right
            // corner, since bottom minus the full height is the top edge.
            Bitmap iks = BitmapFactory.decodeResource(BQApplication.getAppContext().getResources(), R.drawable.xiu);
            canvas.drawBitmap(iks, this.bounds.right - iks.getWidth(), this.bounds.bottom - this.bounds.height() / 1.0f, txtPaint);

        }

        // The ban marker uses the same corner and is drawn after the rest marker, so it covers
        // that marker when both flags are set.
        if (hasFlag(FLAG_BAN) && !hasFlag(FLAG_DISABLED)) {
            txtPaint = banPaint;

            txtPaint.setTextSize(small);
            Bitmap iks = BitmapFactory.decodeResource(BQApplication.getAppContext().getResources(), R.drawable.ban);
            canvas.drawBitmap(iks, this.bounds.right - iks.getWidth(), this.bounds.bottom - this.bounds.height() / 1.0f, txtPaint);
        }
    }

    public boolean contains(float x, float y) {
        // Subtracting -1 and adding -1 insets each edge by one pixel. For left 0 and right 100, x
        // matches from 1 up to but not including 99, so touches on a shared border hit no cell.
        return x >= this.bounds.left - -1.0f && y >= this.bounds.top - -1.0f && x < this.bounds.right + -1.0f && y < this.bounds.bottom + -1.0f;
    }

    public void addFlags(int newFlags) {
        // Adding a bit that is already set leaves flags unchanged.
        this.flags |= newFlags;
    }

    public void removeFlags(int flagsToRemove) {
        this.flags &= ~flagsToRemove;
    }

    public boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    // the cell type is kept in the bits above TYPE_SHIFT
    public int getType() {
        // Shifts out the twelve flag bits, so after setType(TYPE_SELECTED) the flags hold 0x2000
        // and this returns 2.
        return this.flags >> TYPE_SHIFT;
    }

    public void setType(int type) {
        // Clears only the four type bits and leaves the flag bits alone, so a type must fit in 0
        // to 15 to stay inside this mask.
        this.flags &= ~0xF000;
        this.flags |= (type << TYPE_SHIFT);
    }

    static {
        // Every other text paint copies this one, inheriting anti-aliasing, size 32 and centre
        // alignment, and then changes only its colour.
        textPaint = new Paint();
        textPaint.setColor(0xFF333333);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(32);
        textPaint.setTextAlign(Paint.Align.CENTER);
        grayTextPaint = new Paint(textPaint);
        grayTextPaint.setColor(0xFFC7CED4);
        redTextPaint = new Paint(textPaint);
        redTextPaint.setColor(0xFFFF3300);
        whiteTextPaint = new Paint(textPaint);
        whiteTextPaint.setColor(0xFFFFFFFF);
        circlePaint = new Paint();
        circlePaint.setARGB(255, 46,37,67);
        circlePaint.setAntiAlias(true);
        banPaint = new Paint(textPaint);
        banPaint.setColor(0xFF1BA9BA);
        restPaint = new Paint(textPaint);
        restPaint.setColor(0xFFFF3300);
        priceTextPaint = new Paint(textPaint);
        priceTextPaint.setARGB(255, 117,117,117);
        textBounds = new Rect();
        textPaint.getTextBounds("15", 0, 2, textBounds);
    }
}
