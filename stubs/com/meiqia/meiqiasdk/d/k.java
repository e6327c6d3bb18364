/*
 * Stand-in for the Meiqia chat SDK's photo message (PhotoMessage, obfuscated name k): a local image
 * file.
 */
package com.meiqia.meiqiasdk.d;

public class k extends a {

    private String localPath;

    /** Sets the local path of the photo. */
    public void h(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }
}
