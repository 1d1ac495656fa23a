/*
 * Keeps the app's settings as one Realm row, and the backend environments as rows keyed by
 * environment name, in the Realm instance the caller passes in. Every getter and setter goes
 * through load(), which creates the row on first use. Creating it resolves the TEST environment
 * through getAppEnvironmentByEnum(), which reads the assets file and stores its environments when
 * the one asked for is missing. Every change runs through write(), so a call made while a
 * transaction is open joins that transaction.
 */
package de.cyverix.app.realm.storage;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.cyverix.app.common.AppConstants.AppEnvironmentEnum;
import de.cyverix.app.common.storage.api.SettingsStorage;
import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppSettings;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The app settings, kept in one AppSettings object that the first access stores, with the TEST
 * environment chosen. The environments (TEST, STAGE, PROD) come from the settings file
 * {@value #ENVIRONMENTS_FILE} in the app's assets and are stored the first time one is needed;
 * from then on the stored ones count (the debug screen can change their API keys).
 */
public class SettingsStorageRealmImpl implements SettingsStorage {
	public static final String ENVIRONMENTS_FILE = "environments.json";
	private static final int SETTINGS_ID = 1;

	/**
	 * Opened and closed by the caller; nothing here closes it. Managed objects read from it stay
	 * usable only while it is open.
	 */
	public final Realm realm;

	public SettingsStorageRealmImpl(Realm realm) {
		this.realm = realm;
	}

	/**
	 * Runs the change in a transaction, or inside the one already open.
	 */
	private void write(Realm.Transaction transaction) {
		// Realm will not begin a transaction on an instance that already has one open. A call made
		// inside another transaction therefore applies its change directly, and that change is
		// committed or cancelled with the outer transaction.
		if (realm.isInTransaction()) {
			transaction.execute(realm);
		} else {
			realm.executeTransaction(transaction);
		}
	}

	/**
	 * Returns the managed settings row. When the row is absent, it is first inserted with the TEST
	 * environment, metric units on and a fresh random id.
	 */
	private AppSettings load() {
		AppSettings settings = realm.where(AppSettings.class).equalTo("id", SETTINGS_ID).findFirst();
		if (settings == null) {
			// Looked up before the write because this lookup may itself store the environments. If
			// the asset has no TEST entry, this is null, and getCurrentEnvironment() then reports
			// TEST anyway.
			AppEnvironment test = getAppEnvironmentByEnum(AppEnvironmentEnum.TEST);
			write(r -> {
				AppSettings initial = new AppSettings(SETTINGS_ID);
				initial.setEnvironment(test);
				initial.setMetricUnits(true);
				// Created once with the row, so getGaUUID() returns the same value until the
				// stored data is deleted.
				initial.setGaUUID(UUID.randomUUID().toString());
				r.insert(initial);
			});
			// insert() copies the object but does not return a managed one, so the row is queried
			// again to get the live object that the setters change.
			settings = realm.where(AppSettings.class).equalTo("id", SETTINGS_ID).findFirst();
		}
		return settings;
	}

	private AppEnvironment findEnvironment(AppEnvironmentEnum appEnvironmentEnum) {
		return realm.where(AppEnvironment.class).equalTo("environmentName", appEnvironmentEnum.name()).findFirst();
	}

	/**
	 * Stores every environment of the settings file that is not stored yet.
	 */
	private void storeEnvironments() {
		Context context = Realm.getApplicationContext();
		JsonObject environments;
		try (Reader reader = new InputStreamReader(context.getAssets().open(ENVIRONMENTS_FILE), StandardCharsets.UTF_8)) {
			environments = JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			// Turns an unreadable asset into an unchecked exception, so any lookup that needs a
			// missing environment fails instead of returning quietly.
			throw new IllegalStateException("Could not read the environments from " + ENVIRONMENTS_FILE, e);
		}
		write(r -> {
			for (AppEnvironmentEnum appEnvironmentEnum : AppEnvironmentEnum.values()) {
				// Each entry must hold the string members apiKey, baseURL, apiKeyMovement and
				// baseUrlMovement. A constant with no entry in the file is skipped and stays
				// unstored.
				JsonObject values = environments.getAsJsonObject(appEnvironmentEnum.name());
				// Rows that are already stored are left alone, so API keys changed on the debug
				// screen survive.
				if (values != null && findEnvironment(appEnvironmentEnum) == null) {
					r.insert(new AppEnvironment(appEnvironmentEnum.name(), values.get("apiKey").getAsString(),
							values.get("baseURL").getAsString(), values.get("apiKeyMovement").getAsString(),
							values.get("baseUrlMovement").getAsString()));
					Log.i("APP-PRL-527", String.format("Stored environment '%s'", appEnvironmentEnum));
				}
			}
		});
	}

	@Override
	public AppEnvironmentEnum getCurrentEnvironment() {
		AppEnvironment environment = load().getEnvironment();
		// Rows are stored under enum constant names, so valueOf() maps them back. A row with no
		// environment reads as TEST.
		return environment == null ? AppEnvironmentEnum.TEST : AppEnvironmentEnum.valueOf(environment.getEnvironmentName());
	}

	@Override
	public void setCurrentEnvironment(AppEnvironmentEnum appEnvironmentEnum) {
		AppEnvironment environment = getAppEnvironmentByEnum(appEnvironmentEnum);
		AppSettings settings = load();
		// A managed row may only change inside a transaction, hence write() around the setter.
		// Every setter below follows the same pattern.
		write(r -> settings.setEnvironment(environment));
	}

	@Override
	public AppEnvironment getAppEnvironmentByEnum(AppEnvironmentEnum appEnvironmentEnum) {
		AppEnvironment environment = findEnvironment(appEnvironmentEnum);
		// Example: if the asset lacks STAGE, every call for STAGE re-reads the file, stores
		// nothing and returns null.
		if (environment == null) {
			storeEnvironments();
			environment = findEnvironment(appEnvironmentEnum);
		}
		return environment;
	}

	@Override
	public void setAppEnvironmentApiKey(AppEnvironmentEnum appEnvironmentEnum, String apiKey) {
		AppEnvironment environment = getAppEnvironmentByEnum(appEnvironmentEnum);
		write(r -> environment.setApiKey(apiKey));
	}

	@Override
	public String getEndpointArn() {
		return load().getEndpointArn();
	}

	@Override
	public void setEndpointArn(String endpointArn) {
		AppSettings settings = load();
		write(r -> settings.setEndpointArn(endpointArn));
	}

	@Override
	public String getGaUUID() {
		return load().getGaUUID();
	}

	@Override
	public boolean getPublicVisibility() {
		return load().getPublicVisibility();
	}

	@Override
	public void setPublicVisibility(boolean isPublic) {
		AppSettings settings = load();
		write(r -> settings.setPublicVisibility(isPublic));
	}

	@Override
	public boolean getUseGA() {
		return load().getUseGA();
	}

	@Override
	public void setUseGA(boolean useGA) {
		AppSettings settings = load();
		write(r -> settings.setUseGA(useGA));
	}

	@Override
	public boolean getDebugEnabled() {
		return load().getDebugEnabled();
	}

	@Override
	public void setDebugEnabled(boolean debugEnabled) {
		AppSettings settings = load();
		write(r -> settings.setDebugEnabled(debugEnabled));
	}

	@Override
	public String getDefaultMeetingId() {
		return load().getDefaultMeetingId();
	}

	@Override
	public void setDefaultMeetingId(String defaultMeetingId) {
		AppSettings settings = load();
		write(r -> settings.setDefaultMeetingId(defaultMeetingId));
	}

	@Override
	public String getSelectedMeetingId() {
		return load().getSelectedMeetingId();
	}

	@Override
	public void setSelectedMeetingId(String selectedMeetingId) {
		AppSettings settings = load();
		write(r -> settings.setSelectedMeetingId(selectedMeetingId));
	}

	@Override
	public boolean getMultiMeetingsMode() {
		return load().getMultiMeetingsMode();
	}

	@Override
	public void setMultiMeetingsMode(boolean multiMeetingsEnabled) {
		AppSettings settings = load();
		write(r -> settings.setMultiMeetingsMode(multiMeetingsEnabled));
	}

	@Override
	public boolean getMetricUnits() {
		return load().getMetricUnits();
	}

	@Override
	public void setMetricUnits(boolean metricUnits) {
		AppSettings settings = load();
		write(r -> settings.setMetricUnits(metricUnits));
	}

	@Override
	public boolean getUseAudioFeedback() {
		return load().getUseAudioFeedback();
	}

	@Override
	public void setUseAudioFeedback(boolean useAudioFeedback) {
		AppSettings settings = load();
		write(r -> settings.setUseAudioFeedback(useAudioFeedback));
	}

	@Override
	public boolean getUseAudioExperience() {
		return load().getUseAudioExperience();
	}

	@Override
	public void setUseAudioExperience(boolean useAudioExperience) {
		AppSettings settings = load();
		write(r -> settings.setUseAudioExperience(useAudioExperience));
	}
}
