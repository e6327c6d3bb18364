/*
 * ImageView that sizes one dimension from the other using the drawable's aspect ratio, controlled
 * by the fit_height and fit_width XML attributes. onMeasure applies the ratio only when exactly
 * one flag is set and a drawable is present; otherwise normal ImageView measurement runs.
 */
package net.garvitor.biqu.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import net.garvitor.biqu.common.R;

/**
 * 可以根据高度或者宽度自动缩放的ImageView
 */
public class ResizableImageView extends ImageView {

    /**
     * Both flags default to false and stay false with the one-argument constructor, which reads no
     * attributes.
     */
    private boolean fitHeight;
    private boolean fitWidth;

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (fitHeight && !fitWidth) {
                final int height = View.MeasureSpec.getSize(heightMeasureSpec);
                // Example: height 300 with a 200x100 drawable gives a width of ceil(300*200/100) =
                // 600, ignoring the width spec's mode and size.
                int fitWidth = (int) Math.ceil((float) height * drawable.getIntrinsicWidth()
                        / drawable.getIntrinsicHeight());
                setMeasuredDimension(fitWidth, height);
            } else if (fitWidth && !fitHeight) {
                final int width = View.MeasureSpec.getSize(widthMeasureSpec);
                int fitHeight = (int) Math.ceil((float) width * drawable.getIntrinsicHeight()
                        / drawable.getIntrinsicWidth());
                setMeasuredDimension(width, fitHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResizableImageView);
        fitHeight = a.getBoolean(R.styleable.ResizableImageView_fit_height, false);
        fitWidth = a.getBoolean(R.styleable.ResizableImageView_fit_width, false);
        // The TypedArray is recycled once both flags have been copied out.
        a.recycle();
    }
}
