// Stands in for io.realm.RealmSchema (Realm Java): the classes of a Realm. Members the generated
// proxies call keep their short names: field e realm, field f columnIndices, a() checkIndices,
// g(Class) getTable, b(String, String) checkNotEmpty.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

public abstract class RealmSchema {
    public final BaseRealm e;
    public final ColumnIndices f;

    RealmSchema(BaseRealm realm, ColumnIndices columnIndices) {
        this.e = realm;
        this.f = columnIndices;
    }

    public abstract RealmObjectSchema create(String className);

    public abstract RealmObjectSchema get(String className);

    public void a() {
        if (f == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    public Table g(Class<? extends RealmModel> clazz) {
        return e.i_4.getTable(Table.k(e.g.getSchemaMediator().getSimpleClassName(clazz)));
    }

    void b(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    ColumnInfo getColumnInfo(String className) {
        a();
        return f.getColumnInfo(className);
    }
}
