package l.a;

/**
 * Getters for the five AppEnvironment columns that i0 implements.
 */
public interface j0 {
    public String realmGet$environmentName();
    public String realmGet$apiKey();
    public String realmGet$baseURL();
    public String realmGet$apiKeyMovement();
    public String realmGet$baseUrlMovement();
}
