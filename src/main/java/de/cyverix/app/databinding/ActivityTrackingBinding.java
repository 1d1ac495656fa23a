/*
 * Holds typed references to the views of the tracking layout: a DrawerLayout root with a pager,
 * its buttons, a horizontal list, a status line and tab dots. Both inflate overloads inflate the
 * layout and hand the root to bind. bind resolves every required child by id and returns the
 * holder only when none is missing; otherwise it throws with the missing id's resource name. The
 * fields are final and set once in the constructor.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;
import de.cyverix.app.tracking.widget.TrackingStatusLine;

public final class ActivityTrackingBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final ConstraintLayout mainScreenLayout;

  @NonNull
  public final ViewPager2 trackingPager;

  @NonNull
  public final LinearLayoutCompat trackingPagerButtons;

  @NonNull
  public final HorizontalScrollView trackingScrollList;

  @NonNull
  public final TrackingStatusLine trackingStatusLine;

  @NonNull
  public final TabLayout trackingTabDots;

  public ActivityTrackingBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull CoordinatorLayout mainScreen, @NonNull ConstraintLayout mainScreenLayout,
      @NonNull ViewPager2 trackingPager, @NonNull LinearLayoutCompat trackingPagerButtons,
      @NonNull HorizontalScrollView trackingScrollList,
      @NonNull TrackingStatusLine trackingStatusLine, @NonNull TabLayout trackingTabDots) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.mainScreenLayout = mainScreenLayout;
    this.trackingPager = trackingPager;
    this.trackingPagerButtons = trackingPagerButtons;
    this.trackingScrollList = trackingScrollList;
    this.trackingStatusLine = trackingStatusLine;
    this.trackingTabDots = trackingTabDots;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create matching layout params. Attaching happens separately
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the error path can report exactly which lookup failed.
    int id;
    // A null lookup breaks here to the throw. Checks run from mainScreen to trackingTabDots, so
    // with several views absent only the earliest is named.
    missingId: {
      // The root is cast before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException ahead of every id check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.mainScreenLayout;
      ConstraintLayout mainScreenLayout = rootView.findViewById(id);
      if (mainScreenLayout == null) {
        break missingId;
      }

      id = R.id.trackingPager;
      ViewPager2 trackingPager = rootView.findViewById(id);
      if (trackingPager == null) {
        break missingId;
      }

      id = R.id.tracking_pager_buttons;
      LinearLayoutCompat trackingPagerButtons = rootView.findViewById(id);
      if (trackingPagerButtons == null) {
        break missingId;
      }

      id = R.id.tracking_scroll_list;
      HorizontalScrollView trackingScrollList = rootView.findViewById(id);
      if (trackingScrollList == null) {
        break missingId;
      }

      id = R.id.trackingStatusLine;
      TrackingStatusLine trackingStatusLine = rootView.findViewById(id);
      if (trackingStatusLine == null) {
        break missingId;
      }

      id = R.id.trackingTabDots;
      TabLayout trackingTabDots = rootView.findViewById(id);
      if (trackingTabDots == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ActivityTrackingBinding((DrawerLayout) rootView, drawerLayout, mainScreen,
          mainScreenLayout, trackingPager, trackingPagerButtons, trackingScrollList,
          trackingStatusLine, trackingTabDots);
    }
    // Example: if trackingTabDots is the only view missing, every earlier check passes and id is
    // R.id.trackingTabDots. The message then ends with that id's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
