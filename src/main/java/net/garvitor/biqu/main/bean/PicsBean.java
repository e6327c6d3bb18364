/*
 * Read-only picture entry with an id, a title, image sources, a sort integer, a remark and a
 * status. There is no constructor or setter, so every field keeps its default (null, or 0 for
 * sort) unless something outside the class assigns the private fields.
 */
package net.garvitor.biqu.main.bean;

public class PicsBean {
    private String androidUrl;
    private String id;
    private String title;
    private String src;
    private int sort;
    private String remark;
    private String status;
    private String url;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }

    public int getSort() {
        return sort;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
