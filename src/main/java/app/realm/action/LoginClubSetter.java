/*
 * Realm transaction that writes the captured club string onto the captured Login, ignoring the
 * realm argument execute receives.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.Login;

import io.realm.Realm;

public final class LoginClubSetter implements Realm.Transaction {
  public final Login login;

  public final String club;

  @Override
  public final void execute(Realm realm) {
    login.setClub(club);
  }

  public LoginClubSetter(Login login, String club) {
    this.login = login;
    this.club = club;
  }
}
