/*
 * Reply holding one Message in field object, reached through getMessage and setMessage.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;

public class GetMessagesResponse extends HttpResponse {
    Message object;

    public Message getMessage() {
        return object;
    }

    public void setMessage(Message object) {
        this.object = object;
    }

}
