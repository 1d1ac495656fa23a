/*
 * Realm model of one participant's login for a meeting, stored as one row per meetingId because
 * that is its primary key. Every public getter and setter goes through the matching realmGet$ or
 * realmSet$ method rather than reading or writing the field directly.
 */
package de.cyverix.app.realm.dom;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import lombok.Getter;
import lombok.Setter;

@RealmClass
public class Login extends RealmObject {
    /**
     * Because meetingId is the primary key, storing a second Login with the same meetingId
     * conflicts with the one already stored.
     */
    @PrimaryKey
    @Getter
    @Setter
    public String meetingId;
    /**
     * participantId and personId share one declaration but are separate columns.
     */
    @Getter
    @Setter
    public String participantId, personId;
    @Getter
    @Setter
    public String eventKey;
    /**
     * As a primitive, tutorialDisabled is never null and defaults to false.
     */
    @Getter
    @Setter
    public boolean tutorialDisabled;
    /**
     * raceStatus and club were added in schema step 5, so rows from older databases hold null for
     * both.
     */
    @Getter
    @Setter
    public String raceStatus;
    @SuppressWarnings("unused")
    @Getter
    @Setter
    public String club;


    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Login() {}

    // The accessors read and write through realmGet$/realmSet$, which LoginRealmProxy overrides for
    // a stored login; Lombok generates none of its own next to them.
    public String getMeetingId() {
        return realmGet$meetingId();
    }

    public void setMeetingId(String meetingId) {
        realmSet$meetingId(meetingId);
    }

    public String getParticipantId() {
        return realmGet$participantId();
    }

    public void setParticipantId(String participantId) {
        realmSet$participantId(participantId);
    }

    public String getPersonId() {
        return realmGet$personId();
    }

    public void setPersonId(String personId) {
        realmSet$personId(personId);
    }

    public String getEventKey() {
        return realmGet$eventKey();
    }

    public void setEventKey(String eventKey) {
        realmSet$eventKey(eventKey);
    }

    public boolean isTutorialDisabled() {
        return realmGet$tutorialDisabled();
    }

    public void setTutorialDisabled(boolean tutorialDisabled) {
        realmSet$tutorialDisabled(tutorialDisabled);
    }

    public String getRaceStatus() {
        return realmGet$raceStatus();
    }

    public void setRaceStatus(String raceStatus) {
        realmSet$raceStatus(raceStatus);
    }

    public String getClub() {
        return realmGet$club();
    }

    public void setClub(String club) {
        realmSet$club(club);
    }

    public String realmGet$meetingId() {
        // On a Login that is not stored, the plain field is the only place this value lives.
        return meetingId;
    }

    public void realmSet$meetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String realmGet$participantId() {
        return participantId;
    }

    public void realmSet$participantId(String participantId) {
        this.participantId = participantId;
    }

    public String realmGet$personId() {
        return personId;
    }

    public void realmSet$personId(String personId) {
        this.personId = personId;
    }

    public String realmGet$eventKey() {
        return eventKey;
    }

    public void realmSet$eventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public boolean realmGet$tutorialDisabled() {
        return tutorialDisabled;
    }

    public void realmSet$tutorialDisabled(boolean tutorialDisabled) {
        this.tutorialDisabled = tutorialDisabled;
    }

    public String realmGet$raceStatus() {
        return raceStatus;
    }

    public void realmSet$raceStatus(String raceStatus) {
        this.raceStatus = raceStatus;
    }

    public String realmGet$club() {
        return club;
    }

    public void realmSet$club(String club) {
        this.club = club;
    }

    @Override
    public String toString() {
        return "Login{" +
                "meetingId='" + meetingId + '\'' +
                ", participantId='" + participantId + '\'' +
                ", personId='" + personId + '\'' +
                ", eventKey='" + eventKey + '\'' +
                ", tutorialDisabled=" + tutorialDisabled +
                ", raceStatus=" + raceStatus +
                '}';
    }
}
