/*
 * Binds the activity_map_google layout: a DrawerLayout root and three child views found by id, one
 * of which is a GoogleMaps view. inflate creates the tree and passes it to bind. bind throws with
 * the resource name of the first id it cannot find, so the constructor only ever receives views
 * that were found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import de.cyverix.app.R;
import de.cyverix.app.map.GoogleMaps;

public final class ActivityMapGoogleBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * The same object as rootView, set from the one cast root in bind.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayoutCompat layoutAthleteDetails;

  @NonNull
  public final CoordinatorLayout mainScreen;

  /**
   * Declared as GoogleMaps, so the view with id map_overview_view must be that class or a
   * subclass, or the lookup's cast throws.
   */
  @NonNull
  public final GoogleMaps mapOverviewView;

  public ActivityMapGoogleBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayoutCompat layoutAthleteDetails,
      @NonNull CoordinatorLayout mainScreen, @NonNull GoogleMaps mapOverviewView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.layoutAthleteDetails = layoutAthleteDetails;
    this.mainScreen = mainScreen;
    this.mapOverviewView = mapOverviewView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach the root; it is added to parent only when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityMapGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapGoogleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws if the layout root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layout_athlete_details;
      LinearLayoutCompat layoutAthleteDetails = rootView.findViewById(id);
      if (layoutAthleteDetails == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.map_overview_view;
      GoogleMaps mapOverviewView = rootView.findViewById(id);
      if (mapOverviewView == null) {
        break missingId;
      }

      // Runs only after layout_athlete_details, mainScreen and map_overview_view were all found.
      return new ActivityMapGoogleBinding((DrawerLayout) rootView, drawerLayout,
          layoutAthleteDetails, mainScreen, mapOverviewView);
    }
    // Here id still holds the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
