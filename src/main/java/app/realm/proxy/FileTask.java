/*
 * As a Runnable, copies Realm files: when file is set it copies the configuration's asset file
 * into it through RealmCache.copyFileIfNeeded, and when recursive is set it makes a second copy
 * whose source is the path in tempName.
 */
package app.realm.proxy;

import java.io.File;

import io.realm.RealmCache;
import io.realm.RealmConfiguration;
import io.realm.internal.ObjectServerFacade;

public class FileTask implements Runnable {
    public final File file;
    public final String tempName;
    public final boolean recursive;
    public final RealmConfiguration cacheHolder;

    public FileTask(File file, RealmConfiguration cacheHolder, boolean recursive, String name) {
        this.file = file;
        this.cacheHolder = cacheHolder;
        this.recursive = recursive;
        this.tempName = name;
    }

    @Override
    public void run() {
        if (this.file != null) {
            RealmCache.copyFileIfNeeded(this.cacheHolder.getAssetFilePath(), this.file);
        }

        // The second copy depends only on recursive; when that flag is false the method ends after
        // the first copy, whatever file holds.
        if (this.recursive) {
            if (this.cacheHolder == null) {
                throw null;
            }
            if (ObjectServerFacade.getFacade(false) == null) {
                throw null;
            }
            File tempFile = new File((String) null);
            RealmCache.copyFileIfNeeded(this.tempName, tempFile);
        }
    }
}
