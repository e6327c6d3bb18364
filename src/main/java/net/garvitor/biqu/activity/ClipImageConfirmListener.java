/*
 * Click listener that takes the clipped bitmap from the clip layout and encodes it as JPEG at
 * quality 100 in memory. The bytes go back to the caller as the "bitmap" extra with RESULT_OK,
 * then the activity finishes.
 */
package net.garvitor.biqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import java.io.ByteArrayOutputStream;

class ClipImageConfirmListener implements View.OnClickListener {

    final ClipImageActivity activity;

    ClipImageConfirmListener(ClipImageActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {


        // clip runs once per tap, and nothing is written to storage.
        Bitmap bitmap = activity.clipImageLayout.clip();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();
        Intent intent = new Intent();
        intent.putExtra("bitmap", bitmapByte);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
