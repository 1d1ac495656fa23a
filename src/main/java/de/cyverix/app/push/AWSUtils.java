/*
 * Static helpers for push notifications over Amazon SNS. init must run first: it creates the
 * Cognito credentials provider and fixes the environment name used in topic names. Each SNS
 * operation builds a new client from the current credentials and makes one call. A
 * RuntimeException is logged and turned into null or false, or is swallowed entirely in
 * unRegisterDeviceEndpoint, so callers must check return values instead of catching.
 */
package de.cyverix.app.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.CreateTopicResult;
import com.amazonaws.services.sns.model.DeleteEndpointRequest;
import com.amazonaws.services.sns.model.SubscribeResult;

import de.cyverix.app.common.AppConstants;

import org.apache.commons.lang3.StringUtils;

public class AWSUtils {

    public static final String TAG = "RACEAPP-AWSUtils";

    /**
     * The same region serves both the Cognito identity pool and the SNS client.
     */
    public static final Regions REGION = Regions.EU_CENTRAL_1;
    public static final String PLATFORM_APPLICATION_ARN = "arn:aws:sns:eu-central-1:000000000000:app/GCM/your-platform-application";
    public static final String COGNITO_IDENTITY_POOL_ID = "eu-central-1:00000000-0000-0000-0000-000000000000";

    /**
     * Using Cognito CredentialsProvider which stores and manages the security credentials provided by Amazons Cognito
     */
    public static CognitoCredentialsProvider credentialsProvider;

    /**
     * Set only by init; the topic-name builders format whatever value it holds at call time.
     */
    public static String environmentName;

    /**
     * The credentials provider is assigned before the environment is resolved, so an unknown
     * environment throws while leaving the provider already set.
     */
    public static void init(Context applicationContext, AppConstants.AppEnvironmentEnum appEnvironmentEnum) {
        AWSUtils.credentialsProvider = new CognitoCachingCredentialsProvider(
                applicationContext,
                COGNITO_IDENTITY_POOL_ID,
                REGION);

        AWSUtils.environmentName = getEnvName(appEnvironmentEnum);
    }

    /**
     * Maps TEST, PROD and STAGE to the environment segment of topic names; any other constant
     * throws UnsupportedOperationException.
     */
    public static String getEnvName(AppConstants.AppEnvironmentEnum appEnvironmentEnum) {
        switch (appEnvironmentEnum) {
            case TEST:
                return "testing";
            case PROD:
                return "production";
            case STAGE:
                return "staging";
            default:
                throw new UnsupportedOperationException("Could not identify environment:" + appEnvironmentEnum);
        }
    }

    /**
     * Creates a new {@link AmazonSNSClient} configured with correct credentialsProvider and region
     */
    public static AmazonSNSClient createSNSClient() {
        // Guards every SNS operation: calling one before init throws here, and the caller's catch
        // then logs it and returns its failure value.
        if (credentialsProvider == null) {
            throw new IllegalStateException("Call AWSUtils.init() first");
        }
        // The client receives the credentials obtained at this moment rather than the provider, so
        // each operation fetches them afresh through a new client.
        AmazonSNSClient amazonSNSClient = new AmazonSNSClient(credentialsProvider.getCredentials());
        amazonSNSClient.setRegion(Region.getRegion(REGION));
        return amazonSNSClient;
    }

    // -------------------------------------
    //		CREATE TOPIC AND TOPIC ARN
    // -------------------------------------

    public static String createTopic(String name) {
        Log.v(TAG, String.format("CreateTopic('%s')", name));

        try {
            final AmazonSNSClient snsClient = createSNSClient();
            // SNS CreateTopic returns the existing topic's ARN when the name already exists, so
            // calling this repeatedly with the same name is harmless.
            final CreateTopicResult topic = snsClient.createTopic(name);
            final String topicArn = topic == null ? null : topic.getTopicArn();
            return topicArn;
        } catch (RuntimeException e) {
            Log.w(TAG, String.format("CreateTopic('%s') failed: %s", name, e.getMessage()), e);
            return null;
        }
    }

    public static String getTopicNameForNews(String eventId, String categoryId) {
        // The category id comes before the event id in the name, the reverse of the parameter
        // order; prefix P, environment "production", category 7 and event 42 give
        // "Pproduction-news-7-42".
        return String.format("%s%s-news-%s-%s", AppConstants.AWS_TOPIC_PREFIX, environmentName, categoryId, eventId);
    }

    public static String getTopicNameForFavorite(String groupId, String eventId) {
        return String.format("%s%s-favorite-%s-%s", AppConstants.AWS_TOPIC_PREFIX, environmentName, groupId, eventId);
    }

    public static String getTopicNameForParticipantNews(String eventId, String bibNo) {
        // The bib number comes before the event id, unlike the parameter order.
        return String.format("%s%s-participantnews-%s-%s", AppConstants.AWS_TOPIC_PREFIX, environmentName, bibNo, eventId);
    }

    public static String getTopicNameForParticipant(String groupId, String eventId) {
        return String.format("%s%s-participant-%s-%s", AppConstants.AWS_TOPIC_PREFIX, environmentName, groupId, eventId);
    }

    // -------------------------------------
    //				SUBSCRIBE TOPIC
    // -------------------------------------

    public static String subscribeTopic(String topicarn, String endpointarn) {
        Log.v(TAG, String.format("SubscribeTopic('%s', '%s')", topicarn, endpointarn));

        try {
            final AmazonSNSClient snsClient = createSNSClient();
            // The "application" protocol subscribes a mobile platform endpoint ARN, such as the
            // one returned by registerDeviceEndpoint.
            final SubscribeResult subscribe = snsClient.subscribe(topicarn, "application", endpointarn);
            final String subscriptionArn = subscribe == null ? null : subscribe.getSubscriptionArn();
            return subscriptionArn;
        } catch (RuntimeException e) {
            Log.w(TAG, String.format("SubscribeTopic('%s', '%s') failed: %s", topicarn, endpointarn, e.getMessage()), e);
            return null;
        }
    }

    // -------------------------------------
    //			REGISTER DEVICETOKEN
    // -------------------------------------

    public static String registerDeviceEndpoint(String deviceID, String userId) {
        // The token is cut to its first 50 characters for logging; commons-lang substring accepts
        // null.
        Log.v(TAG, String.format("RegisterDeviceEndpoint('%s', '%s')", StringUtils.substring(deviceID, 0, 50), userId));

        try {
            final AmazonSNSClient snsClient = createSNSClient();
            final CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest();
            request.setToken(deviceID);
            request.setPlatformApplicationArn(PLATFORM_APPLICATION_ARN);
            // Custom user data is "manufacturer:model", with ":userId" appended only when a
            // non-blank user id is given.
            if (StringUtils.isBlank(userId)) {
                request.setCustomUserData(String.format("%s:%s", Build.MANUFACTURER, Build.MODEL));
            } else {
                request.setCustomUserData(String.format("%s:%s:%s", Build.MANUFACTURER, Build.MODEL, userId));
            }
            final CreatePlatformEndpointResult platformEndpoint = snsClient.createPlatformEndpoint(request);

            final String endpointArn = platformEndpoint == null ? null : platformEndpoint.getEndpointArn();
            return endpointArn;
        } catch (RuntimeException e) {
            Log.w(TAG, String.format("RegisterDeviceEndpoint('%s', '%s') failed: %s", StringUtils.substring(deviceID, 0, 50), userId, e.getMessage()), e);
            return null;
        }
    }

    // -------------------------------------
    //			UNREGISTER DEVICETOKEN
    // -------------------------------------

    public static void unRegisterDeviceEndpoint(String deviceID) {
        // Returns nothing, so a failed delete is visible only in the log.
        Log.v(TAG, String.format("UnRegisterDeviceEndpoint('%s')", deviceID));

        try {
            final AmazonSNSClient snsClient = createSNSClient();
            final DeleteEndpointRequest deleteRequest = new DeleteEndpointRequest();
            deleteRequest.setEndpointArn(deviceID);
            snsClient.deleteEndpoint(deleteRequest);
        } catch (RuntimeException e) {
            Log.w(TAG, String.format("UnRegisterDeviceEndpoint('%s') failed: %s", deviceID, e.getMessage()), e);
        }
    }

    // -------------------------------------
    //				UNSUBSCRIBE TOPIC
    // -------------------------------------

    public static boolean unSubscribeTopic(String subscriptionArn) {
        Log.v(TAG, String.format("UnSubscribeTopic('%s')", subscriptionArn));

        try {
            final AmazonSNSClient snsClient = createSNSClient();
            // True means only that the unsubscribe call completed without throwing.
            snsClient.unsubscribe(subscriptionArn);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, String.format("UnSubscribeTopic('%s') failed: %s", subscriptionArn, e.getMessage()), e);
            return false;
        }
    }
}
