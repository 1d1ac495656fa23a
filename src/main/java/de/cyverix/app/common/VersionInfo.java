package de.cyverix.app.common;

/**
 * Reports the app's version text.
 */
public interface VersionInfo {

    String getVersionInfo();
}
