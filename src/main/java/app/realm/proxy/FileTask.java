package app.realm.proxy;

import java.io.File;

import app.realm.proxy.u;
import app.realm.proxy.w;
import l.a.w0.i_2;

public class FileTask implements Runnable {
    public final File file;
    public final String tempName;
    public final boolean recursive;
    public final w cacheHolder;

    public FileTask(File file, w cacheHolder, boolean recursive, String name) {
        this.file = file;
        this.cacheHolder = cacheHolder;
        this.recursive = recursive;
        this.tempName = null;
    }

    @Override
    public void run() {
        // The file step and the recursive step are independent; a null file skips only the first.
        if (this.file != null) {
            u.a(this.cacheHolder.d, this.file);
        }

        // The recursive step needs cacheHolder; a null one ends the run with NullPointerException.
        if (this.recursive) {
            if (this.cacheHolder == null) {
                throw null;
            }
            if (i_2.a(false) == null) {
                throw null;
            }
            File tempFile = new File((String) null);
            u.a(this.tempName, tempFile);
        }
    }
}
