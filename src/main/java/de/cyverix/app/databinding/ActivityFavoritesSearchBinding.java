/*
 * Binds the favorites search layout to typed final fields for a button bar, a text view, a result
 * list, a search box, a progress bar, the main container and a horizontal scroll view. inflate
 * creates the view tree and passes it to bind. bind requires a DrawerLayout root, looks each id up
 * in a fixed order and builds the object only if all seven are found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivityFavoritesSearchBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A LinearLayoutCompat here, whereas the search bar layout binds the same id as a
   * ConstraintLayout, because each binding casts to its own layout's class.
   */
  @NonNull
  public final LinearLayoutCompat favoritesSearchButtons;

  @NonNull
  public final MikaTextView favoritesSearchPersons;

  @NonNull
  public final ListView favoritesSearchResults;

  @NonNull
  public final SearchView favoritesSearchbox;

  @NonNull
  public final ProgressBar favsearchLoadIndicator;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final HorizontalScrollView newsScrollList;

  /**
   * No checks are made here, and bind is the path that guarantees all nine views are present.
   */
  public ActivityFavoritesSearchBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayoutCompat favoritesSearchButtons,
      @NonNull MikaTextView favoritesSearchPersons, @NonNull ListView favoritesSearchResults,
      @NonNull SearchView favoritesSearchbox, @NonNull ProgressBar favsearchLoadIndicator,
      @NonNull CoordinatorLayout mainScreen, @NonNull HorizontalScrollView newsScrollList) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.favoritesSearchButtons = favoritesSearchButtons;
    this.favoritesSearchPersons = favoritesSearchPersons;
    this.favoritesSearchResults = favoritesSearchResults;
    this.favoritesSearchbox = favoritesSearchbox;
    this.favsearchLoadIndicator = favsearchLoadIndicator;
    this.mainScreen = mainScreen;
    this.newsScrollList = newsScrollList;
  }

  /**
   * Returns the same DrawerLayout that bind stored as drawerLayout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with no parent.
   */
  @NonNull
  public static ActivityFavoritesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, and a non-null parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_favorites_search, parent, false);
    // Needs a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, provided the root is a DrawerLayout and contains all
   * seven ids.
   */
  @NonNull
  public static ActivityFavoritesSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break here skips the return and leads to the throw, with id set to the failed lookup.
    missingId: {
      // Runs before any lookup, so a non-DrawerLayout root throws ClassCastException straight
      // away.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.favorites_search_buttons;
      LinearLayoutCompat favoritesSearchButtons = rootView.findViewById(id);
      if (favoritesSearchButtons == null) {
        break missingId;
      }

      id = R.id.favorites_search_persons;
      MikaTextView favoritesSearchPersons = rootView.findViewById(id);
      if (favoritesSearchPersons == null) {
        break missingId;
      }

      id = R.id.favorites_search_results;
      ListView favoritesSearchResults = rootView.findViewById(id);
      if (favoritesSearchResults == null) {
        break missingId;
      }

      id = R.id.favorites_searchbox;
      SearchView favoritesSearchbox = rootView.findViewById(id);
      if (favoritesSearchbox == null) {
        break missingId;
      }

      id = R.id.favsearch_load_indicator;
      ProgressBar favsearchLoadIndicator = rootView.findViewById(id);
      if (favsearchLoadIndicator == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.news_scroll_list;
      HorizontalScrollView newsScrollList = rootView.findViewById(id);
      if (newsScrollList == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as drawerLayout.
      return new ActivityFavoritesSearchBinding((DrawerLayout) rootView, drawerLayout,
          favoritesSearchButtons, favoritesSearchPersons, favoritesSearchResults, favoritesSearchbox,
          favsearchLoadIndicator, mainScreen, newsScrollList);
    }
    // Reports only the first missing view in lookup order, for example
    // "de.cyverix.app:id/news_scroll_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
