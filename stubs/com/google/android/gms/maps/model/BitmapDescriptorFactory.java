// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps, not served).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Needs no initialization; the real factory throws before maps initialize.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image, Float.NaN);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0f || hue >= 360f) {
            throw new IllegalArgumentException("hue must be in [0, 360): " + hue);
        }
        return new BitmapDescriptor(null, hue);
    }
}
