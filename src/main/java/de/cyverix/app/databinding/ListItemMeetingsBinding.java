/*
 * Binds the views of the list_item_meetings layout to typed final fields for a row with an image,
 * a title, short content, a status box and a second image. bind checks seven child ids in a fixed
 * order, reuses the root itself as rowMainView, and builds the object only when every lookup
 * succeeds. The first id not found ends the checks with a NullPointerException naming it.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View Binding object class for layout file res/layout/list_item_meetings.xml.
 */
@SuppressWarnings("all")
public final class ListItemMeetingsBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; rowMainView refers to this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space meetingsItemBottomSpace;

  @NonNull
  public final ImageView meetingsItemImage;

  @NonNull
  public final ImageView meetingsItemOpenMeetingImage;

  @NonNull
  public final MikaTextView meetingsItemShortContent;

  @NonNull
  public final LinearLayout meetingsItemStatusBox;

  @NonNull
  public final MikaTextView meetingsItemTitle;

  /**
   * Not a separate child: bind assigns the root here, so rowMainView and rootView are always the
   * same reference.
   */
  @NonNull
  public final ConstraintLayout rowMainView;

  /**
   * A ConstraintLayout found by id inside the root, unlike rowMainView.
   */
  @NonNull
  public final ConstraintLayout rowSubView;

  /**
   * Only stores the arguments; bind is what ensures each is non-null.
   */
  public ListItemMeetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space meetingsItemBottomSpace, @NonNull ImageView meetingsItemImage,
      @NonNull ImageView meetingsItemOpenMeetingImage,
      @NonNull MikaTextView meetingsItemShortContent, @NonNull LinearLayout meetingsItemStatusBox,
      @NonNull MikaTextView meetingsItemTitle, @NonNull ConstraintLayout rowMainView,
      @NonNull ConstraintLayout rowSubView) {
    this.rootView = rootView;
    this.meetingsItemBottomSpace = meetingsItemBottomSpace;
    this.meetingsItemImage = meetingsItemImage;
    this.meetingsItemOpenMeetingImage = meetingsItemOpenMeetingImage;
    this.meetingsItemShortContent = meetingsItemShortContent;
    this.meetingsItemStatusBox = meetingsItemStatusBox;
    this.meetingsItemTitle = meetingsItemTitle;
    this.rowMainView = rowMainView;
    this.rowSubView = rowSubView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMeetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself; attaching is done below only
    // on request.
    View root = inflater.inflate(R.layout.list_item_meetings, parent, false);
    // A true flag requires a non-null parent; with null the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMeetingsBinding bind(@NonNull View rootView) {
    // Overwritten before every id lookup so that after a break it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.meetingsItemBottomSpace;
      Space meetingsItemBottomSpace = (Space) rootView.findViewById(id);
      if (meetingsItemBottomSpace == null) {
        break missingId;
      }

      id = R.id.meetingsItemImage;
      ImageView meetingsItemImage = (ImageView) rootView.findViewById(id);
      if (meetingsItemImage == null) {
        break missingId;
      }

      id = R.id.meetingsItemOpenMeetingImage;
      ImageView meetingsItemOpenMeetingImage = (ImageView) rootView.findViewById(id);
      if (meetingsItemOpenMeetingImage == null) {
        break missingId;
      }

      id = R.id.meetingsItemShortContent;
      MikaTextView meetingsItemShortContent = (MikaTextView) rootView.findViewById(id);
      if (meetingsItemShortContent == null) {
        break missingId;
      }

      id = R.id.meetingsItemStatusBox;
      LinearLayout meetingsItemStatusBox = (LinearLayout) rootView.findViewById(id);
      if (meetingsItemStatusBox == null) {
        break missingId;
      }

      id = R.id.meetingsItemTitle;
      MikaTextView meetingsItemTitle = (MikaTextView) rootView.findViewById(id);
      if (meetingsItemTitle == null) {
        break missingId;
      }

      // The root is taken as is rather than searched for, so this step can never break out, and id
      // still holds meetingsItemTitle's id until the next assignment.
      ConstraintLayout rowMainView = (ConstraintLayout) rootView;

      // Checked last, so a missing rowSubView is reported only when every earlier view was found.
      id = R.id.rowSubView;
      ConstraintLayout rowSubView = (ConstraintLayout) rootView.findViewById(id);
      if (rowSubView == null) {
        break missingId;
      }

      // The root is cast twice, once above for rowMainView and once here, and both casts require a
      // ConstraintLayout root.
      return new ListItemMeetingsBinding((ConstraintLayout) rootView, meetingsItemBottomSpace,
          meetingsItemImage, meetingsItemOpenMeetingImage, meetingsItemShortContent,
          meetingsItemStatusBox, meetingsItemTitle, rowMainView, rowSubView);
    }
    // Example: if meetingsItemStatusBox is absent, four lookups pass, id holds its id, and the
    // message ends with its package:id/meetingsItemStatusBox name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
