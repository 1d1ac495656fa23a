/*
 * Gives typed access to the views of the activity_meetings layout, so callers need no findViewById
 * calls of their own. The inflate overloads build the view tree from that layout, optionally add
 * it to a parent, and hand the root to bind. bind uses the root as the drawer layout, then looks
 * up each required child by id in a fixed order. It either returns a binding holding every view or
 * throws, naming the first id it could not find.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

public final class ActivityMeetingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object for this field and for drawerLayout, so
   * both refer to one view.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainView;

  @NonNull
  public final FrameLayout meetingFrameLayout;

  @NonNull
  public final ListView meetingList;

  @NonNull
  public final SearchView meetingSearchbox;

  @NonNull
  public final ProgressBar meetingsLoadIndicator;

  /**
   * Stores the references without checking them; bind verifies that every view exists before
   * calling this.
   */
  public ActivityMeetingsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainView,
      @NonNull FrameLayout meetingFrameLayout, @NonNull ListView meetingList,
      @NonNull SearchView meetingSearchbox, @NonNull ProgressBar meetingsLoadIndicator) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainView = mainView;
    this.meetingFrameLayout = meetingFrameLayout;
    this.meetingList = meetingList;
    this.meetingSearchbox = meetingSearchbox;
    this.meetingsLoadIndicator = meetingsLoadIndicator;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not turn the root's layout_ attributes into layout params.
   */
  @NonNull
  public static ActivityMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout's own root rather
    // than the parent, which bind needs. The parent is still passed so that the root's layout
    // params are built for it.
    View root = inflater.inflate(R.layout.activity_meetings, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingsBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the throw below; the return inside runs only
    // when all lookups succeed.
    missingId: {
      // Throws ClassCastException before any child lookup if the given view is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainView;
      // findViewById searches the root and its descendants and returns null when no view has the
      // id.
      CoordinatorLayout mainView = rootView.findViewById(R.id.mainView);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.meeting_frame_layout;
      FrameLayout meetingFrameLayout = rootView.findViewById(R.id.meeting_frame_layout);
      if (meetingFrameLayout == null) {
        break missingId;
      }

      id = R.id.meeting_list;
      ListView meetingList = rootView.findViewById(R.id.meeting_list);
      if (meetingList == null) {
        break missingId;
      }

      id = R.id.meeting_searchbox;
      SearchView meetingSearchbox = rootView.findViewById(R.id.meeting_searchbox);
      if (meetingSearchbox == null) {
        break missingId;
      }

      id = R.id.meetings_load_indicator;
      ProgressBar meetingsLoadIndicator = rootView.findViewById(R.id.meetings_load_indicator);
      if (meetingsLoadIndicator == null) {
        break missingId;
      }

      return new ActivityMeetingsBinding((DrawerLayout) rootView, drawerLayout, mainView,
          meetingFrameLayout, meetingList, meetingSearchbox, meetingsLoadIndicator);
    }
    // Turns the id recorded before the failing lookup into its package:type/name resource name, so
    // a missing list gives a message ending in id/meeting_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
