// Stands in for io.realm.RealmCache (Realm Java): here only the copy of a bundled asset file to
// the Realm file's place, the first time a Realm is opened.
package io.realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.realm.exceptions.RealmException;

public final class RealmCache {
    private RealmCache() {
    }

    public static void copyFileIfNeeded(String assetFileName, File file) {
        if (assetFileName == null || file.exists()) {
            return;
        }
        try (InputStream in = BaseRealm.applicationContext.getAssets().open(assetFileName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RealmException("Could not resolve the path to the asset file: " + assetFileName, e);
        }
    }
}
