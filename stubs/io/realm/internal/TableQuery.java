// Stands in for io.realm.internal.TableQuery (Realm Java): conditions on one table, evaluated
// against the in-memory objects; also sorts the matches (done by OsResults in the library).
package io.realm.internal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class TableQuery {
    private final Table table;
    private final List<Predicate<Object[]>> conditions = new ArrayList<>();

    TableQuery(Table table) {
        this.table = table;
    }

    public Table getTable() {
        return table;
    }

    public TableQuery equalTo(long columnKey, Object value) {
        // The value is compared as given with Objects.equals and is not converted to the column's
        // type, so an Integer never matches a stored Long, while the library's typed query methods
        // convert the argument.
        conditions.add(values -> Objects.equals(Table.value(values, columnKey), value));
        return this;
    }

    public TableQuery in(long columnKey, Object[] choices) {
        conditions.add(values -> {
            Object value = Table.value(values, columnKey);
            for (Object choice : choices) {
                if (Objects.equals(value, choice)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    /** Keys of the matching objects in table order, or sorted on a column (nulls first when ascending). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Long> findAll(long sortColumnKey, boolean ascending) {
        synchronized (table.sharedRealm.store) {
            Table.Data data = table.data();
            List<Long> keys = new ArrayList<>();
            for (java.util.Map.Entry<Long, Object[]> entry : data.objects.entrySet()) {
                if (matches(entry.getValue())) {
                    keys.add(entry.getKey());
                }
            }
            if (sortColumnKey != Table.NO_MATCH) {
                Comparator<Long> order = Comparator.comparing(
                        key -> (Comparable) Table.value(data.objects.get(key), sortColumnKey),
                        Comparator.nullsFirst(Comparator.naturalOrder()));
                keys.sort(ascending ? order : order.reversed());
            }
            return keys;
        }
    }

    public long find() {
        List<Long> keys = findAll(Table.NO_MATCH, true);
        return keys.isEmpty() ? Table.NO_MATCH : keys.get(0);
    }

    public long count() {
        return findAll(Table.NO_MATCH, true).size();
    }

    private boolean matches(Object[] values) {
        for (Predicate<Object[]> condition : conditions) {
            if (!condition.test(values)) {
                return false;
            }
        }
        return true;
    }
}
