package app.realm.proxy;

/**
 * Getters for the five AppEnvironment columns that AppEnvironmentRealmProxy implements.
 */
public interface AppEnvironmentRealmProxyInterface {
    public String realmGet$environmentName();
    public String realmGet$apiKey();
    public String realmGet$baseURL();
    public String realmGet$apiKeyMovement();
    public String realmGet$baseUrlMovement();
}
