/*
 * Builds a sharing link for an event on a background thread and hands it to an Observer on the
 * main thread. The background step opens a Realm to read the public-visibility setting and
 * computes a sharing hash only when visibility is off. It then passes the application's base URL
 * and meeting id, the event id and the hash to AppUtils.getSharingLink; results that are null or
 * blank are not delivered.
 */
package de.cyverix.app.common.task;

import android.app.Activity;
import android.os.AsyncTask;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.Observer;
import de.cyverix.app.common.storage.api.SettingsStorage;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;

import io.realm.Realm;

import org.apache.commons.lang3.StringUtils;

public class SharingLinkAsyncTask extends AsyncTask<String, Void, String> {

    public Observer<String> observer;
    public MikaApplication application;


    public SharingLinkAsyncTask(Activity activity, Observer<String> observer) {
        this.observer = observer;
        this.application = (MikaApplication) activity.getApplication();
    }

    @Override
    public String doInBackground(String... params) {

        // Expects exactly two params, the register value and then the event id; any other count,
        // or null params, returns null, which onPostExecute then drops.
        if (params != null && params.length == 2) {

            String mooshHash;
            String sharingHash;

            String register = params[0];
            String eventId = params[1];

            // try-with-resources closes the Realm opened on this background thread before the link
            // is built.
            try (Realm realm = Realm.getDefaultInstance()) {
                SettingsStorage settingsStorage = new SettingsStorageRealmImpl(realm);
                boolean sharingHashNeeded = !settingsStorage.getPublicVisibility();

                if (sharingHashNeeded) {
                    mooshHash = register;
                    sharingHash = AppUtils.getSharingHash(mooshHash, eventId);
                } else {
                    // With public visibility on, an empty hash is passed to getSharingLink instead
                    // of a computed one.
                    sharingHash = "";
                }
            }

            String sharingLink = AppUtils.getSharingLink(application.getBaseURL(),
                    application.getMeetingId(),
                    eventId,
                    sharingHash);

            return sharingLink;
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // Null or blank links never reach the observer, so callers get no callback when building
        // fails.
        if (StringUtils.isNotBlank(result)) {
            observer.update(result);
        }
    }
}
