/*
 * Declares two ways to obtain a u_2, one of them taking an s argument.
 */
package io.fabric.sdk.android.services.e;

public interface t {
   u_2 a();

   u_2 a(s mode);
}
