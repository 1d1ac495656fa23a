// Stands in for io.realm.RealmConfiguration (Realm Java): the file, schema version, migration and
// modules of a Realm.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

public class RealmConfiguration {
    public final String canonicalPath;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final Set<Object> modules;
    private final RealmProxyMediator schemaMediator;

    private RealmConfiguration(Builder builder) {
        File file = new File(builder.directory, builder.fileName);
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            // Falls back to the absolute path, where Realm Java throws a RealmFileException.
            path = file.getAbsolutePath();
        }
        this.canonicalPath = path;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.modules = Collections.unmodifiableSet(new LinkedHashSet<>(builder.modules));
        this.schemaMediator = createSchemaMediator(modules);
    }

    /** The generated io.realm.<Module>Mediator of the module. */
    private static RealmProxyMediator createSchemaMediator(Set<Object> modules) {
        // With no modules there is no mediator, so opening a Realm fails; Realm Java's builder
        // starts with the default module.
        if (modules.isEmpty()) {
            return null;
        }
        // Realm Java joins several modules into one composite mediator; this stub throws.
        if (modules.size() > 1) {
            throw new IllegalArgumentException("Only one RealmModule per configuration is supported here.");
        }
        Class<?> moduleClass = modules.iterator().next().getClass();
        String mediatorName = "io.realm." + moduleClass.getSimpleName() + "Mediator";
        try {
            return (RealmProxyMediator) Class.forName(mediatorName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not find " + mediatorName, e);
        }
    }

    public String getPath() {
        return canonicalPath;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public RealmProxyMediator getSchemaMediator() {
        return schemaMediator;
    }

    public String getAssetFilePath() {
        // Always null, as this builder has no assetFile option; in Realm Java it is the asset set
        // there.
        return null;
    }

    public static class Builder {
        private File directory;
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private final Set<Object> modules = new LinkedHashSet<>();

        public Builder() {
            this(BaseRealm.applicationContext);
        }

        Builder(Context context) {
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            this.directory = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            addModule(baseModule);
            for (Object module : additionalModules) {
                addModule(module);
            }
            return this;
        }

        private void addModule(Object module) {
            if (module == null) {
                throw new IllegalArgumentException("A non-null module must be provided");
            }
            if (!module.getClass().isAnnotationPresent(RealmModule.class)) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            modules.add(module);
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
