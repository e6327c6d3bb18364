/*
 * Holds one invoice attached to an order: type, title, content, amount, postage amount, recipient,
 * whether it is provided and whether it is posted, the tracking number and a remark, all
 * read-only.
 */
package net.garvitor.biqu.common.bean.order;

public class OrderInvoicesBean {
    private String type;//类型
    private String title;//发票抬头
    private String content;//内容
    private double amount;//金额
    private double postAmount;//邮寄费用
    private Post post;//收件人
    /**
     * provide is stored as a string while posted is a boolean, so the two flags have to be read
     * and compared in different ways.
     */
    private String provide;//是否提供
    private boolean posted;//是否邮寄
    private String postNo;//邮寄单号
    private String remark;//备注

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public double getAmount() {
        return amount;
    }

    public double getPostAmount() {
        return postAmount;
    }

    public Post getPost() {
        return post;
    }

    public String getProvide() {
        return provide;
    }

    public boolean isPosted() {
        return posted;
    }

    public String getPostNo() {
        return postNo;
    }

    public String getRemark() {
        return remark;
    }
}
