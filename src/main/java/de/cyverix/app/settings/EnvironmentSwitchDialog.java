/*
 * Provides two debug dialogs over SettingsStorage. EnvironmentSwitchDialog is also the view class
 * of the radio group layout, and its two accessors map between the enum and the three radio
 * buttons. showSwitch() and showKeyEdit() read the stored values when they open. On OK they write
 * only what differs, and they call onChanged at most once.
 */
package de.cyverix.app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants.AppEnvironmentEnum;
import de.cyverix.app.common.storage.api.SettingsStorage;
import de.cyverix.app.databinding.EnvironmentDialogBinding;
import de.cyverix.app.databinding.EnvironmentKeyEditBinding;
import de.cyverix.app.realm.dom.AppEnvironment;

import org.apache.commons.lang3.StringUtils;

/**
 * Debug: the choice of the backend environment (the root of environment_dialog), and the editor of
 * the environments' API keys. Both store through SettingsStorage and call onChanged when something
 * changed; the app reads the environment when it starts.
 */
public class EnvironmentSwitchDialog extends LinearLayout {

    /**
     * The two-argument constructor lets the layout inflater create this view from XML.
     */
    public EnvironmentSwitchDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedEnvironment(AppEnvironmentEnum environment) {
        RadioGroup group = findViewById(R.id.radio_btn_grp);
        switch (environment) {
            case TEST:
                group.check(R.id.radio_btn_test);
                break;
            case STAGE:
                group.check(R.id.radio_btn_stage);
                break;
            // Any constant other than TEST and STAGE checks the PROD button.
            default:
                group.check(R.id.radio_btn_prod);
        }
    }

    /**
     * The checked environment, or null while none is checked.
     */
    public AppEnvironmentEnum getSelectedEnvironment() {
        int checked = ((RadioGroup) findViewById(R.id.radio_btn_grp)).getCheckedRadioButtonId();
        if (checked == R.id.radio_btn_test) {
            return AppEnvironmentEnum.TEST;
        } else if (checked == R.id.radio_btn_stage) {
            return AppEnvironmentEnum.STAGE;
        } else if (checked == R.id.radio_btn_prod) {
            return AppEnvironmentEnum.PROD;
        }
        // Reached with -1, the id while no button is checked, and with any unknown id.
        return null;
    }

    public static AlertDialog showSwitch(Context context, SettingsStorage settingsStorage, Runnable onChanged) {
        EnvironmentDialogBinding binding = EnvironmentDialogBinding.inflate(android.view.LayoutInflater.from(context));
        // Read when the dialog opens. Comparing the choice with it on OK skips the write and the
        // restart when the environment is unchanged.
        AppEnvironmentEnum current = settingsStorage.getCurrentEnvironment();
        binding.envDialog.setSelectedEnvironment(current);
        return new AlertDialog.Builder(context)
                .setTitle("Environment")
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    AppEnvironmentEnum selected = binding.envDialog.getSelectedEnvironment();
                    if (selected != null && selected != current) {
                        settingsStorage.setCurrentEnvironment(selected);
                        onChanged.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static AlertDialog showKeyEdit(Context context, SettingsStorage settingsStorage, Runnable onChanged) {
        EnvironmentKeyEditBinding binding = EnvironmentKeyEditBinding.inflate(android.view.LayoutInflater.from(context));
        // The three arrays line up by index: field i shows and edits the key of environment i.
        EditText[] fields = {binding.editTxtTest, binding.editTxtStage, binding.editTxtProd};
        AppEnvironmentEnum[] environments = {AppEnvironmentEnum.TEST, AppEnvironmentEnum.STAGE, AppEnvironmentEnum.PROD};
        String[] keys = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // May read the asset and store the environments first; returns null when the asset has
            // no entry for this environment.
            AppEnvironment environment = settingsStorage.getAppEnvironmentByEnum(environments[i]);
            keys[i] = environment != null ? environment.getApiKey() : null;
            fields[i].setText(keys[i]);
            // A field with no stored environment is disabled, so its key is never written.
            fields[i].setEnabled(environment != null);
        }
        return new AlertDialog.Builder(context)
                .setTitle("API keys")
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    boolean changed = false;
                    for (int i = 0; i < fields.length; i++) {
                        // Example: TEST edited, STAGE unchanged and PROD emptied writes only the
                        // TEST key and runs onChanged once. A blank field keeps the stored key
                        // rather than clearing it.
                        String key = fields[i].getText().toString().trim();
                        if (fields[i].isEnabled() && StringUtils.isNotBlank(key) && !key.equals(keys[i])) {
                            settingsStorage.setAppEnvironmentApiKey(environments[i], key);
                            changed = true;
                        }
                    }
                    if (changed) {
                        onChanged.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
