/*
 * Writes every stored AppSettings, AppMeeting, Login, Favorite, Position and
 * PushNotificationConfig record to the debug log, then confirms with a toast. doInBackground opens
 * the default Realm on the worker thread and runs logRealmData inside a transaction. onPostExecute
 * then shows the toast on the calling activity.
 */
package de.cyverix.app.settings.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.AppSettings;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.realm.dom.PushNotificationConfig;

import io.realm.Realm;
import io.realm.RealmResults;

public class LogRealmDataTask extends AsyncTask<Void, Void, Void> {

    /**
     * Only read in onPostExecute to show the toast; the task keeps this activity referenced until
     * then.
     */
    public BaseActivity caller;

    public LogRealmDataTask(BaseActivity caller) {
        this.caller = caller;
    }

    /** !!! You have to call this method within a transaction! */
    public static void logRealmData(Realm rl) {
        // Each record type is queried and logged on its own, so an empty table simply adds no log
        // lines for that type.
        RealmResults<AppSettings> appSettings = rl.where(AppSettings.class).findAll();
        for (AppSettings as : appSettings) {
            // The empty-string concatenation turns the record into its toString text for the log
            // call.
            Log.d("MIKA-PRL-527", ""+as);
        }

        RealmResults<AppMeeting> appMeetings = rl.where(AppMeeting.class).findAll();
        for (AppMeeting am : appMeetings) {
            Log.d("MIKA-PRL-527", ""+am);
        }

        RealmResults<Login> logins = rl.where(Login.class).findAll();
        for (Login l : logins) {
            Log.d("MIKA-PRL-527", ""+l);
        }

        RealmResults<Favorite> favorites = rl.where(Favorite.class).findAll();
        for (Favorite f : favorites) {
            Log.d("MIKA-PRL-527", ""+f);
        }

        RealmResults<Position> positions = rl.where(Position.class).findAll();
        for (Position p : positions) {
            Log.d("MIKA-PRL-527", ""+p);
        }

        RealmResults<PushNotificationConfig> pncs = rl.where(PushNotificationConfig.class).findAll();
        for (PushNotificationConfig pnc : pncs) {
            Log.d("MIKA-PRL-527", ""+pnc);
        }
    }

    @Override
    public Void doInBackground(Void... voids) {

        // Try-with-resources closes the Realm after the transaction, also when logging throws.
        try (Realm rl = Realm.getDefaultInstance()) {
            rl.executeTransaction(r -> {
                logRealmData(r);
            });
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        AppUtils.showToast(caller, caller.getString(R.string.debug_msg_log_realm_data),
                Toast.LENGTH_SHORT);
    }
}
