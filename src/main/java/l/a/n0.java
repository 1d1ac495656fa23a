package l.a;

import de.cyverix.app.realm.dom.AppEnvironment;

/**
 * The proxy interface for reading the persisted fields of AppSettings.
 */
public interface n0 {

    /**
     * These 13 getters match the 13 columns in m0's schema, and m0 implements each one.
     */
    int realmGet$id();
    boolean realmGet$publicVisibility();
    boolean realmGet$metricUnits();
    String realmGet$selectedMeetingId();
    String realmGet$defaultMeetingId();
    boolean realmGet$multiMeetingsMode();
    String realmGet$gaUUID();
    boolean realmGet$useGA();
    boolean realmGet$debugEnabled();
    AppEnvironment realmGet$environment();
    String realmGet$endpointArn();
    boolean realmGet$useAudioExperience();
    boolean realmGet$useAudioFeedback();
}
