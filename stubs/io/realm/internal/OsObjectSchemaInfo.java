// Stands in for io.realm.internal.OsObjectSchemaInfo (Realm Java): the schema of one class.
// Builder's fields b and c (the property pointers and their count) keep the short names the
// generated proxies use.
package io.realm.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {
    public final long nativePtr;
    private final String className;
    private final LinkedHashMap<String, Property> properties = new LinkedHashMap<>();

    public OsObjectSchemaInfo(String className, String internalClassName) {
        this.className = className;
        this.nativePtr = NativeContext.register(this);
    }

    OsObjectSchemaInfo(String className) {
        this.className = className;
        this.nativePtr = 0;
    }

    /**
     * computedProperties is ignored in this stub, so backlink properties never reach the class
     * schema, unlike Realm Java, which adds them.
     */
    public static void nativeAddProperties(long nativePtr, long[] persistedProperties, long[] computedProperties) {
        OsObjectSchemaInfo info = NativeContext.resolve(nativePtr, OsObjectSchemaInfo.class);
        for (long property : persistedProperties) {
            info.add(NativeContext.resolve(property, Property.class));
        }
    }

    void add(Property property) {
        properties.put(property.getName(), property);
    }

    public String getClassName() {
        return className;
    }

    public List<Property> getProperties() {
        return new ArrayList<>(properties.values());
    }

    Property find(String name) {
        return properties.get(name);
    }

    public Property getProperty(String name) {
        Property property = properties.get(name);
        if (property == null) {
            throw new IllegalStateException("Property '" + name + "' cannot be found in class '" + className + "'.");
        }
        return property;
    }

    public long getMaxColumnIndex() {
        long max = -1;
        for (Property property : properties.values()) {
            max = Math.max(max, property.getColumnKey());
        }
        return max;
    }

    public static class Builder {
        private final String className;
        public long[] b;
        public int c;

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            this.className = className;
            this.b = new long[persistedPropertyCapacity];
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            b[c++] = Property.nativeCreatePersistedProperty(name, Property.convertFromRealmFieldType(type, isRequired), isPrimaryKey, isIndexed);
            return this;
        }

        public OsObjectSchemaInfo build() {
            OsObjectSchemaInfo info = new OsObjectSchemaInfo(className, null);
            nativeAddProperties(info.nativePtr, java.util.Arrays.copyOf(b, c), new long[0]);
            return info;
        }
    }
}
