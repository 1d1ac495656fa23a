// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, not served):
// the image of a marker, either a bitmap or the default marker tinted with a hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
