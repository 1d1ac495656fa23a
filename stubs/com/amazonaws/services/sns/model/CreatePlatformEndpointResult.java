// Stand-in for com.amazonaws.services.sns.model.CreatePlatformEndpointResult (AWS Android SDK SNS,
// not served).
package com.amazonaws.services.sns.model;

public class CreatePlatformEndpointResult {
    private String endpointArn;

    public String getEndpointArn() {
        return endpointArn;
    }

    public void setEndpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
    }
}
