package net.garvitor.biqu;

import cn.jiajixin.nuwa.Hack;

public final class BuildConfig {
   public static final String APPLICATION_ID = "net.garvitor.biqu";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String FLAVOR = "yingyb";
   public static final int VERSION_CODE = 25885;
   public static final String VERSION_NAME = "1.0.9";

   public BuildConfig() {
      Class<Hack> hack = Hack.class;
   }
}
