package app.realm.action;

import de.cyverix.app.realm.dom.Favorite;

import app.realm.proxy.s;

/**
 * Deletes the captured favorite when run. The realm argument is ignored.
 */
public final class FavoriteDeleter implements s.a {
  public final Favorite favorite;

  @Override
  public final void a(s realm) {
    favorite.deleteFromRealm();
  }

  public FavoriteDeleter(Favorite favorite) {
    this.favorite = favorite;
  }
}
