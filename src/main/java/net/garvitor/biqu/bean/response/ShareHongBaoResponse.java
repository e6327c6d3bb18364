/*
 * Carries a list of Message beans read from the objects field.
 */
package net.garvitor.biqu.bean.response;

import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;

public class ShareHongBaoResponse extends HttpResponse{

    private List<Message> objects;

    public List<Message> getObjects() {
        return objects;
    }
}
