package l.a;

// Options for copying objects into a Realm
public enum j_2 {
    CHECK_SAME_VALUES_BEFORE_SET,
}
