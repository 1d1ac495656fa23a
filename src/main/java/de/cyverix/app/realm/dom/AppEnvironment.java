/*
 * A Realm object for one API environment, keyed by its name. The public getters and the single
 * public setter go through the realmGet$/realmSet$ pairs instead of touching fields. On an
 * unmanaged object, those pairs read and write the plain fields.
 */
package de.cyverix.app.realm.dom;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One API environment (TEST, STAGE or PROD): the key and base URL of the Mika API and of the
 * Movement API. Every accessor goes through realmGet$/realmSet$, which the proxy of a stored
 * object overrides.
 */
@RealmClass
public class AppEnvironment extends RealmObject {
    /**
     * As the primary key, the name allows Realm at most one stored object per environment name.
     */
    @PrimaryKey
    private String environmentName;
    private String apiKey;
    private String baseURL;
    /**
     * apiKeyMovement and baseUrlMovement exist from schema version 14 on.
     */
    private String apiKeyMovement;
    private String baseUrlMovement;

    /**
     * Realm needs a public no-argument constructor to create objects itself.
     */
    public AppEnvironment() {}

    /**
     * This constructor fills all five fields at once. apiKey is the only value that gets a public
     * setter besides the realmSet$ methods.
     */
    public AppEnvironment(String environmentName, String apiKey, String baseURL, String apiKeyMovement, String baseUrlMovement) {
        this.environmentName = environmentName;
        this.apiKey = apiKey;
        this.baseURL = baseURL;
        this.apiKeyMovement = apiKeyMovement;
        this.baseUrlMovement = baseUrlMovement;
    }

    public String getEnvironmentName() {
        return realmGet$environmentName();
    }

    public String getApiKey() {
        return realmGet$apiKey();
    }

    public void setApiKey(String apiKey) {
        realmSet$apiKey(apiKey);
    }

    public String getBaseURL() {
        return realmGet$baseURL();
    }

    public String getApiKeyMovement() {
        return realmGet$apiKeyMovement();
    }

    public String getBaseUrlMovement() {
        return realmGet$baseUrlMovement();
    }

    /**
     * The realmGet$/realmSet$ pairs are the only code that touches the fields directly, apart from
     * the constructor.
     */
    public String realmGet$environmentName() {
        return environmentName;
    }

    public void realmSet$environmentName(String environmentName) {
        this.environmentName = environmentName;
    }

    public String realmGet$apiKey() {
        return apiKey;
    }

    public void realmSet$apiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String realmGet$baseURL() {
        return baseURL;
    }

    public void realmSet$baseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public String realmGet$apiKeyMovement() {
        return apiKeyMovement;
    }

    public void realmSet$apiKeyMovement(String apiKeyMovement) {
        this.apiKeyMovement = apiKeyMovement;
    }

    public String realmGet$baseUrlMovement() {
        return baseUrlMovement;
    }

    public void realmSet$baseUrlMovement(String baseUrlMovement) {
        this.baseUrlMovement = baseUrlMovement;
    }
}
