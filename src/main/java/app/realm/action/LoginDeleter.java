package app.realm.action;

import de.cyverix.app.realm.dom.Login;

import app.realm.proxy.s;

/**
 * Deletes the captured login when run. The realm argument is ignored.
 */
public final class LoginDeleter implements s.a {
  public final Login login;

  @Override
  public final void a(s realm) {
    login.deleteFromRealm();
  }

  public LoginDeleter(Login login) {
    this.login = login;
  }
}
