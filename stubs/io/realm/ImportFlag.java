// Stands in for io.realm.ImportFlag (Realm Java); moved here from the tree's l/a/j_2.java.
package io.realm;

// Options for copying objects into a Realm
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET,
}
