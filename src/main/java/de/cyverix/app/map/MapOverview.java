/*
 * Shows a map with a bar of participant buttons and places a marker for each participant on their
 * track, at a position estimated from split results. Split data arrives through the loader
 * callbacks and through timer runnables, which post their work to the UI thread with
 * runOnUiThread. The data fills splitResultMap and favoriteButtonMap, and the position runnable
 * reads both to move markers through getCurrentPosition and calculateCurrentPosition. Those two
 * methods walk the track points stored in trackPolylineOptionMap under each track id. The
 * useEventLocation flag, flipped by the switch button, decides whether the estimated event-track
 * markers or the user-location polylines, second markers and their background tile overlay are
 * shown. Subclasses do the actual drawing through the abstract hooks.
 */
package de.cyverix.app.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.apache.commons.lang3.BooleanUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.FavoritesModule;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.dom.ScreenAthleteDetail;
import de.cyverix.app.common.dom.SplitResult;
import de.cyverix.app.common.dom.UserLocation;
import de.cyverix.app.common.task.api.GeoJsonAsyncTask;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.task.api.TracksAsyncTask;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.databinding.MapOverviewBinding;
import de.cyverix.app.favorites.FavoritesListActivity;
import de.cyverix.app.favorites.FavoritesSearchBarActivity;
import de.cyverix.app.map.dom.Icon;
import de.cyverix.app.map.dom.Overlay;
import de.cyverix.app.map.dom.OverlayCategory;
import de.cyverix.app.map.dom.Tracks;
import de.cyverix.app.map.task.api.OverlayAsyncTask;
import de.cyverix.app.map.task.api.OverlayCategoriesAsyncTask;
import de.cyverix.app.map.widget.MapPoiButton;

import coil.ImageLoader;
import coil.request.ImageRequest;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.GoogleMap;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

/**
 * Receives the results of the split, overlay category, overlay, track and GeoJSON async tasks
 * through the loader interfaces. It leaves marker creation, camera moves and track drawing to
 * subclasses through its abstract methods.
 */
public abstract class MapOverview extends LinearLayoutCompat implements OnMapReadyCallback, SplitsAsyncTask.MultiSplitResultsLoader, SplitsAsyncTask.SingleSplitResultLoader, OverlayCategoriesAsyncTask.OverlayCategoryLoader, OverlayAsyncTask.OverlayLoader, TracksAsyncTask.TrackLoader, GeoJsonAsyncTask.SingleParticipationGeoJsonLoader {

   /**
    * These pixel sizes are converted from dp once, when the class loads. The two text sizes are
    * the font sizes of the initials and the distance drawn by drawMapMarkerText and
    * drawMapMarkerText2.
    */
   public static final int MARKER_TEXT_SIZE_INITIALS_PX = AppUtils.convertDpToPixel(16);
   public static final int MARKER_TEXT_SIZE_DISTANCE_PX = AppUtils.convertDpToPixel(10);
   public static final int MAP_ZOOM_PADDING_PX = AppUtils.convertDpToPixel(15);
   public static final int MAP_ZOOM_PADDING_TOP_BOTTOM_PX = AppUtils.convertDpToPixel(220);
   /**
    * Keyed by participant id. The first marker is the one the position runnable moves and
    * relabels. The second is shown or hidden per selected participant, but only in user-location
    * mode.
    */
   public final Map<String, Pair<Marker, Marker>> markerMap;
   /**
    * Keyed by track id. getCurrentPosition reads the points of these options as the ordered path
    * that a participant's estimated distance is measured along.
    */
   public final Map<String, PolylineOptions> trackPolylineOptionMap;
   /**
    * Keyed by participant id, holding the latest split per participant. onSplitResultsLoaded
    * clears it except for the logged-in participant before refilling it.
    */
   public final Map<String, SplitResult> splitResultMap;
   /**
    * Keyed by participant id. The logged-in participant is mapped to the fixed "me" button, and
    * everyone else to a button created in onSplitResultsLoaded.
    */
   public final Map<String, InitialsButton> favoriteButtonMap;
   /**
    * Keys are matched with startsWith against a participant id, so one participant can own several
    * polylines whose keys begin with that id.
    */
   public final Map<String, Polyline> polylineMap;
   /**
    * Remembers, per participant, the segment where the last interpolation ended. The next walk
    * along the same track resumes there instead of at the first point. Entries are dropped
    * whenever new split data arrives.
    */
   public final Map<String, TrackPositionCacheItem> trackPositionCache;
   /**
    * The triple holds the settings_active URL (left), the settings URL (middle) and the marker URL
    * (right) of each POI category, as read by getPoiIconUrl.
    */
   public final Map<String, org.apache.commons.lang3.tuple.ImmutableTriple<String, String, String>> poiIconUrlMap;
   public final Map<String, Set<Marker>> poiMarkerMap;
   public MapActivity mapActivity;
   public MapOverviewBinding binding;
   public Tracks tracks;
   public com.google.android.gms.location.FusedLocationProviderClient locationProviderClient;
   /**
    * Both flags start as Boolean.FALSE in the instance initializer and are only ever set to true
    * by the config-reading methods.
    */
   public Boolean userLocationEnabled;
   public Boolean eventLocationEnabled;
   public GoogleMap googleMap;
   public TileOverlay overlay;
   /**
    * True shows markers at the estimated positions on the event track; false shows user-location
    * polylines and second markers. The position runnable does nothing while this is false.
    */
   public Boolean useEventLocation;
   /**
    * Per-category override of the active state. When a category id is absent,
    * onOverlayCategoryLoaded falls back to the category's default.
    */
   public HashMap<String, Boolean> poiActivationStatusMap;
   /**
    * A value of 0 means following is off. Any other value is the SystemClock.elapsedRealtime
    * moment after which the position runnable moves the camera with the selected participant.
    */
   public long enableFollowFavoriteAtTime;
   /**
    * While this is true, the position runnable returns at once without moving any marker.
    * onMapReady sets it back to true.
    */
   public boolean initialZoom;
   /**
    * Created by startTimer, then cancelled and nulled by stopTimer.
    */
   public Timer positionUpdateTimer;
   public Timer splitUpdateTimer;
   public Timer userLocationUpdateTimer;
   public final Runnable positionUpdateTimerRunnable;
   public final Runnable realLocationUpdateTimerRunnable;
   public final Runnable splitUpdateTimerRunnable;

   {
      // The instance initializer runs before the body of every constructor, so these maps and
      // runnables already exist when the constructors call initializeViews.
      this.markerMap = new HashMap();
      this.trackPolylineOptionMap = new HashMap();
      this.splitResultMap = new HashMap<>();
      this.favoriteButtonMap = new HashMap<>();
      // A TreeMap keeps the polyline keys sorted, so prefix-sharing keys of one participant sit
      // next to each other when iterated.
      this.polylineMap = new TreeMap<>();
      this.trackPositionCache = new HashMap<>();
      this.poiIconUrlMap = new HashMap<>();
      this.poiMarkerMap = new HashMap<>();
      // The chained assignment sets both flags to FALSE in one statement.
      this.eventLocationEnabled = this.userLocationEnabled = Boolean.FALSE;
      this.useEventLocation = Boolean.TRUE;
      this.enableFollowFavoriteAtTime = 0L;
      this.poiActivationStatusMap = new HashMap<>();
      this.initialZoom = true;
      // Runs on the UI thread once per draw interval. For each split with a computable position it
      // moves the participant's first marker. For the selected participant it also moves the
      // camera while following, updates the button's progress and redraws the label with the
      // current distance.
      this.positionUpdateTimerRunnable = new Runnable() {
         @Override
         public void run() {
            if (initialZoom) {
               return;
            }

            if (!useEventLocation) {
               return;
            }

            String idToFollow = mapActivity.getSelectedParticipantId();
            Config config = mapActivity.getMeetingConfig();

            // Markers are only moved when Google Maps is in use, since markerMap holds Google Maps
            // markers.
            boolean isGoogle = mapActivity.useGoogleMaps();
            // Wall-clock time in milliseconds. calculateCurrentPosition subtracts the split's
            // last-change time from it to estimate how far the participant has moved since.
            long currentTime = new Date().getTime();
            if (config != null) {
               for (SplitResult split : splitResultMap.values()) {
                  // A null result means there is no track, no points or an unsupported status;
                  // that split is simply not drawn on this tick.
                  Pair<LatLng, Double> currentPosition = getCurrentPosition(split, currentTime);

                  if (currentPosition == null) {
                     continue;
                  }

                  if (isGoogle && markerMap.containsKey(split.getIdParticipant())) {
                     if (isGoogle && markerMap.get(split.getIdParticipant()).first != null) {
                        markerMap.get(split.getIdParticipant()).first.setPosition(currentPosition.first);
                     }

                     // move to location and update distance text in marker and progress in button on follow athlete
                     if (split.getIdParticipant().equals(idToFollow)) {
                        // followFavoritePosition turns true only 1500 ms after
                        // enableFollowFavoritePosition and stays false after any user camera
                        // gesture, so the camera follows only in that window.
                        if (followFavoritePosition()) {
                           moveToLocation(currentPosition.first, false);
                        }
                        // The event key of the split, not the selected event key, picks which
                        // event's label asset is used.
                        Event event = config.getGlobal().getEvents().get(split.getEventKey());

                        // A missing event falls back to the fixed label URL given here.
                        String mapLabelUrl = AppUtils.getImageUrl(event != null ? event.getAssetURL("imgLabelMap") : "https://assets.example/static/img/app/events/markers/map_label_event_A");
                        if (StringUtils.isNotBlank(mapLabelUrl)) {
                           InitialsButton favoriteButton = favoriteButtonMap.get(split.getIdParticipant());
                           if (favoriteButton != null) {
                              // The progress is the current estimated kilometres against the full
                              // track length computed from the split.
                              Double trackDistance = calculateTrackLengthKM(split);
                              favoriteButton.setProgress(currentPosition.second, trackDistance);
                           }
                           // The target draws the short display name and the current distance onto
                           // the loaded label bitmap, then installs the result as the
                           // participant's marker icon.
                           SimpleTarget markerTarget = new SimpleTarget(mapLabelUrl, favoriteButton) {
                              @Override
                              public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                 String distance;
                                 if (mapActivity.isHasMetricUnitsEnabled()) {
                                    // For example, 12.3456 km is shown as "12.35 km", or as
                                    // 12.3456 / 1.609344 = 7.6712, which gives "7.67 mi".
                                    // Locale.US keeps the decimal point regardless of the device
                                    // locale.
                                    distance = String.format(Locale.US, "%.2f km", currentPosition.second);
                                 } else {
                                    distance = String.format(Locale.US, "%.2f mi", currentPosition.second / 1.609344);
                                 }
                                 Bitmap bm = drawMapMarkerText2(bitmap, split.getDisplayNameShort(), distance, Color.WHITE);
                                 if (isGoogle) {
                                    Marker googleMarker = markerMap.get(split.getIdParticipant()).first;
                                    if (googleMarker != null) {
                                       googleMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm));
                                       // A z-index of 1 draws the label above markers with the
                                       // default z-index of 0. The anchor puts the map position at
                                       // a quarter of the icon width and half its height.
                                       googleMarker.setZIndex(1f);
                                       googleMarker.setAnchor(0.25f, 0.5f);
                                    }
                                 }
                              }
                           };
                           if (favoriteButton != null) {
                              // Picasso keeps only a weak reference to a Target. Storing the
                              // target as the view's tag holds it until the bitmap arrives.
                              favoriteButton.setTag(markerTarget);
                           }
                           // Without a placeholder, the marker keeps its current icon until the
                           // label has loaded.
                           RequestCreator labelRequest = Picasso.with(mapActivity).load(mapLabelUrl);
                           labelRequest.noPlaceholder();
                           labelRequest.into(markerTarget);
                        }
                     }
                  }
               }
            }
         }
      };

      this.realLocationUpdateTimerRunnable = new Runnable() {
         @Override
         public void run() {
            // Nothing is requested if the selected participant's event key has no event in the config. Both the selected id
            // and that event's user-location flag must pass before anything is requested.
            Event selectedEvent = mapActivity.getMeetingConfig().getGlobal().getEvents().get(mapActivity.getSelectedEventKey());
            if (StringUtils.isNotBlank(mapActivity.getSelectedParticipantId()) && selectedEvent != null && BooleanUtils.toBooleanDefaultIfNull(selectedEvent.getUserLocationEnabled(), true)) {
               // The logged-in-only flag counts as true when it is null. In that case a GeoJSON
               // request is only made when the selected participant is the logged-in one;
               // otherwise the selected participant's data is requested directly.
               if (BooleanUtils.toBooleanDefaultIfNull(mapActivity.getMeetingConfig().getGlobal().getScreenAthleteDetail().getUserLocation().getLoggedInOnly(), true)) {
                  if (StringUtils.isNotBlank(mapActivity.getLoggedInParticipantId()) && StringUtils.equals(mapActivity.getSelectedParticipantId(), mapActivity.getLoggedInParticipantId())) {
                     MapActivity activity = mapActivity;
                     // The task receives the map overview view of the activity's Google binding as
                     // its loader, so onGeoJsonLoaded is called on that view.
                     GeoJsonAsyncTask task = new GeoJsonAsyncTask(activity, activity.getGoogleBinding().mapOverviewView);
                     String[] params = new String[1];
                     params[0] = mapActivity.getLoggedInParticipantId();
                     task.execute(params);
                  }
               } else {
                  MapActivity activity = mapActivity;
                  GeoJsonAsyncTask task = new GeoJsonAsyncTask(activity, activity.getGoogleBinding().mapOverviewView);
                  String[] params = new String[1];
                  params[0] = mapActivity.getSelectedParticipantId();
                  task.execute(params);
               }

            }
         }
      };

      // Runs on the UI thread once per split-fetch interval. It makes one request for the
      // logged-in participant's single split and another for all stored favorites plus the
      // selected participant together.
      this.splitUpdateTimerRunnable = new Runnable() {
         @Override
         public void run() {
            if (mapActivity.getMeetingConfig() != null) {
               // load my notable athlete
               String idMe = mapActivity.getLoggedInParticipantId();
               // Both ids are read when the timer fires, so the callbacks compare results against
               // the selection at request time, not at response time.
               String idToFollow = mapActivity.getSelectedParticipantId();

               if (StringUtils.isNotBlank(idMe)) {
                  // A fresh split changes the estimate base, so the participant's cached segment
                  // is dropped before storing the new split. The logged-in participant's estimated
                  // distance is then posted on the EventBus as a string of meters.
                  SplitsAsyncTask task = SplitsAsyncTask.createForSingleLoader(mapActivity, split -> {
                     trackPositionCache.remove(split.getIdParticipant());
                     splitResultMap.put(split.getIdParticipant(), split);

                     if (split.getIdParticipant().equals(idToFollow)) {
                        mapActivity.mapContentBinding.mapDetailsView.setSplitResultData(split);
                     }
                     Integer meters = AppUtils.convertKmToMeters(split.getEstimatedKm());
                     org.greenrobot.eventbus.EventBus.getDefault().post(meters.toString());
                     Log.d("APP-MAP-527", "Send Meters: " + meters);
                  });
                  task.execute(new String[]{idMe});
               }

               // load the rest
               Set<String> allFavoriteIds = mapActivity.getFavoritesStorage().findAllIds();

               // The selected participant is added so their split is refreshed even if they are
               // not a stored favorite; as the ids are a Set, adding an id that is already stored
               // changes nothing.
               if (StringUtils.isNotBlank(mapActivity.getSelectedParticipantId())) {
                  allFavoriteIds.add(mapActivity.getSelectedParticipantId());
               }

               // All ids travel as one comma-separated string in a single task parameter.
               String favoriteIds = AppUtils.toCommaSeparated(allFavoriteIds);

               SplitsAsyncTask task = SplitsAsyncTask.createForMultiLoader(mapActivity, split -> {
                  // The whole cache is cleared because any of the returned splits may carry a new
                  // estimate base.
                  trackPositionCache.clear();
                  for (SplitResult s : split) {
                     splitResultMap.put(s.getIdParticipant(), s);

                     if (s.getIdParticipant().equals(idToFollow)) {
                        mapActivity.mapContentBinding.mapDetailsView.setSplitResultData(s);
                     }
                  }
               });
               task.execute(new String[]{favoriteIds});
            }

         }
      };

   }

   /**
    * All three constructors end in initializeViews, which casts the context to MapActivity, so the
    * view can only be inflated inside that activity.
    */
   public MapOverview(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initializeViews(context);
   }

   public MapOverview(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initializeViews(context);
   }

   public MapOverview(Context context) {
      super(context);
      this.initializeViews(context);
   }



   /**
    * The position runnable calls this with animate false on every tick while following; a favorite
    * selection calls it with animate true.
    */
   public abstract void moveToLocation(LatLng location, boolean animate);

   /**
    * Receives the button being deselected and the circle bitmap that initFavoriteButton stored
    * under the map_overview_favorite_marker tag.
    */
   public abstract void unSelectPreviousSelectedMarker(InitialsButton button, Bitmap marker);

   /**
    * Called with the logged-in participant id before the split and button maps are rebuilt in
    * onSplitResultsLoaded.
    */
   public abstract void cleanUpMarkers(String idMe);

   /**
    * Supplies the click handling for each non-fixed POI category button, given both state icons of
    * the category.
    */
   public abstract OnClickListener getPoiButtonOnClickListener(OverlayCategory category, MapPoiButton button, String activeIcon, String inactiveIcon);

   public abstract void moveToMyPosition();

   public abstract void zoomToFavorites();

   public abstract void zoomToTracks();

   public abstract void forceZoomToTracks();

   public abstract void displayTracks();

   /**
    * Called from initFavoriteButton with the participant's first computed position.
    */
   public abstract void addMarkerIfNeeded(LatLng position, String participantId);

   public abstract void addRealMarkerIfNeeded(LatLng position, String participantId);

   /**
    * Receives the event circle image with the participant's initials drawn on it.
    */
   public abstract void setMarkerIcon(SplitResult split, Bitmap icon);

   /**
    * Receives the overlays of one category requested in onOverlayCategoryLoaded, with the active
    * and fixed flags as they were sent.
    */
   @Override
   public abstract void onOverlayLoaded(String categoryId, boolean active, boolean fixed, List<Overlay> overlays);

   /**
    * Starts from GONE and becomes VISIBLE only when user location is enabled. It falls back to
    * GONE when the logged-in-only flag (true if null) applies to someone other than the logged-in
    * participant, when event location is explicitly disabled, or when the selected event is
    * missing or has user location off. As side effects it can set userLocationEnabled or
    * eventLocationEnabled to true and useEventLocation to false. For example, enabled true,
    * logged-in-only null, participant "p1" and logged-in "p2" give GONE.
    */
   private int getSwitchButtonVisibilityState(ScreenAthleteDetail splitDetails, String participantId, String loggedInId) {
      int visibility = View.GONE;
      UserLocation userLocation = splitDetails.getUserLocation();
      if (userLocation != null) {
         if (BooleanUtils.toBooleanDefaultIfNull(splitDetails.getUserLocation().getEnabled(), false)) {
            visibility = View.VISIBLE;
            userLocationEnabled = true;

            if (BooleanUtils.toBooleanDefaultIfNull(splitDetails.getUserLocation().getLoggedInOnly(), true) && !StringUtils.equals(participantId, loggedInId)) {
               visibility = View.GONE;
            }
         }
         // The padding is reset whenever a user-location block exists in the config, even when
         // that block is disabled.
         binding.switchVirtualEventLocation.setPadding(0, 0, 0, 0);
      }

      if (splitDetails.getEventLocation() != null) {
         // A null enabled flag counts as true. Only an explicit false hides the switch and forces
         // user-location mode.
         if (BooleanUtils.toBooleanDefaultIfNull(splitDetails.getEventLocation().getEnabled(), true)) {
            eventLocationEnabled = true;
         } else {
            visibility = View.GONE;
            useEventLocation = false;
         }
      }

      // This check reads the selected event key, not any event of the given details, and is
      // skipped when no participant id is given.
      if (StringUtils.isNotBlank(participantId)) {
         Event event = mapActivity.getMeetingConfig().getGlobal().getEvents().get(mapActivity.getSelectedEventKey());
         if (event == null || !BooleanUtils.toBooleanDefaultIfNull(event.getUserLocationEnabled(), true)) {
            visibility = GONE;
         }
      }

      return visibility;
   }

   /**
    * Returns the URL of the first icon whose key is "marker", cut at the last occurrence of
    * character code 46 and passed through AppUtils.getImageUrl. A null overlay, null icons or no
    * marker key each give "". Each icon URL must contain that character, because lastIndexOf
    * returns -1 and substring(0, -1) throws.
    */
   public String extractPoiMarkerIconUrl(Overlay overlay) {
      if (overlay != null && overlay.getIcons() != null) {
         for (Icon icon : overlay.getIcons()) {
            int startIndexSpecifier = icon.getUrl().lastIndexOf(46);
            switch (icon.getKey()) {
               case "marker":
                  return AppUtils.getImageUrl(icon.getUrl().substring(0, startIndexSpecifier));
            }
         }
         Log.w("APP-MAP-527", "POI icon not initialized for Overlay: " + overlay);
         return "";
      } else {
         Log.w("APP-MAP-527", String.format("Could not getPoiMarkerIconUrl for %s", overlay));
         return "";
      }
   }

   /**
    * Collects three icon URLs per category, cut the same way as in extractPoiMarkerIconUrl. A key
    * that does not appear leaves "" in its slot, and a repeated key overwrites the earlier URL.
    * With null icons no entry is stored, so getPoiIconUrl returns "" for the category.
    */
   private void initPoiIconUrlMap(String id, List<Icon> icons) {
      String settingsIconOn = "";
      String settingsIconOff = "";
      String markerIcon = "";
      if (icons == null) {
         Log.w("APP-MAP-527", String.format("Could not initPoiIconUrlMap for %s", id));
         return;
      }

      for (Icon icon : icons) {
         int startIndexSpecifier = icon.getUrl().lastIndexOf(46);
         switch (icon.getKey()) {
            case "settings":
               settingsIconOff = AppUtils.getImageUrl(icon.getUrl().substring(0, startIndexSpecifier));
               break;
            case "settings_active":
               settingsIconOn = AppUtils.getImageUrl(icon.getUrl().substring(0, startIndexSpecifier));
               break;
            case "marker":
               markerIcon = AppUtils.getImageUrl(icon.getUrl().substring(0, startIndexSpecifier));
               break;
         }
      }
      // The order is (settings_active, settings, marker), which is what getPoiIconUrl depends on
      // when it maps names to left, middle and right.
      org.apache.commons.lang3.tuple.ImmutableTriple<String, String, String> iconTriple = new org.apache.commons.lang3.tuple.ImmutableTriple<>(settingsIconOn, settingsIconOff, markerIcon);
      poiIconUrlMap.put(id, iconTriple);
   }

   /**
    * Looks up a category's icon triple and picks a slot by name. An unknown category or an unknown
    * icon name gives "" and logs a warning.
    */
   public String getPoiIconUrl(String id, String iconName) {
      org.apache.commons.lang3.tuple.ImmutableTriple<String, String, String> iconTriple = poiIconUrlMap.get(id);
      if (iconTriple == null) {
         Log.w("APP-MAP-527", "POI icon categoryId '" + id + "' not initialized");
         return "";
      } else {
         switch (iconName) {
            case "settings":
               return iconTriple.middle;
            case "settings_active":
               return iconTriple.left;
            case "marker":
               return iconTriple.right;
            default:
               Log.w("APP-MAP-527", "POI icon key '" + iconName + "' not defined");
               return "";
         }
      }
   }

   /**
    * Does the same visibility checks as getSwitchButtonVisibilityState but reads the given config
    * and compares the entered participant with the login participant. The visibility set at the
    * end overrides the one set inside initSwitchButton.
    */
   private void initUserLocation(MeetingConfig config) {
      int visibility = View.GONE;
      if (config.getGlobal().getScreenAthleteDetail().getUserLocation() != null) {
         if (BooleanUtils.toBooleanDefaultIfNull(config.getGlobal().getScreenAthleteDetail().getUserLocation().getEnabled(), false)) {
            visibility = View.VISIBLE;
            userLocationEnabled = true;
            // initSwitchButton loads the switch icon based on the current value of
            // useEventLocation. It runs before the event-location check below, which may still
            // turn that flag off.
            initSwitchButton(mapActivity.getSelectedEventKey());

            if (BooleanUtils.toBooleanDefaultIfNull(config.getGlobal().getScreenAthleteDetail().getUserLocation().getLoggedInOnly(), true) && !StringUtils.equals(mapActivity.getEnteredParticipantId(), mapActivity.getLoginParticipantId())) {
               visibility = View.GONE;
            }
         }
         binding.switchVirtualEventLocation.setPadding(0, 0, 0, 0);
      }

      if (config.getGlobal().getScreenAthleteDetail().getEventLocation() != null) {
         if (BooleanUtils.toBooleanDefaultIfNull(config.getGlobal().getScreenAthleteDetail().getEventLocation().getEnabled(), true)) {
            eventLocationEnabled = true;
         } else {
            visibility = View.GONE;
            useEventLocation = false;
         }
      }

      if (StringUtils.isNotBlank(mapActivity.getSelectedParticipantId())) {
         Event event = mapActivity.getMeetingConfig().getGlobal().getEvents().get(mapActivity.getSelectedEventKey());
         if (event == null || !BooleanUtils.toBooleanDefaultIfNull(event.getUserLocationEnabled(), true)) {
            visibility = GONE;
         }
      }

      // This is the final visibility of the switch after initialization; it replaces whatever
      // initSwitchButton set.
      binding.switchVirtualEventLocation.setVisibility(visibility);
   }

   /**
    * Loads the event's circle image, draws the initials on it to form the marker icon, and loads
    * the active image as the selected background. It then places the participant's first marker
    * and sets the button's progress. If the event is missing the images are skipped, but the
    * marker and progress are still set.
    */
   private void initFavoriteButton(InitialsButton favoriteButton, SplitResult split) {
      Event event = mapActivity.getMeetingConfig().getGlobal().getEvents().get(split.getEventKey());
      if (event != null) {
         // Color index 2 of the event, or white, is used for both the initials and the progress
         // ring.
         int textColor = event.getColor(2, Color.WHITE);
         favoriteButton.setTextColor(textColor);
         favoriteButton.setProgressColor(textColor);
         Set<SimpleTarget> links = new HashSet<>();

         String mapImageUrl = AppUtils.getImageUrl(event.getAssetURL("imgCircleMap"));
         if (StringUtils.isNotBlank(mapImageUrl)) {
            SimpleTarget markerTarget = new SimpleTarget(mapImageUrl, favoriteButton) {
               @Override
               public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                  Bitmap bm = drawMapMarkerText(bitmap, split.getDisplayNameShort(), textColor);
                  setMarkerIcon(split, bm);
                  // The keyed tag holds the marker bitmap for unSelectPreviousSelected. It is kept
                  // apart from the plain tag, which holds the set of targets.
                  favoriteButton.setTag(R.id.map_overview_favorite_marker, bm);
                  favoriteButton.setBackgroundUnselected(new BitmapDrawable(getResources(), bitmap));
               }
            };

            links.add(markerTarget);
            RequestCreator mapImageRequest = Picasso.with(mapActivity).load(mapImageUrl);
            mapImageRequest.noPlaceholder();
            mapImageRequest.into(markerTarget);
         }

         String mapActiveImageUrl = AppUtils.getImageUrl(event.getAssetURL("imgCircleMapActive"));
         if (StringUtils.isNotBlank(mapActiveImageUrl)) {
            SimpleTarget markerTarget = new SimpleTarget(mapActiveImageUrl, favoriteButton) {
               @Override
               public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                  favoriteButton.setBackgroundSelected(new BitmapDrawable(getResources(), bitmap));
               }
            };
            links.add(markerTarget);
            RequestCreator mapActiveImageRequest = Picasso.with(mapActivity).load(mapActiveImageUrl);
            mapActiveImageRequest.noPlaceholder();
            mapActiveImageRequest.into(markerTarget);
         }

         // The set holds every pending target through the button's tag, since Picasso references
         // targets only weakly.
         favoriteButton.setTag(links);
      } else {
         Log.w("APP-MAP-527", "No Event found for EventKey: " + split.getEventKey());
      }

      // init progress an set initial maker position
      Pair<LatLng, Double> currentPosition = getCurrentPosition(split, new Date().getTime());
      // A null position means the marker is not added yet; the position runnable does not add
      // markers, it only moves existing ones.
      if (currentPosition != null) {
         addMarkerIfNeeded(currentPosition.first, split.getIdParticipant());

         Double trackDistance = calculateTrackLengthKM(split);
         favoriteButton.setProgress(currentPosition.second, trackDistance);
      }
   }

   /**
    * Keeps only the logged-in participant's split. For example, {me, a, b} becomes {me}, and the
    * map ends up empty when idMe is null or has no entry.
    */
   private void cleanUpSplitResultMap(String idMe) {
      SplitResult split = null;
      if (idMe != null) {
         split = splitResultMap.get(idMe);
      }

      splitResultMap.clear();

      if (split != null) {
         splitResultMap.put(idMe, split);
      }
   }

   /**
    * Drops every button mapping and re-maps the logged-in participant, if any, to the fixed "me"
    * button.
    */
   private void cleanUpFavoriteButtonMap(String idMe) {
      favoriteButtonMap.clear();

      if (StringUtils.isNotBlank(idMe)) {
         favoriteButtonMap.put(idMe, binding.mapOverviewFavoritesBarMeButton);
      }
   }

   /**
    * Removes the participant buttons between the "me" button and the add button. Removal starts at
    * index 1, so the "me" button must be the first child. For example, [me, f1, f2, add] gives
    * meIndex 0 and startPos 3, and removeViews(1, 2) leaves [me, add]. The returned index is where
    * onSplitResultsLoaded inserts new buttons after.
    */
   private int cleanUpFavoritesBar() {
      int meIndex = binding.mapOverviewFavoritesBar.indexOfChild(binding.mapOverviewFavoritesBarMeButton);
      int startPos = binding.mapOverviewFavoritesBar.indexOfChild(binding.mapOverviewFavoritesBarAddButton);

      int childCount = startPos - meIndex;
      if (childCount > 1) {
         binding.mapOverviewFavoritesBar.removeViews(1, startPos - 1);
      }

      return meIndex;
   }

   private Double calculateTrackLengthKM(SplitResult split) {
      return AppUtils.calculateTrackLengthKM(split);
   }

   /**
    * Only switches to user-location mode when the user-location block exists and its default flag
    * is true; a null flag counts as false.
    */
   private void initDefaultLocation(MeetingConfig config) {
      if ((config.getGlobal().getScreenAthleteDetail().getUserLocation() != null) && (BooleanUtils.toBooleanDefaultIfNull(config.getGlobal().getScreenAthleteDetail().getUserLocation().getDefault(), false))) {
         useEventLocation = false;
      }
   }

   /**
    * The event for eventKey takes precedence over the selected event key when eventKey passes StringUtils.isNotBlank.
    * When the chosen event is missing, or its user location is off, the switch is hidden.
    */
   private void initSwitchButton(String eventKey) {
      Event event = mapActivity.getMeetingConfig().getGlobal().getEvents().get(mapActivity.getSelectedEventKey());
      if (StringUtils.isNotBlank(eventKey)) {
         event = mapActivity.getMeetingConfig().getGlobal().getEvents().get(eventKey);
      }
      // The visibility is computed before the icon is chosen, because this call can set
      // useEventLocation to false.
      int visibility = getSwitchButtonVisibilityState(mapActivity.getMeetingConfig().getGlobal().getScreenAthleteDetail(), mapActivity.getSelectedParticipantId(), mapActivity.getLoggedInParticipantId());
      binding.switchVirtualEventLocation.setVisibility(visibility);

      if (event != null && BooleanUtils.toBooleanDefaultIfNull(event.getUserLocationEnabled(), true)) {
         String eventIcon = AppUtils.getImageUrl(event.getAssetURL("imgSwitchMapEvent"));
         String locationIcon = AppUtils.getImageUrl(event.getAssetURL("imgSwitchMapUser"));

         // A new crossfading image loader is built on each call and handed to the click listener,
         // so toggling reuses the same loader.
         ImageLoader.Builder loaderBuilder = new ImageLoader.Builder(mapActivity);
         loaderBuilder.crossfade(true);
         ImageLoader control = loaderBuilder.build();

         ImageRequest.Builder requestBuilder;
         ImageRequest options;
         if (useEventLocation) {
            requestBuilder = new ImageRequest.Builder(mapActivity);
            requestBuilder.data(eventIcon);
            requestBuilder.crossfade(true);
            requestBuilder.target(binding.switchVirtualEventLocation);
            options = requestBuilder.build();
            control.enqueue(options);
         } else {
            requestBuilder = new ImageRequest.Builder(mapActivity);
            requestBuilder.data(locationIcon);
            requestBuilder.crossfade(true);
            requestBuilder.target(binding.switchVirtualEventLocation);
            options = requestBuilder.build();
            control.enqueue(options);
         }

         // The listener captures this event's two icon URLs. Each later call replaces the listener
         // with the URLs of the newly chosen event.
         OnClickListener onClickListener = view -> toggleLocation(eventIcon, control, locationIcon, view);
         binding.switchVirtualEventLocation.setOnClickListener(onClickListener);
      } else {
         binding.switchVirtualEventLocation.setVisibility(GONE);
      }
   }

   /**
    * Flips the mode and swaps the switch icon. It then replays a click on the selected
    * participant's button, so FavoriteButtonClickListener redraws markers, polylines and overlay
    * for the new mode. The selected participant must have an entry in favoriteButtonMap.
    */
   public void toggleLocation(String eventIcon, ImageLoader control, String userIcon, View view) {
      useEventLocation = !useEventLocation;
      ImageRequest.Builder requestBuilder;
      ImageRequest options;
      if (useEventLocation) {
         requestBuilder = new ImageRequest.Builder(mapActivity);
         requestBuilder.data(eventIcon);
         requestBuilder.crossfade(true);
         requestBuilder.target(binding.switchVirtualEventLocation);
         options = requestBuilder.build();
         control.enqueue(options);
      } else {
         requestBuilder = new ImageRequest.Builder(mapActivity);
         requestBuilder.data(userIcon);
         requestBuilder.crossfade(true);
         requestBuilder.target(binding.switchVirtualEventLocation);
         options = requestBuilder.build();
         control.enqueue(options);
      }

      InitialsButton button = favoriteButtonMap.get(mapActivity.getSelectedParticipantId());
      button.callOnClick();
   }

   /**
    * Colors the favorites bar and add button from the screen config. The add button's background
    * is loaded into a target kept as its tag.
    */
   private void initTheme() {
      MeetingConfig config = mapActivity.getMeetingConfig();
      ScreenAthleteDetail screenDetails = config.getGlobal().getScreenAthleteDetail();

      // init favorite bar
      binding.mapOverviewFavoritesBar.setBackgroundColor(screenDetails.getColor(6, Color.WHITE));
      // Color index 6 (white by default) colors the bar background, and index 5 (black by default)
      // colors the add button text.
      binding.mapOverviewFavoritesBarAddButton.setTextColor(screenDetails.getColor(5, Color.BLACK));

      String addIconUrl = AppUtils.getImageUrl(screenDetails.getAssets().getImgMapButtonAddFavorite());
      if (StringUtils.isNotBlank(addIconUrl)) {
         SimpleTarget backgroundAddButtonTarget = new SimpleTarget(addIconUrl, binding.mapOverviewFavoritesBarAddButton) {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
               binding.mapOverviewFavoritesBarAddButton.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
         };
         binding.mapOverviewFavoritesBarAddButton.setTag(backgroundAddButtonTarget);
         RequestCreator addIconRequest = Picasso.with(mapActivity).load(addIconUrl);
         addIconRequest.noPlaceholder();
         addIconRequest.into(backgroundAddButtonTarget);
      }

      // hide add button if no favorite module is defined or if configured
      final String moduleName = config.getFirstModuleNameByType("favorites");
      // With no favorites module the add button is INVISIBLE, so it still takes up space. When
      // adding favorites is disabled, the next check overrides this with GONE.
      binding.mapOverviewFavoritesBarAddButton.setVisibility(StringUtils.isNotBlank(moduleName) ? View.VISIBLE : View.INVISIBLE);
      if (config.getGlobal().getScreenAthleteDetail().getEnableAddFavorites() == false) {
         binding.mapOverviewFavoritesBarAddButton.setVisibility(View.GONE);
      }

   }

   /**
    * Walks every child of the bar. Each selected InitialsButton is switched to unselected mode,
    * and its map marker is restored from the bitmap stored in its keyed tag, if one was stored.
    */
   private void unSelectPreviousSelected() {
      int childCount = binding.mapOverviewFavoritesBar.getChildCount();
      for (int i = 0; i < childCount; i++) {
         View child = binding.mapOverviewFavoritesBar.getChildAt(i);
         if (child instanceof InitialsButton) {
            InitialsButton button = (InitialsButton) child;
            if (button.isSelected()) {
               button.setToUnSelectedMode();
               Object markerTag = button.getTag(R.id.map_overview_favorite_marker);
               if (markerTag != null && markerTag instanceof Bitmap) {
                  unSelectPreviousSelectedMarker(button, (Bitmap) markerTag);
               }
            }
         }
      }
   }

   /**
    * Binds this view to its MapActivity, wires the bar and map buttons, and reads the config for
    * location and theme. The final three calls must come after inflation because they write to
    * binding views. initDefaultLocation runs last and can only clear useEventLocation.
    */
   public void initializeViews(Context context) {
      Log.d("APP-MAP-527", "Init: MapOverview!");
      this.mapActivity = (MapActivity) context;
      LayoutInflater inflater = (LayoutInflater) mapActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflating with this as the parent attaches the layout's views directly to this view.
      binding = MapOverviewBinding.inflate(inflater, this);
      mapActivity.getMikaApplication().getComponent().inject(this);
      this.locationProviderClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(mapActivity);

      MeetingConfig config = mapActivity.getMeetingConfig();

      if (config.getGlobal().getScreenAthleteDetail().getEnableAddFavorites()) {
         binding.mapOverviewFavoritesBarAddButton.setOnClickListener(view -> {
            final String moduleName = mapActivity.getMeetingConfig().getFirstModuleNameByType("favorites");
            if (StringUtils.isNotBlank(moduleName)) {
               // The favorites module style, compared without regard to case, picks between the
               // search-bar activity and the list activity.
               boolean isSearchBar = StringUtils.equalsIgnoreCase(((FavoritesModule) mapActivity.getMeetingConfig().getModuleByName(mapActivity.getMeetingConfig().getFirstModuleNameByType("favorites"))).getStyle(), "searchbar");
               if (isSearchBar) {
                  final Intent intent = new Intent(mapActivity, FavoritesSearchBarActivity.class);
                  intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, config.getFirstModuleNameByType("favorites"));
                  mapActivity.startActivity(intent);
               } else {
                  final Intent intent = new Intent(mapActivity, FavoritesListActivity.class);
                  intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, config.getFirstModuleNameByType("favorites"));
                  mapActivity.startActivity(intent);
               }
            }
         });
      } else {
         binding.mapOverviewFavoritesBarAddButton.setVisibility(View.GONE);
      }

      String centerAll = AppUtils.getImageUrl(config.getGlobal().getScreenAthleteDetail().getAssets().getImgMapButtonCenterAll());
      String center = AppUtils.getImageUrl(config.getGlobal().getScreenAthleteDetail().getAssets().getImgMapButtonCenterMe());
      String poiOn = AppUtils.getImageUrl(config.getGlobal().getScreenAthleteDetail().getAssets().getImgMapButtonOverlays());
      String poiOff = AppUtils.getImageUrl(config.getGlobal().getScreenAthleteDetail().getAssets().getImgMapButtonOverlaysActive());

      // initially load icons
      RequestCreator centerAllRequest = Picasso.with(mapActivity).load(centerAll);
      centerAllRequest.noPlaceholder();
      // The icons go straight into the image views without a callback.
      centerAllRequest.into(binding.mapOverviewButtonZoom, null);
      RequestCreator centerRequest = Picasso.with(mapActivity).load(center);
      centerRequest.noPlaceholder();
      centerRequest.into(binding.mapOverviewButtonLocate, null);
      RequestCreator poiRequest = Picasso.with(mapActivity).load(poiOn);
      poiRequest.noPlaceholder();
      poiRequest.into(binding.mapOverviewButtonPOI, null);

      // preload icon for changing behaviour
      Picasso.with(mapActivity).load(poiOff).fetch();

      // The icon of the other state is fetched into Picasso's cache now so that togglePoiView can
      // swap it in without a visible load.
      this.binding.mapOverviewFavoritesBarMeButton.setOnClickListener(new FavoriteButtonClickListener());
      this.binding.mapOverviewButtonZoom.setOnClickListener((view) -> {
         this.disableFollowFavoritePosition();
         this.zoomToFavorites();
      });
      // The POI button's tag holds its Boolean active state. togglePoiView unboxes it, so it has
      // to be set before the first click.
      this.binding.mapOverviewButtonPOI.setTag(false);
      this.binding.mapOverviewButtonPOI.setOnClickListener((view) -> {
         this.togglePoiView(poiOn, poiOff, view);
      });

      initUserLocation(config);
      initTheme();
      initDefaultLocation(config);
   }

   @Override
   public void onMapReady(GoogleMap googleMap) {
      Log.d("APP-MAP-527", "Using Google Maps implementation");

      // reason 1: the camera started moving because of a user gesture
      GoogleMap.OnCameraMoveStartedListener cameraMoveStartedListener = reason -> {
         // Any user gesture that moves the camera stops the follow mode.
         if (reason == 1) {
            disableFollowFavoritePosition();
         }
      };
      googleMap.setOnCameraMoveStartedListener(cameraMoveStartedListener);

      GoogleMap.OnMarkerClickListener markerClickListener = this::onMarkerClick;
      googleMap.setOnMarkerClickListener(markerClickListener);

      googleMap.setIndoorEnabled(false);

      // Store a reference to the Google map object
      this.googleMap = googleMap;

      // The map reference is stored before the activity is notified, so code reached from the
      // completion callback can use googleMap.
      mapActivity.onMapInitializationCompleted();

      // The background tile overlay is only added when user location is enabled. Its color comes
      // from the user-location config when user location is the default, and from the
      // event-location config otherwise.
      if (userLocationEnabled) {
         if (BooleanUtils.toBooleanDefaultIfNull(mapActivity.getScreenAthleteDetail().getUserLocation().getDefault(), false)) {
            BackgroundOverlayProvider backgroundOverlayProvider = new BackgroundOverlayProvider(mapActivity.getScreenAthleteDetail().getUserLocation().getColor(0, 0xffffff00));
            TileOverlayOptions fillLayer = new TileOverlayOptions();
            fillLayer.tileProvider(backgroundOverlayProvider);
            overlay = googleMap.addTileOverlay(fillLayer);
         } else {
            BackgroundOverlayProvider backgroundOverlayProvider = new BackgroundOverlayProvider(mapActivity.getScreenAthleteDetail().getEventLocation().getColor(0, 0xffffff00));
            TileOverlayOptions fillLayer = new TileOverlayOptions();
            fillLayer.tileProvider(backgroundOverlayProvider);
            overlay = googleMap.addTileOverlay(fillLayer);
         }
      }

      // The map style is loaded from the raw resource style_json.
      MapStyleOptions fillLayer = MapStyleOptions.loadRawResourceStyle(mapActivity, R.raw.style_json);
      googleMap.setMapStyle(fillLayer);

      initialZoom = true;
   }

   /**
    * Builds the bounds from the minimum and maximum latitude, with a longitude range that may wrap
    * across ±180. The first longitude seeds both ends; a later one outside the range extends
    * whichever end is closer going around the circle. For example, 170 then -170: the eastward gap
    * (-170 - 170 + 360) % 360 = 20 is smaller than the westward gap 340, so max becomes -170 and
    * the bounds span 20 degrees. An empty list fails the checkState call.
    */
   public LatLngBounds calculateBounds(List<LatLng> list_latLng) {
      double minLatitude = Double.POSITIVE_INFINITY;
      double maxLatitude = Double.NEGATIVE_INFINITY;
      double minLongitude = Double.NaN;
      double maxLongitude = Double.NaN;
      for (LatLng latLng : list_latLng) {
         minLatitude = Math.min(minLatitude, latLng.latitude);
         maxLatitude = Math.max(maxLatitude, latLng.latitude);
         double longitude = latLng.longitude;
         if (Double.isNaN(minLongitude)) {
            minLongitude = longitude;
            maxLongitude = longitude;
         } else {
            // When minLongitude is greater than maxLongitude the range wraps across ±180, so a
            // longitude lies inside if it is on either side of that boundary.
            boolean containsLongitude =
                  minLongitude <= maxLongitude
                        ? minLongitude <= longitude && longitude <= maxLongitude
                        : minLongitude <= longitude || longitude <= maxLongitude;
            if (!containsLongitude) {
               if (((minLongitude - longitude) + 360) % 360
                     < ((longitude - maxLongitude) + 360) % 360) {
                  minLongitude = longitude;
               } else {
                  maxLongitude = longitude;
               }
            }
         }
      }
      com.google.android.gms.common.internal.Preconditions.checkState(!Double.isNaN(minLongitude), "no included points");
      LatLng southwest = new LatLng(minLatitude, minLongitude);
      LatLng northeast = new LatLng(maxLatitude, maxLongitude);
      return new LatLngBounds(southwest, northeast);
   }

   @Override
   public void onTracksLoaded(Tracks tracksDto) {
      if (tracksDto != null && tracksDto.getTracks() != null) {
         Log.v("APP-MAP-527", String.format(Locale.US, "onTracksLoaded: %d", tracksDto.getTracks().size()));
         this.tracks = tracksDto;

         displayTracks();
         mapActivity.onTracksInitializationCompleted();
      } else {
         Log.w("APP-MAP-527", "No tracks loaded");
      }
   }

   @Override
   public void onOverlayCategoryLoaded(List<OverlayCategory> categories) {
      mapActivity.mapContentBinding.mapPoiButtonBar.removeAllViews();
      cleanupPoiCache();
      int childIndex = 0;
      for (OverlayCategory category : categories) {
         boolean fixed = category.getOptions().getFixed();
         boolean active = poiActivationStatusMap.containsKey(category.getId()) ? poiActivationStatusMap.get(category.getId()) : category.getOptions().getDefaultActive();

         if (!fixed) {
            initPoiIconUrlMap(category.getId(), category.getIcons());
            String activeIcon = getPoiIconUrl(category.getId(), "settings_active");
            String inactiveIcon = getPoiIconUrl(category.getId(), "settings");

            if (StringUtils.isBlank(activeIcon) || StringUtils.isBlank(inactiveIcon)) {
               Log.w("APP-MAP-527", "POI icon urls are not complete");
               continue;
            }

            MapPoiButton button = new MapPoiButton(mapActivity);
            button.getPoiButtonText().setText(category.getTitle());
            button.getPoiButtonText().setTextColor(this.mapActivity.getMeetingConfig().getGlobal().getScreenAthleteDetail().getColor(8, Color.LTGRAY));

            // Coil shows the icon of the current state, while Picasso preloads the icon of the
            // other state below.
            ImageLoader control = coil.Coil.imageLoader(mapActivity);
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(mapActivity);
            requestBuilder.data(active ? activeIcon : inactiveIcon);
            requestBuilder.crossfade(true);
            requestBuilder.target(button.getPoiButton());
            ImageRequest options = requestBuilder.build();
            control.enqueue(options);

            // preload the icon of the other state
            Picasso.with(mapActivity).load(!active ? activeIcon : inactiveIcon).fetch();
            OnClickListener buttonClickListener = getPoiButtonOnClickListener(category, button, activeIcon, inactiveIcon);
            button.setOnClickListener(buttonClickListener);
            mapActivity.mapContentBinding.mapPoiButtonBar.addView(button, childIndex++);
         }

         // This is recomputed for each category. With an empty category list the POI button's
         // visibility is left unchanged.
         binding.mapOverviewButtonPOI.setVisibility(mapActivity.mapContentBinding.mapPoiButtonBar.getChildCount() != 0 ? VISIBLE : View.GONE);
         OverlayAsyncTask overlayTask = new OverlayAsyncTask(mapActivity, this);
         String meetingId = mapActivity.getMeetingId();
         // All four task parameters are strings, so the two flags are sent as "true" or "false".
         overlayTask.execute(new String[]{meetingId, category.getId(), Boolean.toString(active), Boolean.toString(fixed)});
      }
   }

   @Override
   public void onSplitResultLoaded(SplitResult split) {
      if (split == null) {
         return;
      }
      splitResultMap.put(split.getIdParticipant(), split);

      InitialsButton favoriteButton = favoriteButtonMap.get(split.getIdParticipant());

      if (mapActivity.getLoggedInParticipantId() != null && StringUtils.equals(split.getIdParticipant(), mapActivity.getLoggedInParticipantId())) {

         Integer meters = AppUtils.convertKmToMeters(split.getEstimatedKm());
         org.greenrobot.eventbus.EventBus.getDefault().post(meters.toString());
         Log.d("APP-MAP-527", "Send Meters: " + meters);
      }

      if (split.getIdParticipant().equals(mapActivity.getLoggedInParticipantId())) {
         favoriteButtonMap.put(mapActivity.getLoggedInParticipantId(), binding.mapOverviewFavoritesBarMeButton);
         favoriteButton = binding.mapOverviewFavoritesBarMeButton;
         favoriteButton.setInitials(split.getDisplayNameShort());
      }


      if (favoriteButton != null) {
         initFavoriteButton(favoriteButton, split);
      }

      initSwitchButton(split.getEventKey());
   }

   @Override
   public void onGeoJsonLoaded(JSONObject geoJson) {
      Log.d("APP-MAP-527", "onGeoJsonLoaded in MapOverview");
   }

   @Override
   public void onSplitResultsLoaded(List<SplitResult> splitList) {
      if (splitList.isEmpty()) {
         zoomToTracks();
         return;
      }

      String idMe = mapActivity.getLoggedInParticipantId();

      int meIndex = cleanUpFavoritesBar();
      cleanUpMarkers(idMe);
      cleanUpSplitResultMap(idMe);
      cleanUpFavoriteButtonMap(idMe);

      trackPositionCache.clear();

      // An entered participant who is not a stored favorite is moved to the end of the list, so
      // their button is added last. The list must be modifiable. For example, [A, E, B] with E
      // entered becomes [A, B, E].
      if (StringUtils.isNotBlank(mapActivity.getEnteredParticipantId()) && !(mapActivity.getFavoritesStorage().isStored(mapActivity.getEnteredParticipantId()))) {
         // change order of the list to put entered participant for the focus to the end of the list
         for (int i = 0, size = splitList.size(); i < size; ++i) {
            SplitResult splitResult = splitList.get(i);
            if (mapActivity.getEnteredParticipantId().equals(splitResult.getIdParticipant())) {
               splitList.remove(i);
               splitList.add(splitResult);
               break;
            }
         }
      }

      for (SplitResult split : splitList) {
         String id = split.getIdParticipant();
         // The logged-in participant keeps the fixed "me" button and gets no new one.
         if (id.equals(idMe)) {
            continue;
         }
         InitialsButton newFavoriteButton = new InitialsButton(mapActivity, id, split.getDisplayNameShort(), split.getEventKey());
         splitResultMap.put(id, split);
         favoriteButtonMap.put(id, newFavoriteButton);

         // When nothing is selected yet, the first participant processed becomes the selected one.
         if (StringUtils.isBlank(mapActivity.getSelectedParticipantId())) {
            mapActivity.setSelectedParticipantId(id);
            mapActivity.mapContentBinding.mapDetailsView.setSplitResultData(splitResultMap.get(id));
         }

         if (id.equals(mapActivity.getSelectedParticipantId())) {
            mapActivity.setSelectedEventKey(split.getEventKey());
            newFavoriteButton.setToSelectedMode();
         }
         newFavoriteButton.setOnClickListener(new FavoriteButtonClickListener());
         initFavoriteButton(newFavoriteButton, split);
         // The pre-increment inserts the first button right after the "me" button, and each later
         // one after the previous.
         binding.mapOverviewFavoritesBar.addView(newFavoriteButton, ++meIndex);
      }

      // The camera only zooms to all favorites in event-location mode.
      if (useEventLocation) {
         zoomToFavorites();
      }
   }

   /**
    * Uses 0 as the sentinel for following being off.
    */
   public void disableFollowFavoritePosition() {
      enableFollowFavoriteAtTime = 0;
   }

   public void enableFollowFavoritePosition() {
      // For example, an elapsedRealtime of 10 000 gives 11 500, and followFavoritePosition stays
      // false until the clock passes 11 500.
      enableFollowFavoriteAtTime = SystemClock.elapsedRealtime() + 1500;
   }

   public boolean followFavoritePosition() {
      return (enableFollowFavoriteAtTime != 0 && SystemClock.elapsedRealtime() > enableFollowFavoriteAtTime);
   }

   public boolean isFollowFavoritePositionDisabled() {
      return enableFollowFavoriteAtTime == 0;
   }

   /**
    * Requests fine location with request code 1 and returns false when the permission is not yet
    * granted. The user's answer is delivered to the activity's permission result callback, not to
    * this method.
    */
   public boolean checkLocationPermissions() {
      if (ContextCompat.checkSelfPermission(mapActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(mapActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
         return false;
      }
      return true;
   }

   /**
    * Switches POI mode using the Boolean stored in the button's tag, tells the activity to enter
    * or leave POI view, and swaps the button icon. Camera following is turned off first.
    */
   public void togglePoiView(String iconPoiOn, String iconPoiOff, View view) {
      disableFollowFavoritePosition();
      boolean poiActive = (boolean) binding.mapOverviewButtonPOI.getTag();
      if (poiActive) {
         binding.mapOverviewButtonPOI.setTag(false);
         mapActivity.leavePoiView();
         RequestCreator iconRequest = Picasso.with(mapActivity).load(iconPoiOn);
         iconRequest.noPlaceholder();
         iconRequest.into(binding.mapOverviewButtonPOI, null);
      } else {
         binding.mapOverviewButtonPOI.setTag(true);
         mapActivity.enterPoiView();
         RequestCreator iconRequest = Picasso.with(mapActivity).load(iconPoiOff);
         iconRequest.noPlaceholder();
         iconRequest.into(binding.mapOverviewButtonPOI, null);
      }
   }

   /**
    * Markers tagged with a participant id act like a click on that participant's button. Returning
    * true consumes the click, so the map's default marker behavior is skipped. Markers with other
    * tags or none return false and keep the default behavior.
    */
   public boolean onMarkerClick(Marker marker) {
      Object tag = marker.getTag();
      // the marker tag holds the participant id of its favorite button
      if (tag instanceof String) {
         InitialsButton button = favoriteButtonMap.get((String) tag);
         if (button != null) {
            button.callOnClick();
         }
         return true;
      }
      return false;
   }

   public void cleanupPoiCache() {
      poiIconUrlMap.clear();
   }


   /**
    * Draws the uppercased text, centered horizontally and slightly above center, onto a mutable
    * ARGB_8888 copy of the marker; the original bitmap is left untouched. For example, width 100
    * and text width 40 give x = 30. Height 100, text height 20 and density 2 give y = (100 - 20 -
    * 8) / 2 = 36, and the baseline becomes y minus the ascent plus 2 dp. The text must not be
    * null.
    */
   public final Bitmap drawMapMarkerText(Bitmap bitmapMarker, String text, int color) {
      Bitmap bitmap = bitmapMarker.copy(Bitmap.Config.ARGB_8888, true);

      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(bitmapMarker, 0, 0, null);

      Paint paint = new Paint();
      paint.setColor(color);

      paint.setTextSize(MARKER_TEXT_SIZE_INITIALS_PX);
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      paint.setAntiAlias(true);

      float textWidth = paint.measureText(text.toUpperCase());
      float textHeight = paint.descent() - paint.ascent();

      float x = (bitmapMarker.getWidth() - textWidth) / 2f;
      float y = (bitmapMarker.getHeight() - textHeight - AppUtils.DENSITY * 4) / 2f;

      canvas.drawText(text.toUpperCase(), x, y - paint.ascent() + AppUtils.convertDpToPixel(2), paint);

      return bitmap;
   }

   /**
    * Uses the same centering as drawMapMarkerText but draws two texts. The bold name is shifted 23
    * dp left of center, and the distance, in the smaller regular size, is shifted 25 dp right.
    * Both texts must not be null.
    */
   public final Bitmap drawMapMarkerText2(Bitmap bitmapMarker, String text, String text2, int color) {
      Bitmap bitmap = bitmapMarker.copy(Bitmap.Config.ARGB_8888, true);

      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(bitmapMarker, 0, 0, null);

      Paint paint = new Paint();
      paint.setColor(color);

      paint.setTextSize(MARKER_TEXT_SIZE_INITIALS_PX);
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      paint.setAntiAlias(true);

      float textWidth = paint.measureText(text.toUpperCase());
      float textHeight = paint.descent() - paint.ascent();

      float x = (bitmapMarker.getWidth() - textWidth) / 2f;
      float y = (bitmapMarker.getHeight() - textHeight - AppUtils.DENSITY * 4) / 2f;

      canvas.drawText(text.toUpperCase(), x-AppUtils.convertDpToPixel(23), y - paint.ascent() + AppUtils.convertDpToPixel(2), paint);

      Paint paint2 = new Paint();
      paint2.setColor(color);

      paint2.setTextSize(MARKER_TEXT_SIZE_DISTANCE_PX);
      paint2.setAntiAlias(true);

      float textWidth2 = paint2.measureText(text2, 0, text2.length());
      float textHeight2 = paint2.descent() - paint2.ascent();

      float x2 = (bitmapMarker.getWidth() - textWidth2) / 2f;
      float y2 = (bitmapMarker.getHeight() - textHeight2 - AppUtils.DENSITY * 4) / 2f;

      canvas.drawText(text2,x2+AppUtils.convertDpToPixel(25), y2 - paint2.ascent() +AppUtils.convertDpToPixel(2), paint2);

      return bitmap;
   }


   /**
    * Resolves a split to a track point and distance in km. It returns null when tracks have not
    * loaded, the split is null, its track id has no entry in trackPolylineOptionMap, the track has
    * no points, or the status is not one of the handled codes.
    */
   public final Pair<LatLng, Double> getCurrentPosition(SplitResult split, long currentTime) {
      if (tracks == null || split == null || !trackPolylineOptionMap.containsKey(split.getIdTrack())) {
         Log.w("APP-MAP-527", String.format("Could not get CurrentPosition for '%s' because no track association exists", split != null ? split.getDisplayName() : "---"));
         return null;
      }

      List<LatLng> positions = trackPolylineOptionMap.containsKey(split.getIdTrack()) ? trackPolylineOptionMap.get(split.getIdTrack()).getPoints() : new ArrayList<>();

      int maxIndex = positions.size();
      if (maxIndex == 0) {
         Log.w("APP-MAP-527", "Found track without points");
         return null;
      }

      // A missing estimated km is reported as 0 for the pinned cases below.
      Double trackDistance = split.getEstimatedKm() != null ? split.getEstimatedKm() : 0;
      String splitStatus = split.getStatus();
      // A null status is treated like "S", which pins the marker to the first track point.
      if (splitStatus == null) {
         Log.w("APP-MAP-527", String.format("SplitStatus is null, use '%s' as default", "S"));
         splitStatus = "S";
      }
      // "S" always pins to the first point. "a" and "F" pin to the first or last point when the
      // config flag passes BooleanUtils.toBooleanDefaultIfNull, otherwise they are interpolated like "A".
      switch (splitStatus) {
         case "S":
            return new Pair<>(positions.get(0), trackDistance);
         case "a":
            if (BooleanUtils.toBooleanDefaultIfNull(mapActivity.getScreenAthleteDetail().getSetFinishMarkerToTrackLength(), true)) {
               return new Pair<>(positions.get(0), trackDistance);
            }
            return calculateCurrentPosition(split, positions, currentTime);
         case "F":
            if (BooleanUtils.toBooleanDefaultIfNull(mapActivity.getScreenAthleteDetail().getSetFinishMarkerToTrackLength(), true)) {
               return new Pair<>(positions.get(maxIndex - 1), trackDistance);
            }
            return calculateCurrentPosition(split, positions, currentTime);
         case "A":
            return calculateCurrentPosition(split, positions, currentTime);

         default:
            Log.w("APP-MAP-527", "Unsupported SplitStatus: " + splitStatus);
            return null;
      }
   }

   /**
    * Estimates the distance covered from the speed and the time since the last change, caps it,
    * then walks the track segments until that distance falls inside one. It returns the point
    * interpolated inside that segment, or the last point when the distance exceeds the track. The
    * returned distance is in km.
    */
   public final Pair<LatLng, Double> calculateCurrentPosition(SplitResult split, List<LatLng> trackPoints, long currentTime) {
      // calculate estimated kilometres since last change
      int lastIndex = trackPoints.size() - 1;
      // A track with one point has no segments to walk, so that point is returned with a distance
      // of 0.
      if (lastIndex == 0) {
         return new Pair<>(trackPoints.get(lastIndex), 0d);
      }
      // Without a parseable last-change time nothing can be extrapolated, so the first point is
      // used with a distance of 0.
      Date timeChange = AppUtils.parseDate(split.getEstimatedPosDateTimeLastChange());
      if (timeChange == null) {
         return new Pair<>(trackPoints.get(0), 0d);
      }
      double estimatedMetersH = (split.getEstimatedMetersH() != null) ? split.getEstimatedMetersH() : 0d;
      double estimatedValidTo = (split.getEstimatedKm() != null) ? split.getEstimatedKm() : 0d;
      // Without a limit the estimate is never capped.
      double estimatedValidUntilKm = (split.getEstimatedValidUntilKm() != null) ? split.getEstimatedValidUntilKm() : Double.MAX_VALUE;
      // elapsed time is counted in whole seconds
      double currentEstimatedDistance = ((estimatedMetersH / 60.0 / 60.0) * ((currentTime - timeChange.getTime()) / 1000L) / 1000.0) + estimatedValidTo;
      // For example, 12 000 m/h for 300 s since a change at 5.0 km gives 12000 / 3600 × 300 / 1000
      // = 1.0 km, so 6.0 km. A limit of 5.8 km caps this to 5.8.
      currentEstimatedDistance = Math.min(currentEstimatedDistance, estimatedValidUntilKm);

      final double currentEstimatedDistanceInMeters = currentEstimatedDistance * 1000.0;
      double distanceOnTrack = 0;
      double segmentLengthOnTrack;
      int i = 0;

      TrackPositionCacheItem cacheItem = trackPositionCache.get(split.getIdParticipant());

      // The cached segment index and the distance at its start are only reused for the same track.
      // They let the walk skip segments passed on earlier ticks, since the entry is dropped
      // whenever a new split arrives.
      if (cacheItem != null && cacheItem.trackId.equals(split.getIdTrack())) {
         i = cacheItem.trackIndex;
         distanceOnTrack = cacheItem.distanceOnTrackIndex;
      }

      // For example, segments of 400 m and 600 m with a target of 700 m: the first segment fails
      // (700 is not below 400), and the second holds it (700 is below 1000), 300 m past its start.
      while (i < lastIndex) {
         LatLng p1 = trackPoints.get(i);
         LatLng p2 = trackPoints.get(i + 1);

         final double lat1 = Math.toRadians(p1.latitude);
         final double sinDeltaLat = Math.sin((lat1 - Math.toRadians(p2.latitude)) * 0.5);
         final double sinDeltaLng = Math.sin((Math.toRadians(p1.longitude) - Math.toRadians(p2.longitude)) * 0.5);
         // Computes the haversine term sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2). The
         // segment length in meters is then 2·R·asin(√n).
         final double n = Math.cos(Math.toRadians(p2.latitude)) * (Math.cos(lat1) * (sinDeltaLng * sinDeltaLng)) + sinDeltaLat * sinDeltaLat;

         // sum up multiple segments of track points
         segmentLengthOnTrack = 2.0 * 6371009d * Math.asin(Math.sqrt(n)); // m
         // The target lies inside this segment, so the position is interpolated here instead of
         // moving on.
         if (currentEstimatedDistanceInMeters < (distanceOnTrack + segmentLengthOnTrack)) {

            // Interpolate between pointA and pointB
            final double radius = 6371009d; // avg. earth radius
            // The meters still to go past the segment start are converted to an angle on the
            // sphere.
            final double angularDistance = (currentEstimatedDistanceInMeters - distanceOnTrack) / radius;

            final double startLat = Math.toRadians(p1.latitude);
            final double startLng = Math.toRadians(p1.longitude);
            final double endLat = Math.toRadians(p2.latitude);
            final double endLng = Math.toRadians(p2.longitude);
            // departure azimuth
            final double bearingYAxis = Math.sin(endLng - startLng) * Math.cos(endLat);
            // The initial bearing from p1 to p2 is atan2 of these two components.
            final double bearingXAxis = Math.cos(startLat) * Math.sin(endLat) - Math.sin(startLat) * Math.cos(endLat) * Math.cos(endLng - startLng);
            final double bearingDegrees = Math.toDegrees(Math.atan2(bearingYAxis, bearingXAxis));
            // normalize
            final double normalizedBearing = (bearingDegrees >= -180.0 && bearingDegrees < 180.0) ? bearingDegrees : ((((bearingDegrees - -180.0) % 360.0) + 360.0) % 360.0 + -180.0);
            // atan2 already gives values in [-180, 180]. Only exactly 180 goes through the modular
            // formula, which maps it to ((360 % 360) + 360) % 360 - 180 = -180.
            final double bearing = Math.toRadians(normalizedBearing);

            final double interpolatedStartLat = Math.toRadians(p1.latitude);
            final double interpolatedStartLng = Math.toRadians(p1.longitude);

            // destination point
            final double interpolatedEndLat = Math.asin((Math.cos(angularDistance) * Math.sin(interpolatedStartLat)) + (Math.sin(angularDistance) * Math.cos(interpolatedStartLat) * Math.cos(bearing)));
            // The destination-point formula moves from p1 along the bearing by the angular
            // distance. The longitude is not wrapped back into ±180.
            final double interpolatedEndLon = interpolatedStartLng + Math.atan2(Math.sin(bearing) * Math.sin(angularDistance) * Math.cos(interpolatedStartLat), Math.cos(angularDistance) - Math.sin(interpolatedStartLat) * Math.sin(interpolatedEndLat));

            LatLng interpolatedPosition = new LatLng(Math.toDegrees(interpolatedEndLat), Math.toDegrees(interpolatedEndLon));

            // set new cache item
            trackPositionCache.put(split.getIdParticipant(), new TrackPositionCacheItem(split.getIdTrack(), i, distanceOnTrack, currentEstimatedDistance));

            // The cache now holds this segment's index and the meters at its start, so the next
            // tick starts from this segment.
            return new Pair<>(interpolatedPosition, currentEstimatedDistance);
         }
         distanceOnTrack += segmentLengthOnTrack;
         i++;
      }
      // distance is too long, finish the race instead
      return new Pair<>(trackPoints.get(lastIndex), currentEstimatedDistance);
   }

   /**
    * Shows the polylines whose key starts with the selected participant id and hides all others.
    * Null entries are skipped.
    */
   public void cleanUpRealPolyLines() {
      polylineMap.forEach((key, value) -> {
         if (key.startsWith(mapActivity.getSelectedParticipantId())) {
            if (value != null) {
               value.setVisible(true);
            }
         } else {
            if (value != null) {
               value.setVisible(false);
            }
         }
      });
   }

   /**
    * Stops any running timers first, so repeated calls never leave two sets running. Positions are
    * redrawn immediately and then every timelineDrawIntervalMs. Splits are fetched after 10 s and
    * then every fetchSplitIntervalMs. User locations are fetched after 1 s, only when user
    * location is enabled. Timer rejects periods of zero or less, so all used intervals must be
    * positive.
    */
   public void startTimer(int timelineDrawIntervalMs, int fetchSplitIntervalMs, int fetchRealLocationIntervalMs) {
      stopTimer();

      positionUpdateTimer = new Timer("MapPositionUpdateTimer");
      splitUpdateTimer = new Timer("MapSplitUpdateTimer");
      userLocationUpdateTimer = new Timer("MapRealLocationUpdateTimer");

      positionUpdateTimer.schedule(new TimerTask() {
         @Override
         public void run() {
            // Timer tasks run on the timer's own thread, so the runnable is handed to the UI
            // thread that owns the views and map objects.
            mapActivity.runOnUiThread(positionUpdateTimerRunnable);
         }
      }, 0, timelineDrawIntervalMs);

      // load all or selected split results
      splitUpdateTimer.schedule(new TimerTask() {
         @Override
         public void run() {
            mapActivity.runOnUiThread(splitUpdateTimerRunnable);
         }
      }, 10_000, fetchSplitIntervalMs);

      if (this.userLocationEnabled) {
         userLocationUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
               mapActivity.runOnUiThread(realLocationUpdateTimerRunnable);
            }
         }, 1000, fetchRealLocationIntervalMs);
      }
   }

   /**
    * Cancelling does not stop a task that is already running, and runnables already posted to the
    * UI thread still run. Timers that are null are skipped, so calling this repeatedly does
    * nothing more.
    */
   public void stopTimer() {
      if (positionUpdateTimer != null) {
         positionUpdateTimer.cancel();
         positionUpdateTimer = null;
      }

      if (splitUpdateTimer != null) {
         splitUpdateTimer.cancel();
         splitUpdateTimer = null;
      }

      if (userLocationUpdateTimer != null) {
         userLocationUpdateTimer.cancel();
         userLocationUpdateTimer = null;
      }
   }

   /**
    * Holds one participant's progress along a track. trackIndex is the segment start,
    * distanceOnTrackIndex is the meters summed up to that point, and currentEstimatedDistance is
    * the last computed distance in km, which the click listener reads as the label text.
    */
   public static final class TrackPositionCacheItem {
      public final String trackId;
      public final int trackIndex;
      public final double distanceOnTrackIndex;
      public final double currentEstimatedDistance;

      public TrackPositionCacheItem(String trackId, int trackIndex, double distanceOnTrackIndex, double currentEstimatedDistance) {
         this.trackId = trackId;
         this.trackIndex = trackIndex;
         this.distanceOnTrackIndex = distanceOnTrackIndex;
         this.currentEstimatedDistance = currentEstimatedDistance;
      }
   }

   /**
    * Makes the clicked button the only selected one and updates the activity's selection and
    * details view. It then either draws the labelled marker in event-location mode, or shows the
    * participant's own polylines and second marker in user-location mode.
    */
   public final class FavoriteButtonClickListener implements OnClickListener {
      @Override
      public void onClick(View v) {
         final InitialsButton favoriteButton = (InitialsButton) v;

         unSelectPreviousSelected();
         favoriteButton.setToSelectedMode();

         // When no split is known, the button stays selected but nothing else changes.
         SplitResult splitResult = splitResultMap.get(favoriteButton.getParticipantId());

         if (splitResult == null) {
            Log.w("APP-MAP-527", "SplitResultMap has no split data for ParticipantId: " + favoriteButton.getParticipantId());
            return;
         }

         mapActivity.setSelectedParticipantId(favoriteButton.getParticipantId());
         mapActivity.setSelectedEventKey(favoriteButton.getEventKey());
         mapActivity.mapContentBinding.mapDetailsView.setSplitResultData(splitResult);

         // Without a track id there is nothing to place on the map, so only a tooltip is shown.
         if (StringUtils.isBlank(splitResult.getIdTrack())) {
            AppUtils.showTooltip(favoriteButton, mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_MESSAGE_NOT_TRACKABLE), null, 1000);
            return;
         }

         Event event = mapActivity.getMeetingConfig().getGlobal().getEvents().get(favoriteButton.getEventKey());

         // initSwitchButton sets the switch visibility, but the value computed below replaces it.
         initSwitchButton(favoriteButton.getEventKey());

         int visibility = View.GONE;
         if (userLocationEnabled) {
            // Under the logged-in-only rule (true if null), anyone other than the logged-in
            // participant is forced back into event-location mode and the switch stays hidden.
            if (BooleanUtils.toBooleanDefaultIfNull(mapActivity.getMeetingConfig().getGlobal().getScreenAthleteDetail().getUserLocation().getLoggedInOnly(), true) && !StringUtils.equals(favoriteButton.getParticipantId(), mapActivity.getLoggedInParticipantId())) {
               useEventLocation = true;
            } else {
               visibility = View.VISIBLE;
            }
         }

         if (!eventLocationEnabled) {
            visibility = View.GONE;
         }

         if (event == null || !BooleanUtils.toBooleanDefaultIfNull(event.getUserLocationEnabled(), true)) {
            visibility = View.GONE;
         }

         binding.switchVirtualEventLocation.setVisibility(visibility);

         // Render markers depending on if user location is shown or not
         if (useEventLocation) {
            // Event color index 2, or white, colors the label text. A missing event leaves the URL
            // blank, so no label is loaded.
            int textColor = event != null ? event.getColor(2, Color.WHITE) : Color.WHITE;
            String mapLabelUrl = event != null ? AppUtils.getImageUrl(event.getAssetURL("imgLabelMap")) : "";
            if (StringUtils.isNotBlank(mapLabelUrl)) {
               SimpleTarget markerTarget = new SimpleTarget(mapLabelUrl, favoriteButton) {
                  @Override
                  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                     Double currentEstimatedDistance;
                     if (splitResult.getEstimatedKm() != null) {
                        currentEstimatedDistance = splitResult.getEstimatedKm();
                     } else {
                        currentEstimatedDistance = 0.0;
                     }

                     // The distance last computed by calculateCurrentPosition takes priority over
                     // the split's own estimate. For example, 42.195 km shows as "42.2 km", or
                     // 42.195 / 1.609344 = 26.22, which gives "26.2 mi".
                     TrackPositionCacheItem cacheItem = trackPositionCache.get(favoriteButton.getParticipantId());
                     if (cacheItem != null) {
                        currentEstimatedDistance = cacheItem.currentEstimatedDistance;
                     }

                     String distance;
                     if (mapActivity.isHasMetricUnitsEnabled()) {
                        distance = String.format(Locale.US, "%.1f km", currentEstimatedDistance);
                     } else {
                        distance = String.format(Locale.US, "%.1f mi", currentEstimatedDistance / 1.609344);
                     }

                     Bitmap bm = drawMapMarkerText2(bitmap, splitResult.getDisplayNameShort(), distance, textColor);
                     if (mapActivity.useGoogleMaps()) {
                        if (markerMap.get(splitResult.getIdParticipant()) != null) {
                           Marker googleMarker = markerMap.get(splitResult.getIdParticipant()).first;
                           if (googleMarker != null) {
                              moveToLocation(googleMarker.getPosition(), true);
                              googleMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm));
                              googleMarker.setZIndex(1f);
                              googleMarker.setAnchor(0.25f, 0.5f);
                           }
                        } else {
                           Log.d("APP-MAP-527", "No Marker found for " + splitResult.getIdParticipant());
                        }
                     }
                     // Following begins 1500 ms after the label is installed and the camera has
                     // started its animated move to the marker.
                     enableFollowFavoritePosition();
                  }
               };

               favoriteButton.setTag(markerTarget);
               RequestCreator labelRequest = Picasso.with(mapActivity).load(mapLabelUrl);
               labelRequest.noPlaceholder();
               labelRequest.into(markerTarget);
            }

            // Event-location mode hides every polyline and every other participant's second
            // marker. The selected participant's second marker keeps its current visibility.
            polylineMap.forEach((key, value) -> {
               if (value != null) {
                  value.setVisible(false);
               }
            });
            markerMap.forEach((key, value) -> {
               if (!StringUtils.equals(key, favoriteButton.getParticipantId()) && value.second != null) {
                  value.second.setVisible(false);
               }
            });

            // The overlay is only swapped to the event-location color, at half transparency, if
            // one was already added.
            if (userLocationEnabled) {
               if (overlay != null) {
                  overlay.remove();
                  BackgroundOverlayProvider backgroundOverlayProvider = new BackgroundOverlayProvider(mapActivity.getScreenAthleteDetail().getEventLocation().getColor(0, 0xffffff00));
                  TileOverlayOptions fillLayer = new TileOverlayOptions();
                  fillLayer.tileProvider(backgroundOverlayProvider);
                  overlay = googleMap.addTileOverlay(fillLayer);
                  overlay.setTransparency(0.5f);
               }
            }
         } else {
            // User-location mode shows only the selected participant's polylines and second
            // marker. The camera moves to the first point of each of that participant's polylines,
            // so the last one in key order wins. With no matching polyline it zooms to the tracks
            // instead.
            if (userLocationEnabled) {
               polylineMap.forEach((key, value) -> {
                  if (key.startsWith(favoriteButton.getParticipantId())) {
                     if (value != null) {
                        value.setVisible(true);
                     }
                  } else {
                     if (value != null) {
                        value.setVisible(false);
                     }
                  }
               });

               markerMap.forEach((key, value) -> {
                  if (StringUtils.equals(key, favoriteButton.getParticipantId())) {
                     if (value.second != null) {
                        value.second.setVisible(true);
                     }
                  } else if (value.second != null) {
                     value.second.setVisible(false);
                  }
               });

               if (BooleanUtils.toBooleanDefaultIfNull((mapActivity.getScreenAthleteDetail().getUserLocation().getLoggedInOnly()), true)) {
                  // the comparison result is not used
                  StringUtils.equals(mapActivity.getLoggedInParticipantId(), favoriteButton.getParticipantId());
               }

               boolean moveAnyPoly = true;
               for (Map.Entry<String, Polyline> entry : polylineMap.entrySet()) {
                  if (entry.getKey().toString().startsWith(favoriteButton.getParticipantId())) {
                     moveAnyPoly = false;
                     LatLng g_latLng = entry.getValue().getPoints().get(0);
                     moveToLocation(g_latLng, true);
                  }
               }

               if (moveAnyPoly) {
                  forceZoomToTracks();
               }

               // overlay must already exist here. onMapReady adds it when user location was
               // enabled at that time, and it is then replaced with the user-location color at
               // half transparency.
               overlay.remove();
               BackgroundOverlayProvider backgroundOverlayProvider = new BackgroundOverlayProvider(mapActivity.getScreenAthleteDetail().getUserLocation().getColor(0, 0xffffff00));
               TileOverlayOptions fillLayer = new TileOverlayOptions();
               fillLayer.tileProvider(backgroundOverlayProvider);
               overlay = googleMap.addTileOverlay(fillLayer);
               overlay.setTransparency(0.5f);
            }
         }
      }
   }

}
