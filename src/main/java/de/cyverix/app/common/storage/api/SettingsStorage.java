/*
 * Declares access to app settings. It covers the current AppEnvironmentEnum and AppEnvironment
 * lookup by that enum, with an API key setter per environment. It also pairs getters and setters
 * for endpoint ARN, public visibility, GA use, debug mode, default and selected meeting ids,
 * multi-meetings mode, metric units and both audio options. getGaUUID has no setter in this
 * interface.
 */
package de.cyverix.app.common.storage.api;

import de.cyverix.app.common.AppConstants.AppEnvironmentEnum;
import de.cyverix.app.realm.dom.AppEnvironment;

public interface SettingsStorage {
    AppEnvironmentEnum getCurrentEnvironment();

    void setCurrentEnvironment(AppEnvironmentEnum appEnvironmentEnum);

    AppEnvironment getAppEnvironmentByEnum(AppEnvironmentEnum appEnvironmentEnum);

    void setAppEnvironmentApiKey(AppEnvironmentEnum appEnvironmentEnum, String apiKey);

    String getEndpointArn();

    void setEndpointArn(String endpointArn);

    String getGaUUID();

    boolean getPublicVisibility();

    void setPublicVisibility(boolean isPublic);

    boolean getUseGA();

    void setUseGA(boolean useGA);

    boolean getDebugEnabled();

    void setDebugEnabled(boolean debugEnabled);

    String getDefaultMeetingId();

    void setDefaultMeetingId(String defaultMeetingId);

    String getSelectedMeetingId();

    void setSelectedMeetingId(String selectedMeetingId);

    boolean getMultiMeetingsMode();

    void setMultiMeetingsMode(boolean multiMeetingsEnabled);

    boolean getMetricUnits();

    void setMetricUnits(boolean metricUnits);

    boolean getUseAudioFeedback();

    void setUseAudioFeedback(boolean useAudioFeedback);

    boolean getUseAudioExperience();

    void setUseAudioExperience(boolean useAudioExperience);
}
