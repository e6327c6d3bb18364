package net.garvitor.biqu.http;

/**
 * Envelope of every server reply: code ("200" on success), desc (message or a scalar result such
 * as the session id) and remark. Payload fields sit beside them in subclasses.
 */
public class HttpResponse {

    private String code;
    private String desc;
    private String remark;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
