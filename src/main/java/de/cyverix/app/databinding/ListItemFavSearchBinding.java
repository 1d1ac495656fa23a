/*
 * Binds the views of the list_item_fav_search layout to typed final fields for a row that shows a
 * name, a club and an event with an image on each side. Inflation flows into bind, which checks
 * seven child ids in a fixed order and only then calls the constructor. A missing id stops the
 * checks and throws a NullPointerException naming the first id not found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View Binding object class for layout file res/layout/list_item_fav_search.xml.
 */
@SuppressWarnings("all")
public final class ListItemFavSearchBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayoutCompat, and returned by getRoot.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView favSearchImgLeft;

  @NonNull
  public final ImageView favSearchImgRight;

  @NonNull
  public final CardView favSearchItemFavListCard;

  @NonNull
  public final ConstraintLayout favSearchItemFavListCenter;

  @NonNull
  public final MikaTextView listItemFavSearchClub;

  @NonNull
  public final MikaTextView listItemFavSearchEvent;

  @NonNull
  public final MikaTextView listItemFavSearchName;

  /**
   * Only assigns the fields; bind is the path that makes sure none of the arguments is null.
   */
  public ListItemFavSearchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView favSearchImgLeft, @NonNull ImageView favSearchImgRight,
      @NonNull CardView favSearchItemFavListCard,
      @NonNull ConstraintLayout favSearchItemFavListCenter,
      @NonNull MikaTextView listItemFavSearchClub, @NonNull MikaTextView listItemFavSearchEvent,
      @NonNull MikaTextView listItemFavSearchName) {
    this.rootView = rootView;
    this.favSearchImgLeft = favSearchImgLeft;
    this.favSearchImgRight = favSearchImgRight;
    this.favSearchItemFavListCard = favSearchItemFavListCard;
    this.favSearchItemFavListCenter = favSearchItemFavListCenter;
    this.listItemFavSearchClub = listItemFavSearchClub;
    this.listItemFavSearchEvent = listItemFavSearchEvent;
    this.listItemFavSearchName = listItemFavSearchName;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFavSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout_ attributes are not applied until a
    // parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false for attachToRoot so the returned view is the inflated row; attaching is done by
    // hand below so bind still receives the row and not the parent.
    View root = inflater.inflate(R.layout.list_item_fav_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavSearchBinding bind(@NonNull View rootView) {
    // Tracks the id being searched; after a break it still names the failed lookup, which the code
    // after the block turns into a readable name.
    int id;
    missingId: {
      id = R.id.fav_search_img_left;
      // A view with this id of a non-ImageView type makes this cast throw ClassCastException
      // rather than the missing-view error.
      ImageView favSearchImgLeft = (ImageView) rootView.findViewById(id);
      if (favSearchImgLeft == null) {
        break missingId;
      }

      id = R.id.fav_search_img_right;
      ImageView favSearchImgRight = (ImageView) rootView.findViewById(id);
      if (favSearchImgRight == null) {
        break missingId;
      }

      id = R.id.fav_search_item_fav_list_card;
      CardView favSearchItemFavListCard = (CardView) rootView.findViewById(id);
      if (favSearchItemFavListCard == null) {
        break missingId;
      }

      id = R.id.fav_search_item_fav_list_center;
      ConstraintLayout favSearchItemFavListCenter = (ConstraintLayout) rootView.findViewById(id);
      if (favSearchItemFavListCenter == null) {
        break missingId;
      }

      id = R.id.list_item_fav_search_club;
      MikaTextView listItemFavSearchClub = (MikaTextView) rootView.findViewById(id);
      if (listItemFavSearchClub == null) {
        break missingId;
      }

      id = R.id.list_item_fav_search_event;
      MikaTextView listItemFavSearchEvent = (MikaTextView) rootView.findViewById(id);
      if (listItemFavSearchEvent == null) {
        break missingId;
      }

      id = R.id.list_item_fav_search_name;
      MikaTextView listItemFavSearchName = (MikaTextView) rootView.findViewById(id);
      if (listItemFavSearchName == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayoutCompat.
      return new ListItemFavSearchBinding((LinearLayoutCompat) rootView, favSearchImgLeft,
          favSearchImgRight, favSearchItemFavListCard, favSearchItemFavListCenter,
          listItemFavSearchClub, listItemFavSearchEvent, listItemFavSearchName);
    }
    // Example: if only list_item_fav_search_name is missing, six lookups succeed, id holds that
    // last id, and its resource name appears after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
