/*
 * Lists the Realm model classes that make up the database schema; configurations built with this
 * module include exactly these seven classes, the same tables that SchemaMigration creates.
 */
package de.cyverix.app.realm;

import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.AppSettings;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.realm.dom.PushNotificationConfig;

import io.realm.annotations.RealmModule;

@RealmModule(classes = { Favorite.class, Position.class, AppSettings.class, Login.class, AppMeeting.class, AppEnvironment.class, PushNotificationConfig.class })
public class SchemaModule {
}
