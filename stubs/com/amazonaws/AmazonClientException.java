// Stand-in for com.amazonaws.AmazonClientException (AWS Android SDK core, not served): a failure on
// the client side of an AWS call.
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
