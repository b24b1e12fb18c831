/*
 * Immutable record of an unpaid order, built only through two factories so that status and message
 * stay consistent. A failure carries the caller's message, and a cancel always carries "cancel".
 */
package com.meltevia.integrate.bean;

/**
 * An order that ended without payment, to be closed on the server: status 1 failed, 2 cancelled.
 */
public class AbsExceptionOrderBean {
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_CANCEL = 2;

    private final String transactionId;
    private final int status;
    private final String message;

    /**
     * Private, so no status other than 1 or 2 can be built.
     */
    private AbsExceptionOrderBean(String transactionId, int status, String message) {
        this.transactionId = transactionId;
        this.status = status;
        this.message = message;
    }

    public static AbsExceptionOrderBean getFailExceptionOrder(String transactionId, String message) {
        return new AbsExceptionOrderBean(transactionId, STATUS_FAIL, message);
    }

    public static AbsExceptionOrderBean getCancelExceptionOrder(String transactionId) {
        // The transaction id is the only input; the status and message are fixed.
        return new AbsExceptionOrderBean(transactionId, STATUS_CANCEL, "cancel");
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
