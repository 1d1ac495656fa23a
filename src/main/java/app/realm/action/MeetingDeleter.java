package app.realm.action;

import de.cyverix.app.realm.dom.AppMeeting;

import app.realm.proxy.s;

/**
 * Deletes the captured meeting when run. The realm argument is ignored.
 */
public final class MeetingDeleter implements s.a {
  public final AppMeeting meeting;

  @Override
  public final void a(s realm) {
    meeting.deleteFromRealm();
  }

  public MeetingDeleter(AppMeeting meeting) {
    this.meeting = meeting;
  }
}
