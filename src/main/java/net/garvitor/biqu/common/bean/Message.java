package net.garvitor.biqu.common.bean;

/**
 * A message of the message centre as the modular code reads it: the old bean.Message (what the
 * message store keeps) with the page a pushed message opens and its custom content.
 */
public class Message extends net.garvitor.biqu.bean.Message {

    private String androidUrl;

    private String customContent;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }
}
