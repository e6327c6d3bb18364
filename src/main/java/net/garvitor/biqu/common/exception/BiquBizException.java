/*
 * Checked exception for business errors, built either from a plain message or from a numeric code
 * with its own message text.
 */
package net.garvitor.biqu.common.exception;

public class BiquBizException extends Exception {

    private int errorCode;

    private String errorMessage;


    /**
     * Leaves errorCode at 0 and errorMessage null; the text is reachable only through getMessage.
     */
    public BiquBizException(String errorStr) {
        super(errorStr);
    }

    /**
     * Keeps code and text in its own fields without passing them to super, so getMessage returns
     * null for this form.
     */
    public BiquBizException(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
