package io.realm;

import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.AppSettings;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.realm.dom.PushNotificationConfig;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.realm.proxy.a;
import app.realm.proxy.e0;
import app.realm.proxy.i0;
import app.realm.proxy.j_2;
import app.realm.proxy.k0;
import app.realm.proxy.m0;
import app.realm.proxy.o0;
import app.realm.proxy.q0;
import app.realm.proxy.s;
import app.realm.proxy.s0;
import app.realm.proxy.u0;
import l.a.w0.c_2;
import l.a.w0.m_2;
import l.a.w0.n_2;
import l.a.w0.o_2;
import app.realm.proxy.z;

/** Maps the app's Realm model classes to their generated proxy classes. */
@RealmModule()
public class SchemaModuleMediator extends n_2 {
  /**
   * The seven model classes this module covers. Every dispatch method below handles exactly these,
   * so adding a model class means adding a branch to each of them.
   */
  public static final Set<Class<? extends z>> MODEL_CLASSES;
  
  static {
    // The initial capacity of 7 matches the number of classes added below.
    final HashSet<Class<? extends z>> modelClasses = new HashSet(7);
    modelClasses.add(Position.class);
    modelClasses.add(AppEnvironment.class);
    modelClasses.add(AppMeeting.class);
    modelClasses.add(Favorite.class);
    modelClasses.add(PushNotificationConfig.class);
    modelClasses.add(AppSettings.class);
    modelClasses.add(Login.class);
    // Wrapped as unmodifiable so that f() can return this shared set without callers being able to
    // change it.
    MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
  }
  
  /**
   * Creates the proxy instance for a model class. The row, column info and flags are handed to the
   * thread's object context before construction.
   */
  @Override
  public <E extends z> E i(Class<E> clazz, Object baseRealm,
      o_2 row, c_2 columnInfo, boolean acceptDefaultValue,
      List<String> excludeFields) {
    // This context is taken from a.m and reset in the finally block on every exit, including the
    // throw for an unknown class.
    final a.c_2 objectContext = (a.c_2) a.m.get();
    try {
      objectContext.b((a) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
      n_2.a(clazz);
      if (clazz.equals(Position.class)) {
        return clazz.cast(new s0());
      }
      if (clazz.equals(AppEnvironment.class)) {
        return clazz.cast(new i0());
      }
      if (clazz.equals(AppMeeting.class)) {
        return clazz.cast(new k0());
      }
      if (clazz.equals(Favorite.class)) {
        return clazz.cast(new o0());
      }
      if (clazz.equals(PushNotificationConfig.class)) {
        return clazz.cast(new u0());
      }
      if (clazz.equals(AppSettings.class)) {
        return clazz.cast(new m0());
      }
      if (clazz.equals(Login.class)) {
        return clazz.cast(new q0());
      }
      // Only classes outside MODEL_CLASSES get here.
      throw n_2.e(clazz);
    } finally {
      objectContext.a();
    }
  }
  
  @Override
  public Set<Class<? extends z>> f() {
    return MODEL_CLASSES;
  }
  
  /**
   * Returns the schema name for a model class. Each name equals the simple class name.
   */
  @Override
  public String h(Class<? extends z> clazz) {
    n_2.a(clazz);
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
    // Any class not listed above ends here.
    throw n_2.e(clazz);
  }
  
  /**
   * Builds the column info for a model class from the given schema info, using that class's proxy.
   */
  @Override
  public c_2 c(Class<? extends z> clazz,
      OsSchemaInfo schemaInfo) {
    n_2.a(clazz);
    if (clazz.equals(Position.class)) {
      return s0.d(schemaInfo);
    }
    if (clazz.equals(AppEnvironment.class)) {
      return i0.d(schemaInfo);
    }
    if (clazz.equals(AppMeeting.class)) {
      return k0.d(schemaInfo);
    }
    if (clazz.equals(Favorite.class)) {
      return o0.d(schemaInfo);
    }
    if (clazz.equals(PushNotificationConfig.class)) {
      return u0.d(schemaInfo);
    }
    if (clazz.equals(AppSettings.class)) {
      return m0.d(schemaInfo);
    }
    if (clazz.equals(Login.class)) {
      return q0.d(schemaInfo);
    }
    throw n_2.e(clazz);
  }
  
  /**
   * A new mutable map is built on every call, holding one entry for each of the seven classes.
   */
  @Override
  public Map<Class<? extends z>, OsObjectSchemaInfo> d() {
    final Map<Class<? extends z>, OsObjectSchemaInfo> map = new HashMap(7);
    map.put(Position.class, s0.c);
    map.put(AppEnvironment.class, i0.c);
    map.put(AppMeeting.class, k0.c);
    map.put(Favorite.class, o0.c);
    map.put(PushNotificationConfig.class, u0.c);
    map.put(AppSettings.class, m0.c);
    map.put(Login.class, q0.c);
    return map;
  }
  
  /**
   * Copies or updates an object into the realm through its proxy, sharing the cache and flags with
   * the proxy call.
   */
  @Override
  public <E extends z> E b(s realm, E obj, boolean update,
      Map<z, m_2> cache, Set<j_2> flags) {
    // Objects that implement m_2 are matched by their superclass, and plain objects by their own
    // class, so both forms reach the same branch.
    Class<?> clazz = (obj instanceof m_2) ? obj.getClass().getSuperclass() : obj.getClass();
    if (clazz.equals(Position.class)) {
      final e0 schema = realm.n;
      // schema.a() runs before schema.f is read in every branch. Keep that order when adding a
      // class.
      schema.a();
      return (E) clazz.cast(s0.c(realm, (s0.a) schema.f.a(Position.class), (Position) obj, update, cache, flags));
    }
    if (clazz.equals(AppEnvironment.class)) {
      final e0 schema = realm.n;
      schema.a();
      return (E) clazz.cast(i0.c(realm, (i0.a) schema.f.a(AppEnvironment.class), (AppEnvironment) obj, update, cache, flags));
    }
    if (clazz.equals(AppMeeting.class)) {
      final e0 schema = realm.n;
      schema.a();
      return (E) clazz.cast(k0.c(realm, (k0.a) schema.f.a(AppMeeting.class), (AppMeeting) obj, update, cache, flags));
    }
    if (clazz.equals(Favorite.class)) {
      final e0 schema = realm.n;
      schema.a();
      return (E) clazz.cast(o0.c(realm, (o0.a) schema.f.a(Favorite.class), (Favorite) obj, update, cache, flags));
    }
    if (clazz.equals(PushNotificationConfig.class)) {
      final e0 schema = realm.n;
      schema.a();
      return (E) clazz.cast(u0.c(realm, (u0.a) schema.f.a(PushNotificationConfig.class), (PushNotificationConfig) obj, update, cache, flags));
    }
    if (clazz.equals(AppSettings.class)) {
      final e0 schema = realm.n;
      schema.a();
      return (E) clazz.cast(m0.c(realm, (m0.a) schema.f.a(AppSettings.class), (AppSettings) obj, update, cache, flags));
    }
    if (clazz.equals(Login.class)) {
      final e0 schema = realm.n;
      schema.a();
      return (E) clazz.cast(q0.c(realm, (q0.a) schema.f.a(Login.class), (Login) obj, update, cache, flags));
    }
    // Classes without a branch, including unknown subclasses, are rejected here.
    throw n_2.e(clazz);
  }
  
  @Override
  public boolean j() {
    return true;
  }
}
