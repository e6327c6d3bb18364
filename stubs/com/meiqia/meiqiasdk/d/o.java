/*
 * Stand-in for the Meiqia chat SDK's text message (TextMessage, obfuscated name o).
 */
package com.meiqia.meiqiasdk.d;

public class o extends a {

    private final String content;

    public o(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
