// Stand-in for com.amazonaws.services.sns.model.Subscription (AWS Android SDK SNS, not served): one
// subscription as ListSubscriptions reports it.
package com.amazonaws.services.sns.model;

/**
 * Unlike the SDK class, equals and hashCode are not overridden here, so two subscriptions with
 * equal fields are still unequal.
 */
public class Subscription {
    private String subscriptionArn;
    private String owner;
    private String protocol;
    private String endpoint;
    private String topicArn;

    public String getSubscriptionArn() {
        return subscriptionArn;
    }

    public void setSubscriptionArn(String subscriptionArn) {
        this.subscriptionArn = subscriptionArn;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getTopicArn() {
        return topicArn;
    }

    public void setTopicArn(String topicArn) {
        this.topicArn = topicArn;
    }

    @Override
    public String toString() {
        return "{SubscriptionArn: " + subscriptionArn + ", Protocol: " + protocol + ", Endpoint: " + endpoint
                + ", TopicArn: " + topicArn + "}";
    }
}
