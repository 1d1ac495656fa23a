/*
 * Binds a row container and its left and right text views from the tracking_split_row layout. bind
 * resolves the container and both texts by ID beneath a root view, and on the first absent ID
 * throws with that ID's resource name. inflate places the layout into a parent and binds there, so
 * rootView is the parent while trackingSplitRow is the row found inside it.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * The constructor stores its arguments without checks, so only bind guarantees that all three
 * views exist.
 */
public final class TrackingSplitRowBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout trackingSplitRow;

  @NonNull
  public final MikaTextView trackingSplitRowLeft;

  @NonNull
  public final MikaTextView trackingSplitRowRight;

  public TrackingSplitRowBinding(@NonNull View rootView, @NonNull LinearLayout trackingSplitRow,
      @NonNull MikaTextView trackingSplitRowLeft, @NonNull MikaTextView trackingSplitRowRight) {
    this.rootView = rootView;
    this.trackingSplitRow = trackingSplitRow;
    this.trackingSplitRowLeft = trackingSplitRowLeft;
    this.trackingSplitRowRight = trackingSplitRowRight;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingSplitRowBinding bind(@NonNull View rootView) {
    int id;
    // The container is checked first, then the left text, then the right. Whichever lookup fails
    // first decides the ID named in the exception.
    missingId: {
      id = R.id.trackingSplitRow;
      LinearLayout trackingSplitRow = rootView.findViewById(id);
      if (trackingSplitRow == null) {
        break missingId;
      }

      id = R.id.trackingSplitRowLeft;
      MikaTextView trackingSplitRowLeft = rootView.findViewById(id);
      if (trackingSplitRowLeft == null) {
        break missingId;
      }

      id = R.id.trackingSplitRowRight;
      MikaTextView trackingSplitRowRight = rootView.findViewById(id);
      if (trackingSplitRowRight == null) {
        break missingId;
      }

      return new TrackingSplitRowBinding(rootView, trackingSplitRow, trackingSplitRowLeft,
          trackingSplitRowRight);
    }
    // Runs only after a break; a successful lookup of all three views returns from inside the
    // block instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TrackingSplitRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because attachment happens here, calling inflate twice on one parent adds two rows. The
    // lookups then return whichever matching views findViewById finds first under parent.
    inflater.inflate(R.layout.tracking_split_row, parent);
    return TrackingSplitRowBinding.bind(parent);
  }
}
