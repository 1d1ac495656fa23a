// Stands in for io.realm.BaseRealm (Realm Java): what Realm and DynamicRealm share. Members the
// generated proxies use keep their short names: static m objectContext, fields f threadId,
// g configuration, i_4 sharedRealm, e() checkIfValid.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.List;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

public abstract class BaseRealm implements Closeable {
    public static volatile Context applicationContext;
    public static final ThreadLocal<RealmObjectContext> m = ThreadLocal.withInitial(RealmObjectContext::new);

    public final long f;
    public final RealmConfiguration g;
    public final OsSharedRealm i_4;

    BaseRealm(RealmConfiguration configuration) {
        this.f = Thread.currentThread().getId();
        this.g = configuration;
        this.i_4 = OsSharedRealm.getInstance(configuration.getPath());
    }

    /** What a proxy under construction reads to bind itself to its row. */
    public static final class RealmObjectContext {
        public BaseRealm a;
        public Row b;
        public ColumnInfo c;
        public boolean d;
        public List<String> e;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.a = realm;
            this.b = row;
            this.c = columnInfo;
            this.d = acceptDefaultValue;
            this.e = excludeFields;
        }

        public void a() {
            a = null;
            b = null;
            c = null;
            d = false;
            e = null;
        }
    }

    public void e() {
        if (i_4.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (f != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkIfInTransaction() {
        if (!i_4.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public abstract RealmSchema getSchema();

    public RealmConfiguration getConfiguration() {
        return g;
    }

    public String getPath() {
        return g.getPath();
    }

    public long getVersion() {
        return OsObjectStore.getSchemaVersion(i_4);
    }

    public boolean isInTransaction() {
        e();
        return i_4.isInTransaction();
    }

    public void beginTransaction() {
        e();
        i_4.beginTransaction();
    }

    public void commitTransaction() {
        e();
        i_4.commitTransaction();
    }

    public void cancelTransaction() {
        e();
        i_4.cancelTransaction();
    }

    public boolean isClosed() {
        return i_4.isClosed();
    }

    @Override
    public void close() {
        if (f != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        i_4.close();
    }
}
