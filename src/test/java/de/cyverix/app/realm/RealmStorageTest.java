/*
 * Checks the Realm storage classes against a fresh Realm file for each test. setUp initialises
 * Realm, makes a configuration with the current schema version and SchemaMigration the default,
 * and opens the instance that every storage under test is built on; tearDown closes it. Most tests
 * write through a storage's API and read back either through the same API or by querying the Realm
 * directly. The two migration tests close that instance, build an older-version file under a new
 * name, drop columns from it through a DynamicRealm, and reopen it with the migration.
 */
package de.cyverix.app.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.cyverix.app.common.AppConstants.AppEnvironmentEnum;
import de.cyverix.app.common.dom.Meeting;
import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;
import de.cyverix.app.realm.storage.PositionStorageRealmImpl;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The storages on the Realm stand-in: objects stored, read back through queries, changed and
 * deleted; the settings seeded from the environments file; and a file of an older schema version
 * migrated by SchemaMigration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmStorageTest {
    /**
     * File name of the current test's Realm. The nanoTime suffix gives each test its own file, and
     * the migration tests replace it before building their older files.
     */
    private String fileName;
    private Realm realm;

    /**
     * Reads fileName when called, so a config built after fileName is reassigned points at the new
     * file. Without a migration, opening a file whose columns differ from the model classes throws
     * RealmMigrationNeededException, as the version-13 test shows.
     */
    private RealmConfiguration config(long version, boolean withMigration) {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder().name(fileName).schemaVersion(version).modules(new SchemaModule());
        return withMigration ? builder.migration(new SchemaMigration()).build() : builder.build();
    }

    @Before
    public void setUp() {
        // Realm.init has to run before any RealmConfiguration is built or any instance is opened.
        Realm.init(RuntimeEnvironment.getApplication());
        fileName = "test-" + System.nanoTime() + ".realm";
        // Getting the default instance below, and from the storages, depends on this configuration
        // being set first.
        Realm.setDefaultConfiguration(config(SchemaMigration.SCHEMA_VERSION, true));
        realm = Realm.getDefaultInstance();
    }

    @After
    public void tearDown() {
        realm.close();
    }

    @Test
    public void favoriteIsStoredFoundChangedAndDeleted() {
        // The storage is scoped to meeting m1. p2 belongs to m2, so count() and findAll() see only
        // p1, while countForMeetingId counts the meeting it is given.
        FavoritesStorageRealmImpl favorites = new FavoritesStorageRealmImpl(realm, "m1");
        favorites.store(new Favorite("p1", "Anna Muster", "A. Muster", "marathon", "m1", null));
        favorites.store(new Favorite("p2", "Ben Bauer", "B. Bauer", "marathon", "m2", null));

        assertTrue(favorites.isStored("p1"));
        assertEquals(1, favorites.count());
        assertEquals(1, favorites.countForMeetingId("m2"));
        List<Favorite> inMeeting = favorites.findAll();
        assertEquals(1, inMeeting.size());
        assertEquals("Anna Muster", inMeeting.get(0).getDisplayName());

        favorites.setPushNotificationTopicName("p1", "m1_p1");
        assertEquals("m1_p1", favorites.load("p1").getPushNotificationTopicName());

        favorites.delete("p1");
        assertFalse(favorites.isStored("p1"));
        assertNull(favorites.load("p1"));
        // The list read before the delete is now empty, so findAll returns results that follow
        // later changes rather than a snapshot.
        assertTrue(inMeeting.isEmpty());
        // The m2 favorite remains, so delete removed only the matching participant.
        assertEquals(1, realm.where(Favorite.class).count());
    }

    @Test
    public void loginIsStoredFoundChangedAndDeleted() {
        LoginStorageRealmImpl logins = new LoginStorageRealmImpl(realm);
        Login login = new Login();
        login.setMeetingId("m1");
        login.setParticipantId("p7");
        login.setEventKey("half");
        logins.store(login);

        assertEquals("p7", logins.getParticipantId("m1"));
        assertEquals("half", logins.getEventKey("m1"));
        // A meeting with no stored login yields null, not an empty Login.
        assertNull(logins.find("m2"));

        logins.setClub("m1", "LG Nord");
        logins.setRaceStatus("m1", "finished");
        logins.setTutorialDisabled("m1", true);
        Login stored = logins.find("m1");
        assertEquals("LG Nord", stored.getClub());
        assertEquals("finished", stored.getRaceStatus());
        assertTrue(stored.isTutorialDisabled());

        logins.delete("m1");
        assertNull(logins.find("m1"));
    }

    @Test
    public void onlyAsManyOfTheOldestPositionsAreRemovedAsAsked() {
        PositionStorageRealmImpl positions = new PositionStorageRealmImpl(realm);
        // Two positions with creation times 1 and 2 are inserted straight into the Realm,
        // bypassing the storage.
        realm.executeTransaction(r -> {
            for (long time = 1; time <= 2; time++) {
                Position position = new Position();
                position.setCreationTimeMillis(time);
                r.insert(position);
            }
        });

        // A count of 0 removes nothing and 1 removes exactly one, leaving 2 and then 1 records.
        positions.removeOldestRecords(0);
        assertEquals(2, positions.getCount());
        positions.removeOldestRecords(1);
        assertEquals(1, positions.getCount());
    }

    @Test
    public void meetingIsStoredFoundChangedAndDeleted() {
        MeetingStorageRealmImpl meetings = new MeetingStorageRealmImpl(realm, "m1");
        // Loading before any data is merged still returns an AppMeeting, which reports itself as
        // not initialised.
        assertFalse(meetings.load().isInitialized());
        // The first call answers true and also records the opening, so the second call for the
        // same id answers false.
        assertTrue(meetings.isFirstMeetingOpen("m1"));
        assertFalse(meetings.isFirstMeetingOpen("m1"));

        meetings.mergeMeetingData(new Meeting("m1", "City Marathon", null, null, new Date(1000), new Date(2000), "Hamburg", "HH", "DE", "42 km"));
        // Loading through a storage for m2 creates a second meeting record, which is why
        // findAllMeetings counts 2 below.
        new MeetingStorageRealmImpl(realm, "m2").load();
        meetings.setLatitude(53.55);
        meetings.setLongitude(9.99);
        meetings.setPushNotificationsNewsInUse(true);

        AppMeeting meeting = meetings.load();
        assertTrue(meeting.isInitialized());
        assertEquals("City Marathon", meeting.asMeeting().getTitleText());
        assertEquals(new Date(2000), meeting.asMeeting().getDateEnd());
        assertTrue(meetings.hasGPSCoordinates());
        assertTrue(meetings.isPushNotificationsInUse());
        assertEquals("m1", meetings.findAllMeetings().get(0).getMeetingId());
        // m1 comes first among the two meetings, and delete removes only the storage's own
        // meeting, leaving m2.
        assertEquals(2, meetings.findAllMeetings().size());

        meetings.delete();
        assertEquals(1, meetings.findAllMeetings().size());
        assertEquals("m2", meetings.findAllMeetings().get(0).getMeetingId());
    }

    @Test
    public void settingsStartOnTheTestEnvironmentOfTheSettingsFile() {
        SettingsStorageRealmImpl settings = new SettingsStorageRealmImpl(realm);
        // A fresh Realm starts on the TEST environment, whose base URL points at the local
        // loopback address.
        assertEquals(AppEnvironmentEnum.TEST, settings.getCurrentEnvironment());
        assertTrue(settings.getAppEnvironmentByEnum(AppEnvironmentEnum.TEST).getBaseURL().startsWith("http://127.0.0.1:"));

        settings.setCurrentEnvironment(AppEnvironmentEnum.STAGE);
        settings.setAppEnvironmentApiKey(AppEnvironmentEnum.STAGE, "stage-key");
        settings.setSelectedMeetingId("m1");
        assertEquals(AppEnvironmentEnum.STAGE, settings.getCurrentEnvironment());
        assertEquals("stage-key", settings.getAppEnvironmentByEnum(AppEnvironmentEnum.STAGE).getApiKey());
        // A new storage instance reads the selected meeting back, so the value is kept in the
        // Realm, not in the storage object.
        assertEquals("m1", new SettingsStorageRealmImpl(realm).getSelectedMeetingId());
        // The environment rows stay at three, so changing the current environment or an API key
        // updates rows and adds none.
        assertEquals(3, realm.where(AppEnvironment.class).count());
    }

    @Test
    public void fileOfVersion12IsMigratedToTheCurrentSchema() {
        // The default instance is closed so the test can open a file of its own with other
        // configurations.
        realm.close();
        fileName = "old-" + System.nanoTime() + ".realm";
        // a version-12 file: Position without distance, AppEnvironment without the Movement API columns
        Realm.getInstance(config(12, false)).close();
        // A DynamicRealm can change the schema without model classes, which is how the listed
        // columns are dropped from the file.
        try (DynamicRealm dynamic = DynamicRealm.getInstance(config(12, false))) {
            dynamic.beginTransaction();
            dynamic.getSchema().get("AppEnvironment").removeField("apiKeyMovement").removeField("baseUrlMovement");
            dynamic.getSchema().get("Position").removeField("distance");
            dynamic.commitTransaction();
        }
        // Reopening at the current version with SchemaMigration must add the columns back. The
        // version check shows the file was raised.
        realm = Realm.getInstance(config(SchemaMigration.SCHEMA_VERSION, true));
        assertEquals(SchemaMigration.SCHEMA_VERSION, realm.getVersion());
    }

    @Test
    public void fileOfVersion13IsMigratedToTheCurrentSchema() {
        realm.close();
        fileName = "old-" + System.nanoTime() + ".realm";
        // a version-13 file: AppEnvironment without the Movement API columns
        try (Realm old = Realm.getInstance(config(13, false))) {
            // A row is written before the columns are dropped, so the migration has data to carry
            // over.
            old.executeTransaction(r -> r.insert(new AppEnvironment("TEST", "key", "http://127.0.0.1:1/", null, null)));
        }
        try (DynamicRealm dynamic = DynamicRealm.getInstance(config(13, false))) {
            dynamic.beginTransaction();
            dynamic.getSchema().get("AppEnvironment").removeField("apiKeyMovement").removeField("baseUrlMovement");
            dynamic.commitTransaction();
        }
        // Without a migration, the stripped file no longer matches the model classes and cannot be
        // opened even at its own version 13.
        assertThrows(RealmMigrationNeededException.class, () -> Realm.getInstance(config(13, false)));

        realm = Realm.getInstance(config(SchemaMigration.SCHEMA_VERSION, true));
        assertEquals(SchemaMigration.SCHEMA_VERSION, realm.getVersion());
        AppEnvironment environment = realm.where(AppEnvironment.class).findFirst();
        // The old API key survives the migration, and the new Movement column starts as null.
        assertEquals("key", environment.getApiKey());
        assertNull(environment.getBaseUrlMovement());
        // The migrated row can still be written and found again by environmentName.
        realm.executeTransaction(r -> environment.setApiKey("new-key"));
        assertEquals("new-key", realm.where(AppEnvironment.class).equalTo("environmentName", "TEST").findFirst().getApiKey());
    }
}
