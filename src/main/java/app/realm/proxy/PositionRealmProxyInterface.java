/*
 * Declares read accessors for the fifteen persisted Position fields, which PositionRealmProxy
 * implements by reading its bound row; fields that may be null use boxed types, while uploaded and
 * distance are primitives.
 */
package app.realm.proxy;

public interface PositionRealmProxyInterface {

    String realmGet$timestamp();

    String realmGet$lat();

    String realmGet$lng();

    String realmGet$altitude();

    Integer realmGet$hAccuracy();

    Integer realmGet$vAccuracy();

    Integer realmGet$deviceBatteryLevel();

    String realmGet$carrierName();

    String realmGet$connectionType();

    Integer realmGet$detectedActivity();

    Integer realmGet$detectedActivityConfidence();

    boolean realmGet$uploaded();

    String realmGet$fileStartTime();

    float realmGet$distance();

    Long realmGet$creationTimeMillis();
}
