// Stand-in for com.amazonaws.services.sns.model.ListSubscriptionsResult (AWS Android SDK SNS, not
// served).
package com.amazonaws.services.sns.model;

import java.util.ArrayList;
import java.util.List;

public class ListSubscriptionsResult {
    private List<Subscription> subscriptions = new ArrayList<>();

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    /** Everything fits in one page here, so there is never a next page. */
    public String getNextToken() {
        return null;
    }
}
