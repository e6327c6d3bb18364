/*
 * Stand-in for Fabric's Kit: the base of the SDK kits Fabric holds.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
