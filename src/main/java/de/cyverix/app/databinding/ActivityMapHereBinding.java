/*
 * Binds activity_map_here: a DrawerLayout root plus two children looked up by id,
 * layout_athlete_details and mainScreen. inflate builds the tree and bind checks each child in
 * turn. A null lookup throws rather than returning a half-filled binding, so both fields of a
 * returned instance are set.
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

public final class ActivityMapHereBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Same view as rootView; bind passes the root for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayoutCompat layoutAthleteDetails;

  @NonNull
  public final CoordinatorLayout mainScreen;

  public ActivityMapHereBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayoutCompat layoutAthleteDetails, @NonNull CoordinatorLayout mainScreen) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.layoutAthleteDetails = layoutAthleteDetails;
    this.mainScreen = mainScreen;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapHereBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapHereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_map_here, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapHereBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the layout's root element is not a DrawerLayout, this cast throws before either child
      // is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layout_athlete_details;
      // The assignment casts to LinearLayoutCompat, so a view of another class with this id throws
      // ClassCastException instead of breaking out.
      LinearLayoutCompat layoutAthleteDetails = rootView.findViewById(id);
      if (layoutAthleteDetails == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new ActivityMapHereBinding((DrawerLayout) rootView, drawerLayout, layoutAthleteDetails,
          mainScreen);
    }
    // The message names the missing resource, e.g. "de.cyverix.app:id/mainScreen".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing id in check order, so layout_athlete_details is named before
    // mainScreen when both are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
