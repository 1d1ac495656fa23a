// Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps, not served).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private float zIndex;

    public MarkerOptions position(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getZIndex() {
        return zIndex;
    }
}
