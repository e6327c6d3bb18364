/*
 * Response wrapping a single Message, stored in field object and returned by getMessage, as used
 * when one message is fetched by id.
 */
package net.garvitor.biqu.main.bean.response;

import net.garvitor.biqu.common.bean.Message;
import net.garvitor.biqu.common.http.response.BaseResponse;

/**
 * 类说明 查看某一条消息返回json
 */
public class MessagesResponse extends BaseResponse {

    Message object;

    public Message getMessage() {
        return object;
    }


}
