/*
 * Response holding one ShareBean, kept in a field named map although it is not a Map, and returned
 * by getMap.
 */
package net.garvitor.biqu.main.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.bean.ShareBean;

/**
 * Description: 分享信息返回Json
 */
public class ShareResponse extends BaseResponse {

    private ShareBean map;

    public ShareBean getMap() {
        return map;
    }

}
