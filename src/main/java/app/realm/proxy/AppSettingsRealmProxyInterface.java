package app.realm.proxy;

import de.cyverix.app.realm.dom.AppEnvironment;

/**
 * The proxy interface for reading the persisted fields of AppSettings.
 */
public interface AppSettingsRealmProxyInterface {

    /**
     * These 13 getters match the 13 columns in AppSettingsRealmProxy's schema, which implements each one.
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
