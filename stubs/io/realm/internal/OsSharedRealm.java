// Stands in for io.realm.internal.OsSharedRealm (Realm Java): one opened Realm file. The file is
// kept in memory for the life of the process, one store per canonical path, shared by every
// instance that opens it; write transactions are serialised and can be rolled back.
package io.realm.internal;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.RealmFieldType;

public final class OsSharedRealm implements Closeable {
    private static final Map<String, Store> STORES = new HashMap<>();

    /** The content of one Realm file. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        LinkedHashMap<String, Table.Data> tables = new LinkedHashMap<>();
        long schemaVersion = -1;
        long changes;
        private LinkedHashMap<String, Table.Data> backupTables;
        private long backupSchemaVersion;

        LinkedHashMap<String, Table.Data> copyTables() {
            LinkedHashMap<String, Table.Data> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Table.Data> entry : tables.entrySet()) {
                copy.put(entry.getKey(), entry.getValue().copy());
            }
            return copy;
        }
    }

    public final NativeContext context = new NativeContext();
    final Store store;
    private final String path;
    private final long nativePtr;
    private final Map<String, Table> tables = new HashMap<>();
    private boolean inTransaction;
    private boolean closed;

    private OsSharedRealm(String path, Store store) {
        this.path = path;
        this.store = store;
        this.nativePtr = NativeContext.register(this);
    }

    public static OsSharedRealm getInstance(String canonicalPath) {
        synchronized (STORES) {
            Store store = STORES.get(canonicalPath);
            if (store == null) {
                store = new Store();
                STORES.put(canonicalPath, store);
            }
            return new OsSharedRealm(canonicalPath, store);
        }
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public boolean hasTable(String name) {
        synchronized (store) {
            return store.tables.containsKey(name);
        }
    }

    public Table getTable(String name) {
        synchronized (store) {
            if (!store.tables.containsKey(name)) {
                throw new IllegalArgumentException("Table '" + name + "' does not exist.");
            }
            Table table = tables.get(name);
            if (table == null) {
                table = new Table(this, name);
                tables.put(name, table);
            }
            return table;
        }
    }

    public Table createTable(String name) {
        checkSchemaWritable();
        synchronized (store) {
            if (store.tables.containsKey(name)) {
                throw new IllegalArgumentException("Class already exists: " + Table.getClassNameForTable(name));
            }
            store.tables.put(name, new Table.Data());
            store.changes++;
        }
        return getTable(name);
    }

    void checkSchemaWritable() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify the Realm schema outside of a write transaction.");
        }
    }

    /** Counts the writes to this file; a query result compares it to know when to run again. */
    public long getChangeCount() {
        synchronized (store) {
            return store.changes;
        }
    }

    public long getSchemaVersion() {
        synchronized (store) {
            return store.schemaVersion;
        }
    }

    void setSchemaVersion(long version) {
        checkSchemaWritable();
        synchronized (store) {
            store.schemaVersion = version;
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        store.writeLock.lock();
        synchronized (store) {
            if (store.writeLock.getHoldCount() == 1) {
                // Writes go straight to the shared tables, so in this stub other instances see
                // them before commit and this copy is what a cancel restores, whereas Realm Java
                // keeps uncommitted writes hidden from other instances.
                store.backupTables = store.copyTables();
                store.backupSchemaVersion = store.schemaVersion;
            }
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        endTransaction(false);
    }

    public void cancelTransaction() {
        endTransaction(true);
    }

    private void endTransaction(boolean rollback) {
        if (!inTransaction) {
            throw new IllegalStateException("Can't " + (rollback ? "cancel" : "commit") + " a non-existing write transaction");
        }
        synchronized (store) {
            if (store.writeLock.getHoldCount() == 1) {
                if (rollback) {
                    store.tables = store.backupTables;
                    store.schemaVersion = store.backupSchemaVersion;
                    store.changes++;
                }
                store.backupTables = null;
            }
        }
        inTransaction = false;
        store.writeLock.unlock();
    }

    /** The schema actually stored: one object schema per table, its properties carrying column keys. */
    public OsSchemaInfo getSchemaInfo() {
        synchronized (store) {
            List<OsObjectSchemaInfo> classes = new ArrayList<>();
            for (Map.Entry<String, Table.Data> entry : store.tables.entrySet()) {
                OsObjectSchemaInfo info = new OsObjectSchemaInfo(Table.getClassNameForTable(entry.getKey()));
                for (Table.Column column : entry.getValue().columns.values()) {
                    info.add(new Property(column.name, column.type, !column.nullable, column.primaryKey,
                            column.indexed, column.linkTarget == null ? null : Table.getClassNameForTable(column.linkTarget), column.key));
                }
                classes.add(info);
            }
            return new OsSchemaInfo(classes);
        }
    }

    /** Creates the tables and columns of a schema in an empty file and sets its version. */
    public void createSchema(OsSchemaInfo schema, long version) {
        checkSchemaWritable();
        for (OsObjectSchemaInfo info : schema.getObjectSchemas()) {
            createTable(Table.getTableNameForClass(info.getClassName()));
        }
        for (OsObjectSchemaInfo info : schema.getObjectSchemas()) {
            Table table = getTable(Table.getTableNameForClass(info.getClassName()));
            for (Property property : info.getProperties()) {
                if (property.getType() == RealmFieldType.OBJECT) {
                    table.addColumnLink(property.getType(), property.getName(), getTable(Table.getTableNameForClass(property.getLinkedClassName())));
                } else {
                    table.addColumn(property.getType(), property.getName(), !property.isRequired());
                }
                if (property.isIndexed()) {
                    table.addSearchIndex(table.getColumnKey(property.getName()));
                }
            }
            for (Property property : info.getProperties()) {
                if (property.isPrimaryKey()) {
                    table.setPrimaryKey(property.getName());
                }
            }
        }
        setSchemaVersion(version);
    }

    /** What keeps the stored schema from matching the expected one; empty when they match. */
    public List<String> getSchemaDifferences(OsSchemaInfo expected) {
        List<String> errors = new ArrayList<>();
        OsSchemaInfo actual = getSchemaInfo();
        for (OsObjectSchemaInfo wanted : expected.getObjectSchemas()) {
            String className = wanted.getClassName();
            OsObjectSchemaInfo stored = actual.find(className);
            if (stored == null) {
                errors.add("Class '" + className + "' has been added.");
                continue;
            }
            for (Property property : wanted.getProperties()) {
                Property current = stored.find(property.getName());
                String field = "Property '" + className + "." + property.getName() + "'";
                if (current == null) {
                    errors.add(field + " has been added.");
                } else if (current.getType() != property.getType()) {
                    errors.add(field + " has been changed from '" + current.getType() + "' to '" + property.getType() + "'.");
                } else if (current.isRequired() != property.isRequired()) {
                    errors.add(field + " has been made " + (property.isRequired() ? "required." : "optional."));
                } else if (current.isPrimaryKey() != property.isPrimaryKey()) {
                    errors.add("Primary Key for class '" + className + "' has been " + (property.isPrimaryKey() ? "added." : "removed."));
                }
            }
            for (Property property : stored.getProperties()) {
                if (wanted.find(property.getName()) == null) {
                    errors.add("Property '" + className + "." + property.getName() + "' has been removed.");
                }
            }
        }
        return errors;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        for (Table table : tables.values()) {
            NativeContext.release(table.nativePtr);
        }
        tables.clear();
        NativeContext.release(nativePtr);
        closed = true;
    }
}
