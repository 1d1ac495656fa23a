/*
 * Binds the three button and label pairs of the tracking_status_line layout: logout, map and
 * tracking trigger. bind looks up each of the six views by ID under a root view, in the order the
 * fields are declared. Any missing view aborts the bind with an exception naming that view's
 * resource. inflate attaches the layout to a parent and binds against the parent, so getRoot
 * returns that parent rather than the status line's own top view.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * Each ImageButton is paired with the MikaTextView that follows it in declaration order, and all
 * six are final and set only by the constructor.
 */
public final class TrackingStatusLineBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageButton trackingStatusLineLogoutButton;

  @NonNull
  public final MikaTextView trackingStatusLineLogoutText;

  @NonNull
  public final ImageButton trackingStatusLineMapButton;

  @NonNull
  public final MikaTextView trackingStatusLineMapText;

  @NonNull
  public final ImageButton trackingStatusLineTrackingTriggerButton;

  @NonNull
  public final MikaTextView trackingStatusLineTrackingTriggerText;

  public TrackingStatusLineBinding(@NonNull View rootView,
      @NonNull ImageButton trackingStatusLineLogoutButton,
      @NonNull MikaTextView trackingStatusLineLogoutText,
      @NonNull ImageButton trackingStatusLineMapButton,
      @NonNull MikaTextView trackingStatusLineMapText,
      @NonNull ImageButton trackingStatusLineTrackingTriggerButton,
      @NonNull MikaTextView trackingStatusLineTrackingTriggerText) {
    this.rootView = rootView;
    this.trackingStatusLineLogoutButton = trackingStatusLineLogoutButton;
    this.trackingStatusLineLogoutText = trackingStatusLineLogoutText;
    this.trackingStatusLineMapButton = trackingStatusLineMapButton;
    this.trackingStatusLineMapText = trackingStatusLineMapText;
    this.trackingStatusLineTrackingTriggerButton = trackingStatusLineTrackingTriggerButton;
    this.trackingStatusLineTrackingTriggerText = trackingStatusLineTrackingTriggerText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingStatusLineBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break always leaves it naming the view whose lookup
    // failed. For example, a layout lacking only the map text breaks at the fourth check, after
    // both logout views and the map button were found.
    missingId: {
      // The stored type is checked here by the implicit cast; a view of another type with this ID
      // throws ClassCastException before the null check.
      id = R.id.trackingStatusLineLogoutButton;
      ImageButton trackingStatusLineLogoutButton = rootView.findViewById(id);
      if (trackingStatusLineLogoutButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineLogoutText;
      MikaTextView trackingStatusLineLogoutText = rootView.findViewById(id);
      if (trackingStatusLineLogoutText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapButton;
      ImageButton trackingStatusLineMapButton = rootView.findViewById(id);
      if (trackingStatusLineMapButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineMapText;
      MikaTextView trackingStatusLineMapText = rootView.findViewById(id);
      if (trackingStatusLineMapText == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerButton;
      ImageButton trackingStatusLineTrackingTriggerButton = rootView.findViewById(id);
      if (trackingStatusLineTrackingTriggerButton == null) {
        break missingId;
      }

      id = R.id.trackingStatusLineTrackingTriggerText;
      MikaTextView trackingStatusLineTrackingTriggerText = rootView.findViewById(id);
      if (trackingStatusLineTrackingTriggerText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Each pair is passed button
      // first, then text.
      return new TrackingStatusLineBinding(rootView, trackingStatusLineLogoutButton,
          trackingStatusLineLogoutText, trackingStatusLineMapButton, trackingStatusLineMapText,
          trackingStatusLineTrackingTriggerButton, trackingStatusLineTrackingTriggerText);
    }
    // getResourceName returns the package, type and entry name of the ID, which makes the message
    // point to the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TrackingStatusLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null slipping past the annotation at run time. It throws before inflate
    // would be handed a null root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this inflate call attaches the status line to parent, and the bind that
    // follows searches the whole parent subtree.
    inflater.inflate(R.layout.tracking_status_line, parent);
    return TrackingStatusLineBinding.bind(parent);
  }
}
