// Stand-in for com.google.android.gms.maps.model.TileProvider (play-services-maps, not served).
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}
