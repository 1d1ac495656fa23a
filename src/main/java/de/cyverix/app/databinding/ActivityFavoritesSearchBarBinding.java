/*
 * Binds the favorites search bar layout to typed final fields. These cover a container, two list
 * views, a button area, a search box, text views, a progress bar, a divider and the main
 * container. inflate builds the tree and passes it to bind. bind casts the root to DrawerLayout
 * and looks each id up in a fixed order. It then either builds the object or throws for the first
 * absent id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * Ids shared with other favorites layouts can map to different classes here, so each binding casts
 * to the class its own layout uses.
 */
public final class ActivityFavoritesSearchBarBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayoutCompat favoritesContainer;

  @NonNull
  public final ListView favoritesListResults;

  /**
   * Typed as ConstraintLayout to match this layout. If the view under this id is of another class,
   * bind fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout favoritesSearchButtons;

  @NonNull
  public final MikaTextView favoritesSearchPersons;

  @NonNull
  public final ListView favoritesSearchResults;

  @NonNull
  public final SearchView favoritesSearchbox;

  @NonNull
  public final MikaTextView favoritesText1;

  @NonNull
  public final MikaTextView favoritesText2;

  @NonNull
  public final ProgressBar favsearchLoadIndicator;

  @NonNull
  public final CoordinatorLayout mainScreen;

  /**
   * Typed as plain View, so any view class under this id is accepted and only its absence makes
   * bind fail.
   */
  @NonNull
  public final View searchDivider;

  /**
   * Takes the views as they are, and only bind checks that each was found.
   */
  public ActivityFavoritesSearchBarBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayoutCompat favoritesContainer,
      @NonNull ListView favoritesListResults, @NonNull ConstraintLayout favoritesSearchButtons,
      @NonNull MikaTextView favoritesSearchPersons, @NonNull ListView favoritesSearchResults,
      @NonNull SearchView favoritesSearchbox, @NonNull MikaTextView favoritesText1,
      @NonNull MikaTextView favoritesText2, @NonNull ProgressBar favsearchLoadIndicator,
      @NonNull CoordinatorLayout mainScreen, @NonNull View searchDivider) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.favoritesContainer = favoritesContainer;
    this.favoritesListResults = favoritesListResults;
    this.favoritesSearchButtons = favoritesSearchButtons;
    this.favoritesSearchPersons = favoritesSearchPersons;
    this.favoritesSearchResults = favoritesSearchResults;
    this.favoritesSearchbox = favoritesSearchbox;
    this.favoritesText1 = favoritesText1;
    this.favoritesText2 = favoritesText2;
    this.favsearchLoadIndicator = favsearchLoadIndicator;
    this.mainScreen = mainScreen;
    this.searchDivider = searchDivider;
  }

  /**
   * Returns the root, which is the same object as drawerLayout when built by bind.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout_ attributes have no
   * parent to apply to.
   */
  @NonNull
  public static ActivityFavoritesSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching is done by hand below, and the new root is
    // bound either way.
    View root = inflater.inflate(R.layout.activity_favorites_search_bar, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks only that each id exists somewhere under the root. It does not check that views sit
   * inside favoritesContainer or any other particular parent.
   */
  @NonNull
  public static ActivityFavoritesSearchBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving the block by break means a lookup failed, and id then holds that lookup's id.
    missingId: {
      // Cast before any lookup, so a wrong root type throws ClassCastException first.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.favorites_container;
      LinearLayoutCompat favoritesContainer = rootView.findViewById(id);
      if (favoritesContainer == null) {
        break missingId;
      }

      id = R.id.favorites_list_results;
      ListView favoritesListResults = rootView.findViewById(id);
      if (favoritesListResults == null) {
        break missingId;
      }

      id = R.id.favorites_search_buttons;
      ConstraintLayout favoritesSearchButtons = rootView.findViewById(id);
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

      id = R.id.searchDivider;
      View searchDivider = rootView.findViewById(id);
      if (searchDivider == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new ActivityFavoritesSearchBarBinding((DrawerLayout) rootView, drawerLayout,
          favoritesContainer, favoritesListResults, favoritesSearchButtons, favoritesSearchPersons,
          favoritesSearchResults, favoritesSearchbox, favoritesText1, favoritesText2,
          favsearchLoadIndicator, mainScreen, searchDivider);
    }
    // Names only the first missing view in lookup order, for example
    // "de.cyverix.app:id/favorites_container".
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name that getResourceName returns, made of package,
    // type and entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
