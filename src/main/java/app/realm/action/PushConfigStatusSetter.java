/*
 * Realm transaction that writes the captured status enum onto the captured PushNotificationConfig.
 * Both references are fixed when the object is built, so the status applied is the one chosen at
 * construction, not at execution time.
 */
package app.realm.action;

import de.cyverix.app.push.PushNotificationConfigStatusEnum;
import de.cyverix.app.realm.dom.PushNotificationConfig;

import io.realm.Realm;

public final class PushConfigStatusSetter implements Realm.Transaction {
  public final PushNotificationConfig pushConfig;

  public final PushNotificationConfigStatusEnum statusEnum;

  @Override
  public final void execute(Realm realm) {
    pushConfig.setStatusEnum(statusEnum);
  }

  public PushConfigStatusSetter(PushNotificationConfig pushConfig, PushNotificationConfigStatusEnum statusEnum) {
    this.pushConfig = pushConfig;
    this.statusEnum = statusEnum;
  }
}
