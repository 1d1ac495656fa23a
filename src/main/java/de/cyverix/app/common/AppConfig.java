package de.cyverix.app.common;

import de.cyverix.app.common.dom.GlobalConfig;
import de.cyverix.app.common.dom.MeetingConfig;

/**
 * Source of the app-wide config and of the per-meeting config.
 */
public interface AppConfig {

    GlobalConfig getGlobalConfig();

    MeetingConfig getMeetingConfig(String meetingId);
}
