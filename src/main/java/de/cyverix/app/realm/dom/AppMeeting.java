/*
 * Holds the locally stored state of one meeting, keyed by meetingId. It keeps a copy of the
 * meeting's list data, the map centre, and flags for tracking, the first opening and push
 * notifications. New records start from AppMeeting(String), which marks the first opening as
 * pending. A merge writes the title, which isInitialized tests, and asMeeting turns the copied
 * data back into a Meeting. isPushNotificationsInUse reads the push flags together, and the
 * favorites flag among them has three states.
 */
package de.cyverix.app.realm.dom;

import de.cyverix.app.common.dom.Meeting;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;

/**
 * A meeting (event) the user opened: its data from the last merge, the map centre, the push
 * notification state and when it was last used. Every accessor goes through realmGet$/realmSet$,
 * which the proxy of a stored object overrides.
 */
@RealmClass
public class AppMeeting extends RealmObject {
    /**
     * Primary key: Realm keeps at most one AppMeeting per meetingId value.
     */
    @PrimaryKey
    private String meetingId;
    /**
     * Written through setLastUsage only, as the class has no public getter for it; readers such as
     * toString use realmGet$lastUsage directly.
     */
    private long lastUsage;
    private boolean isTrackInitialized;
    private boolean displayMap;
    /**
     * Boxed so that an unknown position is null rather than 0.0; hasGPSCoordinates needs both this
     * and longitude to be non-null.
     */
    private Double latitude;
    private Double longitude;
    private boolean pushNotificationEverOpened;
    private boolean pushNotificationsEnabled;
    private boolean pushNotificationsConfigApplied;
    /**
     * Has a setter but no public getter; isPushNotificationsInUse and toString read it through
     * realmGet$.
     */
    private boolean pushNotificationsNewsInUse;
    /**
     * Null until the user decided whether to use push notifications for favorites.
     */
    private Boolean pushNotificationsFavoritesInUse;
    private boolean pushNotificationsFavoritesEnabled;
    /**
     * False after the no-argument constructor and true after AppMeeting(String); afterwards only
     * setFirstMeetingOpening or realmSet$ change it.
     */
    private boolean isFirstMeetingOpening;
    /**
     * Null until something writes it; isInitialized treats any non-null title as a sign that the
     * meeting data was merged.
     */
    private String titleText;
    /**
     * The dates, address and description fields have setters but no getters, so asMeeting reads
     * them with realmGet$ directly.
     */
    private Date dateStart;
    private Date dateEnd;
    private String addressCity;
    private String addressState;
    private String addressCountry;
    private String descriptionText;

    /**
     * Realm needs a public no-argument constructor to create objects. This one leaves
     * isFirstMeetingOpening false, unlike the id constructor.
     */
    public AppMeeting() {}

    /**
     * A meeting stored for the first time: its first opening is still to come.
     */
    public AppMeeting(String meetingId) {
        // Assigns the fields directly because the object is not yet stored. The values reach
        // storage only when it is copied into a Realm, which reads them back through realmGet$.
        this.meetingId = meetingId;
        this.isFirstMeetingOpening = true;
    }

    /**
     * The meeting data in the form the meeting list shows.
     */
    public Meeting asMeeting() {
        // Every value comes through a getter or realmGet$, so a stored object supplies its stored
        // data. The two null arguments mean those Meeting fields are never filled from an
        // AppMeeting. Example: a meeting merged with a title but no city gives a Meeting whose
        // city is null.
        return new Meeting(getMeetingId(), getTitleText(), null, null, realmGet$dateStart(), realmGet$dateEnd(),
                realmGet$addressCity(), realmGet$addressState(), realmGet$addressCountry(), realmGet$descriptionText());
    }

    /**
     * True once the meeting's data has been merged into it.
     */
    public boolean isInitialized() {
        // Example: new AppMeeting("m1") returns false here until setTitleText gets a non-null
        // value. Setting the title back to null makes the meeting count as uninitialized again.
        return getTitleText() != null;
    }

    public boolean hasGPSCoordinates() {
        // A meeting with latitude set but longitude null counts as having no coordinates, so after
        // a true result both values can be unboxed.
        return getLatitude() != null && getLongitude() != null;
    }

    /**
     * Push notifications are in use when the news or the favorites of this meeting use them.
     */
    public boolean isPushNotificationsInUse() {
        // Boolean.TRUE.equals treats the undecided null as false. Example: news false and
        // favorites null gives false, and news false with favorites TRUE gives true. When news is
        // true, the || short-circuits and the favorites value is not read.
        return realmGet$pushNotificationsNewsInUse() || Boolean.TRUE.equals(getPushNotificationsFavoritesInUse());
    }

    public String getMeetingId() {
        return realmGet$meetingId();
    }

    public void setLastUsage(long lastUsage) {
        realmSet$lastUsage(lastUsage);
    }

    public boolean isTrackInitialized() {
        return realmGet$isTrackInitialized();
    }

    public void setTrackInitialized(boolean trackInitialized) {
        realmSet$isTrackInitialized(trackInitialized);
    }

    public boolean getDisplayMap() {
        return realmGet$displayMap();
    }

    public void setDisplayMap(boolean displayMap) {
        realmSet$displayMap(displayMap);
    }

    public Double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(Double latitude) {
        realmSet$latitude(latitude);
    }

    public Double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(Double longitude) {
        realmSet$longitude(longitude);
    }

    public boolean getPushNotificationEverOpened() {
        return realmGet$pushNotificationEverOpened();
    }

    public void setPushNotificationEverOpened(boolean pushNotificationEverOpened) {
        realmSet$pushNotificationEverOpened(pushNotificationEverOpened);
    }

    public boolean getPushNotificationsEnabled() {
        return realmGet$pushNotificationsEnabled();
    }

    public void setPushNotificationsEnabled(boolean pushNotificationsEnabled) {
        realmSet$pushNotificationsEnabled(pushNotificationsEnabled);
    }

    public boolean getPushNotificationsConfigApplied() {
        return realmGet$pushNotificationsConfigApplied();
    }

    public void setPushNotificationsConfigApplied(boolean pushNotificationsConfigApplied) {
        realmSet$pushNotificationsConfigApplied(pushNotificationsConfigApplied);
    }

    public void setPushNotificationsNewsInUse(boolean pushNotificationsNewsInUse) {
        realmSet$pushNotificationsNewsInUse(pushNotificationsNewsInUse);
    }

    /**
     * Returns the boxed value, so the undecided null reaches the caller, which has to handle it
     * before treating the result as a plain boolean.
     */
    public Boolean getPushNotificationsFavoritesInUse() {
        return realmGet$pushNotificationsFavoritesInUse();
    }

    /**
     * Takes a primitive, so it always stores TRUE or FALSE and cannot put the value back to the
     * undecided null.
     */
    public void setPushNotificationsFavoritesInUse(boolean pushNotificationsFavoritesInUse) {
        realmSet$pushNotificationsFavoritesInUse(pushNotificationsFavoritesInUse);
    }

    public boolean getPushNotificationsFavoritesEnabled() {
        return realmGet$pushNotificationsFavoritesEnabled();
    }

    public void setPushNotificationsFavoritesEnabled(boolean pushNotificationsFavoritesEnabled) {
        realmSet$pushNotificationsFavoritesEnabled(pushNotificationsFavoritesEnabled);
    }

    public boolean isFirstMeetingOpening() {
        return realmGet$isFirstMeetingOpening();
    }

    public void setFirstMeetingOpening(boolean firstMeetingOpening) {
        realmSet$isFirstMeetingOpening(firstMeetingOpening);
    }

    public String getTitleText() {
        return realmGet$titleText();
    }

    public void setTitleText(String titleText) {
        realmSet$titleText(titleText);
    }

    public void setDateStart(Date dateStart) {
        realmSet$dateStart(dateStart);
    }

    public void setDateEnd(Date dateEnd) {
        realmSet$dateEnd(dateEnd);
    }

    public void setAddressCity(String addressCity) {
        realmSet$addressCity(addressCity);
    }

    public void setAddressState(String addressState) {
        realmSet$addressState(addressState);
    }

    public void setAddressCountry(String addressCountry) {
        realmSet$addressCountry(addressCountry);
    }

    public void setDescriptionText(String descriptionText) {
        realmSet$descriptionText(descriptionText);
    }

    /**
     * From here on, each field has a realmGet$/realmSet$ pair that reads or writes it directly.
     * After construction, every other method reaches the fields only through these pairs.
     */
    public String realmGet$meetingId() {
        return meetingId;
    }

    public void realmSet$meetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public long realmGet$lastUsage() {
        return lastUsage;
    }

    public void realmSet$lastUsage(long lastUsage) {
        this.lastUsage = lastUsage;
    }

    public boolean realmGet$isTrackInitialized() {
        return isTrackInitialized;
    }

    public void realmSet$isTrackInitialized(boolean isTrackInitialized) {
        this.isTrackInitialized = isTrackInitialized;
    }

    public boolean realmGet$displayMap() {
        return displayMap;
    }

    public void realmSet$displayMap(boolean displayMap) {
        this.displayMap = displayMap;
    }

    public Double realmGet$latitude() {
        return latitude;
    }

    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double realmGet$longitude() {
        return longitude;
    }

    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }

    public boolean realmGet$pushNotificationEverOpened() {
        return pushNotificationEverOpened;
    }

    public void realmSet$pushNotificationEverOpened(boolean pushNotificationEverOpened) {
        this.pushNotificationEverOpened = pushNotificationEverOpened;
    }

    public boolean realmGet$pushNotificationsEnabled() {
        return pushNotificationsEnabled;
    }

    public void realmSet$pushNotificationsEnabled(boolean pushNotificationsEnabled) {
        this.pushNotificationsEnabled = pushNotificationsEnabled;
    }

    public boolean realmGet$pushNotificationsConfigApplied() {
        return pushNotificationsConfigApplied;
    }

    public void realmSet$pushNotificationsConfigApplied(boolean pushNotificationsConfigApplied) {
        this.pushNotificationsConfigApplied = pushNotificationsConfigApplied;
    }

    public boolean realmGet$pushNotificationsNewsInUse() {
        return pushNotificationsNewsInUse;
    }

    public void realmSet$pushNotificationsNewsInUse(boolean pushNotificationsNewsInUse) {
        this.pushNotificationsNewsInUse = pushNotificationsNewsInUse;
    }

    public Boolean realmGet$pushNotificationsFavoritesInUse() {
        return pushNotificationsFavoritesInUse;
    }

    /**
     * Takes a boxed parameter, unlike the public setter, so this is the path that can store null.
     */
    public void realmSet$pushNotificationsFavoritesInUse(Boolean pushNotificationsFavoritesInUse) {
        this.pushNotificationsFavoritesInUse = pushNotificationsFavoritesInUse;
    }

    public boolean realmGet$pushNotificationsFavoritesEnabled() {
        return pushNotificationsFavoritesEnabled;
    }

    public void realmSet$pushNotificationsFavoritesEnabled(boolean pushNotificationsFavoritesEnabled) {
        this.pushNotificationsFavoritesEnabled = pushNotificationsFavoritesEnabled;
    }

    public boolean realmGet$isFirstMeetingOpening() {
        return isFirstMeetingOpening;
    }

    public void realmSet$isFirstMeetingOpening(boolean isFirstMeetingOpening) {
        this.isFirstMeetingOpening = isFirstMeetingOpening;
    }

    public String realmGet$titleText() {
        return titleText;
    }

    public void realmSet$titleText(String titleText) {
        this.titleText = titleText;
    }

    public Date realmGet$dateStart() {
        return dateStart;
    }

    public void realmSet$dateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date realmGet$dateEnd() {
        return dateEnd;
    }

    public void realmSet$dateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String realmGet$addressCity() {
        return addressCity;
    }

    public void realmSet$addressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String realmGet$addressState() {
        return addressState;
    }

    public void realmSet$addressState(String addressState) {
        this.addressState = addressState;
    }

    public String realmGet$addressCountry() {
        return addressCountry;
    }

    public void realmSet$addressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public String realmGet$descriptionText() {
        return descriptionText;
    }

    public void realmSet$descriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    @Override
    public String toString() {
        // Reads through the accessors, so a stored object prints its stored values. It leaves out
        // the dates, the address, the description, and the ever-opened, config-applied and
        // favorites-enabled push flags.
        return "AppMeeting{meetingId='" + getMeetingId() + "', titleText='" + getTitleText()
                + "', lastUsage=" + realmGet$lastUsage() + ", latitude=" + getLatitude()
                + ", longitude=" + getLongitude() + ", displayMap=" + getDisplayMap()
                + ", isTrackInitialized=" + isTrackInitialized()
                + ", isFirstMeetingOpening=" + isFirstMeetingOpening()
                + ", pushNotificationsEnabled=" + getPushNotificationsEnabled()
                + ", pushNotificationsNewsInUse=" + realmGet$pushNotificationsNewsInUse()
                + ", pushNotificationsFavoritesInUse=" + getPushNotificationsFavoritesInUse() + '}';
    }
}
