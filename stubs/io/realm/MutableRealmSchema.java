// Stands in for io.realm.MutableRealmSchema (Realm Java), the schema of a DynamicRealm; moved
// here from the tree's l/a/m_2.java.
package io.realm;

import io.realm.internal.Table;

import java.util.Locale;

public class MutableRealmSchema extends RealmSchema {

    public MutableRealmSchema(BaseRealm realm) {
        super(realm, null);
    }

    /**
     * A null or empty name is rejected first, then a name longer than Table.j, before any table is
     * created.
     */
    @Override
    public RealmObjectSchema create(String className) {
        b(className, "Null or empty class names are not allowed");
        String canonicalClassName = Table.k(className);
        if (className.length() > Table.j) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Class name is too long. Limit is %1$d characters: %2$s",
                    Table.j, className.length()));
        }
        return new MutableRealmObjectSchema(e, this, e.i_4.createTable(canonicalClassName));
    }

    /**
     * Returns null instead of throwing when no table exists for the name.
     */
    @Override
    public RealmObjectSchema get(String className) {
        b(className, "Null or empty class names are not allowed");
        String canonicalClassName = Table.k(className);
        if (!e.i_4.hasTable(canonicalClassName)) {
            return null;
        }
        Table table = e.i_4.getTable(canonicalClassName);
        return new MutableRealmObjectSchema(e, this, table);
    }
}
