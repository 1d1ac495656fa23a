// Stands in for io.realm.RealmModel (Realm Java): marks a class whose objects Realm stores.
package io.realm;

public interface RealmModel {
}
