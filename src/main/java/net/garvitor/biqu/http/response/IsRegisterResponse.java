/*
 * Registration check reply whose single boolean, bool, reads false when unset.
 */
package net.garvitor.biqu.http.response;

import net.garvitor.biqu.http.HttpResponse;

public class IsRegisterResponse extends HttpResponse {

    boolean bool;

    public boolean isBool() {
        return bool;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }

}
