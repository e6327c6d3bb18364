/*
 * Checked business exception that carries either a plain detail message or a separate numeric code
 * and message pair.
 */
package net.garvitor.biqu.exception;

/**
 * Biqu business exception
 *
 */
public class BiquBizException extends Exception {

    private int errorCode;
    private String errorMessage;

    public BiquBizException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Sets only the two fields, so getMessage() stays null for exceptions built here.
     */
    public BiquBizException(int errorCode, String errorMessage){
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
