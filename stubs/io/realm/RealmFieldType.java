// Stands in for io.realm.RealmFieldType (Realm Java): the column types the app's schema uses.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    DATE,
    FLOAT,
    DOUBLE,
    OBJECT
}
