/*
 * Declares read accessors for six string fields that FavoriteRealmProxy serves from its row.
 */
package app.realm.proxy;

public interface FavoriteFields {
  String realmGet$participantId();
  String realmGet$displayName();
  String realmGet$displayNameShort();
  String realmGet$eventKey();
  String realmGet$meetingId();
  String realmGet$pushNotificationTopicName();
}
