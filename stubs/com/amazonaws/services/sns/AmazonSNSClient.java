// Stand-in for com.amazonaws.services.sns.AmazonSNSClient (AWS Android SDK SNS, not served): the
// SNS calls the app makes, answered in-process by one service state shared by all clients of the
// process (as the real service is shared): platform endpoints are created from device tokens,
// topics by name, subscriptions are kept and listed, unsubscriptions remove them and are kept too.
// The static inProcess* members are stand-in members (not in the SDK) for tests.
package com.amazonaws.services.sns;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.CreateTopicResult;
import com.amazonaws.services.sns.model.DeleteEndpointRequest;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.ListSubscriptionsResult;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.SubscribeResult;
import com.amazonaws.services.sns.model.Subscription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Every call is answered from the static collections below without a network request, and nothing
 * is ever delivered to any endpoint. Each ARN built here carries ACCOUNT_ID and the client's
 * current region. So an ARN made while the client had another region fails checkRegion as an
 * invalid parameter.
 */
public class AmazonSNSClient {

    /** The account that owns everything created in-process. */
    public static final String ACCOUNT_ID = "000000000000";

    private static final Object STATE = new Object();
    private static final Set<String> topicArns = new LinkedHashSet<>();
    /** endpoint ARN -> {platform application ARN, token, custom user data} */
    private static final Map<String, String[]> endpoints = new LinkedHashMap<>();
    private static final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private static final List<Subscription> unsubscriptions = new ArrayList<>();

    private final AWSCredentialsProvider credentialsProvider;
    private Region region = Region.getRegion(Regions.DEFAULT_REGION);

    public AmazonSNSClient(final AWSCredentials credentials) {
        this(new AWSCredentialsProvider() {
            @Override
            public AWSCredentials getCredentials() {
                return credentials;
            }

            @Override
            public void refresh() {
            }
        });
        if (credentials == null) {
            throw new IllegalArgumentException("credentials cannot be null");
        }
    }

    public AmazonSNSClient(AWSCredentialsProvider credentialsProvider) {
        if (credentialsProvider == null) {
            throw new IllegalArgumentException("credentialsProvider cannot be null");
        }
        this.credentialsProvider = credentialsProvider;
    }

    public void setRegion(Region region) {
        if (region == null) {
            throw new IllegalArgumentException("No region provided");
        }
        this.region = region;
    }

    public CreateTopicResult createTopic(String name) {
        checkCredentials();
        if (name == null || !name.matches("[A-Za-z0-9_-]{1,256}")) {
            throw new InvalidParameterException("Invalid parameter: Topic Name");
        }
        String topicArn = arn(name);
        synchronized (STATE) {
            // creating an existing topic is idempotent and returns its ARN
            topicArns.add(topicArn);
        }
        CreateTopicResult result = new CreateTopicResult();
        result.setTopicArn(topicArn);
        return result;
    }

    public SubscribeResult subscribe(String topicArn, String protocol, String endpoint) {
        checkCredentials();
        checkRegion(topicArn, "TopicArn");
        // Any non-empty protocol is accepted here; the real service allows only its listed
        // protocols, such as http, https, email, sms, sqs and application.
        if (protocol == null || protocol.isEmpty()) {
            throw new InvalidParameterException("Invalid parameter: Protocol");
        }
        if (endpoint == null || endpoint.isEmpty()) {
            throw new InvalidParameterException("Invalid parameter: Endpoint");
        }
        synchronized (STATE) {
            if (!topicArns.contains(topicArn)) {
                throw new NotFoundException("Topic does not exist");
            }
            if ("application".equals(protocol) && !endpoints.containsKey(endpoint)) {
                throw new InvalidParameterException("Invalid parameter: Endpoint Reason: " + endpoint + " does not exist");
            }
            // the same topic, protocol and endpoint give the existing subscription
            for (Subscription subscription : subscriptions.values()) {
                if (subscription.getTopicArn().equals(topicArn) && subscription.getProtocol().equals(protocol)
                        && subscription.getEndpoint().equals(endpoint)) {
                    return subscribeResult(subscription.getSubscriptionArn());
                }
            }
            // Every protocol gets a full subscription ARN at once; the real service answers email
            // and http subscriptions with pending confirmation until the endpoint confirms.
            Subscription subscription = new Subscription();
            subscription.setSubscriptionArn(topicArn + ":" + UUID.randomUUID());
            subscription.setOwner(ACCOUNT_ID);
            subscription.setProtocol(protocol);
            subscription.setEndpoint(endpoint);
            subscription.setTopicArn(topicArn);
            subscriptions.put(subscription.getSubscriptionArn(), subscription);
            return subscribeResult(subscription.getSubscriptionArn());
        }
    }

    public void unsubscribe(String subscriptionArn) {
        checkCredentials();
        checkRegion(subscriptionArn, "SubscriptionArn");
        synchronized (STATE) {
            Subscription subscription = subscriptions.remove(subscriptionArn);
            if (subscription == null) {
                throw new NotFoundException("Subscription does not exist");
            }
            unsubscriptions.add(subscription);
        }
    }

    public CreatePlatformEndpointResult createPlatformEndpoint(CreatePlatformEndpointRequest request) {
        checkCredentials();
        String applicationArn = request.getPlatformApplicationArn();
        String resource = checkRegion(applicationArn, "PlatformApplicationArn");
        if (!resource.matches("app/[^/]+/[^/]+")) {
            throw new InvalidParameterException("Invalid parameter: PlatformApplicationArn Reason: " + applicationArn);
        }
        String token = request.getToken();
        if (token == null || token.isEmpty()) {
            throw new InvalidParameterException("Invalid parameter: Token Reason: cannot be empty");
        }
        synchronized (STATE) {
            for (Map.Entry<String, String[]> endpoint : endpoints.entrySet()) {
                String[] attributes = endpoint.getValue();
                if (attributes[0].equals(applicationArn) && attributes[1].equals(token)) {
                    // the same token with the same attributes gives the existing endpoint
                    if (Objects.equals(attributes[2], request.getCustomUserData())) {
                        return endpointResult(endpoint.getKey());
                    }
                    throw new InvalidParameterException("Invalid parameter: Token Reason: Endpoint " + endpoint.getKey()
                            + " already exists with the same Token, but different attributes.");
                }
            }
            String endpointArn = arn("endpoint/" + resource.substring("app/".length()) + "/" + UUID.randomUUID());
            endpoints.put(endpointArn, new String[]{applicationArn, token, request.getCustomUserData()});
            return endpointResult(endpointArn);
        }
    }

    /** Deleting is idempotent; subscriptions of the endpoint stay until they are unsubscribed. */
    public void deleteEndpoint(DeleteEndpointRequest request) {
        checkCredentials();
        checkRegion(request.getEndpointArn(), "EndpointArn");
        synchronized (STATE) {
            endpoints.remove(request.getEndpointArn());
        }
    }

    public ListSubscriptionsResult listSubscriptions() {
        checkCredentials();
        ListSubscriptionsResult result = new ListSubscriptionsResult();
        synchronized (STATE) {
            // Returns every subscription in one list; the real ListSubscriptions returns at most
            // 100 per call, with a next token for the rest.
            result.setSubscriptions(new ArrayList<>(subscriptions.values()));
        }
        return result;
    }

    /** Stand-in member: the subscriptions removed by unsubscribe, oldest first. */
    public static List<Subscription> inProcessUnsubscriptions() {
        synchronized (STATE) {
            return new ArrayList<>(unsubscriptions);
        }
    }

    /** Stand-in member: the device token of each platform endpoint, by endpoint ARN. */
    public static Map<String, String> inProcessEndpointTokens() {
        Map<String, String> tokens = new LinkedHashMap<>();
        synchronized (STATE) {
            for (Map.Entry<String, String[]> endpoint : endpoints.entrySet()) {
                tokens.put(endpoint.getKey(), endpoint.getValue()[1]);
            }
        }
        return tokens;
    }

    /** Stand-in member: the ARNs of the topics created so far. */
    public static List<String> inProcessTopicArns() {
        synchronized (STATE) {
            return new ArrayList<>(topicArns);
        }
    }

    /** Stand-in member: forgets all topics, endpoints and subscriptions. */
    public static void resetInProcessState() {
        synchronized (STATE) {
            topicArns.clear();
            endpoints.clear();
            subscriptions.clear();
            unsubscriptions.clear();
        }
    }

    private void checkCredentials() {
        AWSCredentials credentials = credentialsProvider.getCredentials();
        if (credentials == null || credentials.getAWSAccessKeyId() == null || credentials.getAWSAccessKeyId().isEmpty()) {
            throw new AmazonClientException("Unable to load AWS credentials");
        }
    }

    /** Checks that the ARN belongs to this account and the client's region; returns its resource part. */
    private String checkRegion(String arn, String parameter) {
        String prefix = arn("");
        if (arn == null || !arn.startsWith(prefix) || arn.length() == prefix.length()) {
            throw new InvalidParameterException("Invalid parameter: " + parameter + " Reason: " + arn);
        }
        return arn.substring(prefix.length());
    }

    private String arn(String resource) {
        return "arn:aws:sns:" + region.getName() + ":" + ACCOUNT_ID + ":" + resource;
    }

    private static SubscribeResult subscribeResult(String subscriptionArn) {
        SubscribeResult result = new SubscribeResult();
        result.setSubscriptionArn(subscriptionArn);
        return result;
    }

    private static CreatePlatformEndpointResult endpointResult(String endpointArn) {
        CreatePlatformEndpointResult result = new CreatePlatformEndpointResult();
        result.setEndpointArn(endpointArn);
        return result;
    }
}
