// Stands in for io.realm.ProxyState (Realm Java): the managed state of one proxy.
package io.realm;

import java.util.List;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

public final class ProxyState<E extends RealmModel> {
    public boolean underConstruction = true;
    public Row row;
    public BaseRealm realm;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;

    /**
     * Ignores the model, which Realm Java's ProxyState keeps as the object it belongs to.
     */
    public ProxyState(E model) {
    }

    public void setConstructionFinished() {
        underConstruction = false;
        excludeFields = null;
    }

    public void checkValidObject(RealmModel value) {
        if (!RealmObject.isValid(value) || !RealmObject.isManaged(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().realm != realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }
}
