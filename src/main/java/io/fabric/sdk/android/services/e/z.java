/*
 * Subclass of a_2 that forwards its four constructor arguments and always passes c.PUT as the
 * fifth.
 */
package io.fabric.sdk.android.services.e;

import io.fabric.sdk.android.l;
import io.fabric.sdk.android.services.network.c;
import io.fabric.sdk.android.services.network.m;

public class z extends a_2 {
   public z(l owner, String baseUrl, String url, m requestFactory) {
      super(owner, baseUrl, url, requestFactory, c.PUT);
   }
}
