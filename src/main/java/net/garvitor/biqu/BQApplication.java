/*
 * Application entry point that lets Tinker load patches with all features enabled, then hands the
 * lifecycle to the TinkerApplication delegate named here.
 */
package net.garvitor.biqu;

import com.tencent.tinker.loader.shareutil.ShareConstants;

public class BQApplication extends com.tencent.tinker.loader.app.TinkerApplication {

    public BQApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "net.garvitor.biqu.TinkerApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
