package de.cyverix.app.realm.dom;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import lombok.Getter;
import lombok.Setter;

@RealmClass
public class Login extends RealmObject {
    /**
     * meetingId is the primary key, so there is at most one Login per meeting.
     */
    @PrimaryKey
    @Getter
    @Setter
    public String meetingId;
    @Getter
    @Setter
    public String participantId, personId;
    @Getter
    @Setter
    public String eventKey;
    @Getter
    @Setter
    public boolean tutorialDisabled;
    /**
     * raceStatus and club exist only from schema version 5 on.
     */
    @Getter
    @Setter
    public String raceStatus;
    @SuppressWarnings("unused")
    @Getter
    @Setter
    public String club;


    public Login() {}

    @Override
    public String toString() {
        // club is left out of this text.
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
