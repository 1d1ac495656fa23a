/*
 * Binds Favorite objects to rows of a Realm table named "Favorite" with six string columns, with
 * participantId as the primary key. FavoriteColumnInfo resolves each field's column index from the
 * schema, and expectedObjectSchemaInfo describes the columns this class expects. copyOrUpdate can
 * return an object already managed by the same file, or reuse the proxy cached for a source
 * object. Otherwise it updates the row whose primary key matches or builds a new row, and wraps
 * the row in a proxy. Each proxy gets its realm, row and column info through the shared object
 * context, which copyOrUpdate fills just before calling the constructor; its getters and setters
 * then read and write that row.
 */
package app.realm.proxy;

import de.cyverix.app.realm.dom.Favorite;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.BaseRealm;
import io.realm.RealmSchema;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.NativeContext;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

public class FavoriteRealmProxy extends Favorite implements RealmObjectProxy, FavoriteFields {

  /**
   * Holds the column index of each of the six fields in the Favorite table, plus the highest
   * column index. The getters and setters never hard-code a column position; they always read one
   * of these fields.
   */
  public static final class FavoriteColumnInfo extends ColumnInfo {
    public long participantIdIndex;
    public long displayNameIndex;
    public long displayNameShortIndex;
    public long eventKeyIndex;
    public long meetingIdIndex;
    public long pushNotificationTopicNameIndex;
    public long maxColumnIndexValue;

    /**
     * Copies every index field, maxColumnIndexValue included, from one instance to another. Both
     * arguments must be FavoriteColumnInfo, or the casts throw ClassCastException. A field added
     * to this class must also be copied here, or copies keep a stale index.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst){
        final FavoriteColumnInfo src = (FavoriteColumnInfo) rawSrc;
        final FavoriteColumnInfo dst = (FavoriteColumnInfo) rawDst;
        dst.participantIdIndex = src.participantIdIndex;
        dst.displayNameIndex = src.displayNameIndex;
        dst.displayNameShortIndex = src.displayNameShortIndex;
        dst.eventKeyIndex = src.eventKeyIndex;
        dst.meetingIdIndex = src.meetingIdIndex;
        dst.pushNotificationTopicNameIndex = src.pushNotificationTopicNameIndex;
        dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }

    public FavoriteColumnInfo(OsSchemaInfo schemaInfo) {
      // The count 6 matches the six field indices assigned below.
      super(6, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Favorite");
      this.participantIdIndex = a("participantId", "participantId", objectSchemaInfo);
      this.displayNameIndex = a("displayName", "displayName", objectSchemaInfo);
      this.displayNameShortIndex = a("displayNameShort", "displayNameShort", objectSchemaInfo);
      this.eventKeyIndex = a("eventKey", "eventKey", objectSchemaInfo);
      this.meetingIdIndex = a("meetingId", "meetingId", objectSchemaInfo);
      this.pushNotificationTopicNameIndex = a("pushNotificationTopicName", "pushNotificationTopicName", objectSchemaInfo);
      // Stored so copyOrUpdate can allocate maxColumnIndexValue + 1 builder slots: if the highest
      // index is 5, the builder gets 6 slots, one for each index from 0 to 5.
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

  }

  /**
   * Both fields stay null until realm$injectObjectContext runs, and every getter and setter
   * dereferences them, so a proxy used before injection throws NullPointerException.
   */
  public FavoriteColumnInfo columnInfo;
  public ProxyState<Favorite> proxyState;

  /**
   * proxyState has no initializer, so it must already be non-null when this line runs, or the
   * constructor throws NullPointerException. The context slots that copyOrUpdate fills before each
   * construction are what realm$injectObjectContext copies into it.
   */
  public FavoriteRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returning early keeps a second call from replacing the state, and with it the row, of a
    // proxy that is already bound.
    if (this.proxyState != null) {
      return;
    }

    // copyOrUpdate fills these slots just before constructing a proxy: a is the realm, b the row,
    // c the column info, d the flag copied to acceptDefaultValue, and e the exclude list.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast throws ClassCastException if the context holds column info of another class.
    this.columnInfo = (FavoriteColumnInfo) context.c;
    this.proxyState = new ProxyState<>(this);
    proxyState.realm = context.a;
    proxyState.row = context.b;
    proxyState.acceptDefaultValue = context.d;
    proxyState.excludeFields = context.e;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public String realmGet$participantId() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.participantIdIndex);
  }

  /**
   * When proxyState.underConstruction is set, the value is ignored. Otherwise this always throws after realm.checkIfValid().
   */
  @Override
  public void realmSet$participantId(String value) {
    // The primary key cannot be changed once the object has been created
    if (proxyState.underConstruction) {
    } else {
      // checkIfValid runs first, so if it throws, that exception surfaces instead of the
      // primary-key RealmException.
      this.proxyState.realm.checkIfValid();
      throw new RealmException("Primary key field 'participantId' cannot be changed after object was created.");
    }
  }

  @Override
  public String realmGet$displayName() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.displayNameIndex);
  }

  @Override
  public void realmSet$displayName(String value) {
    // When proxyState.underConstruction is set, the write goes to the row's table at the row index, and it is
    // skipped entirely while acceptDefaultValue is false. Otherwise null goes through setNull and any other value through
    // setString. Every string setter below follows the same pattern.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.displayNameIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.displayNameIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.displayNameIndex);
        return;
      }
      proxyState.row.setString(columnInfo.displayNameIndex,  value);
    }
  }

  @Override
  public String realmGet$displayNameShort() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.displayNameShortIndex);
  }

  @Override
  public void realmSet$displayNameShort(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.displayNameShortIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.displayNameShortIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.displayNameShortIndex);
        return;
      }
      proxyState.row.setString(columnInfo.displayNameShortIndex,  value);
    }
  }

  @Override
  public String realmGet$eventKey() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.eventKeyIndex);
  }

  @Override
  public void realmSet$eventKey(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.eventKeyIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.eventKeyIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.eventKeyIndex);
        return;
      }
      proxyState.row.setString(columnInfo.eventKeyIndex,  value);
    }
  }

  @Override
  public String realmGet$meetingId() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.meetingIdIndex);
  }

  @Override
  public void realmSet$meetingId(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.meetingIdIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.meetingIdIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.meetingIdIndex);
        return;
      }
      proxyState.row.setString(columnInfo.meetingIdIndex,  value);
    }
  }

  @Override
  public String realmGet$pushNotificationTopicName() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.pushNotificationTopicNameIndex);
  }

  @Override
  public void realmSet$pushNotificationTopicName(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      Row row = proxyState.row;
      if (value == null) {
        row.getTable().setNull(columnInfo.pushNotificationTopicNameIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.pushNotificationTopicNameIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.setNull(columnInfo.pushNotificationTopicNameIndex);
        return;
      }
      proxyState.row.setString(columnInfo.pushNotificationTopicNameIndex,  value);
    }
  }

    /**
     * Indices are read only in the FavoriteColumnInfo constructor, so later schema changes are not
     * reflected unless copy or a new instance replaces them.
     */
    public static FavoriteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FavoriteColumnInfo(schemaInfo);
    }

    /**
     * Assigned once in the static block below, when the class is initialized.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
    // One native property handle per persisted field, in the same order as the getters; the
    // computed-property array stays empty.
    long[] properties = new long[6];
    long[] computedProperties = new long[0];
        // participantId is the only property with both trailing flags set, matching the
        // primary-key role enforced by realmSet$participantId and used for the row lookup in
        // copyOrUpdate; meetingId sets only the last flag.
        properties[0] = Property.nativeCreatePersistedProperty("participantId", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), true, true);
        properties[1] = Property.nativeCreatePersistedProperty("displayName", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        properties[2] = Property.nativeCreatePersistedProperty("displayNameShort", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        properties[3] = Property.nativeCreatePersistedProperty("eventKey", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        properties[4] = Property.nativeCreatePersistedProperty("meetingId", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, true);
        properties[5] = Property.nativeCreatePersistedProperty("pushNotificationTopicName", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);

    // Uses the same "Favorite" class name that FavoriteColumnInfo looks up in the schema.
    OsObjectSchemaInfo info = new OsObjectSchemaInfo("Favorite", null);
    OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, properties, computedProperties);
    expectedObjectSchemaInfo = info;
  }

  /**
   * cache must be non-null, and flags is dereferenced on both write paths. cache maps each source
   * object to its proxy, so passing the same source twice yields the same proxy rather than a
   * second row. With update true the primary key decides between updating and creating; otherwise
   * a new row is built.
   */
  public static Favorite copyOrUpdate(Realm realm, FavoriteColumnInfo columnInfo, Favorite object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    ImportFlag checkFlag = ImportFlag.CHECK_SAME_VALUES_BEFORE_SET;
    // A managed object from a realm with the same canonical path is returned unchanged. One from a
    // different file on the same thread falls through and is copied like an unmanaged object.
    if (object instanceof RealmObjectProxy) {
      final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      if (cachedRealmObject.realmGet$proxyState().realm != null) {
        final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().realm;
        // If threadId differs, this throws IllegalArgumentException, refusing objects from a realm on
        // another thread.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A source object already copied returns its earlier proxy, so repeated references do not
    // create duplicate rows.
    RealmObjectProxy cachedProxy = cache.get(object);
    if (cachedProxy != null) {
      return (Favorite) cachedProxy;
    }

    Favorite result = null;
    if (update) {
      Table table = realm.schema.getTable(Favorite.class);
      long pkColumnIndex = columnInfo.participantIdIndex;
      String value = object.realmGet$participantId();
      long rowIndex;
      // A null primary key is looked up with findFirstNull and any other key with findFirstString;
      // both return -1 when no row matches.
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }
      if (rowIndex == -1L) {
        // With no matching row, the request becomes an insert: clearing update sends the second if
        // to the create branch.
        update = false;
      } else {
        try {
          UncheckedRow row = table.getUncheckedRow(rowIndex);
          List<String> excludeFields = Collections.emptyList();
          objectContext.a = realm;
          objectContext.b = row;
          objectContext.c = columnInfo;
          // d is false, so any string setter that runs while this proxy is under construction
          // returns without writing, leaving the existing row's values intact.
          objectContext.d = false;
          objectContext.e = excludeFields;
          result = new FavoriteRealmProxy();
          ((Map) cache).put(object, result);
        } finally {
          // Runs in finally, so it is called whether or not constructing the proxy throws.
          objectContext.a();
        }
      }
    }

    // All six values are written, nulls included through nativeAddNull, so an update replaces
    // stored values with nulls wherever the source object holds null. result already wraps the
    // matched row; this write goes through the builder, not through that proxy.
    if (update) {
      // Write all values of the given object into the existing row
      Table table = realm.schema.getTable(Favorite.class);
      long maxColumnIndex = columnInfo.maxColumnIndexValue;
      long sharedRealmPtr = table.sharedRealm.getNativePtr();
      long tablePtr = table.nativePtr;
      // The builder must be released with nativeDestroyBuilder, which the finally below does even
      // if the write throws.
      long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
      // True exactly when CHECK_SAME_VALUES_BEFORE_SET is in flags; it is passed unchanged as the
      // last argument of nativeCreateOrUpdate.
      boolean skipCheck = flags.contains(checkFlag);
      long participantIdColumn = columnInfo.participantIdIndex;
      String participantId = object.realmGet$participantId();
      if (participantId == null) {
        OsObjectBuilder.nativeAddNull(builderPtr, participantIdColumn);
      } else {
        OsObjectBuilder.nativeAddString(builderPtr, participantIdColumn, participantId);
      }
      long displayNameColumn = columnInfo.displayNameIndex;
      String displayName = object.realmGet$displayName();
      if (displayName == null) {
        OsObjectBuilder.nativeAddNull(builderPtr, displayNameColumn);
      } else {
        OsObjectBuilder.nativeAddString(builderPtr, displayNameColumn, displayName);
      }
      long displayNameShortColumn = columnInfo.displayNameShortIndex;
      String displayNameShort = object.realmGet$displayNameShort();
      if (displayNameShort == null) {
        OsObjectBuilder.nativeAddNull(builderPtr, displayNameShortColumn);
      } else {
        OsObjectBuilder.nativeAddString(builderPtr, displayNameShortColumn, displayNameShort);
      }
      long eventKeyColumn = columnInfo.eventKeyIndex;
      String eventKey = object.realmGet$eventKey();
      if (eventKey == null) {
        OsObjectBuilder.nativeAddNull(builderPtr, eventKeyColumn);
      } else {
        OsObjectBuilder.nativeAddString(builderPtr, eventKeyColumn, eventKey);
      }
      long meetingIdColumn = columnInfo.meetingIdIndex;
      String meetingId = object.realmGet$meetingId();
      if (meetingId == null) {
        OsObjectBuilder.nativeAddNull(builderPtr, meetingIdColumn);
      } else {
        OsObjectBuilder.nativeAddString(builderPtr, meetingIdColumn, meetingId);
      }
      long topicNameColumn = columnInfo.pushNotificationTopicNameIndex;
      String topicName = object.realmGet$pushNotificationTopicName();
      if (topicName == null) {
        OsObjectBuilder.nativeAddNull(builderPtr, topicNameColumn);
      } else {
        OsObjectBuilder.nativeAddString(builderPtr, topicNameColumn, topicName);
      }
      try {
        // Passes true and skipCheck where the create path passes false and false. The returned row
        // pointer is ignored because result already wraps the existing row.
        OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, true, skipCheck);
      } finally {
        OsObjectBuilder.nativeDestroyBuilder(builderPtr);
      }
    } else {
      // Create a new row for the object
      cachedProxy = cache.get(object);
      if (cachedProxy != null) {
        result = (Favorite) cachedProxy;
      } else {
        Table table = realm.schema.getTable(Favorite.class);
        long maxColumnIndex = columnInfo.maxColumnIndexValue;
        OsSharedRealm sharedRealm = table.sharedRealm;
        long sharedRealmPtr = sharedRealm.getNativePtr();
        long tablePtr = table.nativePtr;
        long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
        NativeContext nativeContext = sharedRealm.context;
        flags.contains(checkFlag);
        long participantIdColumn = columnInfo.participantIdIndex;
        String participantId = object.realmGet$participantId();
        if (participantId == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, participantIdColumn);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, participantIdColumn, participantId);
        }
        long displayNameColumn = columnInfo.displayNameIndex;
        String displayName = object.realmGet$displayName();
        if (displayName == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, displayNameColumn);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, displayNameColumn, displayName);
        }
        long displayNameShortColumn = columnInfo.displayNameShortIndex;
        String displayNameShort = object.realmGet$displayNameShort();
        if (displayNameShort == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, displayNameShortColumn);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, displayNameShortColumn, displayNameShort);
        }
        long eventKeyColumn = columnInfo.eventKeyIndex;
        String eventKey = object.realmGet$eventKey();
        if (eventKey == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, eventKeyColumn);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, eventKeyColumn, eventKey);
        }
        long meetingIdColumn = columnInfo.meetingIdIndex;
        String meetingId = object.realmGet$meetingId();
        if (meetingId == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, meetingIdColumn);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, meetingIdColumn, meetingId);
        }
        long topicNameColumn = columnInfo.pushNotificationTopicNameIndex;
        String topicName = object.realmGet$pushNotificationTopicName();
        if (topicName == null) {
          OsObjectBuilder.nativeAddNull(builderPtr, topicNameColumn);
        } else {
          OsObjectBuilder.nativeAddString(builderPtr, topicNameColumn, topicName);
        }
        UncheckedRow row;
        try {
          // The returned native pointer is wrapped in an UncheckedRow tied to this table. If the
          // native call throws, the builder is still destroyed and the exception propagates.
          long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, false, false);
          row = new UncheckedRow(nativeContext, table, rowPtr);
        } finally {
          OsObjectBuilder.nativeDestroyBuilder(builderPtr);
        }
        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
        RealmSchema schema = realm.schema;
        // The new proxy gets its column info from the schema after checkIndices, not from the
        // columnInfo parameter used to fill the builder.
        schema.checkIndices();
        ColumnInfo schemaColumnInfo = schema.columnIndices.getColumnInfo(Favorite.class);
        List<String> excludeFields = Collections.emptyList();
        // These slots are what realm$injectObjectContext copies into the proxy, so they must be
        // set before the constructor below. The proxy is cached under the source object only after
        // construction.
        newObjectContext.a = realm;
        newObjectContext.b = row;
        newObjectContext.c = schemaColumnInfo;
        newObjectContext.d = false;
        newObjectContext.e = excludeFields;
        result = new FavoriteRealmProxy();
        newObjectContext.a();
        ((Map) cache).put(object, result);
      }
    }
    // result is non-null on every path that reaches here: it wraps the matched row, the new row,
    // or comes from the cache.
    return result;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.realm.configuration.canonicalPath;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // The exact class comparison rejects subclasses and plain Favorite instances.
    if (FavoriteRealmProxy.class != o.getClass()) return false;

    FavoriteRealmProxy aFavorite = (FavoriteRealmProxy)o;

    String path = proxyState.realm.configuration.canonicalPath;
    String otherPath = aFavorite.proxyState.realm.configuration.canonicalPath;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aFavorite.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.row.getObjectKey() != aFavorite.proxyState.row.getObjectKey()) return false;

    return true;
  }
}
