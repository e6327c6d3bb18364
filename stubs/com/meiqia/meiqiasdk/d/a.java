/*
 * Stand-in for the Meiqia chat SDK's base message (BaseMessage, obfuscated name a).
 */
package com.meiqia.meiqiasdk.d;

public abstract class a {
}
