/*
 * Inflates the map_content layout straight into a given parent and binds its children to typed
 * final fields. Since inflate attaches the content to the parent and binds the parent itself,
 * rootView is the caller's container, not a new view. bind checks four ids in a fixed order and
 * throws a NullPointerException naming the first one missing.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import de.cyverix.app.R;
import de.cyverix.app.map.MapDetails;

/**
 * View Binding object class for layout file res/layout/map_content.xml.
 */
@SuppressWarnings("all")
public final class MapContentBinding {
  /**
   * The view bind searched; after inflate this is the parent container passed in, and it is kept
   * as a plain View so any root type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MapDetails mapDetailsView;

  @NonNull
  public final LinearLayout mapPoiButtonBar;

  @NonNull
  public final HorizontalScrollView mapPoiView;

  @NonNull
  public final ImageButton mapSplitButton;

  public MapContentBinding(@NonNull View rootView, @NonNull MapDetails mapDetailsView,
      @NonNull LinearLayout mapPoiButtonBar, @NonNull HorizontalScrollView mapPoiView,
      @NonNull ImageButton mapSplitButton) {
    this.rootView = rootView;
    this.mapDetailsView = mapDetailsView;
    this.mapPoiButtonBar = mapPoiButtonBar;
    this.mapPoiView = mapPoiView;
    this.mapSplitButton = mapSplitButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at once with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to the non-null parent, so there is
    // no returned row to bind.
    inflater.inflate(R.layout.map_content, parent);
    // Binding the parent means lookups search the whole container, so the first view with each id
    // in the parent's tree is the one used.
    return bind(parent);
  }

  @NonNull
  public static MapContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_details_view;
      MapDetails mapDetailsView = (MapDetails) rootView.findViewById(id);
      if (mapDetailsView == null) {
        break missingId;
      }

      id = R.id.mapPoiButtonBar;
      LinearLayout mapPoiButtonBar = (LinearLayout) rootView.findViewById(id);
      if (mapPoiButtonBar == null) {
        break missingId;
      }

      id = R.id.map_poi_view;
      HorizontalScrollView mapPoiView = (HorizontalScrollView) rootView.findViewById(id);
      if (mapPoiView == null) {
        break missingId;
      }

      id = R.id.mapSplitButton;
      ImageButton mapSplitButton = (ImageButton) rootView.findViewById(id);
      if (mapSplitButton == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View that holds the four children can be bound.
      return new MapContentBinding(rootView, mapDetailsView, mapPoiButtonBar, mapPoiView,
          mapSplitButton);
    }
    // Example: if mapSplitButton is absent, the first three lookups pass and the message ends with
    // its package:id/mapSplitButton name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
