// Stand-in for com.amazonaws.services.sns.model.DeleteEndpointRequest (AWS Android SDK SNS, not
// served).
package com.amazonaws.services.sns.model;

public class DeleteEndpointRequest {
    private String endpointArn;

    public String getEndpointArn() {
        return endpointArn;
    }

    public void setEndpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
    }
}
