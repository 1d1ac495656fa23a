// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, not served; its renderer needs
// the Play services app). It draws nothing: it keeps the markers, polylines and tile overlays added to
// it and the camera position, applies camera moves (bounds are fitted with the Web Mercator zoom), tells
// the camera listener a move started and ends animations on the main looper.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real map, which throws IllegalStateException when called off the main thread, these
 * methods make no thread check.
 */
public class GoogleMap {
    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private CancelableCallback runningCallback;
    private Runnable runningAnimation;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private MapStyleOptions mapStyle;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;

    GoogleMap(Context context) {
        this.context = context;
    }

    public final Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, polylines);
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay(options, tileOverlays);
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        startMove();
        apply(update);
    }

    /**
     * The position changes at once and onFinish runs on the next main-looper turn, whereas the
     * real map animates over a default duration and reports intermediate positions meanwhile.
     */
    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        startMove();
        apply(update);
        finishLater(callback, 0);
    }

    /**
     * Here too the position jumps at once; only onFinish waits for durationMs.
     */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        startMove();
        apply(update);
        finishLater(callback, durationMs);
    }

    /**
     * Always returns true, whereas the real map returns false when another map already has indoor
     * maps enabled.
     */
    public final boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    /**
     * Always returns true and the JSON is never parsed, whereas the real map returns false when
     * the style has problems.
     */
    public final boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    /**
     * Kept but never called, as nothing is drawn that could be clicked.
     */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    // A new move cancels the animation still running, as on the real map.
    private void startMove() {
        if (runningCallback != null) {
            mainHandler.removeCallbacks(runningAnimation);
            CancelableCallback cancelled = runningCallback;
            runningCallback = null;
            runningAnimation = null;
            cancelled.onCancel();
        }
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
    }

    private void finishLater(CancelableCallback callback, int delayMs) {
        if (callback == null) {
            return;
        }
        runningCallback = callback;
        runningAnimation = () -> {
            runningCallback = null;
            runningAnimation = null;
            callback.onFinish();
        };
        mainHandler.postDelayed(runningAnimation, delayMs);
    }

    private void apply(CameraUpdate update) {
        if (update.bounds == null) {
            float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : clampZoom(update.zoom);
            cameraPosition = new CameraPosition(update.target, zoom);
            return;
        }
        LatLngBounds bounds = update.bounds;
        float density = Resources.getSystem().getDisplayMetrics().density;
        double widthDp = (update.width - 2.0 * update.padding) / density;
        double heightDp = (update.height - 2.0 * update.padding) / density;
        if (widthDp <= 0 || heightDp <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int, int, int): View size is too small after padding is applied.");
        }
        double south = mercatorY(bounds.southwest.latitude);
        double north = mercatorY(bounds.northeast.latitude);
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        // the world is 256 dp wide at zoom 0 and doubles with each zoom level
        double latFraction = (north - south) / (2.0 * Math.PI);
        double lngFraction = lngSpan / 360.0;
        double zoomLat = latFraction > 0 ? log2(heightDp / 256.0 / latFraction) : MAX_ZOOM;
        double zoomLng = lngFraction > 0 ? log2(widthDp / 256.0 / lngFraction) : MAX_ZOOM;
        double centerLat = Math.toDegrees(Math.atan(Math.sinh((south + north) / 2.0)));
        double centerLng = bounds.southwest.longitude + lngSpan / 2.0;
        cameraPosition = new CameraPosition(new LatLng(centerLat, centerLng), clampZoom((float) Math.min(zoomLat, zoomLng)));
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return Math.log(Math.tan(Math.PI / 4.0 + lat / 2.0));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
