// Stands in for io.realm.DynamicRealm (Realm Java): a Realm reached by class and field names, whose
// schema can be changed; migrations receive one.
package io.realm;

public class DynamicRealm extends BaseRealm {
    private final RealmSchema schema;

    private DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
        this.schema = new MutableRealmSchema(this);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm(configuration);
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }
}
