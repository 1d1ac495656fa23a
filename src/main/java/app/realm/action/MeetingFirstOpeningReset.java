package app.realm.action;

import de.cyverix.app.realm.dom.AppMeeting;

import app.realm.proxy.s;

/**
 * Sets the meeting's first-opening flag to false when run, whatever it was before.
 */
public final class MeetingFirstOpeningReset implements s.a {
  public final AppMeeting meeting;

  @Override
  public final void a(s realm) {
    meeting.setFirstMeetingOpening(false);
  }

  public MeetingFirstOpeningReset(AppMeeting meeting) {
    this.meeting = meeting;
  }
}
