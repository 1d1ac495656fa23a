/*
 * Single entry point for push setup work: setup takes a Setup kind and an Intent whose extras
 * carry the inputs under the P_ keys below.
 */
package de.cyverix.app.push;

import android.content.Intent;

public interface PushNotificationSetupHandler {
    /**
     * Each key is prefixed with the implementation class's fully qualified name, keeping these
     * extras apart from other keys in the same Intent.
     */
    String P_FCM_TOKEN = PushNotificationSetupHandlerImpl.class.getName() + ".P_FCM_TOKEN";
    String P_MEETING_ID = PushNotificationSetupHandlerImpl.class.getName() + ".P_MEETING_ID";
    String P_MEETING_CONFIG = PushNotificationSetupHandlerImpl.class.getName() + ".P_MEETING_CONFIG";
    String P_TOPIC_NAME = PushNotificationSetupHandlerImpl.class.getName() + ".P_TOPIC_NAME";
    String P_FORCE_CONFIG_DELETE = PushNotificationSetupHandlerImpl.class.getName() + ".P_FORCE_CONFIG_DELETE";
    String P_MESSAGE_TYPE = PushNotificationSetupHandlerImpl.class.getName() + ".P_MESSAGE_TYPE";

    void setup(Setup type, Intent intent);

    enum Setup {
        TOKEN,
        MEETING,
        SUBSCRIPTION,
        DESUBSCRIPTION,
        SYNC_ALL
    }
}
