/*
 * Realm transaction that stores the given flag as the captured Login's tutorial-disabled setting,
 * so true marks the tutorial disabled and false clears that mark.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.Login;

import io.realm.Realm;

public final class LoginTutorialSetter  implements Realm.Transaction {
  public final Login login;

  public final boolean tutorialDisabled;

  @Override
  public final void execute(Realm realm) {
    login.setTutorialDisabled(tutorialDisabled);
  }

  public LoginTutorialSetter(Login login, boolean tutorialDisabled) {
    this.login = login;
    this.tutorialDisabled = tutorialDisabled;
  }
}
