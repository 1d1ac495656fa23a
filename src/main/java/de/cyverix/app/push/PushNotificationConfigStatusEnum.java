/*
 * States of a push notification config: undefined, plus enabled and disabled, each with a pending
 * form.
 */
package de.cyverix.app.push;

public enum PushNotificationConfigStatusEnum {
    Undefined,

    EnabledPending,

    Enabled,

    DisabledPending,

    Disabled
}
