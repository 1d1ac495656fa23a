// Stands in for io.realm.FieldAttribute (Realm Java): modifiers of a field added to a schema.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
