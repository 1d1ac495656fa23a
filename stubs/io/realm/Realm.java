// Stands in for io.realm.Realm (Realm Java): a typed Realm, reached through its model classes.
// Opening one creates the schema of a new file, or runs the configured migration when the file
// has an older schema version.
package io.realm;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnIndices;
import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import io.realm.internal.Util;

public class Realm extends BaseRealm {
    private static final Map<String, Realm> INSTANCES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    public final RealmSchema schema;
    private final String cacheKey;
    private int referenceCount = 1;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, String cacheKey) {
        super(configuration);
        this.cacheKey = cacheKey;
        RealmProxyMediator mediator = configuration.getSchemaMediator();
        try {
            if (mediator == null) {
                throw new IllegalArgumentException("The configuration of " + getPath() + " names no RealmModule.");
            }
            prepareSchema(new OsSchemaInfo(mediator.getExpectedObjectSchemaInfoMap().values()));
        } catch (RuntimeException e) {
            sharedRealm.close();
            throw e;
        }
        this.schema = new ImmutableRealmSchema(this, new ColumnIndices(mediator, sharedRealm.getSchemaInfo()));
    }

    /** Creates the schema of a new file, or migrates an older one; fails when the schema still differs. */
    private void prepareSchema(OsSchemaInfo expected) {
        long wanted = configuration.getSchemaVersion();
        if (sharedRealm.getSchemaVersion() == wanted && sharedRealm.getSchemaDifferences(expected).isEmpty()) {
            return;
        }
        sharedRealm.beginTransaction();
        try {
            long stored = sharedRealm.getSchemaVersion();
            if (stored == -1) {
                sharedRealm.createSchema(expected, wanted);
            } else if (stored > wanted) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Provided schema version %d is less than last set version %d.", wanted, stored));
            } else if (stored < wanted && configuration.getMigration() != null) {
                DynamicRealm dynamicRealm = DynamicRealm.getInstance(configuration);
                try {
                    dynamicRealm.beginTransaction();
                    configuration.getMigration().migrate(dynamicRealm, stored, wanted);
                    dynamicRealm.commitTransaction();
                } finally {
                    dynamicRealm.close();
                }
            }
            List<String> errors = sharedRealm.getSchemaDifferences(expected);
            if (!errors.isEmpty()) {
                throw new RealmMigrationNeededException(getPath(),
                        "Migration is required due to the following errors:\n- " + String.join("\n- ", errors));
            }
            OsObjectStore.setSchemaVersion(sharedRealm, wanted);
            sharedRealm.commitTransaction();
        } catch (RuntimeException e) {
            if (sharedRealm.isInTransaction()) {
                sharedRealm.cancelTransaction();
            }
            throw e;
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        setDefaultConfiguration(new RealmConfiguration.Builder(applicationContext).build());
    }

    /** The application context given to init, or null before init. */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** One instance per file and thread, counted: it closes when every getInstance has been matched by close. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Keys the cache by path and thread only, so a different configuration for an open file
        // gets the cached instance; Realm Java throws when two configurations for one file differ.
        String cacheKey = configuration.getPath() + "#" + Thread.currentThread().getId();
        synchronized (INSTANCES) {
            Realm realm = INSTANCES.get(cacheKey);
            if (realm != null && !realm.isClosed()) {
                realm.referenceCount++;
                return realm;
            }
        }
        Realm realm = new Realm(configuration, cacheKey);
        synchronized (INSTANCES) {
            INSTANCES.put(cacheKey, realm);
        }
        return realm;
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            // Commit sits inside the try, so a failing commit also cancels; Realm Java commits
            // after the try, guarding only the execute call.
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void insert(RealmModel object) {
        checkIfValid();
        checkIfInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        // Goes through the same copy path as copyToRealm without update; Realm Java inserts
        // through the mediator's separate insert path.
        copyOrUpdate(object, false, new HashMap<>(), Collections.emptySet());
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        return copy(object, false, flags);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        // Passes straight to the copy, where Realm Java first throws IllegalArgumentException if
        // the class has no primary key.
        return copy(object, true, flags);
    }

    private <E extends RealmModel> E copy(E object, boolean update, ImportFlag... flags) {
        checkIfValid();
        checkIfInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return copyOrUpdate(object, update, new HashMap<>(), Util.toSet(flags));
    }

    public <E extends RealmModel> E copyOrUpdate(E object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return configuration.getSchemaMediator().copyOrUpdate(this, object, update, cache, flags);
    }

    /** A proxy for the object with the given key. */
    <E extends RealmModel> E get(Class<E> clazz, long objectKey) {
        Table table = schema.getTable(clazz);
        return configuration.getSchemaMediator().newInstance(clazz, this, table.getUncheckedRow(objectKey), schema.columnIndices.getColumnInfo(clazz), false,
                Collections.<String>emptyList());
    }

    @Override
    public void close() {
        synchronized (INSTANCES) {
            if (isClosed() || --referenceCount > 0) {
                return;
            }
            INSTANCES.remove(cacheKey);
        }
        super.close();
    }
}
