/*
 * Provides a hidden debug screen. createOnClickListener() returns a listener that keeps a tap
 * count and the last tap time in its own fields. After a fast enough series it turns the debug
 * flag on and starts this activity. onCreate() checks the flag again and wires each button.
 * Environment and key changes, and clearing the stored data, end in restartApp(), which starts the
 * splash screen in a fresh task and ends this process.
 */
package de.cyverix.app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.databinding.ActivityDebugBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.home.SplashActivity;
import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.AppSettings;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.realm.dom.PushNotificationConfig;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.app.settings.task.LogRealmDataTask;

import io.realm.Realm;
import io.realm.RealmModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.io.FileUtils;

/**
 * Hidden debug screen: backend environment and API keys, the stored data (log, clear), the cache,
 * the app log and a test crash. Opened from the version label of the settings.
 */
public class DebugActivity extends BaseActivity {

    /**
     * Taps on the version label, each within TAP_INTERVAL_MS of the previous one, that enable the
     * debug mode.
     */
    public static final int TAPS_TO_ENABLE = 7;
    /**
     * The largest gap between two taps that still counts within one series.
     */
    public static final long TAP_INTERVAL_MS = 1500;

    public ActivityDebugBinding binding;

    /**
     * Opens the debug screen when the debug mode is on; otherwise TAPS_TO_ENABLE quick taps switch
     * it on first.
     */
    public static View.OnClickListener createOnClickListener(final Activity activity) {
        // Each returned listener keeps its own count, so taps on two listeners never add up.
        return new View.OnClickListener() {
            private int taps;
            private long lastTap;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Example: taps at 0, 1.0 and 2.6 seconds count 1, 2 and then 1 again, because the
                // last gap of 1.6 seconds exceeds the limit.
                taps = now - lastTap <= TAP_INTERVAL_MS ? taps + 1 : 1;
                lastTap = now;
                // Uses its own Realm, which is closed when the block ends, including on the early
                // return.
                try (Realm realm = Realm.getDefaultInstance()) {
                    SettingsStorageRealmImpl settingsStorage = new SettingsStorageRealmImpl(realm);
                    // Once debug is on, any single tap opens the screen.
                    if (!settingsStorage.getDebugEnabled()) {
                        if (taps < TAPS_TO_ENABLE) {
                            return;
                        }
                        settingsStorage.setDebugEnabled(true);
                    }
                }
                // Starts a fresh count after the screen opens.
                taps = 0;
                activity.startActivity(new Intent(activity, DebugActivity.class));
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked again, so starting the activity while debug is off just closes it.
        if (!settingsStorage.getDebugEnabled()) {
            finish();
            return;
        }

        binding = ActivityDebugBinding.inflate(getLayoutInflater());
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(binding.mainScreen);
        setContentView(binding.getRoot());
        setSupportActionBar(toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBinding.toolbarTitle.setText(String.format("Debug (%s)", settingsStorage.getCurrentEnvironment()));

        binding.debugBtnToggleEnv.setOnClickListener(v ->
                EnvironmentSwitchDialog.showSwitch(this, settingsStorage, this::restartApp));
        binding.debugBtnEditEnv.setOnClickListener(v ->
                EnvironmentSwitchDialog.showKeyEdit(this, settingsStorage, this::restartApp));
        binding.debugBtnDisable.setOnClickListener(v -> {
            settingsStorage.setDebugEnabled(false);
            finish();
        });
        binding.debugBtnLogData.setOnClickListener(v -> new LogRealmDataTask(this).execute());
        binding.debugBtnClrRealm.setOnClickListener(v -> clearRealm());
        binding.debugBtnClearCache.setOnClickListener(v -> clearCache());
        binding.debugBtnRefreshLogcat.setOnClickListener(v -> showLog());
        binding.debugBtnClrLogcat.setOnClickListener(v -> {
            // -c clears the log buffer; the view then reloads whatever remains.
            runLogcat("-c");
            showLog();
        });
        binding.debugBtnCrash.setOnClickListener(v -> {
            // Thrown on the main thread and not caught, so the app crashes.
            throw new RuntimeException("Crash triggered on the debug screen");
        });

        showLog();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public String getScreenName() {
        return "Debug";
    }

    private void showLog() {
        // -d prints the buffer and exits instead of following it; -t 500 keeps only the last 500
        // lines.
        binding.debugLogcat.setText(runLogcat("-d", "-t", "500"));
        // Posted so the scroll runs after the new text has been laid out.
        binding.scrollView2.post(() -> binding.scrollView2.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * Runs logcat on the app's own log and returns what it printed.
     */
    private String runLogcat(String... args) {
        String[] command = new String[args.length + 1];
        command[0] = "logcat";
        System.arraycopy(args, 0, command, 1, args.length);
        StringBuilder out = new StringBuilder();
        try {
            // Output is read until logcat closes it, so the caller waits until the dump ends.
            java.lang.Process logcat = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            // On failure, this message takes the place of the log in the view.
            out.append("logcat not available: ").append(e.getMessage());
        }
        return out.toString();
    }

    private void clearCache() {
        File cacheDir = getCacheDir();
        try {
            // Deletes the contents of the cache directory but keeps the directory itself. Commons
            // IO throws IllegalArgumentException when the path is not a directory.
            FileUtils.cleanDirectory(cacheDir);
            AppUtils.showToast(this, "Cache cleared", Toast.LENGTH_SHORT);
        } catch (IOException | IllegalArgumentException e) {
            AppUtils.showToast(this, "Cache not cleared: " + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Deletes every stored object; the app starts again with the settings of a new install.
     */
    private void clearRealm() {
        // Emptying AppSettings and AppEnvironment makes the next load() store the defaults with
        // TEST again and re-read the environments from the asset, so edited API keys are lost.
        final Class<?>[] models = {Favorite.class, Position.class, AppSettings.class, Login.class,
                AppMeeting.class, AppEnvironment.class, PushNotificationConfig.class};
        // One transaction, so either every listed type is emptied or, if the transaction fails,
        // none is.
        mainThreadRealm.executeTransaction(realm -> {
            for (Class<?> model : models) {
                realm.where(model.asSubclass(RealmModel.class)).findAll().deleteAllFromRealm();
            }
        });
        restartApp();
    }

    /**
     * The environment and the keys are read when the app starts, so it is started again.
     */
    private void restartApp() {
        startActivity(Intent.makeRestartActivityTask(new android.content.ComponentName(this, SplashActivity.class)));
        finishAffinity();
        // Ending the process drops all in-memory state, so the splash screen started above comes
        // up in a new process that reads the settings afresh.
        Process.killProcess(Process.myPid());
    }
}
