/*
 * Holds typed references to the views of the settings layout, whose root is a DrawerLayout. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each required
 * child by id and builds the holder only when all of them are found; otherwise it throws, naming
 * the first id it could not find. Callers then reach the views through the final fields and use
 * getRoot as the content view.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivitySettingsBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final MikaTextView appVersion;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final LinearLayout pushNotificationMeetingsBox;

  @NonNull
  public final MikaTextView pushNotificationTitle;

  @NonNull
  public final MikaTextView settingsUnitsDescription;

  @NonNull
  public final MikaTextView settingsUnitsKilometer;

  @NonNull
  public final MikaTextView settingsUnitsMiles;

  @NonNull
  public final MikaTextView settingsUnitsTitle;

  @NonNull
  public final LinearLayout unitsViewContainer;

  public ActivitySettingsBinding(@NonNull DrawerLayout rootView, @NonNull MikaTextView appVersion,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainScreen,
      @NonNull LinearLayout pushNotificationMeetingsBox,
      @NonNull MikaTextView pushNotificationTitle,
      @NonNull MikaTextView settingsUnitsDescription,
      @NonNull MikaTextView settingsUnitsKilometer, @NonNull MikaTextView settingsUnitsMiles,
      @NonNull MikaTextView settingsUnitsTitle, @NonNull LinearLayout unitsViewContainer) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.pushNotificationMeetingsBox = pushNotificationMeetingsBox;
    this.pushNotificationTitle = pushNotificationTitle;
    this.settingsUnitsDescription = settingsUnitsDescription;
    this.settingsUnitsKilometer = settingsUnitsKilometer;
    this.settingsUnitsMiles = settingsUnitsMiles;
    this.settingsUnitsTitle = settingsUnitsTitle;
    this.unitsViewContainer = unitsViewContainer;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the view. The addView below attaches it only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this block to the throw after it, and reaching the return
    // means every required view was found. Lookups run from app_version down to
    // unitsViewContainer, so only the first missing view is reported.
    missingId: {
      id = R.id.app_version;
      MikaTextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than looked up. A root of another type
      // fails here with ClassCastException, not with the NullPointerException below.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.push_notification_meetings_box;
      LinearLayout pushNotificationMeetingsBox = rootView.findViewById(id);
      if (pushNotificationMeetingsBox == null) {
        break missingId;
      }

      id = R.id.push_notification_title;
      MikaTextView pushNotificationTitle = rootView.findViewById(id);
      if (pushNotificationTitle == null) {
        break missingId;
      }

      id = R.id.settings_units_description;
      MikaTextView settingsUnitsDescription = rootView.findViewById(id);
      if (settingsUnitsDescription == null) {
        break missingId;
      }

      id = R.id.settings_units_kilometer;
      MikaTextView settingsUnitsKilometer = rootView.findViewById(id);
      if (settingsUnitsKilometer == null) {
        break missingId;
      }

      id = R.id.settings_units_miles;
      MikaTextView settingsUnitsMiles = rootView.findViewById(id);
      if (settingsUnitsMiles == null) {
        break missingId;
      }

      id = R.id.settings_units_title;
      MikaTextView settingsUnitsTitle = rootView.findViewById(id);
      if (settingsUnitsTitle == null) {
        break missingId;
      }

      id = R.id.unitsViewContainer;
      LinearLayout unitsViewContainer = rootView.findViewById(id);
      if (unitsViewContainer == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((DrawerLayout) rootView, appVersion, drawerLayout,
          mainScreen, pushNotificationMeetingsBox, pushNotificationTitle,
          settingsUnitsDescription, settingsUnitsKilometer, settingsUnitsMiles, settingsUnitsTitle,
          unitsViewContainer);
    }
    // Example: if settings_units_miles is absent, id still holds R.id.settings_units_miles.
    // getResourceName returns its full name in package:id/entry form, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
