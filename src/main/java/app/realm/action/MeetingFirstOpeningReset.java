/*
 * Realm transaction that clears the first-opening flag of the captured AppMeeting by setting it to
 * false, whatever its earlier value.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.AppMeeting;

import io.realm.Realm;

public final class MeetingFirstOpeningReset implements Realm.Transaction {
  public final AppMeeting meeting;

  @Override
  public final void execute(Realm realm) {
    meeting.setFirstMeetingOpening(false);
  }

  public MeetingFirstOpeningReset(AppMeeting meeting) {
    this.meeting = meeting;
  }
}
