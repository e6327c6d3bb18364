/*
 * Response holding the list of user service terms; getList returns the stored list itself, or null
 * when it is unset.
 */
package net.garvitor.biqu.main.bean.response;

import java.util.List;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.main.bean.ServiceTerms;

/**
 * desc   : 用户条款
 */
public class ServiceTermResponse extends BaseResponse {

    List<ServiceTerms> list;  // 用户条款列表

    public List<ServiceTerms> getList() {
        return list;
    }
}
