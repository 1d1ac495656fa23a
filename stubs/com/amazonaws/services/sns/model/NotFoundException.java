// Stand-in for com.amazonaws.services.sns.model.NotFoundException (AWS Android SDK SNS, not served).
package com.amazonaws.services.sns.model;

import com.amazonaws.AmazonServiceException;

public class NotFoundException extends AmazonServiceException {
    public NotFoundException(String message) {
        super(message, "NotFound", 404);
    }
}
