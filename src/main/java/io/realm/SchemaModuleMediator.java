/*
 * Tells Realm which seven model classes the app uses and hands the work for each one to its
 * matching proxy class. newInstance, getSimpleClassNameImpl and createColumnInfo call checkClass
 * first, then walk the same seven-way equals chain and throw the missing-proxy exception when
 * nothing matches. newInstance builds proxies for rows, createColumnInfo and
 * getExpectedObjectSchemaInfoMap supply schema data, and copyOrUpdate copies objects into a Realm
 * after checking the schema's column indices. The class set and every chain must list the same
 * seven classes.
 */
package io.realm;

import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.AppSettings;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.realm.dom.PushNotificationConfig;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.realm.proxy.AppEnvironmentRealmProxy;
import app.realm.proxy.AppMeetingRealmProxy;
import app.realm.proxy.AppSettingsRealmProxy;
import app.realm.proxy.FavoriteRealmProxy;
import app.realm.proxy.LoginRealmProxy;
import app.realm.proxy.PositionRealmProxy;
import app.realm.proxy.PushNotificationConfigRealmProxy;

/** Maps the app's Realm model classes to their generated proxy classes. */
@RealmModule()
public class SchemaModuleMediator extends RealmProxyMediator {
  /**
   * Fixed set of the seven model classes this module covers, built once in the static block and
   * returned by getModelClasses.
   */
  public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
  
  static {
    final HashSet<Class<? extends RealmModel>> modelClasses = new HashSet(7);
    modelClasses.add(Position.class);
    modelClasses.add(AppEnvironment.class);
    modelClasses.add(AppMeeting.class);
    modelClasses.add(Favorite.class);
    modelClasses.add(PushNotificationConfig.class);
    modelClasses.add(AppSettings.class);
    modelClasses.add(Login.class);
    // Wrapped as unmodifiable so that getModelClasses() can return this shared set without callers being able to
    // change it.
    MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
  }
  
  /**
   * Builds the proxy object for clazz over the given row. The row, column info, default-value flag
   * and excluded fields go into the current thread's object context before any proxy is
   * constructed, and the proxy constructors used here take no arguments.
   */
  @Override
  public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm,
      Row row, ColumnInfo columnInfo, boolean acceptDefaultValue,
      List<String> excludeFields) {
    // This context is taken from BaseRealm.objectContext and reset in the finally block on every exit, including the
    // throw for an unknown class.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    try {
      // baseRealm arrives as Object, so anything that is not a BaseRealm fails this cast with
      // ClassCastException, and the finally block still runs.
      objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
      checkClass(clazz);
      // Matching uses exact equals, not isAssignableFrom, so a subclass of Position does not match
      // here and falls through to the missing-proxy exception.
      if (clazz.equals(Position.class)) {
        return clazz.cast(new PositionRealmProxy());
      }
      if (clazz.equals(AppEnvironment.class)) {
        return clazz.cast(new AppEnvironmentRealmProxy());
      }
      if (clazz.equals(AppMeeting.class)) {
        return clazz.cast(new AppMeetingRealmProxy());
      }
      if (clazz.equals(Favorite.class)) {
        return clazz.cast(new FavoriteRealmProxy());
      }
      if (clazz.equals(PushNotificationConfig.class)) {
        return clazz.cast(new PushNotificationConfigRealmProxy());
      }
      if (clazz.equals(AppSettings.class)) {
        return clazz.cast(new AppSettingsRealmProxy());
      }
      if (clazz.equals(Login.class)) {
        return clazz.cast(new LoginRealmProxy());
      }
      // Reached when clazz is none of the seven classes checked above.
      throw getMissingProxyClassException(clazz);
    } finally {
      objectContext.a();
    }
  }
  
  /**
   * Returns the shared unmodifiable set, so no copy is made per call and callers cannot add or
   * remove classes.
   */
  @Override
  public Set<Class<? extends RealmModel>> getModelClasses() {
    return MODEL_CLASSES;
  }
  
  /**
   * Maps each model class to its plain name string, for example Favorite.class gives "Favorite";
   * an unknown class throws instead of returning null.
   */
  @Override
  public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
    checkClass(clazz);
    if (clazz.equals(Position.class)) {
      return "Position";
    }
    if (clazz.equals(AppEnvironment.class)) {
      return "AppEnvironment";
    }
    if (clazz.equals(AppMeeting.class)) {
      return "AppMeeting";
    }
    if (clazz.equals(Favorite.class)) {
      return "Favorite";
    }
    if (clazz.equals(PushNotificationConfig.class)) {
      return "PushNotificationConfig";
    }
    if (clazz.equals(AppSettings.class)) {
      return "AppSettings";
    }
    if (clazz.equals(Login.class)) {
      return "Login";
    }
    throw getMissingProxyClassException(clazz);
  }
  
  /**
   * Asks the matching proxy class to build the column lookup for its model from schemaInfo; each
   * proxy receives the same schemaInfo.
   */
  @Override
  public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz,
      OsSchemaInfo schemaInfo) {
    checkClass(clazz);
    if (clazz.equals(Position.class)) {
      return PositionRealmProxy.createColumnInfo(schemaInfo);
    }
    if (clazz.equals(AppEnvironment.class)) {
      return AppEnvironmentRealmProxy.createColumnInfo(schemaInfo);
    }
    if (clazz.equals(AppMeeting.class)) {
      return AppMeetingRealmProxy.createColumnInfo(schemaInfo);
    }
    if (clazz.equals(Favorite.class)) {
      return FavoriteRealmProxy.createColumnInfo(schemaInfo);
    }
    if (clazz.equals(PushNotificationConfig.class)) {
      return PushNotificationConfigRealmProxy.createColumnInfo(schemaInfo);
    }
    if (clazz.equals(AppSettings.class)) {
      return AppSettingsRealmProxy.createColumnInfo(schemaInfo);
    }
    if (clazz.equals(Login.class)) {
      return LoginRealmProxy.createColumnInfo(schemaInfo);
    }
    throw getMissingProxyClassException(clazz);
  }
  
  /**
   * Builds a new HashMap on every call, so callers may change the returned map without affecting
   * later calls; it pairs each of the seven classes with its proxy's expected schema.
   */
  @Override
  public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
    final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap(7);
    map.put(Position.class, PositionRealmProxy.expectedObjectSchemaInfo);
    map.put(AppEnvironment.class, AppEnvironmentRealmProxy.expectedObjectSchemaInfo);
    map.put(AppMeeting.class, AppMeetingRealmProxy.expectedObjectSchemaInfo);
    map.put(Favorite.class, FavoriteRealmProxy.expectedObjectSchemaInfo);
    // PushNotificationConfigRealmProxy exposes this value under a constant-style field name,
    // unlike the other six proxies.
    map.put(PushNotificationConfig.class, PushNotificationConfigRealmProxy.EXPECTED_OBJECT_SCHEMA_INFO);
    map.put(AppSettings.class, AppSettingsRealmProxy.expectedObjectSchemaInfo);
    map.put(Login.class, LoginRealmProxy.expectedObjectSchemaInfo);
    return map;
  }
  
  /**
   * Passes update, cache and flags unchanged to the matching proxy's copyOrUpdate, together with
   * that class's column info from the realm schema. A null obj throws NullPointerException at
   * getClass before any branch, and no checkClass call precedes this chain.
   */
  @Override
  public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Objects that implement RealmObjectProxy are matched by their superclass, and plain objects by their own
    // class, so both forms reach the same branch.
    Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();
    if (clazz.equals(Position.class)) {
      final RealmSchema schema = realm.schema;
      // schema.checkIndices() runs before schema.columnIndices is read in every branch. Keep that order when adding a
      // class.
      schema.checkIndices();
      // The column info stored for Position.class is cast to the proxy's own column-info type; if
      // the schema held a different type for this class, the cast would fail with
      // ClassCastException here.
      return (E) clazz.cast(PositionRealmProxy.copyOrUpdate(realm, (PositionRealmProxy.PositionColumnInfo) schema.columnIndices.getColumnInfo(Position.class), (Position) obj, update, cache, flags));
    }
    if (clazz.equals(AppEnvironment.class)) {
      final RealmSchema schema = realm.schema;
      schema.checkIndices();
      return (E) clazz.cast(AppEnvironmentRealmProxy.copyOrUpdate(realm, (AppEnvironmentRealmProxy.a) schema.columnIndices.getColumnInfo(AppEnvironment.class), (AppEnvironment) obj, update, cache, flags));
    }
    if (clazz.equals(AppMeeting.class)) {
      final RealmSchema schema = realm.schema;
      schema.checkIndices();
      return (E) clazz.cast(AppMeetingRealmProxy.copyOrUpdate(realm, (AppMeetingRealmProxy.AppMeetingColumnInfo) schema.columnIndices.getColumnInfo(AppMeeting.class), (AppMeeting) obj, update, cache, flags));
    }
    // For example, a plain new Favorite() has class Favorite and reaches this branch directly,
    // while a Favorite subclass implementing RealmObjectProxy reaches it through getSuperclass().
    if (clazz.equals(Favorite.class)) {
      final RealmSchema schema = realm.schema;
      schema.checkIndices();
      return (E) clazz.cast(FavoriteRealmProxy.copyOrUpdate(realm, (FavoriteRealmProxy.FavoriteColumnInfo) schema.columnIndices.getColumnInfo(Favorite.class), (Favorite) obj, update, cache, flags));
    }
    if (clazz.equals(PushNotificationConfig.class)) {
      final RealmSchema schema = realm.schema;
      schema.checkIndices();
      return (E) clazz.cast(PushNotificationConfigRealmProxy.copyOrUpdate(realm, (PushNotificationConfigRealmProxy.a) schema.columnIndices.getColumnInfo(PushNotificationConfig.class), (PushNotificationConfig) obj, update, cache, flags));
    }
    if (clazz.equals(AppSettings.class)) {
      final RealmSchema schema = realm.schema;
      schema.checkIndices();
      return (E) clazz.cast(AppSettingsRealmProxy.copyOrUpdate(realm, (AppSettingsRealmProxy.a) schema.columnIndices.getColumnInfo(AppSettings.class), (AppSettings) obj, update, cache, flags));
    }
    if (clazz.equals(Login.class)) {
      final RealmSchema schema = realm.schema;
      schema.checkIndices();
      return (E) clazz.cast(LoginRealmProxy.copyOrUpdate(realm, (LoginRealmProxy.LoginColumnInfo) schema.columnIndices.getColumnInfo(Login.class), (Login) obj, update, cache, flags));
    }
    // A class outside the seven ends here, including a subclass that does not implement
    // RealmObjectProxy, since its own class rather than its superclass was compared.
    throw getMissingProxyClassException(clazz);
  }
  
  /**
   * Always returns true; no class or realm state is consulted.
   */
  @Override
  public boolean transformerApplied() {
    return true;
  }
}
