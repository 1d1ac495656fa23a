/*
 * Binds activity_map_none: its DrawerLayout root and two children found by id,
 * layout_athlete_details and mainScreen. inflate creates the view tree and bind verifies each
 * child. The first id it cannot find makes it throw, so it never constructs a binding with a
 * missing view.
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

public final class ActivityMapNoneBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Holds the same view as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayoutCompat layoutAthleteDetails;

  @NonNull
  public final CoordinatorLayout mainScreen;

  public ActivityMapNoneBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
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
  public static ActivityMapNoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step: addView runs only when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_map_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapNoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layout_athlete_details;
      // Besides finding the view, the assignment casts it, so a view of the wrong class under this
      // id throws rather than breaking out.
      LinearLayoutCompat layoutAthleteDetails = rootView.findViewById(id);
      if (layoutAthleteDetails == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      // Both lookups succeeded; the root is passed as both rootView and drawerLayout.
      return new ActivityMapNoneBinding((DrawerLayout) rootView, drawerLayout, layoutAthleteDetails,
          mainScreen);
    }
    // After a break, id is the id whose lookup failed; getResourceName gives its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the exception type callers see when a required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
