/*
 * Binds the home layout to typed fields for its DrawerLayout root, a LinearLayout, a ScrollView
 * and a CoordinatorLayout. inflate creates the tree and hands it to bind. bind casts the root and
 * looks up the three ids in order, throwing for the first one not found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout homeContainer;

  @NonNull
  public final ScrollView homeContainerScroller;

  @NonNull
  public final CoordinatorLayout mainView;

  /**
   * Stores the views unchecked, and only bind ensures they come from one tree and are non-null.
   */
  public ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout homeContainer, @NonNull ScrollView homeContainerScroller,
      @NonNull CoordinatorLayout mainView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.homeContainer = homeContainer;
    this.homeContainerScroller = homeContainerScroller;
    this.mainView = mainView;
  }

  /**
   * Returns the root DrawerLayout, which is the same object as drawerLayout when built by bind.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the root without a parent, so the addView below does not fail on a view
    // that already has one. parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      // The cast happens first, so a root of another type throws ClassCastException before any
      // lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.homeContainer;
      LinearLayout homeContainer = rootView.findViewById(id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.homeContainerScroller;
      ScrollView homeContainerScroller = rootView.findViewById(id);
      if (homeContainerScroller == null) {
        break missingId;
      }

      // This layout uses mainView as its container id, unlike the other activity layouts here,
      // which use mainScreen.
      id = R.id.mainView;
      CoordinatorLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, drawerLayout, homeContainer,
          homeContainerScroller, mainView);
    }
    // Only the first missing id is named, for example "de.cyverix.app:id/homeContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
