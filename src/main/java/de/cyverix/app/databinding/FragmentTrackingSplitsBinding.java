/*
 * Holds typed references to the views of the fragment_tracking_splits layout, whose root is a
 * ScrollView. Callers get an instance by inflating the layout through either inflate overload, or
 * by passing an already inflated root to bind. Both inflate paths end in bind. bind looks up each
 * of eight child views by id and hands them to the constructor together with the root. If a lookup
 * fails, bind throws rather than return a partial binding, so a binding obtained through bind has
 * no null field.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentTrackingSplitsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final MikaTextView trackingInfoLabel0;

  @NonNull
  public final Space trackingSplitsBottomSpace;

  @NonNull
  public final ConstraintLayout trackingSplitsBox0;

  @NonNull
  public final ConstraintLayout trackingSplitsMainView;

  @NonNull
  public final MikaTextView trackingSplitsTvContent0;

  @NonNull
  public final MikaTextView trackingSplitsTvLabel0;

  /**
   * Stores the references as given without checking them; only the bind path guarantees they are
   * non-null and belong to one layout.
   */
  public FragmentTrackingSplitsBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout bottomLinearLayout,
      @NonNull MikaTextView trackingInfoLabel0, @NonNull Space trackingSplitsBottomSpace,
      @NonNull ConstraintLayout trackingSplitsBox0,
      @NonNull ConstraintLayout trackingSplitsMainView,
      @NonNull MikaTextView trackingSplitsTvContent0, @NonNull MikaTextView trackingSplitsTvLabel0) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLinearLayout = bottomLinearLayout;
    this.trackingInfoLabel0 = trackingInfoLabel0;
    this.trackingSplitsBottomSpace = trackingSplitsBottomSpace;
    this.trackingSplitsBox0 = trackingSplitsBox0;
    this.trackingSplitsMainView = trackingSplitsMainView;
    this.trackingSplitsTvContent0 = trackingSplitsTvContent0;
    this.trackingSplitsTvLabel0 = trackingSplitsTvLabel0;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingSplitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingSplitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // while keeping the root detached. With true, inflate would return the parent, and bind would
    // then run on the wrong view.
    View root = inflater.inflate(R.layout.fragment_tracking_splits, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingSplitsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Each null lookup breaks out of this labelled block to the throw below; only when all eight
    // lookups succeed is the return inside it reached.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomLinearLayout;
      LinearLayout bottomLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.trackingInfoLabel0;
      MikaTextView trackingInfoLabel0 = (MikaTextView) rootView.findViewById(id);
      if (trackingInfoLabel0 == null) {
        break missingId;
      }

      id = R.id.trackingSplitsBottomSpace;
      Space trackingSplitsBottomSpace = (Space) rootView.findViewById(id);
      if (trackingSplitsBottomSpace == null) {
        break missingId;
      }

      id = R.id.trackingSplitsBox0;
      ConstraintLayout trackingSplitsBox0 = (ConstraintLayout) rootView.findViewById(id);
      if (trackingSplitsBox0 == null) {
        break missingId;
      }

      id = R.id.trackingSplitsMainView;
      ConstraintLayout trackingSplitsMainView = (ConstraintLayout) rootView.findViewById(id);
      if (trackingSplitsMainView == null) {
        break missingId;
      }

      id = R.id.trackingSplitsTvContent0;
      MikaTextView trackingSplitsTvContent0 = (MikaTextView) rootView.findViewById(id);
      if (trackingSplitsTvContent0 == null) {
        break missingId;
      }

      id = R.id.trackingSplitsTvLabel0;
      MikaTextView trackingSplitsTvLabel0 = (MikaTextView) rootView.findViewById(id);
      if (trackingSplitsTvLabel0 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type fails here with
      // ClassCastException, not the missing-view error.
      return new FragmentTrackingSplitsBinding((ScrollView) rootView, bottomLayout,
          bottomLinearLayout, trackingInfoLabel0, trackingSplitsBottomSpace, trackingSplitsBox0,
          trackingSplitsMainView, trackingSplitsTvContent0, trackingSplitsTvLabel0);
    }
    // id still holds the last id tried. For example, if bottomLayout is found but
    // bottomLinearLayout is not, the message names bottomLinearLayout, and the later lookups never
    // run. getResourceName gives the name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
