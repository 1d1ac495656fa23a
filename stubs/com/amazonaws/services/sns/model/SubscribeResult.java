// Stand-in for com.amazonaws.services.sns.model.SubscribeResult (AWS Android SDK SNS, not served).
package com.amazonaws.services.sns.model;

public class SubscribeResult {
    private String subscriptionArn;

    public String getSubscriptionArn() {
        return subscriptionArn;
    }

    public void setSubscriptionArn(String subscriptionArn) {
        this.subscriptionArn = subscriptionArn;
    }
}
