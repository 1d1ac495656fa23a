package app.realm.action;

import io.realm.RealmResults;
import io.realm.Realm;

/**
 * Deletes everything in the captured RealmResults, not the realm passed in.
 */
public final class RealmTransactionAction implements Realm.Transaction {
  public final RealmResults<?> realm;

  @Override
  public final void execute(Realm realm) {
    this.realm.deleteAllFromRealm();
  }

  public RealmTransactionAction(RealmResults<?> realm) {
    this.realm = realm;
  }
}
