/*
 * Has every field that AddPassengerRequest has, plus id. The two classes share only BaseBean as a
 * parent, so a field added to one does not appear in the other.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

public class UpdatePassengerRequest extends BaseBean {
    public String birthday; // 出生年月
    public String cexpiry; // 证件有效期
    public String cno; // 证件号码
    public String ctype; // 证件类型{1:身份证,2:护照,3:港澳通行证,4:回乡证,5:台胞证,0:其他}
    public String fname; // 姓
    public String lname;
    public String name; // 名字
    public String nationality; // 国籍
    public String sex; // 性别
    public String phone;
    public String id;
}
