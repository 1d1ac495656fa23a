/*
 * Upgrades a stored Realm database one schema version at a time up to SCHEMA_VERSION, and runs a
 * one-off cleanup of old installations. migrate is a chain of if-blocks in ascending order: each
 * block applies the changes for one version and raises oldVersion, so the next block also runs and
 * a version-0 database passes through every step. migrateDate takes the version that was stored
 * before migration. For very old installs it clears SharedPreferences; for versions 1 and 2 it
 * also fills the new push notification data through migratePushNotificationData inside a Realm
 * transaction. After either case it evicts the HTTP cache and restarts the process through
 * restartApp.
 */
package de.cyverix.app.realm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.push.PushNotificationConfigStatusEnum;
import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.dom.PushNotificationConfig;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.io.IOException;
import java.util.Date;

import okhttp3.Cache;

public class SchemaMigration implements RealmMigration {
    /**
     * The chain in migrate ends with the block for 13, which brings the schema to this value, so a
     * new schema step needs a new block and a higher constant.
     */
    public static final long SCHEMA_VERSION = 14;

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, final long newVersion) {
        // These local aliases only shorten the addField calls below.
        FieldAttribute indexed = FieldAttribute.INDEXED;
        FieldAttribute required = FieldAttribute.REQUIRED;
        FieldAttribute primaryKey = FieldAttribute.PRIMARY_KEY;
        RealmSchema schema = realm.getSchema();

        // Version 0 has no tables yet, and participantId is the primary key, so only one Favorite
        // can exist per participantId.
        if(oldVersion == 0) {
            schema.create("Favorite")
                    .addField("participantId", String.class, primaryKey)
                    .addField("displayName", String.class)
                    .addField("displayNameShort", String.class)
                    .addField("eventKey", String.class);
            oldVersion++;
        }
        if(oldVersion == 1) {
            // Indexed so that queries filtering favorites on meetingId can use the index.
            schema.get("Favorite")
                  .addField("meetingId", String.class, indexed);
            // Positions are keyed by creationTimeMillis, so two positions created in the same
            // millisecond collide on the key.
            schema.create("Position")
                  .addField("creationTimeMillis", Long.class, primaryKey)
                  .addField("timestamp", String.class)
                  .addField("lat", String.class)
                  .addField("lng", String.class)
                  .addField("altitude", String.class)
                  .addField("hAccuracy", Integer.class)
                  .addField("vAccuracy", Integer.class)
                  .addField("deviceBatteryLevel", Integer.class)
                  .addField("carrierName", String.class)
                  .addField("connectionType", String.class);
            schema.create("AppEnvironment")
                  .addField("environmentName", String.class, primaryKey)
                  .addField("apiKey", String.class)
                  .addField("baseURL", String.class);
            // The environment link needs the AppEnvironment table, which is why that table is
            // created just above; schema.get would not find it otherwise.
            schema.create("AppSettings")
                  .addField("id", int.class, primaryKey)
                  .addField("publicVisibility", boolean.class)
                  .addField("metricUnits", boolean.class)
                  .addField("selectedMeetingId", String.class)
                  .addField("defaultMeetingId", String.class)
                  .addField("multiMeetingsMode", boolean.class)
                  .addField("gaUUID", String.class)
                  .addField("useGA", boolean.class)
                  .addField("debugEnabled", boolean.class)
                  .addRealmObjectField("environment", schema.get("AppEnvironment"));
            schema.create("Login")
                  .addField("meetingId", String.class, primaryKey)
                  .addField("participantId", String.class)
                  .addField("personId", String.class)
                  .addField("eventKey", String.class)
                  .addField("tutorialDisabled", boolean.class);
            // Primitive fields such as lastUsage are non-null and start at 0 or false, while the
            // boxed ones such as latitude may hold null.
            schema.create("AppMeeting")
                  .addField("meetingId", String.class, primaryKey)
                  .addField("lastUsage", long.class)
                  .addField("isTrackInitialized", boolean.class)
                  .addField("displayMap", boolean.class)
                  .addField("latitude", Double.class)
                  .addField("longitude", Double.class)
                  .addField("titleText", String.class)
                  .addField("start", Long.class)
                  .addField("utcOffset", Double.class)
                  .addField("dateStart", Date.class)
                  .addField("dateEnd", Date.class)
                  .addField("addressCity", String.class)
                  .addField("addressState", String.class)
                  .addField("addressCountry", String.class)
                  .addField("descriptionText", String.class);
            oldVersion++;
        }
        if(oldVersion == 2) {
            // Only the schema changes in this step; migrateDate fills these fields for databases
            // older than 3 through migratePushNotificationData. Existing rows get false for the
            // boolean flags and null for the boxed pushNotificationsFavoritesInUse.
            schema.get("AppMeeting")
                  .addField("pushNotificationsEnabled", boolean.class)
                  .addField("pushNotificationsConfigApplied", boolean.class)
                  .addField("pushNotificationsNewsInUse", boolean.class)
                  .addField("pushNotificationsFavoritesEnabled", boolean.class)
                  .addField("pushNotificationsFavoritesInUse", Boolean.class);
            schema.get("Favorite")
                  .addField("pushNotificationTopicName", String.class);
            schema.get("AppSettings")
                  .addField("endpointArn", String.class);
            // messageType and status are REQUIRED, so a config can never be stored with either set
            // to null.
            schema.create("PushNotificationConfig")
                  .addField("topicName", String.class, primaryKey)
                  .addField("messageType", String.class, required)
                  .addField("meetingId", String.class, indexed)
                  .addField("topicArn", String.class)
                  .addField("subscriptionArn", String.class)
                  .addField("status", String.class, required);
            oldVersion++;
        }
        if(oldVersion == 3) {
            schema.get("Position")
                  .addField("detectedActivity", Integer.class)
                  .addField("detectedActivityConfidence", Integer.class);
            oldVersion++;
        }
        if(oldVersion == 4) {
            schema.get("AppSettings")
                  .addField("useAudioExperience", boolean.class);
            oldVersion++;
        }
        if(oldVersion == 5) {
            schema.get("Login")
                  .addField("raceStatus", String.class)
                  .addField("club", String.class);
            oldVersion++;
        }
        if(oldVersion == 6) {
            // Dropping the columns discards their stored values for every meeting, and nothing is
            // carried over.
            schema.get("AppMeeting")
                  .removeField("start").removeField("utcOffset");
            oldVersion++;
        }
        if(oldVersion == 7) {
            schema.get("AppSettings")
                    .addField("useAudioFeedback", boolean.class);
            oldVersion++;
        }
        if(oldVersion == 8) {
            schema.get("AppMeeting")
                    .addField("pushNotificationEverOpened", boolean.class);
            oldVersion++;
        }
        if(oldVersion == 9) {
            schema.get("AppMeeting")
                    .addField("isFirstMeetingOpening", boolean.class);
            oldVersion++;
        }
        if(oldVersion == 10) {
            schema.get("Position")
                    .addField("uploaded", boolean.class);
            oldVersion++;
        }
        if(oldVersion == 11) {
            schema.get("Position")
                    .addField("fileStartTime", String.class);
            oldVersion++;
        }
        if(oldVersion == 12) {
            // The primitive float gives existing positions a distance of 0, not null.
            schema.get("Position")
                    .addField("distance", float.class);
            oldVersion++;
        }
        // This is the final step of the chain, which reaches SCHEMA_VERSION.
        if(oldVersion == 13) {
            schema.get("AppEnvironment")
                    .addField("apiKeyMovement", String.class)
                    .addField("baseUrlMovement", String.class);
        }
    }


    /**
     * Sets the push notification topic name on every 'Favorite', stores a disabled
     * 'PushNotificationConfig' for it and resets the push notification flags of every 'AppMeeting'.
     */
    public static void migratePushNotificationData(Realm realm) {
        // This writes to managed objects and calls copyToRealm, so it must run inside a write
        // transaction; migrateDate provides one through executeTransaction.
        RealmResults<Favorite> favorites = realm.where(Favorite.class).findAll();
        for(Favorite favorite : favorites) {
            String topicName = AWSUtils.getTopicNameForFavorite(favorite.getMeetingId(), favorite.getParticipantId());
            favorite.setPushNotificationTopicName(topicName);
            // Configs are keyed by topic name, so if a config with the same topic already exists,
            // copyToRealm fails with a primary key conflict and the transaction is cancelled.
            realm.copyToRealm(new PushNotificationConfig(topicName, MessageTypeEnum.favorite, PushNotificationConfigStatusEnum.Disabled, favorite.getMeetingId()));
        }
        Log.d("MIKA-PRL-527", String.format("Migrated '%s' Favorites", favorites.size()));
        //AppMeetings
        RealmResults<AppMeeting> meetings = realm.where(AppMeeting.class).findAll();
        for(AppMeeting meeting : meetings) {
            // Only these three flags are set; pushNotificationsEnabled and
            // pushNotificationsFavoritesEnabled keep their values.
            meeting.setPushNotificationsConfigApplied(true);
            meeting.setPushNotificationsFavoritesInUse(false);
            meeting.setPushNotificationsNewsInUse(false);
        }
        Log.d("MIKA-PRL-527", String.format("Migrated '%s' Meetings", meetings.size()));
    }

    /**
     * Clears the preferences of old installations and migrates the push notification data of
     * schema versions below 3. After such a migration the http cache is cleared and the app restarts.
     *
     * @param oldVersion last schema-version stored in the user's Realm-database
     */
    public static void migrateDate(long oldVersion, MikaApplication context, SharedPreferences preferences, Cache httpClientCache) {
        Log.d("MIKA-PRL-527", String.format("preMigrationSchemaVersion = %s", oldVersion));
        boolean migrated = false;
        // At version 0 or below, the preferences are wiped and the app restarted only when
        // "globalConfig" is present; otherwise nothing changes and the app does not restart.
        if(oldVersion <= 0) {
            if (preferences.contains("globalConfig")){
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                // commit writes synchronously, so the cleared preferences are on disk before
                // restartApp kills the process.
                editor.commit();
                migrated = true;
            }
        } else if(oldVersion <3) {
            // try-with-resources closes the instance afterwards. If migratePushNotificationData
            // throws, the transaction is cancelled, the exception propagates, and the preferences
            // below stay untouched.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(SchemaMigration::migratePushNotificationData);
            }
            // Unlike the version-0 branch, the preferences are cleared here whether or not
            // "globalConfig" exists.
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            migrated = true;
        }
        if(migrated) {
            try {
                // A failed eviction is only logged, and the restart still happens.
                httpClientCache.evictAll();
            } catch (IOException e) {
                Log.w("MIKA-PRL-527", "Could not clear http cache: " + e.getMessage(), e);
            }
            restartApp(context.getApplicationContext());
        }
    }

    /**
     * Starts the package's launch activity in a fresh task and then ends the current process, so a
     * call to this does not return normally.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets a non-activity context start an activity, and CLEAR_TASK removes the
        // activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Ending the process means no in-memory state from before the migration survives into the
        // relaunched app.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
