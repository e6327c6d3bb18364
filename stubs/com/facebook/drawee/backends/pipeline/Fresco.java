/*
 * Stand-in for Fresco's initializer. SimpleDraweeView here needs no image pipeline, so there is
 * nothing to set up.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) {
    }
}
