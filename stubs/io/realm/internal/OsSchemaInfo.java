// Stands in for io.realm.internal.OsSchemaInfo (Realm Java): the schemas of all classes of a
// Realm.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class OsSchemaInfo {
    private final LinkedHashMap<String, OsObjectSchemaInfo> classes = new LinkedHashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemas) {
        for (OsObjectSchemaInfo info : objectSchemas) {
            classes.put(info.getClassName(), info);
        }
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = classes.get(className);
        if (info == null) {
            throw new IllegalStateException("Class '" + className + "' cannot be found in the schema.");
        }
        return info;
    }

    OsObjectSchemaInfo find(String className) {
        return classes.get(className);
    }

    public List<OsObjectSchemaInfo> getObjectSchemas() {
        return new ArrayList<>(classes.values());
    }
}
