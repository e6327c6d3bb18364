/*
 * Stand-in for the Meiqia chat SDK's R: the ids of the conversation screen. In an app build a
 * library's R carries the app's merged ids, so these are the app's ids of the same names.
 */
package com.meiqia.meiqiasdk;

public final class R {
    public static final class id {
        public static final int title_rl = net.garvitor.biqu.R.id.title_rl;
        public static final int back_rl = net.garvitor.biqu.R.id.back_rl;
        public static final int back_iv = net.garvitor.biqu.R.id.back_iv;
        public static final int title_tv = net.garvitor.biqu.R.id.title_tv;
        public static final int evaluate_select_btn = net.garvitor.biqu.R.id.evaluate_select_btn;
        public static final int camera_select_btn = net.garvitor.biqu.R.id.camera_select_btn;
        public static final int editToolbar = net.garvitor.biqu.R.id.editToolbar;
    }
}
