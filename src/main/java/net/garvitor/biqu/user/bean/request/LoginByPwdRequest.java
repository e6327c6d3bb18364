/*
 * The class does no checking itself; callers set phone and pwd directly.
 */
package net.garvitor.biqu.user.bean.request;

import net.garvitor.biqu.common.bean.BaseBean;

// 登录请求
public class LoginByPwdRequest extends BaseBean {
    public String phone; // 手机号（必填）
    public String pwd; // 密码
}
