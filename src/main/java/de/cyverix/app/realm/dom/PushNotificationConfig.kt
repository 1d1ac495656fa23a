package de.cyverix.app.realm.dom

import de.cyverix.app.push.MessageTypeEnum
import de.cyverix.app.push.PushNotificationConfigStatusEnum
import io.realm.RealmObject

/**
 * Persistent save of a push notification specific config.
 */
open class PushNotificationConfig(
        var topicName: String? = null,
        var messageType: String? = null,
        var meetingId: String? = null,
        var topicArn: String? = null,
        var subscriptionArn: String? = null,
        var status: String? = null
) : RealmObject() {

    /**
     * Throws when messageType is null or does not match a MessageTypeEnum constant name.
     */
    val messageTypeEnum: MessageTypeEnum
        get() = MessageTypeEnum.valueOf(messageType!!)

    /**
     * Status is persisted as the enum constant's name. Reading throws if status is null or is not
     * a constant name.
     */
    var statusEnum: PushNotificationConfigStatusEnum
        get() = PushNotificationConfigStatusEnum.valueOf(status!!)
        set(value) {
            status = value.name
        }

    /**
     * Compares names as strings, so a null or unknown status gives false instead of throwing.
     * Pending states count as well.
     */
    fun hasDisabledState(): Boolean {
        return PushNotificationConfigStatusEnum.Disabled.name == status || PushNotificationConfigStatusEnum.DisabledPending.name == status
    }

    fun hasEnabledState(): Boolean {
        return PushNotificationConfigStatusEnum.Enabled.name == status || PushNotificationConfigStatusEnum.EnabledPending.name == status
    }

    override fun toString(): String {
        return "PushNotificationConfig{" +
                "meetingId='" + meetingId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", status='" + status + '\'' +
                ", subscriptionArn='" + subscriptionArn + '\'' +
                ", topicName='" + topicName + '\'' +
                '}'
    }

    /**
     * Delegates to the all-default constructor, which also serves as the no-argument constructor
     * Realm requires.
     */
    constructor(topicName: String,
                messageTypeEnum: MessageTypeEnum,
                statusEnum: PushNotificationConfigStatusEnum,
                meetingId: String?) : this() {
        this.topicName = topicName
        messageType = messageTypeEnum.name
        this.meetingId = meetingId
        status = statusEnum.name
    }
}
