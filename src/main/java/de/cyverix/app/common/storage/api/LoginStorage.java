package de.cyverix.app.common.storage.api;

import de.cyverix.app.realm.dom.Login;

/**
 * Persistence contract for the tracking login, at most one per meeting id.
 */
public interface LoginStorage {
    void store(Login login);

    Login find(String meetingId);

    void delete(String meetingId);

    String getEventKey(String meetingId);

    String getParticipantId(String meetingId);

    void setClub(String meetingId, String club);

    void setRaceStatus(String meetingId, String raceStatus);

    void setTutorialDisabled(String meetingId, boolean disabled);
}
