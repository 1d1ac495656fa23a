/*
 * Realm transaction that removes the captured Favorite from its Realm; the realm argument passed
 * to execute is not used.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.Favorite;

import io.realm.Realm;

public final class FavoriteDeleter implements Realm.Transaction {
  public final Favorite favorite;

  @Override
  public final void execute(Realm realm) {
    favorite.deleteFromRealm();
  }

  public FavoriteDeleter(Favorite favorite) {
    this.favorite = favorite;
  }
}
