// Stands in for io.realm.internal.NativeContext (Realm Java). The in-memory Realm has no native
// core: its "native pointers" are plain handles, and this class keeps the objects they point to.
package io.realm.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NativeContext {
    private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_POINTER = new AtomicLong(1);

    public static long register(Object object) {
        long pointer = NEXT_POINTER.getAndIncrement();
        OBJECTS.put(pointer, object);
        return pointer;
    }

    public static <T> T resolve(long pointer, Class<T> type) {
        Object object = OBJECTS.get(pointer);
        if (!type.isInstance(object)) {
            throw new IllegalStateException("Invalid native pointer " + pointer + " for " + type.getSimpleName());
        }
        return type.cast(object);
    }

    public static void release(long pointer) {
        OBJECTS.remove(pointer);
    }
}
