/*
 * Holds typed references to the tutorial layout: a DrawerLayout root, its main CoordinatorLayout,
 * a ViewPager and the TabLayout dots. Inflating passes the root to bind, which resolves each child
 * by id and throws with the resource name of the first one it cannot find.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.cyverix.app.R;

public final class ActivityTutorialBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final ViewPager tutorialPager;

  @NonNull
  public final TabLayout tutorialTabDots;

  public ActivityTutorialBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainScreen,
      @NonNull ViewPager tutorialPager, @NonNull TabLayout tutorialTabDots) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.tutorialPager = tutorialPager;
    this.tutorialTabDots = tutorialTabDots;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Holds the id from the latest lookup, which the error path reports.
    int id;
    missingId: {
      // Cast rather than looked up, because the drawer is the root. Any other root type fails with
      // ClassCastException before the id checks.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.tutorialPager;
      ViewPager tutorialPager = rootView.findViewById(id);
      if (tutorialPager == null) {
        break missingId;
      }

      id = R.id.tutorialTabDots;
      TabLayout tutorialTabDots = rootView.findViewById(id);
      if (tutorialTabDots == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((DrawerLayout) rootView, drawerLayout, mainScreen,
          tutorialPager, tutorialTabDots);
    }
    // Example: with tutorialPager absent, the block breaks while id is R.id.tutorialPager, and its
    // full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
