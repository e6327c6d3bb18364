/*
 * Paged message list response that, unlike its siblings, extends HttpResponse and uses the Message
 * type from the biqu.bean package.
 */
package net.garvitor.biqu.main.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;

/**
 * Description:  下拉消息类
 */
public class PullMessagesResponse extends HttpResponse {

    List<Message> objects;
    int totalPages;

    public List<Message> getMessage() {
        return objects;
    }

    public int getTotalPages() {
        return totalPages;
    }


}
