/*
 * Stores GPS fixes as Realm records keyed by creationTimeMillis. Each fix keeps its coordinates as
 * strings, along with accuracy, battery, network and detected-activity readings, an uploaded flag,
 * a fileStartTime string and a distance. A record is built with the no-argument constructor and
 * filled through the setters. asGPSRecord then copies the measurement values into a GPSRecord,
 * while the key, uploaded, fileStartTime and distance stay in the local record only.
 */
package de.cyverix.app.realm.dom;

import de.cyverix.app.tracking.dom.GPSRecord;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One recorded GPS fix of the tracked participant. creationTimeMillis, set when it is stored,
 * orders the fixes; uploaded marks those already sent. Every accessor goes through
 * realmGet$/realmSet$, which the proxy of a stored object overrides.
 */
@RealmClass
public class Position extends RealmObject {
    /**
     * Boxed Long key: Realm keeps one Position per value, so two fixes given the same millisecond
     * cannot both be stored.
     */
    @PrimaryKey
    private Long creationTimeMillis;
    private String timestamp;
    /**
     * Latitude, longitude and altitude are kept as Strings and passed to GPSRecord unchanged, with
     * no parsing in this class.
     */
    private String lat;
    private String lng;
    private String altitude;
    /**
     * The boxed Integer fields can be null and are handed to GPSRecord as they are, null included.
     */
    private Integer hAccuracy;
    private Integer vAccuracy;
    private Integer deviceBatteryLevel;
    private String carrierName;
    private String connectionType;
    private Integer detectedActivity;
    private Integer detectedActivityConfidence;
    /**
     * Primitive, so a new fix reads false until setUploaded(true) is called.
     */
    private boolean uploaded;
    private String fileStartTime;
    /**
     * Primitive float, so a fix whose distance was never set reads 0.0 rather than null.
     */
    private float distance;

    /**
     * Realm needs this public no-argument constructor. A fresh object has every boxed field null,
     * the key included, until the matching setters run.
     */
    public Position() {}

    /**
     * The fix in the form the upload sends; the person, participant and meeting ids are left for
     * the caller to set.
     */
    public GPSRecord asGPSRecord() {
        // The argument order follows the GPSRecord constructor, not the field order here.
        // Horizontal accuracy comes second, lat, altitude and lng go in that sequence, and
        // vAccuracy comes after carrierName. A reordering on either side has to be matched in this
        // call.
        return new GPSRecord(null, getHAccuracy(), getConnectionType(), getDeviceBatteryLevel(), getTimestamp(),
                getLat(), getAltitude(), getLng(), getCarrierName(), getVAccuracy(), null, null,
                getDetectedActivity(), getDetectedActivityConfidence());
    }

    public Long getCreationTimeMillis() {
        return realmGet$creationTimeMillis();
    }

    public void setCreationTimeMillis(Long creationTimeMillis) {
        realmSet$creationTimeMillis(creationTimeMillis);
    }

    public String getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(String timestamp) {
        realmSet$timestamp(timestamp);
    }

    public String getLat() {
        return realmGet$lat();
    }

    public void setLat(String lat) {
        realmSet$lat(lat);
    }

    public String getLng() {
        return realmGet$lng();
    }

    public void setLng(String lng) {
        realmSet$lng(lng);
    }

    public String getAltitude() {
        return realmGet$altitude();
    }

    public void setAltitude(String altitude) {
        realmSet$altitude(altitude);
    }

    public Integer getHAccuracy() {
        return realmGet$hAccuracy();
    }

    public void setHAccuracy(Integer hAccuracy) {
        realmSet$hAccuracy(hAccuracy);
    }

    public Integer getVAccuracy() {
        return realmGet$vAccuracy();
    }

    public void setVAccuracy(Integer vAccuracy) {
        realmSet$vAccuracy(vAccuracy);
    }

    public Integer getDeviceBatteryLevel() {
        return realmGet$deviceBatteryLevel();
    }

    public void setDeviceBatteryLevel(Integer deviceBatteryLevel) {
        realmSet$deviceBatteryLevel(deviceBatteryLevel);
    }

    public String getCarrierName() {
        return realmGet$carrierName();
    }

    public void setCarrierName(String carrierName) {
        realmSet$carrierName(carrierName);
    }

    public String getConnectionType() {
        return realmGet$connectionType();
    }

    public void setConnectionType(String connectionType) {
        realmSet$connectionType(connectionType);
    }

    public Integer getDetectedActivity() {
        return realmGet$detectedActivity();
    }

    public void setDetectedActivity(Integer detectedActivity) {
        realmSet$detectedActivity(detectedActivity);
    }

    public Integer getDetectedActivityConfidence() {
        return realmGet$detectedActivityConfidence();
    }

    public void setDetectedActivityConfidence(Integer detectedActivityConfidence) {
        realmSet$detectedActivityConfidence(detectedActivityConfidence);
    }

    public boolean isUploaded() {
        return realmGet$uploaded();
    }

    public void setUploaded(boolean uploaded) {
        realmSet$uploaded(uploaded);
    }

    public String getFileStartTime() {
        return realmGet$fileStartTime();
    }

    public void setFileStartTime(String fileStartTime) {
        realmSet$fileStartTime(fileStartTime);
    }

    public float getDistance() {
        return realmGet$distance();
    }

    public void setDistance(float distance) {
        realmSet$distance(distance);
    }

    /**
     * Each field below has a realmGet$/realmSet$ pair that reads or writes it directly. Every
     * getter and setter above reaches its field only through these pairs.
     */
    public Long realmGet$creationTimeMillis() {
        return creationTimeMillis;
    }

    public void realmSet$creationTimeMillis(Long creationTimeMillis) {
        this.creationTimeMillis = creationTimeMillis;
    }

    public String realmGet$timestamp() {
        return timestamp;
    }

    public void realmSet$timestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String realmGet$lat() {
        return lat;
    }

    public void realmSet$lat(String lat) {
        this.lat = lat;
    }

    public String realmGet$lng() {
        return lng;
    }

    public void realmSet$lng(String lng) {
        this.lng = lng;
    }

    public String realmGet$altitude() {
        return altitude;
    }

    public void realmSet$altitude(String altitude) {
        this.altitude = altitude;
    }

    public Integer realmGet$hAccuracy() {
        return hAccuracy;
    }

    public void realmSet$hAccuracy(Integer hAccuracy) {
        this.hAccuracy = hAccuracy;
    }

    public Integer realmGet$vAccuracy() {
        return vAccuracy;
    }

    public void realmSet$vAccuracy(Integer vAccuracy) {
        this.vAccuracy = vAccuracy;
    }

    public Integer realmGet$deviceBatteryLevel() {
        return deviceBatteryLevel;
    }

    public void realmSet$deviceBatteryLevel(Integer deviceBatteryLevel) {
        this.deviceBatteryLevel = deviceBatteryLevel;
    }

    public String realmGet$carrierName() {
        return carrierName;
    }

    public void realmSet$carrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String realmGet$connectionType() {
        return connectionType;
    }

    public void realmSet$connectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public Integer realmGet$detectedActivity() {
        return detectedActivity;
    }

    public void realmSet$detectedActivity(Integer detectedActivity) {
        this.detectedActivity = detectedActivity;
    }

    public Integer realmGet$detectedActivityConfidence() {
        return detectedActivityConfidence;
    }

    public void realmSet$detectedActivityConfidence(Integer detectedActivityConfidence) {
        this.detectedActivityConfidence = detectedActivityConfidence;
    }

    public boolean realmGet$uploaded() {
        return uploaded;
    }

    public void realmSet$uploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String realmGet$fileStartTime() {
        return fileStartTime;
    }

    public void realmSet$fileStartTime(String fileStartTime) {
        this.fileStartTime = fileStartTime;
    }

    public float realmGet$distance() {
        return distance;
    }

    public void realmSet$distance(float distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Prints the key, timestamp, coordinates, upload state, file start time and distance. It
        // leaves out the accuracy, altitude, battery, network and activity values.
        return "Position{creationTimeMillis=" + getCreationTimeMillis() + ", timestamp='" + getTimestamp()
                + "', lat='" + getLat() + "', lng='" + getLng() + "', uploaded=" + isUploaded()
                + ", fileStartTime='" + getFileStartTime() + "', distance=" + getDistance() + '}';
    }
}
