// Stands in for io.realm.RealmQuery (Realm Java): conditions and a sort order on one model class.
package io.realm;

import io.realm.internal.Table;
import io.realm.internal.TableQuery;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final TableQuery query;
    private long sortColumnKey = Table.NO_MATCH;
    private boolean ascending = true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.schema.getTable(clazz);
        this.query = table.where();
    }

    /**
     * A field is found only by its own name in this class's table, so a link path such as
     * "owner.name" fails as not found in this stub, unlike Realm Java, which follows the link.
     */
    private long column(String fieldName, RealmFieldType type) {
        realm.checkIfValid();
        long columnKey = table.getColumnKey(fieldName);
        if (columnKey == Table.NO_MATCH) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", fieldName, table.getClassName()));
        }
        if (type != null && table.getColumnType(columnKey) != type) {
            throw new IllegalArgumentException(String.format("Invalid query: field '%s' in class '%s' is of invalid type '%s'.",
                    fieldName, table.getClassName(), table.getColumnType(columnKey)));
        }
        return columnKey;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        query.equalTo(column(fieldName, RealmFieldType.STRING), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        query.equalTo(column(fieldName, RealmFieldType.BOOLEAN), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        query.equalTo(column(fieldName, RealmFieldType.INTEGER), value == null ? null : value.longValue());
        return this;
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        query.in(column(fieldName, RealmFieldType.STRING), values);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortColumnKey = column(fieldName, null);
        ascending = sortOrder == Sort.ASCENDING;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, query, sortColumnKey, ascending);
    }

    public E findFirst() {
        realm.checkIfValid();
        java.util.List<Long> keys = query.findAll(sortColumnKey, ascending);
        return keys.isEmpty() ? null : realm.get(clazz, keys.get(0));
    }

    public long count() {
        realm.checkIfValid();
        return query.count();
    }
}
