package app.realm.action;

import de.cyverix.app.realm.dom.Login;

import app.realm.proxy.s;

/**
 * Sets the captured race status on the login when run. The realm argument is unused.
 */
public final class LoginRaceStatusSetter implements s.a {
  public final Login login;

  public final String raceStatus;

  @Override
  public final void a(s realm) {
    login.setRaceStatus(raceStatus);
  }

  public LoginRaceStatusSetter(Login login, String raceStatus) {
    this.login = login;
    this.raceStatus = raceStatus;
  }
}
