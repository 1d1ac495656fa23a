package l.a;

import io.realm.internal.Table;

/**
 * Schema variant whose c always throws and whose d only finds classes that already have a table.
 */
public class i_2 extends e0 {

    public i_2(a realm, l.a.w0.b schemaInfo) {
        super(realm, schemaInfo);
    }

    @Override
    public c0 c(String className) {
        throw new UnsupportedOperationException("This 'RealmSchema' is immutable. Please use 'DynamicRealm.getSchema() to get a mutable instance.");
    }

    /**
     * Returns null, without throwing, when no table exists for className. The name check runs
     * first.
     */
    @Override
    public c0 d(String className) {
        b(className, "Null or empty class names are not allowed");
        String tableName = Table.k(className);
        if (e.i_4.hasTable(tableName)) {
            Table table = e.i_4.getTable(tableName);
            return new h_2(e, this, table, e(className));
        } else {
            return null;
        }
    }
}
