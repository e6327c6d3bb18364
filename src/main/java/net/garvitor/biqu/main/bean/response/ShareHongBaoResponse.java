/*
 * Response wrapping a list of Message objects in a private field, handed out unchanged by
 * getObjects.
 */
package net.garvitor.biqu.main.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.Message;
import net.garvitor.biqu.common.http.response.BaseResponse;

public class ShareHongBaoResponse extends BaseResponse {


    private List<Message> objects;

    public List<Message> getObjects() {
        return objects;
    }
}
