/*
 * Holds one boolean result, which is false by default until the field is assigned.
 */
package net.garvitor.biqu.user.bean.response;

import net.garvitor.biqu.common.http.response.BaseResponse;

public class IsRegisterResponse extends BaseResponse {
    boolean bool;

    public boolean isBool() {
        return bool;
    }
}
