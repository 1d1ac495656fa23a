// Stands in for io.realm.internal.ObjectServerFacade (Realm Java): without the sync extension the
// library hands out this plain facade.
package io.realm.internal;

public class ObjectServerFacade {
    private static final ObjectServerFacade NON_SYNC_FACADE = new ObjectServerFacade();

    public static ObjectServerFacade getFacade(boolean needSyncFacade) {
        return NON_SYNC_FACADE;
    }
}
