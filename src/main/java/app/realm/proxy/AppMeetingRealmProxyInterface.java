/*
 * Declares twenty realmGet$ read accessors for AppMeeting values: strings, coordinates, dates,
 * flags and a usage counter.
 */
package app.realm.proxy;

import java.util.Date;

public interface AppMeetingRealmProxyInterface {
    public String realmGet$meetingId();
    public String realmGet$titleText();
    public String realmGet$descriptionText();
    public String realmGet$addressCity();
    public String realmGet$addressCountry();
    public String realmGet$addressState();
    public Double realmGet$latitude();
    public Double realmGet$longitude();
    public Date realmGet$dateStart();
    public Date realmGet$dateEnd();
    public boolean realmGet$pushNotificationEverOpened();
    public boolean realmGet$pushNotificationsEnabled();
    public boolean realmGet$pushNotificationsFavoritesEnabled();
    public boolean realmGet$pushNotificationsConfigApplied();
    public boolean realmGet$isFirstMeetingOpening();
    public boolean realmGet$isTrackInitialized();
    /**
     * Unlike the other flags, this one uses boxed Boolean, and latitude and longitude use boxed
     * Double, so these can return null.
     */
    public Boolean realmGet$pushNotificationsFavoritesInUse();
    public boolean realmGet$pushNotificationsNewsInUse();
    public boolean realmGet$displayMap();
    public long realmGet$lastUsage();
}
