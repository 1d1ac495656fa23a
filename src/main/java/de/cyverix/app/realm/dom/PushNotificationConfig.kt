/*
 * Holds one push notification config as six nullable strings: topic name, message type, meeting
 * id, topic ARN, subscription ARN and status. Each public property reads and writes only through
 * its realmGet$/realmSet$ pair, which in this class just reaches a private field. The enum views
 * turn the message type and status strings into enum constants by name. The two state checks
 * compare status against enum names directly, so they work even when status is null or unknown.
 */
package de.cyverix.app.realm.dom

import de.cyverix.app.push.MessageTypeEnum
import de.cyverix.app.push.PushNotificationConfigStatusEnum
import io.realm.RealmObject

/**
 * Persistent save of a push notification specific config.
 */
open class PushNotificationConfig(
        topicName: String? = null,
        messageType: String? = null,
        meetingId: String? = null,
        topicArn: String? = null,
        subscriptionArn: String? = null,
        status: String? = null
) : RealmObject() {

    // The stored values; they are read and written only through realmGet$/realmSet$, which the
    // proxy of a stored config (PushNotificationConfigRealmProxy) overrides.
    private var topicNameField: String? = topicName
    private var messageTypeField: String? = messageType
    private var meetingIdField: String? = meetingId
    private var topicArnField: String? = topicArn
    private var subscriptionArnField: String? = subscriptionArn
    private var statusField: String? = status

    var topicName: String?
        get() = `realmGet$topicName`()
        set(value) = `realmSet$topicName`(value)

    open fun `realmGet$topicName`(): String? = topicNameField

    open fun `realmSet$topicName`(value: String?) {
        topicNameField = value
    }

    var messageType: String?
        get() = `realmGet$messageType`()
        set(value) = `realmSet$messageType`(value)

    open fun `realmGet$messageType`(): String? = messageTypeField

    open fun `realmSet$messageType`(value: String?) {
        messageTypeField = value
    }

    var meetingId: String?
        get() = `realmGet$meetingId`()
        set(value) = `realmSet$meetingId`(value)

    open fun `realmGet$meetingId`(): String? = meetingIdField

    open fun `realmSet$meetingId`(value: String?) {
        meetingIdField = value
    }

    var topicArn: String?
        get() = `realmGet$topicArn`()
        set(value) = `realmSet$topicArn`(value)

    open fun `realmGet$topicArn`(): String? = topicArnField

    open fun `realmSet$topicArn`(value: String?) {
        topicArnField = value
    }

    var subscriptionArn: String?
        get() = `realmGet$subscriptionArn`()
        set(value) = `realmSet$subscriptionArn`(value)

    open fun `realmGet$subscriptionArn`(): String? = subscriptionArnField

    open fun `realmSet$subscriptionArn`(value: String?) {
        subscriptionArnField = value
    }

    var status: String?
        get() = `realmGet$status`()
        set(value) = `realmSet$status`(value)

    open fun `realmGet$status`(): String? = statusField

    open fun `realmSet$status`(value: String?) {
        statusField = value
    }

    /**
     * Throws NullPointerException when messageType is null, and IllegalArgumentException when the
     * string is not exactly the name of a MessageTypeEnum constant.
     */
    val messageTypeEnum: MessageTypeEnum
        get() = MessageTypeEnum.valueOf(messageType!!)

    /**
     * The getter throws under the same conditions as messageTypeEnum. The setter stores the
     * constant's name, so a value set here reads back as the same constant.
     */
    var statusEnum: PushNotificationConfigStatusEnum
        get() = PushNotificationConfigStatusEnum.valueOf(status!!)
        set(value) {
            status = value.name
        }

    /**
     * A status of "DisabledPending" gives true. A status that is null or unrecognised gives false
     * without throwing, unlike statusEnum.
     */
    fun hasDisabledState(): Boolean {
        return PushNotificationConfigStatusEnum.Disabled.name == status || PushNotificationConfigStatusEnum.DisabledPending.name == status
    }

    /**
     * This is the counterpart of hasDisabledState. A status can satisfy only one of the two
     * checks, since each compares against two different names.
     */
    fun hasEnabledState(): Boolean {
        return PushNotificationConfigStatusEnum.Enabled.name == status || PushNotificationConfigStatusEnum.EnabledPending.name == status
    }

    /**
     * Prints every stored value except topicArn. A null value prints as the text null inside the
     * quotes, for example meetingId='null'.
     */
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
     * Calls this() first, so every value starts as null, then assigns four values through the
     * properties. topicArn and subscriptionArn stay null until they are set later.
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
