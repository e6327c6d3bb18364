/*
 * Stand-in for the Meiqia chat SDK's init callback (OnInitCallback, obfuscated name k): success
 * with the client id, or failure with a code and message.
 */
package com.meiqia.core.b;

public interface k {
    void a(String clientId);

    void a(int code, String message);
}
