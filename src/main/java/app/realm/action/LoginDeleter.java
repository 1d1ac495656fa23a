/*
 * Realm transaction that deletes the captured Login from its Realm when executed; execute ignores
 * its realm argument.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.Login;

import io.realm.Realm;

public final class LoginDeleter implements Realm.Transaction {
  public final Login login;

  @Override
  public final void execute(Realm realm) {
    login.deleteFromRealm();
  }

  public LoginDeleter(Login login) {
    this.login = login;
  }
}
