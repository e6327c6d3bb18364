/*
 * Stand-in for android-spinnerwheel's WheelVerticalView: a vertical wheel that draws its current
 * item's text under the selection divider.
 */
package spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable selectionDivider;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSelectionDivider(Drawable divider) {
        selectionDivider = divider;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getFontSpacing() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = currentText();
        if (text != null) {
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), getWidth() / 2f, y, textPaint);
        }
        if (selectionDivider != null) {
            selectionDivider.setBounds(0, getHeight() - 2, getWidth(), getHeight());
            selectionDivider.draw(canvas);
        }
    }
}
