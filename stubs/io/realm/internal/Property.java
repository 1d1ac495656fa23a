// Stands in for io.realm.internal.Property (Realm Java): one persisted property of a class schema.
package io.realm.internal;

import io.realm.RealmFieldType;

public class Property {
    private static final int TYPE_NULLABLE = 64;

    private final String name;
    private final RealmFieldType type;
    private final boolean required;
    private final boolean primaryKey;
    private final boolean indexed;
    private final String linkedClassName;
    private final long columnKey;

    Property(String name, RealmFieldType type, boolean required, boolean primaryKey, boolean indexed,
             String linkedClassName, long columnKey) {
        this.name = name;
        this.type = type;
        this.required = required;
        this.primaryKey = primaryKey;
        this.indexed = indexed;
        this.linkedClassName = linkedClassName;
        this.columnKey = columnKey;
    }

    public static int convertFromRealmFieldType(RealmFieldType type, boolean isRequired) {
        // The code is the enum ordinal plus the nullable bit in this stub, not the fixed native
        // type codes Realm Java uses, so only codes made here decode correctly through typeOf.
        return type.ordinal() | (isRequired ? 0 : TYPE_NULLABLE);
    }

    private static RealmFieldType typeOf(int type) {
        return RealmFieldType.values()[type & (TYPE_NULLABLE - 1)];
    }

    public static long nativeCreatePersistedProperty(String name, int type, boolean isPrimary, boolean isIndexed) {
        return NativeContext.register(new Property(name, typeOf(type), (type & TYPE_NULLABLE) == 0,
                isPrimary, isIndexed || isPrimary, null, -1));
    }

    public static long nativeCreatePersistedLinkProperty(String name, int type, String linkedClassName) {
        return NativeContext.register(new Property(name, typeOf(type), false, false, false, linkedClassName, -1));
    }

    public String getName() {
        return name;
    }

    public RealmFieldType getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public boolean isIndexed() {
        return indexed;
    }

    public String getLinkedClassName() {
        return linkedClassName;
    }

    public long getColumnKey() {
        return columnKey;
    }
}
