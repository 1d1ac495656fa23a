// Stand-in for com.google.android.gms.maps.model.TileOverlay (play-services-maps, not served): an
// overlay the map keeps, with its tile provider, until remove() is called.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final Collection<TileOverlay> map;
    private final TileProvider tileProvider;
    private float transparency;

    /**
     * Unlike the real class, which GoogleMap.addTileOverlay creates, this one is built directly
     * and adds itself to the given collection.
     */
    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> map) {
        if (options.getTileProvider() == null) {
            throw new IllegalArgumentException("tileProvider must be set");
        }
        this.map = map;
        this.tileProvider = options.getTileProvider();
        map.add(this);
    }

    public void remove() {
        map.remove(this);
    }

    public void setTransparency(float transparency) {
        if (transparency < 0f || transparency > 1f) {
            throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        }
        this.transparency = transparency;
    }

    public float getTransparency() {
        return transparency;
    }
}
