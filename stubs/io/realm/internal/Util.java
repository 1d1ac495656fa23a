// Stands in for io.realm.internal.Util (Realm Java): the helpers the Realm code calls.
package io.realm.internal;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import io.realm.RealmModel;

public class Util {
    public static <T> Set<T> toSet(T[] array) {
        return new LinkedHashSet<>(Arrays.asList(array));
    }

    /** A proxy class maps to the model class it extends. */
    @SuppressWarnings("unchecked")
    public static Class<? extends RealmModel> getOriginalModelClass(Class<? extends RealmModel> clazz) {
        Class<?> superclass = clazz.getSuperclass();
        if (superclass != null && RealmObjectProxy.class.isAssignableFrom(clazz)) {
            return (Class<? extends RealmModel>) superclass;
        }
        return clazz;
    }
}
