package net.garvitor.biqu.common.http.response;

import net.garvitor.biqu.http.HttpResponse;

/**
 * Envelope of a modular reply: the old client's HttpResponse (code, desc, remark) under the name
 * the modular beans extend; payload fields sit beside them in subclasses.
 */
public class BaseResponse extends HttpResponse {
}
