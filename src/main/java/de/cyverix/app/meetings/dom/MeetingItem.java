/*
 * A meeting list row holds either a Meeting or a headline text. Which one it is depends only on
 * whether meeting is null. The four public flags start as false or zero, and isMyMeeting combines
 * them.
 */
package de.cyverix.app.meetings.dom;

import de.cyverix.app.common.dom.Meeting;

/**
 * One row of the meeting list: either a meeting or a category headline.
 */
public class MeetingItem {

    /**
     * The constructors set exactly one of these two fields, but a MeetingItem built from a null
     * Meeting still counts as a headline.
     */
    public final Meeting meeting;
    public final String categoryName;

    public int favoritesCount;
    public boolean loggedIn;
    public boolean notificationEnabled;
    public boolean recentlyViewed;

    public MeetingItem(Meeting meeting) {
        this.meeting = meeting;
        this.categoryName = null;
    }

    /**
     * A headline row showing categoryName.
     */
    public MeetingItem(String categoryName) {
        this.meeting = null;
        this.categoryName = categoryName;
    }

    public Meeting getMeeting() {
        return meeting;
    }

    /**
     * Returns null for a headline row instead of failing.
     */
    public String getMeetingId() {
        return meeting != null ? meeting.getIdMeeting() : null;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isCategoryNameItem() {
        return meeting == null;
    }

    public int getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(int favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public void setRecentlyViewed(boolean recentlyViewed) {
        this.recentlyViewed = recentlyViewed;
    }

    /**
     * A meeting of the user's own: with favorites, a login, notifications, or recently viewed.
     */
    public boolean isMyMeeting() {
        // This is true if any one flag holds, so a single favorite alone is enough. It stays false
        // for a headline row unless its flags are set.
        return favoritesCount > 0 || loggedIn || notificationEnabled || recentlyViewed;
    }
}
