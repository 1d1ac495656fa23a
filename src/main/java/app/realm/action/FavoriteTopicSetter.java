package app.realm.action;

import de.cyverix.app.realm.dom.Favorite;

import app.realm.proxy.s;

/**
 * Sets the favorite's push notification topic name when run. The realm argument is unused.
 */
public final class FavoriteTopicSetter implements s.a {
  public final Favorite favorite;

  public final String topicName;

  @Override
  public final void a(s realm) {
    favorite.setPushNotificationTopicName(topicName);
  }

  public FavoriteTopicSetter(Favorite favorite, String topicName) {
    this.favorite = favorite;
    this.topicName = topicName;
  }
}
