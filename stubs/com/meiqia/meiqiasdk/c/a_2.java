/*
 * Stand-in for a Meiqia chat SDK listener type (obfuscated name a_2) handed to the conversation
 * screen's hook; none of its members is used.
 */
package com.meiqia.meiqiasdk.c;

public interface a_2 {
}
