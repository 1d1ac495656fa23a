/*
 * Realm transaction that stores the captured topic name as the Favorite's push notification topic;
 * both values are fixed at construction and the realm argument is ignored.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.Favorite;

import io.realm.Realm;

public final class FavoriteTopicSetter implements Realm.Transaction {
  public final Favorite favorite;

  public final String topicName;

  @Override
  public final void execute(Realm realm) {
    favorite.setPushNotificationTopicName(topicName);
  }

  public FavoriteTopicSetter(Favorite favorite, String topicName) {
    this.favorite = favorite;
    this.topicName = topicName;
  }
}
