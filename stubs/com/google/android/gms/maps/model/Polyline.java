// Stand-in for com.google.android.gms.maps.model.Polyline (play-services-maps, not served): a line the
// map keeps until remove() is called.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<Polyline> map;
    private final List<LatLng> points;
    private final int color;
    private final float zIndex;
    private boolean visible = true;

    /**
     * Unlike the real class, which GoogleMap.addPolyline creates, this one is built directly and
     * adds itself to the given collection.
     */
    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.zIndex = options.getZIndex();
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
