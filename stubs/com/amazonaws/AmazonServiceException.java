// Stand-in for com.amazonaws.AmazonServiceException (AWS Android SDK core, not served): an error
// answer of an AWS service, with its error code and HTTP status.
package com.amazonaws;

public class AmazonServiceException extends AmazonClientException {
    private final String errorCode;
    private final int statusCode;

    public AmazonServiceException(String errorMessage, String errorCode, int statusCode) {
        super(errorMessage + " (Error Code: " + errorCode + "; Status Code: " + statusCode + ")");
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
