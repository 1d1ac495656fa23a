// Stand-in for com.amazonaws.services.sns.model.CreateTopicResult (AWS Android SDK SNS, not served).
package com.amazonaws.services.sns.model;

public class CreateTopicResult {
    private String topicArn;

    public String getTopicArn() {
        return topicArn;
    }

    public void setTopicArn(String topicArn) {
        this.topicArn = topicArn;
    }
}
