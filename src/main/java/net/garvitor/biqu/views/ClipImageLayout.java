package net.garvitor.biqu.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * The avatar cropper: the picture fills the layout, a square frame (20dp in from the sides) marks
 * the part kept, and clip() returns that part as a bitmap.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView picture;
    private final int horizontalPadding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Guess (nothing in the app hands the cropper a picture): the chosen picture is the Uri
        // the screen was started with, as a picture chooser hands one on.
        Uri uri = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        if (uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream bounds = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(bounds, null, options);
                }
                int target = Math.max(getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= target) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                picture.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                Log.e("ClipImageLayout", "cannot read " + uri, e);
            }
        }
    }

    /** The square inside the frame: its side, and its left and top edges. */
    private int[] frame() {
        int side = Math.max(1, Math.min(getWidth(), getHeight()) - 2 * horizontalPadding);
        return new int[]{side, (getWidth() - side) / 2, (getHeight() - side) / 2};
    }

    /** The part of the picture inside the frame. */
    public Bitmap clip() {
        Bitmap whole = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(whole));
        int[] frame = frame();
        return Bitmap.createBitmap(whole, Math.max(0, frame[1]), Math.max(0, frame[2]),
                Math.min(frame[0], whole.getWidth()), Math.min(frame[0], whole.getHeight()));
    }

    /** Dims what lies outside the frame and draws the frame's edge. */
    private class FrameView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int[] frame = frame();
            int right = frame[1] + frame[0];
            int bottom = frame[2] + frame[0];
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xaa000000);
            canvas.drawRect(0, 0, getWidth(), frame[2], paint);
            canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, frame[2], frame[1], bottom, paint);
            canvas.drawRect(right, frame[2], getWidth(), bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            canvas.drawRect(frame[1], frame[2], right, bottom, paint);
        }
    }
}
