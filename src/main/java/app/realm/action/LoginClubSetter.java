package app.realm.action;

import de.cyverix.app.realm.dom.Login;

import app.realm.proxy.s;

/**
 * Sets the captured club on the login when run. The realm argument is ignored.
 */
public final class LoginClubSetter implements s.a {
  public final Login login;

  public final String club;

  @Override
  public final void a(s realm) {
    login.setClub(club);
  }

  public LoginClubSetter(Login login, String club) {
    this.login = login;
    this.club = club;
  }
}
