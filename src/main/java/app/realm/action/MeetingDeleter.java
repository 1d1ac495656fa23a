/*
 * Realm transaction that deletes the captured AppMeeting from its Realm; the realm passed to
 * execute is not used.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.AppMeeting;

import io.realm.Realm;

public final class MeetingDeleter implements Realm.Transaction {
  public final AppMeeting meeting;

  @Override
  public final void execute(Realm realm) {
    meeting.deleteFromRealm();
  }

  public MeetingDeleter(AppMeeting meeting) {
    this.meeting = meeting;
  }
}
