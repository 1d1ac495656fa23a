/*
 * Realm transaction that sets the captured Login's race status to the string given at
 * construction; execute ignores its realm argument.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.Login;

import io.realm.Realm;

public final class LoginRaceStatusSetter implements Realm.Transaction {
  public final Login login;

  public final String raceStatus;

  @Override
  public final void execute(Realm realm) {
    login.setRaceStatus(raceStatus);
  }

  public LoginRaceStatusSetter(Login login, String raceStatus) {
    this.login = login;
    this.raceStatus = raceStatus;
  }
}
