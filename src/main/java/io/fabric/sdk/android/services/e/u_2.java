/*
 * Immutable record of nine final values, all set once by the constructor, where g holds the
 * expiresAt argument; a(long) compares g with a time given by the caller to decide whether the
 * record has expired.
 */
package io.fabric.sdk.android.services.e;

public class u_2 {
   public final e a;
   public final q b;
   public final p c;
   public final n d;
   public final b_2 e;
   public final g f;
   public final long g;
   public final int h;
   public final int i;

   public u_2(long expiresAt, e eData, q qData, p pData, n nData, b_2 bData, g gData, int hValue, int iValue) {
      this.g = expiresAt;
      this.a = eData;
      this.b = qData;
      this.c = pData;
      this.d = nData;
      this.h = hValue;
      this.i = iValue;
      this.e = bData;
      this.f = gData;
   }

   // true once the given time is past the stored expiry time
   public boolean a(long currentTime) {
      boolean expired;
      // The comparison is strict: with g = 1000, a time of 1000 gives false and a time of 1001
      // gives true.
      if(this.g < currentTime) {
         expired = true;
      } else {
         expired = false;
      }

      return expired;
   }
}
