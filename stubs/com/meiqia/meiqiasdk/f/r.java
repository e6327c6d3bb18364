/*
 * Stand-in for the Meiqia chat SDK's utilities (MQUtils, obfuscated name r): tints title-bar views.
 */
package com.meiqia.meiqiasdk.f;

import android.widget.ImageView;
import android.widget.TextView;

public class r {

    /** Tints the image and texts with customRes when set (non-zero), else with defaultRes. */
    public static void a(int defaultRes, int customRes, ImageView image, TextView... texts) {
        int res = customRes != 0 ? customRes : defaultRes;
        if (image != null) {
            image.setColorFilter(image.getResources().getColor(res));
        }
        for (TextView text : texts) {
            if (text != null) {
                text.setTextColor(text.getResources().getColor(res));
            }
        }
    }
}
