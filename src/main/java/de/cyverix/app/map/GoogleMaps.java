/*
 * Shows participant markers, event tracks, POI overlays and the logged-in user's recorded path on
 * a Google Maps map, as the Google-backed implementation of MapOverview. initializeViews adds a
 * SupportMapFragment and asks for the map asynchronously with this view as callback; the drawing
 * methods check googleMap before use. markerMap holds one pair per participant: first is the base
 * marker, second the "_REAL" marker whose label drawRealMarker renders through Picasso. Event
 * tracks are kept as PolylineOptions so the zoom methods can compute bounds. The user's path lives
 * in polylineMap, keyed by participant and file id, and comes either from server JSON or from
 * locally recorded data converted to the same shape.
 */
package de.cyverix.app.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.data.PolylineData;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.SplitResult;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.util.InjectorUtils;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.map.dom.Overlay;
import de.cyverix.app.map.dom.OverlayCategory;
import de.cyverix.app.map.dom.OverlayLocation;
import de.cyverix.app.map.dom.Track;
import de.cyverix.app.map.widget.MapPoiButton;

import toast.Toaster;
import toast.info.ToastInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * googleMap, markerMap, polylineMap, poiMarkerMap, trackPolylineOptionMap, initialZoom and
 * useEventLocation are inherited from MapOverview, so the base class and this subclass share that
 * state.
 */
public class GoogleMaps extends MapOverview {

    // Picasso holds targets only weakly, so label targets are kept here until their load ends.
    private final Set<Target> labelTargets = new HashSet<>();

    public GoogleMaps(Context context) {
        super(context);
    }

    public GoogleMaps(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoogleMaps(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the fixed key "google" that identifies this map provider.
     */
    public static String getProviderName() {
        return "google";
    }

    /**
     * Creates or refreshes the base marker, which is the first slot of the participant's pair. A
     * new participant gets a centred marker and a pair whose real slot is null. If the pair
     * already exists but its base slot is empty, a marker is created and the real marker is kept.
     * If the base marker exists, only its icon is reset; the marker is not moved to latLng.
     */
    @Override
    public void addMarkerIfNeeded(LatLng latLng, String participantId) {
        if (googleMap != null && latLng != null) {
            Pair<Marker, Marker> markerPair = markerMap.get(participantId);
            Log.d("MIKA-PRL-527", "markerPair for "+participantId+": "+markerPair);
            if (markerPair == null) {
                Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng));
                marker.setAnchor(0.5f, 0.5f);
                markerMap.put(participantId, Pair.create(marker, null));

                // setMarkerIcon only replaces the icon of a base marker that has a non-null tag,
                // so the tag has to be set here.
                marker.setTag(participantId);

                // Zoom with every new marker while the initial zoom is pending
                if (initialZoom) {
                    // While initialZoom is set, each new marker can move the camera again. The
                    // animation callbacks clear the flag once an animation finishes or is
                    // cancelled.
                    zoomToFavorites();

                    // If we do not have an event location, we can zoom to all tracks
                    if (!useEventLocation) {
                        forceZoomToTracks();
                    }
                }
            } else {
                Marker base = markerMap.get(participantId).first;
                if (base == null) {
                    Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng));
                    marker.setAnchor(0.5f, 0.5f);
                    markerMap.put(participantId, Pair.create(marker, markerPair.second));
                    marker.setTag(participantId);
                    // Hue 60 is the default yellow pin. It stays in place until setMarkerIcon
                    // supplies a bitmap.
                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(60));
                } else {
                    base.setIcon(BitmapDescriptorFactory.defaultMarker(60));
                }
            }
        }
    }

    /**
     * Creates the "_REAL" marker in the second slot of the participant's pair and requests its
     * label bitmap from drawRealMarker. A participant without a pair gets a pair whose base slot
     * is null, and the method returns at once. An existing pair gets a real marker only when that
     * slot is empty, drawn at z-index 0.5. The marker is then made visible again in case it was
     * hidden.
     */
    @Override
    public void addRealMarkerIfNeeded(LatLng latLng, String participantId) {
        if (googleMap != null && latLng != null) {
            Pair<Marker, Marker> markerPair = markerMap.get(participantId);
            if (markerPair == null) {
                Log.d("MIKA-PRL-527", "REAL MARKER: " + participantId);
                Marker m = googleMap.addMarker(new MarkerOptions().position(latLng));
                m.setAnchor(0.5f, 0.5f);
                m.setTag(participantId + "_REAL");
                markerMap.put(participantId, new Pair(null, m));
                m.setIcon(BitmapDescriptorFactory.defaultMarker(60));
                drawRealMarker(participantId);
                return;
            }

            Marker marker = markerMap.get(participantId).second;
            if (marker == null) {
                marker = googleMap.addMarker(new MarkerOptions().position(latLng).zIndex(0.5f));
                marker.setAnchor(0.5f, 0.5f);
                marker.setTag(participantId + "_REAL");
                markerMap.put(participantId, new Pair(markerPair.first, marker));
                marker.setIcon(BitmapDescriptorFactory.defaultMarker(60));
                drawRealMarker(participantId);
            }

            marker.setVisible(true);
        }
    }

    /**
     * Removes the base markers of every participant except otherThanThis. Real markers are kept,
     * so an entry survives while its second slot is set.
     */
    @Override
    public void cleanUpMarkers(String otherThanThis) {
        // Cleanup old markers we no longer need
        Iterator<Map.Entry<String, Pair<Marker, Marker>>> iter = markerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Pair<Marker, Marker>> entry = iter.next();
            if (entry.getKey().equals(otherThanThis)) continue;
            // remove() takes the marker off the map and its slot is cleared. An entry is dropped
            // once both slots are null.
            if (entry.getValue().first != null) {
                entry.getValue().first.remove();
                entry.setValue(Pair.create(null, entry.getValue().second));
            }
            if (entry.getValue().first == null && entry.getValue().second == null) {
                iter.remove();
            }
        }
    }

    /**
     * Counterpart of cleanUpMarkers for the real slot. It removes real markers only while
     * userLocationEnabled is set; otherwise it just drops entries that are already empty.
     */
    public void cleanUpRealMarkers(String otherThanThisLocal) {
        Iterator<Map.Entry<String, Pair<Marker, Marker>>> iter = markerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Pair<Marker, Marker>> entry = iter.next();
            if (entry.getKey().equals(otherThanThisLocal)) continue;
            if (userLocationEnabled && entry.getValue().second != null) {
                entry.getValue().second.remove();
                entry.setValue(Pair.create(entry.getValue().first, null));
            }

            if (entry.getValue().first == null && entry.getValue().second == null) {
                iter.remove();
            }
        }
    }

    /**
     * Takes every POI marker off the map and empties poiMarkerMap, so the next onOverlayLoaded
     * calls start from an empty cache.
     */
    @Override
    public void cleanupPoiCache() {
        super.cleanupPoiCache();

        for (Set<Marker> markers : poiMarkerMap.values()) {
            for (Marker m : markers) {
                m.remove();
            }
        }
        poiMarkerMap.clear();
    }

    /**
     * Rebuilds trackPolylineOptionMap from the current tracks and draws each track. Only the
     * options are kept, not the Polyline objects returned by addPolyline; the zoom methods read
     * their points.
     */
    @Override
    public void displayTracks() {
        if (googleMap != null) {
            trackPolylineOptionMap.clear();
            for (Track t : tracks.getTracks()) {
                PolylineOptions polylineOptions = generatePolylineOptions(t);
                trackPolylineOptionMap.put(t.getIdTrack(), polylineOptions);
                googleMap.addPolyline(polylineOptions);
            }
        } else {
            Log.w("MIKA-PRL-527", "Could not displayTracks because googleMap is null");
        }
    }

    /**
     * Fits the camera to the points of all tracks, regardless of useEventLocation. If there are no
     * points, it returns without clearing initialZoom.
     */
    @Override
    public void forceZoomToTracks() {
        Log.d("MIKA-PRL-527", "forceZoomToTracks");
        if (googleMap != null) {
            ArrayList<LatLng> allPoints = new ArrayList<>();
            for (PolylineOptions pop : trackPolylineOptionMap.values()) {
                allPoints.addAll(pop.getPoints());
            }

            if (allPoints.isEmpty()) {
                return;
            }

            int hPixels = getResources().getDisplayMetrics().heightPixels;
            if (!mapActivity.isFullscreen()) {
                // When the map is not fullscreen, it fills about half the screen. A 2000 px tall
                // display therefore gives a 1000 px bounds height, before the top and bottom
                // padding is subtracted.
                hPixels /= 2;
            }
            LatLngBounds bounds = calculateBounds(allPoints);
            final CameraUpdate zoom = CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    getResources().getDisplayMetrics().widthPixels,
                    hPixels - MAP_ZOOM_PADDING_TOP_BOTTOM_PX,
                    MAP_ZOOM_PADDING_PX);


            try {
                googleMap.animateCamera(zoom, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        Log.d("MIKA-PRL-527", "zoomToTracks.onCancel");
                        initialZoom = false;
                    }

                    @Override
                    public void onFinish() {
                        Log.d("MIKA-PRL-527", "zoomToTracks.onFinish");
                        initialZoom = false;
                    }
                });
            } catch (RuntimeException e) {
                Log.w("MIKA-PRL-527", "Google Map animateCamera() call failed: " + e.getMessage(), e);
            }

        } else {
            Log.w("MIKA-PRL-527", "zoomToTracks not possible googleMap is not initialized");
        }
    }

    /**
     * Returns a click listener that toggles the visibility of every marker in the category. It
     * shows one toast per marker and stores each new state, so the saved status is the state of
     * the last marker visited. If the category has not been loaded, the click does nothing.
     */
    @Override
    public View.OnClickListener getPoiButtonOnClickListener(OverlayCategory overlayCategory, MapPoiButton mapPoiButton, String showPoiMsg, String hidePoiMsg) {
        return view -> {
            Set<Marker> markers = poiMarkerMap.get(overlayCategory.getId());
            if (markers != null) {
                for (Marker m : markers) {
                    m.setVisible(!m.isVisible());
                    String msg = m.isVisible() ? showPoiMsg : hidePoiMsg;
                    new Toaster.Builder(mapActivity).setEnabled(true).build().show(new ToastInfo.Builder(mapActivity).setText(msg).setEnabled(true).setAnchorView(mapPoiButton.getPoiButton()).build());

                    // save the visibility state
                    poiActivationStatusMap.put(overlayCategory.getId(), m.isVisible());
                }
            }
        };
    }

    @Override
    public void initializeViews(Context context) {
        super.initializeViews(context);

        // The locate button moves the camera to the device position through moveToMyPosition.
        binding.mapOverviewButtonLocate.setOnClickListener(view -> moveToMyPosition());

        initMapImpl();

        // Draw the user's track from locally recorded polylines
        if (mapActivity.getMeetingConfig().getGlobal().getUseLocalDataForUserTrack()) {
            subscribeUi();
        }
    }

    /**
     * With animate, the camera centres at zoom 15 over 500 ms; without it, the camera centres and
     * keeps the current zoom. A null latLng or a missing map does nothing.
     */
    @Override
    public void moveToLocation(LatLng latLng, boolean animate) {
        if (googleMap != null && latLng != null) {
            try {
                if (animate) {
                    final CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(latLng, 15.0f);
                    googleMap.animateCamera(zoom, 500, null);
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            } catch (RuntimeException e) {
                Log.w("MIKA-PRL-527", "Google Map animateCamera() call failed: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Reads the GPS provider's last fix synchronously, then waits for the fused client's last
     * location. Both are passed on, and moveCameraToLocation prefers the fused value. The success
     * listener is bound to mapActivity, so it is dropped when the activity stops.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void moveToMyPosition() {
        if (checkLocationPermissions()) {
            try {
                LocationManager locationManager = (LocationManager) mapActivity.getSystemService(Context.LOCATION_SERVICE);
                Location lastKnownLocationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                locationProviderClient.getLastLocation().addOnSuccessListener(mapActivity, lastLocation -> {
                    moveCameraToLocation(lastKnownLocationGPS, lastLocation);
                });
            } catch (SecurityException e) {
                Log.w("MIKA-PRL-527", "Access location is not allowed");
            }
        }
    }

    /**
     * Decodes the track's encoded polyline with PolyUtil. The CSS colour is converted without its
     * '#', and gray is the fallback. Tracks sit at z-index 0.5, above POI markers at 0.0.
     */
    private PolylineOptions generatePolylineOptions(Track t) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(PolyUtil.decode(t.getEncodedPath()));
        polylineOptions.color(AppUtils.convertToAndroidColor(t.getColorCss().replace("#", ""), Color.GRAY));
        polylineOptions.zIndex(0.5f);
        return polylineOptions;
    }

    private void initMapImpl() {
        SupportMapFragment mapFragment = new SupportMapFragment();

        mapActivity.getSupportFragmentManager()
            .beginTransaction()
            .add(binding.mapOverviewMapWrapper.getId(), mapFragment, null)
            .commit();

        // getMapAsync delivers the map to this view's map-ready callback once the fragment has
        // created it.
        mapFragment.getMapAsync(this);
    }

    private void subscribeUi() {
        // The ViewModel is scoped to the activity, and each polyline emission is turned into the
        // same JSON shape the server path uses. Local and remote tracks therefore share the
        // drawing code in onGeoJsonLoaded.
        MapViewModel viewModel = new ViewModelProvider(mapActivity, InjectorUtils.INSTANCE.provideMapViewModelFactory(mapActivity)).get(MapViewModel.class);
        viewModel.getPolylineData().observe(mapActivity, polylineData -> {
            Log.d("MIKA-PRL-527", "UPDATE POLYLINE");
            onGeoJsonLoaded(createJSONObject(polylineData));
        });
    }
    /**
     * Builds {"data":[...]} with one entry per recorded polyline, all attributed to the logged-in
     * participant. fileId carries the file start time, which onGeoJsonLoaded parses with
     * DateTime.parse. If a JSONException occurs, an empty object is returned; onGeoJsonLoaded then
     * fails on the missing "data" key and only logs the stack trace.
     */
    private JSONObject createJSONObject(List<PolylineData> polylineDataList) {
        try {
            JSONArray data = new JSONArray();
            for (PolylineData p : polylineDataList) {
                JSONObject j = new JSONObject();
                j.put("idParticipant", mapActivity.getLoggedInParticipantId());
                j.put("fileId", p.getFileStartTime());
                j.put("encodedPolyline", p.getPolyline());
                j.put("localPolyline", true);
                data.put(j);
            }

            JSONObject wrapper = new JSONObject();
            wrapper.put("data", data);
            return wrapper;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }


    /**
     * Draws or updates one polyline per participant and file, then moves the real marker to the
     * last point of the most recent file. A blank or undecodable polyline draws that participant's
     * marker and stops the whole pass, including the camera and marker update at the end. Any JSON
     * error is printed and ignored.
     */
    @Override
    public void onGeoJsonLoaded(@NonNull JSONObject geoJson) {
        Log.d("MIKA-PRL-527", "onGeoJsonLoaded");
        if (googleMap == null) return;
        try {
            // getJSONArray throws instead of returning null when the key is missing, so in
            // practice the catch below handles the missing case.
            if (geoJson.getJSONArray("data") == null) return;

            cleanUpRealPolyLines();

            JSONArray data = geoJson.getJSONArray("data");
            if (data.length() <= 0) return;

            // Remembers the entry with the latest file start time
            DateTime earliest = null;
            int indexEarliest = 0;

            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                String idParticipant = o.getString("idParticipant");
                if (StringUtils.isBlank(o.getString("encodedPolyline"))) {
                    drawRealMarker(idParticipant);
                    return;
                }
                String fileId = o.getString("fileId");

                DateTime startTime = DateTime.parse(fileId);
                String key = idParticipant + "-" + fileId;

                // The first entry seeds the comparison with its own time, so it is never "after"
                // itself and indexEarliest stays 0 until a later file appears. For example, files
                // at 10:00 and then 12:00 leave the index on the 12:00 entry.
                if (earliest == null) earliest = DateTime.parse(fileId);
                if (startTime.isAfter(DateTimeUtils.getInstantMillis(earliest))) {
                    indexEarliest = i;
                    earliest = startTime;
                }

                PolylineOptions polylineOptions = new PolylineOptions();

                List<LatLng> latLngList = PolyUtil.decode(o.getString("encodedPolyline"));
                if (latLngList.size() <= 0) {
                    drawRealMarker(idParticipant);
                    return;
                }
                // A key seen for the first time gets a new polyline in the user's colour, falling
                // back to yellow.
                if (polylineMap.get(key) == null) {
                    polylineOptions.addAll(latLngList);
                    polylineOptions.color(mapActivity.getScreenAthleteDetail().getUserLocation().getColor(1, Color.YELLOW));
                    polylineMap.put(key, googleMap.addPolyline(polylineOptions));
                } else {
                    boolean filter = false;
                    Polyline polylineOld = polylineMap.get(key);
                    // With local data, each emission already holds the full recorded path, so the
                    // new points replace the old ones. The key is removed here and set again
                    // below.
                    if (mapActivity.getMeetingConfig().getGlobal().getUseLocalDataForUserTrack()) {
                        polylineOptions.addAll(latLngList);

                        polylineMap.remove(key);
                    } else {
                        // For server data, the new points are compared with the drawn ones. With
                        // equal sizes and identical coordinates, filter stays false and only the
                        // old points are redrawn; any difference, or a different length, adds the
                        // new points first.
                        if (polylineOld.getPoints().size() == latLngList.size()) {
                            // Only add the new points when they differ from the drawn ones
                            for (int m = 0; m < polylineOld.getPoints().size(); m++) {
                                filter = polylineOld.getPoints().get(m).latitude != latLngList.get(m).latitude ||
                                        polylineOld.getPoints().get(m).longitude != latLngList.get(m).longitude;
                                if (filter) break;
                            }
                            if (filter) {
                                polylineOptions.addAll(latLngList);
                            }
                        } else {
                            polylineOptions.addAll(latLngList);
                        }

                        // The old points are appended after the new ones, so the replacement
                        // polyline holds both point sets.
                        polylineOptions.addAll(polylineOld.getPoints());
                    }

                    polylineOptions.color(mapActivity.getScreenAthleteDetail().getUserLocation().getColor(1, Color.YELLOW));
                    polylineMap.put(key, googleMap.addPolyline(polylineOptions));

                    // The old polyline is removed only after its replacement is on the map.
                    polylineOld.remove();

                }
            }

            JSONObject firstPolyelineJson = data.getJSONObject(indexEarliest);
            String participantId = firstPolyelineJson.getString("idParticipant");

            String fileId = firstPolyelineJson.getString("fileId");
            String key = participantId + "-" + fileId;

            Polyline latest = polylineMap.get(key);

            // Takes the last point of the newest file's polyline as the current position. The
            // camera follows it only when no event location is used.
            LatLng pos = latest.getPoints().get(latest.getPoints().size() - 1);

            if (!useEventLocation) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 15.0f));
            }

            // addRealMarkerIfNeeded guarantees a real marker in the pair's second slot, so it can
            // be moved here and its label redrawn.
            addRealMarkerIfNeeded(pos, participantId);
            Marker realMarker = markerMap.get(participantId).second;
            realMarker.setPosition(pos);
            drawRealMarker(participantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one marker per POI that has a location and stores the set under the category key,
     * replacing any earlier set for that key. If googleMap is null, an empty set is stored.
     * Markers sit at z-index 0.0, below tracks and participant markers.
     */
    @Override
    public void onOverlayLoaded(String key, boolean visibleByDefault, boolean isIconOverlay, List<Overlay> pois) {
        Set<Marker> cachedMarkers = new HashSet<>();
        for (Overlay poi : pois) {
            OverlayLocation poiLoc = poi.getLocation();
            if (googleMap != null && poiLoc != null) {
                LatLng pos = new LatLng(poiLoc.getLat(), poiLoc.getLng());
                Marker m = googleMap.addMarker(new MarkerOptions().position(pos));
                m.setVisible(visibleByDefault);
                m.setTitle(poi.getTitle());
                m.setZIndex(0.0f);

                // Icon overlays take their image from the POI itself; other categories use the
                // category's "marker" icon URL.
                String iconUrl = isIconOverlay ? extractPoiMarkerIconUrl(poi) : getPoiIconUrl(key, "marker");

                SimpleTarget t = new SimpleTarget(iconUrl, m) {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        m.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    }
                };
                if (StringUtils.isNotBlank(iconUrl)) {
                    Picasso.with(mapActivity).load(iconUrl).noPlaceholder().into(t);
                }
                // The marker's tag holds the Picasso target, which keeps it referenced while the
                // load is in flight.
                m.setTag(t);

                cachedMarkers.add(m);
            }
        }
        poiMarkerMap.put(key, cachedMarkers);
    }

    /**
     * Uses the fused last location when present and otherwise the GPS fix; with neither, it only
     * logs. It turns on the my-location layer, stops following the favourite, and centres at zoom
     * 15.
     */
    public void moveCameraToLocation(Location lastKnownLocationGPS, Location lastLocation) {
        Location location = lastLocation;
        if (location == null) {
            Log.d("MIKA-PRL-527", String.format("Could not get current location, tries to use lastKnownLocation: %s", lastKnownLocationGPS));
            location = lastKnownLocationGPS;
        }

        if (googleMap != null && location != null) {
            googleMap.setMyLocationEnabled(true);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            disableFollowFavoritePosition();
            Log.d("MIKA-PRL-527", "CAMERA ZOOM TO: " + latLng);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        } else {
            Log.w("MIKA-PRL-527", "Could not get current location");
        }
    }

    /**
     * Sets the downloaded bitmap on the participant's base marker. A base marker without a tag is
     * dropped from the pair instead, but it is not removed from the map.
     */
    @Override
    public void setMarkerIcon(SplitResult sr, Bitmap bitmap) {
        if (markerMap.get(sr.getIdParticipant()) != null) {
            Marker marker = markerMap.get(sr.getIdParticipant()).first;
            if (marker != null) {
                Object t = marker.getTag();
                if (t != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                } else {
                    markerMap.put(sr.getIdParticipant(), new Pair(null, markerMap.get(sr.getIdParticipant()).second));
                }
            }


        }
    }

    /**
     * Restores the unselected look of a participant's base marker: the given bitmap, z-index 0.1
     * and a centred anchor.
     */
    @Override
    public void unSelectPreviousSelectedMarker(InitialsButton initialsButton, Bitmap bitmap) {
        if (markerMap.get(initialsButton.getParticipantId()) != null) {
            Marker marker = markerMap.get(initialsButton.getParticipantId()).first;
            if (marker != null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                marker.setZIndex(0.1f);
                marker.setAnchor(0.5f, 0.5f);
            }
        }
    }

    /**
     * Acts only with an event location and a base marker for the selected participant, centring it
     * at zoom 15. Otherwise it returns without touching initialZoom.
     */
    @Override
    public void zoomToFavorites() {
        Log.d("MIKA-PRL-527", String.format("zoomToFavorites with %s points", markerMap.size()));
        if (googleMap != null) {
            ArrayList<LatLng> allPoints = new ArrayList<>();

            Pair<Marker, Marker> markerPair = markerMap.get(mapActivity.getSelectedParticipantId());
            if (markerPair == null || markerPair.first == null) {
                return;
            }

            if (useEventLocation) {
                final CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(
                        markerPair.first.getPosition(),
                        15.0f
                );
                try {
                    googleMap.animateCamera(zoom, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                            Log.d("MIKA-PRL-527", "zoomToFavorites.onCancel");
                            initialZoom = false;
                        }

                        @Override
                        public void onFinish() {
                            Log.d("MIKA-PRL-527", "zoomToFavorites.onFinish");
                            initialZoom = false;
                        }
                    });
                } catch (RuntimeException e) {
                    Log.w("MIKA-PRL-527", "Google Map animateCamera() call failed: " + e.getMessage(), e);
                }

            }
        } else {
            Log.w("MIKA-PRL-527", "zoomToFavorites not possible googleMap is not initialized");
        }
    }

    /**
     * Same bounds fit as forceZoomToTracks, but it only animates when useEventLocation is set.
     */
    @Override
    public void zoomToTracks() {
        Log.d("MIKA-PRL-527", "zoomToTracks");
        if (googleMap != null) {
            ArrayList<LatLng> allPoints = new ArrayList<>();
            for (PolylineOptions pop : trackPolylineOptionMap.values()) {
                allPoints.addAll(pop.getPoints());
            }

            if (allPoints.isEmpty()) {
                return;
            }

            int hPixels = getResources().getDisplayMetrics().heightPixels;
            if (!mapActivity.isFullscreen()) {
                hPixels /= 2;
            }

            if (useEventLocation) {
                LatLngBounds bounds = calculateBounds(allPoints);
                final CameraUpdate zoom = CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        getResources().getDisplayMetrics().widthPixels,
                        hPixels - MAP_ZOOM_PADDING_TOP_BOTTOM_PX,
                        MAP_ZOOM_PADDING_PX);


                try {
                    googleMap.animateCamera(zoom, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                            Log.d("MIKA-PRL-527", "zoomToTracks.onCancel");
                            initialZoom = false;
                        }

                        @Override
                        public void onFinish() {
                            Log.d("MIKA-PRL-527", "zoomToTracks.onFinish");
                            initialZoom = false;
                        }
                    });
                } catch (RuntimeException e) {
                    Log.w("MIKA-PRL-527", "Google Map animateCamera() call failed: " + e.getMessage(), e);
                }
            }
        } else {
            Log.w("MIKA-PRL-527", "zoomToTracks not possible googleMap is not initialized");
        }
    }

    /**
     * Renders the real marker's label from the event's "imgLabelMap" image, the participant's
     * short name and the estimated distance. Without a cached split result, it starts a
     * SplitsAsyncTask for the participant and passes this map to it.
     */
    private void drawRealMarker(String idParticipant) {
        SplitResult sr = splitResultMap.get(idParticipant);
        if (sr != null) {
            Map<String, Event> events = mapActivity.getMeetingConfig().getGlobal().getEvents();
            Event e = events.get(sr.getEventKey());

            final int textColor = e.getColor(2, Color.WHITE);
            String url = AppUtils.getImageUrl(e.getAssetURL("imgLabelMap"));

            // Estimates the position at the current time. A null result means no track is
            // available, so no label is drawn.
            Pair<LatLng, Double> estimatedPos = getCurrentPosition(sr, new Date().getTime());
            if (estimatedPos == null) {
                Log.d("MIKA-PRL-527", "No track, therefore we do not draw a marker");
                return;
            }
            Double kmToRace = sr.getEstimatedKm();
            final String estimatedDistanceText;

            // Both branches format the same estimated distance; kmToRace only selects the branch.
            // For 5.0 km the text is "5.00 km", or 5.0 / 1.609344 giving "3.11 mi". Locale.US
            // forces a dot as the decimal separator.
            if (kmToRace != null) {
                double myKmToRace = sr.getEstimatedKm();

                if (mapActivity.isHasMetricUnitsEnabled()) {
                    estimatedDistanceText = String.format(Locale.US, "%.2f km", estimatedPos.second);
                } else {
                    estimatedDistanceText = String.format(Locale.US, "%.2f mi", estimatedPos.second / 1.609344);
                }
            } else if (mapActivity.isHasMetricUnitsEnabled()) {
                estimatedDistanceText = String.format(Locale.US, "%.2f km", estimatedPos.second);
            } else {
                estimatedDistanceText = String.format(Locale.US, "%.2f mi", estimatedPos.second / 1.609344);
            }


            // The target removes itself from labelTargets on success or failure, so the set holds
            // only loads still in flight.
            Target target = new Target() {
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    Log.d("MIKA-PRL-527", "ERROR!" + errorDrawable);
                    labelTargets.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapLoaded(Bitmap background, Picasso.LoadedFrom from) {
                    labelTargets.remove(this);
                    background = drawMapMarkerText2(background, sr.getDisplayNameShort(), estimatedDistanceText, textColor);
                    // The real marker may have been removed by cleanUpRealMarkers while the image
                    // loaded, so the pair and its slot are checked again before the icon is set.
                    if (markerMap.get(idParticipant) != null && markerMap.get(idParticipant).second != null) {
                        markerMap.get(idParticipant).second.setIcon(BitmapDescriptorFactory.fromBitmap(background));
                    }
                }
            };
            labelTargets.add(target);
            Picasso.with(mapActivity).load(url).into(target);
        } else {
            SplitsAsyncTask task = SplitsAsyncTask.createForSingleLoader(mapActivity, this);
            task.execute(idParticipant);
        }
    }
}
