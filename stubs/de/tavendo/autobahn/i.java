/*
 * Stand-in for Autobahn's WebSocketConnection (obfuscated name i, as the caller uses it). The app
 * only creates it; it never connects.
 */
package de.tavendo.autobahn;

public class i {
}
