// Stands in for io.realm.ProxyState (Realm Java): the managed state of one proxy. Members the
// generated proxies use keep their short names: fields b underConstruction, c row, e realm,
// f acceptDefaultValue, g excludeFields; c() setConstructionFinished, a(RealmModel)
// checkValidObject.
package io.realm;

import java.util.List;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

public final class ProxyState<E extends RealmModel> {
    public boolean b = true;
    public Row c;
    public BaseRealm e;
    public boolean f;
    public List<String> g;

    public ProxyState(E model) {
    }

    public void c() {
        b = false;
        g = null;
    }

    public void a(RealmModel value) {
        if (!RealmObject.isValid(value) || !RealmObject.isManaged(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }
}
