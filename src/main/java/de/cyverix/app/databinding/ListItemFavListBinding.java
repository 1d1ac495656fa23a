/*
 * Binds the views of the list_item_fav_list layout to typed final fields, so callers reach each
 * child without their own findViewById calls. Both inflate overloads end in bind, which looks up
 * ten child ids in a fixed order and builds the object only when every one is found. If any id is
 * not found, it throws a NullPointerException naming that id instead. The fields are set once in
 * the constructor and never change, so one instance stays tied to one inflated row.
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
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View Binding object class for layout file res/layout/list_item_fav_list.xml.
 */
@SuppressWarnings("all")
public final class ListItemFavListBinding {
  /**
   * The view bind received, cast to LinearLayoutCompat; it is the same object getRoot returns, not
   * a looked-up child.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final InitialsButton favListImgLeft;

  @NonNull
  public final ImageView favListImgRight;

  @NonNull
  public final CardView listItemFavListCard;

  @NonNull
  public final ConstraintLayout listItemFavListCenter;

  @NonNull
  public final MikaTextView listItemFavListDonate;

  @NonNull
  public final MikaTextView listItemFavListEvent;

  @NonNull
  public final ImageView listItemFavListGps;

  @NonNull
  public final MikaTextView listItemFavListName;

  @NonNull
  public final MikaTextView listItemFavListSplit;

  @NonNull
  public final MikaTextView listItemFavListTime;

  /**
   * Stores the references without checking them; only bind proves each view was found before
   * calling here.
   */
  public ListItemFavListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull InitialsButton favListImgLeft, @NonNull ImageView favListImgRight,
      @NonNull CardView listItemFavListCard, @NonNull ConstraintLayout listItemFavListCenter,
      @NonNull MikaTextView listItemFavListDonate, @NonNull MikaTextView listItemFavListEvent,
      @NonNull ImageView listItemFavListGps, @NonNull MikaTextView listItemFavListName,
      @NonNull MikaTextView listItemFavListSplit, @NonNull MikaTextView listItemFavListTime) {
    this.rootView = rootView;
    this.favListImgLeft = favListImgLeft;
    this.favListImgRight = favListImgRight;
    this.listItemFavListCard = listItemFavListCard;
    this.listItemFavListCenter = listItemFavListCenter;
    this.listItemFavListDonate = listItemFavListDonate;
    this.listItemFavListEvent = listItemFavListEvent;
    this.listItemFavListGps = listItemFavListGps;
    this.listItemFavListName = listItemFavListName;
    this.listItemFavListSplit = listItemFavListSplit;
    this.listItemFavListTime = listItemFavListTime;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFavListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to resolve the root's layout_ attributes
    // against, so whoever adds the row later supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the row's own root
    // rather than the parent; the parent, if given, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.list_item_fav_list, parent, false);
    // Passing true with a null parent fails here with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavListBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id just before searching, so when a break leaves the labeled block,
    // id holds the first view in this order that was not found.
    int id;
    missingId: {
      id = R.id.fav_list_img_left;
      // If a view with this id exists but has another type, the cast throws ClassCastException
      // instead of reaching the missing-id message.
      InitialsButton favListImgLeft = (InitialsButton) rootView.findViewById(id);
      if (favListImgLeft == null) {
        break missingId;
      }

      id = R.id.fav_list_img_right;
      ImageView favListImgRight = (ImageView) rootView.findViewById(id);
      if (favListImgRight == null) {
        break missingId;
      }

      id = R.id.list_item_fav_list_card;
      CardView listItemFavListCard = (CardView) rootView.findViewById(id);
      if (listItemFavListCard == null) {
        break missingId;
      }

      id = R.id.list_item_fav_list_center;
      ConstraintLayout listItemFavListCenter = (ConstraintLayout) rootView.findViewById(id);
      if (listItemFavListCenter == null) {
        break missingId;
      }

      id = R.id.list_item_fav_list_donate;
      MikaTextView listItemFavListDonate = (MikaTextView) rootView.findViewById(id);
      if (listItemFavListDonate == null) {
        break missingId;
      }

      id = R.id.list_item_fav_list_event;
      MikaTextView listItemFavListEvent = (MikaTextView) rootView.findViewById(id);
      if (listItemFavListEvent == null) {
        break missingId;
      }

      id = R.id.list_item_fav_list_gps;
      ImageView listItemFavListGps = (ImageView) rootView.findViewById(id);
      if (listItemFavListGps == null) {
        break missingId;
      }

      id = R.id.list_item_fav_list_name;
      MikaTextView listItemFavListName = (MikaTextView) rootView.findViewById(id);
      if (listItemFavListName == null) {
        break missingId;
      }

      id = R.id.list_item_fav_list_split;
      MikaTextView listItemFavListSplit = (MikaTextView) rootView.findViewById(id);
      if (listItemFavListSplit == null) {
        break missingId;
      }

      id = R.id.list_item_fav_list_time;
      MikaTextView listItemFavListTime = (MikaTextView) rootView.findViewById(id);
      if (listItemFavListTime == null) {
        break missingId;
      }

      // The root itself must be a LinearLayoutCompat or this cast throws; the child lookups never
      // test the root's type.
      return new ListItemFavListBinding((LinearLayoutCompat) rootView, favListImgLeft,
          favListImgRight, listItemFavListCard, listItemFavListCenter, listItemFavListDonate,
          listItemFavListEvent, listItemFavListGps, listItemFavListName, listItemFavListSplit,
          listItemFavListTime);
    }
    // Example: if list_item_fav_list_gps is absent, the first six lookups pass, id is that entry's
    // id, and getResourceName yields a name of the form package:id/list_item_fav_list_gps for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
