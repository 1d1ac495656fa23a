/*
 * Checks the hidden entry to the debug screen and two of its dialogs. openByVersionTaps switches
 * debug off and builds the listener DebugActivity provides for the version label. It taps one
 * short of TAPS_TO_ENABLE and asserts that nothing starts, then makes the last tap and launches
 * DebugActivity from the intent that tap started. Each test opens a dialog, changes a field,
 * presses the positive button through confirm, and reads the result from the activity's
 * settingsStorage.
 */
package de.cyverix.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants.AppEnvironmentEnum;
import de.cyverix.app.home.SplashActivity;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import de.cyverix.app.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The version label of the settings opens the debug screen, whose dialogs store the environment. */
@RunWith(AppTestRunner.class)
public class DebugActivityTest {

    private DebugActivity openByVersionTaps() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Debug is switched off first, so the taps below start from the disabled state they
            // are meant to change.
            new SettingsStorageRealmImpl(realm).setDebugEnabled(false);
        }
        Activity settings = Robolectric.setupActivity(Activity.class);
        View.OnClickListener listener = DebugActivity.createOnClickListener(settings);
        View label = new View(settings);
        // Taps one fewer than TAPS_TO_ENABLE times. If it were 5, four taps run here and the fifth
        // follows the null check.
        for (int i = 1; i < DebugActivity.TAPS_TO_ENABLE; i++) {
            listener.onClick(label);
        }
        assertNull(shadowOf(settings).getNextStartedActivity());
        listener.onClick(label);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
    }

    /**
     * Presses the positive button and then idles the main looper, so work the dialog posts, such
     * as storing or starting an activity, is done before the assertions.
     */
    private void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesTheEnvironmentAndRestarts() {
        DebugActivity debug = openByVersionTaps();
        debug.binding.debugBtnToggleEnv.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_btn_stage)).setChecked(true);
        confirm(dialog);
        // Once the stage radio button is confirmed, the stored environment is STAGE and the splash
        // screen is started.
        assertEquals(AppEnvironmentEnum.STAGE, debug.settingsStorage.getCurrentEnvironment());
        assertEquals(SplashActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storesAnEditedApiKey() {
        DebugActivity debug = openByVersionTaps();
        debug.binding.debugBtnEditEnv.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText prod = dialog.findViewById(R.id.edit_txt_prod);
        prod.setText("prod-key-2");
        confirm(dialog);
        // Only the PROD field is edited, and its new key is read back from storage.
        assertEquals("prod-key-2", debug.settingsStorage.getAppEnvironmentByEnum(AppEnvironmentEnum.PROD).getApiKey());
    }
}
