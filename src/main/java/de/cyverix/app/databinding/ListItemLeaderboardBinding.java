/*
 * Binds the views of the list_item_leaderboard layout to typed final fields for a row with a name,
 * two split fields and a left and right image. inflate produces the root and hands it to bind,
 * which searches six child ids in a fixed order and constructs the binding only if all are
 * present. The first absent id ends the search with a NullPointerException carrying its resource
 * name.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View Binding object class for layout file res/layout/list_item_leaderboard.xml.
 */
@SuppressWarnings("all")
public final class ListItemLeaderboardBinding {
  /**
   * The root passed to bind, cast to LinearLayoutCompat; listItemLeaderboardCenter is a different
   * LinearLayoutCompat found by id below it.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat listItemLeaderboardCenter;

  @NonNull
  public final MikaTextView listItemLeaderboardName;

  @NonNull
  public final MikaTextView listItemLeaderboardSplitDiff;

  @NonNull
  public final MikaTextView listItemLeaderboardSplitTime;

  /**
   * Typed as InitialsButton, so bind casts the found view to that class and fails with
   * ClassCastException on any other type.
   */
  @NonNull
  public final InitialsButton listItemLeaderboardimgLeft;

  @NonNull
  public final ImageView listItemLeaderboardimgRight;

  /**
   * Assigns without checks; instances built through bind hold only views that were found.
   */
  public ListItemLeaderboardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat listItemLeaderboardCenter,
      @NonNull MikaTextView listItemLeaderboardName,
      @NonNull MikaTextView listItemLeaderboardSplitDiff,
      @NonNull MikaTextView listItemLeaderboardSplitTime,
      @NonNull InitialsButton listItemLeaderboardimgLeft,
      @NonNull ImageView listItemLeaderboardimgRight) {
    this.rootView = rootView;
    this.listItemLeaderboardCenter = listItemLeaderboardCenter;
    this.listItemLeaderboardName = listItemLeaderboardName;
    this.listItemLeaderboardSplitDiff = listItemLeaderboardSplitDiff;
    this.listItemLeaderboardSplitTime = listItemLeaderboardSplitTime;
    this.listItemLeaderboardimgLeft = listItemLeaderboardimgLeft;
    this.listItemLeaderboardimgRight = listItemLeaderboardimgRight;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not resolved here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the row's root and not the parent; the optional
    // attach happens separately below.
    View root = inflater.inflate(R.layout.list_item_leaderboard, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLeaderboardBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, on a break, it identifies exactly the lookup that
    // returned null.
    int id;
    missingId: {
      id = R.id.list_item_leaderboard_center;
      LinearLayoutCompat listItemLeaderboardCenter = (LinearLayoutCompat) rootView.findViewById(id);
      if (listItemLeaderboardCenter == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboard_name;
      MikaTextView listItemLeaderboardName = (MikaTextView) rootView.findViewById(id);
      if (listItemLeaderboardName == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboard_split_diff;
      MikaTextView listItemLeaderboardSplitDiff = (MikaTextView) rootView.findViewById(id);
      if (listItemLeaderboardSplitDiff == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboard_split_time;
      MikaTextView listItemLeaderboardSplitTime = (MikaTextView) rootView.findViewById(id);
      if (listItemLeaderboardSplitTime == null) {
        break missingId;
      }

      // The order here decides which id is reported: if both image views are missing, only
      // list_item_leaderboardimg_left is named, since the search stops at the first null.
      id = R.id.list_item_leaderboardimg_left;
      InitialsButton listItemLeaderboardimgLeft = (InitialsButton) rootView.findViewById(id);
      if (listItemLeaderboardimgLeft == null) {
        break missingId;
      }

      id = R.id.list_item_leaderboardimg_right;
      ImageView listItemLeaderboardimgRight = (ImageView) rootView.findViewById(id);
      if (listItemLeaderboardimgRight == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws after all six lookups have
      // passed.
      return new ListItemLeaderboardBinding((LinearLayoutCompat) rootView,
          listItemLeaderboardCenter, listItemLeaderboardName, listItemLeaderboardSplitDiff,
          listItemLeaderboardSplitTime, listItemLeaderboardimgLeft, listItemLeaderboardimgRight);
    }
    // Resolves the failed id to its name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
