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
     * A null or empty name is rejected first, then a name longer than Table.CLASS_NAME_MAX_LENGTH, before any table is
     * created.
     */
    @Override
    public RealmObjectSchema create(String className) {
        checkNotEmpty(className, "Null or empty class names are not allowed");
        String canonicalClassName = Table.getTableNameForClass(className);
        if (className.length() > Table.CLASS_NAME_MAX_LENGTH) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Class name is too long. Limit is %1$d characters: %2$s",
                    Table.CLASS_NAME_MAX_LENGTH, className.length()));
        }
        return new MutableRealmObjectSchema(realm, this, realm.sharedRealm.createTable(canonicalClassName));
    }

    /**
     * Returns null instead of throwing when no table exists for the name.
     */
    @Override
    public RealmObjectSchema get(String className) {
        checkNotEmpty(className, "Null or empty class names are not allowed");
        String canonicalClassName = Table.getTableNameForClass(className);
        if (!realm.sharedRealm.hasTable(canonicalClassName)) {
            return null;
        }
        Table table = realm.sharedRealm.getTable(canonicalClassName);
        return new MutableRealmObjectSchema(realm, this, table);
    }
}
