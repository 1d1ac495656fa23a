// Stand-in for com.amazonaws.services.sns.model.InvalidParameterException (AWS Android SDK SNS, not
// served).
package com.amazonaws.services.sns.model;

import com.amazonaws.AmazonServiceException;

public class InvalidParameterException extends AmazonServiceException {
    public InvalidParameterException(String message) {
        super(message, "InvalidParameter", 400);
    }
}
