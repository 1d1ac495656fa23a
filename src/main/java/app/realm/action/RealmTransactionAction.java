package app.realm.action;

import app.realm.proxy.d0;
import app.realm.proxy.s;

/**
 * Calls c() on the captured d0, not on the realm passed in.
 */
public final class RealmTransactionAction implements s.a {
  public final d0 realm;

  @Override
  public final void a(s realm) {
    this.realm.c();
  }

  public RealmTransactionAction(d0 realm) {
    this.realm = realm;
  }
}
