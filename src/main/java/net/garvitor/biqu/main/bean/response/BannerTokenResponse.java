/*
 * Response body carrying a list of banner pictures; getBanner returns the pics field itself, or
 * null when it was never filled.
 */
package net.garvitor.biqu.main.bean.response;

import java.util.List;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.main.bean.PicsBean;

/**
 * 类说明 广告Banner信息返回类
 */
public class BannerTokenResponse extends BaseResponse {

    List<PicsBean> pics; // 图片

    public List<PicsBean> getBanner() {
        return pics;
    }
}
