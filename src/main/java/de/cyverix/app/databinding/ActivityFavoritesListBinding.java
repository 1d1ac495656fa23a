/*
 * Binds the favorites list layout to typed final fields. These cover two image and label pairs, a
 * horizontally scrolling filter bar with a FlowLayout inside, a bottom bar, a result list, a
 * search box, two text views and the main container. inflate creates the tree and passes it to
 * bind, and bind can also be called on a tree the caller already has. bind casts the root, then
 * looks up each id in a fixed order and only builds the object if all are found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.nex3z.flowlayout.FlowLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * Holds references only and adds no listeners or data, so callers wire up the views after binding.
 */
public final class ActivityFavoritesListBinding implements ViewBinding {
  /**
   * The same object as drawerLayout when built by bind, and the value getRoot returns.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView favImgAdd;

  @NonNull
  public final ImageView favImgMap;

  @NonNull
  public final MikaTextView favLabelAdd;

  @NonNull
  public final MikaTextView favLabelMap;

  @NonNull
  public final HorizontalScrollView favoritesFilterBar;

  @NonNull
  public final FlowLayout favoritesFilterBarFlowLayout;

  @NonNull
  public final LinearLayoutCompat favoritesListBottomBar;

  @NonNull
  public final ListView favoritesListResults;

  @NonNull
  public final SearchView favoritesListSearchbox;

  @NonNull
  public final MikaTextView favoritesText1;

  @NonNull
  public final MikaTextView favoritesText2;

  @NonNull
  public final CoordinatorLayout mainScreen;

  /**
   * Assigns each argument unchecked. A direct caller could pass nulls or views from different
   * trees, which bind never does.
   */
  public ActivityFavoritesListBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView favImgAdd,
      @NonNull ImageView favImgMap, @NonNull MikaTextView favLabelAdd,
      @NonNull MikaTextView favLabelMap, @NonNull HorizontalScrollView favoritesFilterBar,
      @NonNull FlowLayout favoritesFilterBarFlowLayout,
      @NonNull LinearLayoutCompat favoritesListBottomBar, @NonNull ListView favoritesListResults,
      @NonNull SearchView favoritesListSearchbox, @NonNull MikaTextView favoritesText1,
      @NonNull MikaTextView favoritesText2, @NonNull CoordinatorLayout mainScreen) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.favImgAdd = favImgAdd;
    this.favImgMap = favImgMap;
    this.favLabelAdd = favLabelAdd;
    this.favLabelMap = favLabelMap;
    this.favoritesFilterBar = favoritesFilterBar;
    this.favoritesFilterBarFlowLayout = favoritesFilterBarFlowLayout;
    this.favoritesListBottomBar = favoritesListBottomBar;
    this.favoritesListResults = favoritesListResults;
    this.favoritesListSearchbox = favoritesListSearchbox;
    this.favoritesText1 = favoritesText1;
    this.favoritesText2 = favoritesText2;
    this.mainScreen = mainScreen;
  }

  /**
   * The return type is narrowed to DrawerLayout because bind requires a DrawerLayout root.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching.
   */
  @NonNull
  public static ActivityFavoritesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With a non-null parent it still builds the root's
    // layout params from that parent, so the root keeps the layout_ sizes from its XML.
    View root = inflater.inflate(R.layout.activity_favorites_list, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also checks the root itself and returns the first view with the id anywhere below
   * it. If the layout repeats an id, whichever view comes first in traversal is the one bound.
   */
  @NonNull
  public static ActivityFavoritesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves id pointing at that view and breaks to the throw after the block.
    missingId: {
      // The cast comes before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException even if every id is present. drawerLayout is the root itself, not a
      // child.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fav_img_add;
      ImageView favImgAdd = rootView.findViewById(id);
      if (favImgAdd == null) {
        break missingId;
      }

      id = R.id.fav_img_map;
      ImageView favImgMap = rootView.findViewById(id);
      if (favImgMap == null) {
        break missingId;
      }

      id = R.id.fav_label_add;
      MikaTextView favLabelAdd = rootView.findViewById(id);
      if (favLabelAdd == null) {
        break missingId;
      }

      id = R.id.fav_label_map;
      MikaTextView favLabelMap = rootView.findViewById(id);
      if (favLabelMap == null) {
        break missingId;
      }

      id = R.id.favorites_filter_bar;
      HorizontalScrollView favoritesFilterBar = rootView.findViewById(id);
      if (favoritesFilterBar == null) {
        break missingId;
      }

      id = R.id.favorites_filter_bar_flow_layout;
      FlowLayout favoritesFilterBarFlowLayout = rootView.findViewById(id);
      if (favoritesFilterBarFlowLayout == null) {
        break missingId;
      }

      id = R.id.favorites_list_bottom_bar;
      LinearLayoutCompat favoritesListBottomBar = rootView.findViewById(id);
      if (favoritesListBottomBar == null) {
        break missingId;
      }

      id = R.id.favorites_list_results;
      ListView favoritesListResults = rootView.findViewById(id);
      if (favoritesListResults == null) {
        break missingId;
      }

      id = R.id.favorites_list_searchbox;
      SearchView favoritesListSearchbox = rootView.findViewById(id);
      if (favoritesListSearchbox == null) {
        break missingId;
      }

      id = R.id.favorites_text_1;
      MikaTextView favoritesText1 = rootView.findViewById(id);
      if (favoritesText1 == null) {
        break missingId;
      }

      id = R.id.favorites_text_2;
      MikaTextView favoritesText2 = rootView.findViewById(id);
      if (favoritesText2 == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed, and the root is passed twice, as rootView
      // and as drawerLayout.
      return new ActivityFavoritesListBinding((DrawerLayout) rootView, drawerLayout, favImgAdd,
          favImgMap, favLabelAdd, favLabelMap, favoritesFilterBar, favoritesFilterBarFlowLayout,
          favoritesListBottomBar, favoritesListResults, favoritesListSearchbox, favoritesText1,
          favoritesText2, mainScreen);
    }
    // Only the first missing id in lookup order is reported, for example
    // "de.cyverix.app:id/fav_img_add"; later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches the caller of bind or inflate and no
    // partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
