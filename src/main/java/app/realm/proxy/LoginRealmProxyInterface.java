package app.realm.proxy;

/**
 * Getters for a Login's stored fields; LoginRealmProxy implements each one.
 */
public interface LoginRealmProxyInterface {
    public String realmGet$meetingId();
    public String realmGet$participantId();
    public String realmGet$personId();
    public String realmGet$eventKey();
    public boolean realmGet$tutorialDisabled();
    public String realmGet$raceStatus();
    public String realmGet$club();
}
