/*
 * Stand-in for the Umeng update SDK's UpdateResponse (the update description; never filled here).
 */
package com.umeng.update;

public class UpdateResponse {
}
