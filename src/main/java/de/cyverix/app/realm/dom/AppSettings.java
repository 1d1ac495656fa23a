/*
 * Holds the app-wide preferences in one record keyed by an int id. These are the selected and
 * default meeting ids, the multi-meetings switch, and the unit, visibility, analytics, debug and
 * audio switches. The record also keeps the chosen AppEnvironment and an endpoint string. Callers
 * create it with AppSettings(int) and change single values through the setters, and toString gives
 * a one-line summary of most of them.
 */
package de.cyverix.app.realm.dom;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The app-wide settings, stored as a single object: the chosen environment, the meeting
 * selection, unit, analytics and audio preferences and the push endpoint. Every accessor goes
 * through realmGet$/realmSet$, which the proxy of a stored object overrides.
 */
@RealmClass
public class AppSettings extends RealmObject {
    /**
     * Primary key of type int, so Realm keeps at most one AppSettings per id. Nothing in this
     * class fixes that id to one value; it is whatever the constructor or realmSet$id receives.
     */
    @PrimaryKey
    private int id;
    private boolean publicVisibility;
    private boolean metricUnits;
    /**
     * Both meeting ids are plain Strings rather than links to AppMeeting, so a stored value can
     * name an id with no AppMeeting record, and nothing here checks that.
     */
    private String selectedMeetingId;
    private String defaultMeetingId;
    private boolean multiMeetingsMode;
    private String gaUUID;
    private boolean useGA;
    private boolean debugEnabled;
    /**
     * As a field of a Realm class, this is a link to another stored object and can be null, which
     * is why toString checks before asking it for its name.
     */
    private AppEnvironment environment;
    private String endpointArn;
    private boolean useAudioExperience;
    private boolean useAudioFeedback;

    /**
     * Realm needs this public no-argument constructor. It leaves id at the int default 0, so an
     * object built this way and then stored takes the key 0.
     */
    public AppSettings() {}

    /**
     * Writes the key field directly because the object is not yet stored; later changes go through
     * the setters.
     */
    public AppSettings(int id) {
        this.id = id;
    }

    public boolean getPublicVisibility() {
        return realmGet$publicVisibility();
    }

    public void setPublicVisibility(boolean publicVisibility) {
        realmSet$publicVisibility(publicVisibility);
    }

    public boolean getMetricUnits() {
        return realmGet$metricUnits();
    }

    public void setMetricUnits(boolean metricUnits) {
        realmSet$metricUnits(metricUnits);
    }

    public String getSelectedMeetingId() {
        return realmGet$selectedMeetingId();
    }

    public void setSelectedMeetingId(String selectedMeetingId) {
        realmSet$selectedMeetingId(selectedMeetingId);
    }

    public String getDefaultMeetingId() {
        return realmGet$defaultMeetingId();
    }

    public void setDefaultMeetingId(String defaultMeetingId) {
        realmSet$defaultMeetingId(defaultMeetingId);
    }

    public boolean getMultiMeetingsMode() {
        return realmGet$multiMeetingsMode();
    }

    public void setMultiMeetingsMode(boolean multiMeetingsMode) {
        realmSet$multiMeetingsMode(multiMeetingsMode);
    }

    public String getGaUUID() {
        return realmGet$gaUUID();
    }

    public void setGaUUID(String gaUUID) {
        realmSet$gaUUID(gaUUID);
    }

    public boolean getUseGA() {
        return realmGet$useGA();
    }

    public void setUseGA(boolean useGA) {
        realmSet$useGA(useGA);
    }

    public boolean getDebugEnabled() {
        return realmGet$debugEnabled();
    }

    public void setDebugEnabled(boolean debugEnabled) {
        realmSet$debugEnabled(debugEnabled);
    }

    public AppEnvironment getEnvironment() {
        return realmGet$environment();
    }

    public void setEnvironment(AppEnvironment environment) {
        realmSet$environment(environment);
    }

    public String getEndpointArn() {
        return realmGet$endpointArn();
    }

    public void setEndpointArn(String endpointArn) {
        realmSet$endpointArn(endpointArn);
    }

    public boolean getUseAudioExperience() {
        return realmGet$useAudioExperience();
    }

    public void setUseAudioExperience(boolean useAudioExperience) {
        realmSet$useAudioExperience(useAudioExperience);
    }

    public boolean getUseAudioFeedback() {
        return realmGet$useAudioFeedback();
    }

    public void setUseAudioFeedback(boolean useAudioFeedback) {
        realmSet$useAudioFeedback(useAudioFeedback);
    }

    /**
     * No public getter or setter exists for id besides this pair, so the key changes only through
     * the constructor or realmSet$id.
     */
    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public boolean realmGet$publicVisibility() {
        return publicVisibility;
    }

    public void realmSet$publicVisibility(boolean publicVisibility) {
        this.publicVisibility = publicVisibility;
    }

    public boolean realmGet$metricUnits() {
        return metricUnits;
    }

    public void realmSet$metricUnits(boolean metricUnits) {
        this.metricUnits = metricUnits;
    }

    public String realmGet$selectedMeetingId() {
        return selectedMeetingId;
    }

    public void realmSet$selectedMeetingId(String selectedMeetingId) {
        this.selectedMeetingId = selectedMeetingId;
    }

    public String realmGet$defaultMeetingId() {
        return defaultMeetingId;
    }

    public void realmSet$defaultMeetingId(String defaultMeetingId) {
        this.defaultMeetingId = defaultMeetingId;
    }

    public boolean realmGet$multiMeetingsMode() {
        return multiMeetingsMode;
    }

    public void realmSet$multiMeetingsMode(boolean multiMeetingsMode) {
        this.multiMeetingsMode = multiMeetingsMode;
    }

    public String realmGet$gaUUID() {
        return gaUUID;
    }

    public void realmSet$gaUUID(String gaUUID) {
        this.gaUUID = gaUUID;
    }

    public boolean realmGet$useGA() {
        return useGA;
    }

    public void realmSet$useGA(boolean useGA) {
        this.useGA = useGA;
    }

    public boolean realmGet$debugEnabled() {
        return debugEnabled;
    }

    public void realmSet$debugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public AppEnvironment realmGet$environment() {
        return environment;
    }

    public void realmSet$environment(AppEnvironment environment) {
        this.environment = environment;
    }

    public String realmGet$endpointArn() {
        return endpointArn;
    }

    public void realmSet$endpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
    }

    public boolean realmGet$useAudioExperience() {
        return useAudioExperience;
    }

    public void realmSet$useAudioExperience(boolean useAudioExperience) {
        this.useAudioExperience = useAudioExperience;
    }

    public boolean realmGet$useAudioFeedback() {
        return useAudioFeedback;
    }

    public void realmSet$useAudioFeedback(boolean useAudioFeedback) {
        this.useAudioFeedback = useAudioFeedback;
    }

    @Override
    public String toString() {
        AppEnvironment environment = getEnvironment();
        // Prints the environment by its name, or null when no environment is linked. It leaves out
        // gaUUID and endpointArn.
        return "AppSettings{environment=" + (environment == null ? null : environment.getEnvironmentName())
                + ", selectedMeetingId='" + getSelectedMeetingId() + "', defaultMeetingId='" + getDefaultMeetingId()
                + "', multiMeetingsMode=" + getMultiMeetingsMode() + ", metricUnits=" + getMetricUnits()
                + ", publicVisibility=" + getPublicVisibility() + ", useGA=" + getUseGA()
                + ", debugEnabled=" + getDebugEnabled() + ", useAudioExperience=" + getUseAudioExperience()
                + ", useAudioFeedback=" + getUseAudioFeedback() + '}';
    }
}
