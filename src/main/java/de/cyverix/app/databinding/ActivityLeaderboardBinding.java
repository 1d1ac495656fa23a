/*
 * Gives typed, non-null access to the views of the activity_leaderboard layout, so callers do not
 * repeat id lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * casts that root to DrawerLayout, looks up fourteen child views by id in a fixed order, and
 * passes them all to the constructor. If any lookup returns null, bind throws instead of building
 * a partial object, so every field of a returned instance is set. Instances hold only final view
 * references and keep no other state.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.common.widget.ScrollViewWithMaxHeight;

public final class ActivityLeaderboardBinding {
  /**
   * Same object as drawerLayout: bind passes the root view for both, so either field reaches the
   * drawer.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final ScrollViewWithMaxHeight filterContainerWrapper;

  @NonNull
  public final CoordinatorLayout leaderBoard;

  @NonNull
  public final LinearLayout leaderboardFilterBoard;

  @NonNull
  public final MikaButton leaderboardFilterShowResultButton;

  @NonNull
  public final RecyclerView leaderboardListResults;

  /**
   * Typed only as View, so whatever widget class carries this id in the layout passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View leaderboardListResultsDisabler;

  @NonNull
  public final ProgressBar leaderboardLoadIndicator;

  @NonNull
  public final MikaTextView leaderboardNoResults;

  @NonNull
  public final RelativeLayout leaderboardSelectedFilterOverview;

  @NonNull
  public final LinearLayout leaderboardSelectedFilterOverviewBar;

  @NonNull
  public final LinearLayout leaderboiardSelectedFilterList;

  @NonNull
  public final HorizontalScrollView leaderboiardSelectedFilterListBar;

  @NonNull
  public final ImageView leaderboiardSelectedFilterListIcon;

  /**
   * Only assigns; nothing here checks the non-null annotations. bind meets them by testing each
   * lookup before it calls this.
   */
  public ActivityLeaderboardBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout filterContainer,
      @NonNull ScrollViewWithMaxHeight filterContainerWrapper,
      @NonNull CoordinatorLayout leaderBoard, @NonNull LinearLayout leaderboardFilterBoard,
      @NonNull MikaButton leaderboardFilterShowResultButton,
      @NonNull RecyclerView leaderboardListResults, @NonNull View leaderboardListResultsDisabler,
      @NonNull ProgressBar leaderboardLoadIndicator, @NonNull MikaTextView leaderboardNoResults,
      @NonNull RelativeLayout leaderboardSelectedFilterOverview,
      @NonNull LinearLayout leaderboardSelectedFilterOverviewBar,
      @NonNull LinearLayout leaderboiardSelectedFilterList,
      @NonNull HorizontalScrollView leaderboiardSelectedFilterListBar,
      @NonNull ImageView leaderboiardSelectedFilterListIcon) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.leaderBoard = leaderBoard;
    this.leaderboardFilterBoard = leaderboardFilterBoard;
    this.leaderboardFilterShowResultButton = leaderboardFilterShowResultButton;
    this.leaderboardListResults = leaderboardListResults;
    this.leaderboardListResultsDisabler = leaderboardListResultsDisabler;
    this.leaderboardLoadIndicator = leaderboardLoadIndicator;
    this.leaderboardNoResults = leaderboardNoResults;
    this.leaderboardSelectedFilterOverview = leaderboardSelectedFilterOverview;
    this.leaderboardSelectedFilterOverviewBar = leaderboardSelectedFilterOverviewBar;
    this.leaderboiardSelectedFilterList = leaderboiardSelectedFilterList;
    this.leaderboiardSelectedFilterListBar = leaderboiardSelectedFilterListBar;
    this.leaderboiardSelectedFilterListIcon = leaderboiardSelectedFilterListIcon;
  }

  /**
   * Returns the top-level view that was inflated or bound, the same object as drawerLayout.
   */
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is inflated without a container, so the root element's layout_width
   * and layout_height attributes produce no layout parameters until it is added somewhere.
   */
  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then adds the root itself, so parent still
   * supplies layout parameters and bind receives the layout root rather than parent. Passing true
   * with a null parent fails at addView.
   */
  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderboardBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; after a break it names the first view that was missing, which the
    // code after the block reports.
    int id;
    // Labeled block: each failed lookup breaks out, skipping the constructor call. Java keeps
    // labels apart from variables, so the String named missingId below does not clash with it.
    missingId: {
      // Throws ClassCastException if the layout root is not a DrawerLayout, before any child
      // lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filter_container;
      // findViewById searches the root and all its descendants. The assignment casts to the
      // declared type, so a view of another class under this id throws ClassCastException rather
      // than breaking out.
      LinearLayout filterContainer = rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_container_wrapper;
      ScrollViewWithMaxHeight filterContainerWrapper = rootView.findViewById(id);
      if (filterContainerWrapper == null) {
        break missingId;
      }

      // R.id constants are shared across the whole app, so an id kept in another layout still
      // compiles here but yields null at runtime if this layout drops it.
      id = R.id.leaderBoard;
      CoordinatorLayout leaderBoard = rootView.findViewById(id);
      if (leaderBoard == null) {
        break missingId;
      }

      id = R.id.leaderboard_filter_board;
      LinearLayout leaderboardFilterBoard = rootView.findViewById(id);
      if (leaderboardFilterBoard == null) {
        break missingId;
      }

      id = R.id.leaderboard_filter_show_result_button;
      MikaButton leaderboardFilterShowResultButton = rootView.findViewById(id);
      if (leaderboardFilterShowResultButton == null) {
        break missingId;
      }

      id = R.id.leaderboard_list_results;
      RecyclerView leaderboardListResults = rootView.findViewById(id);
      if (leaderboardListResults == null) {
        break missingId;
      }

      id = R.id.leaderboard_list_results_disabler;
      View leaderboardListResultsDisabler = rootView.findViewById(id);
      if (leaderboardListResultsDisabler == null) {
        break missingId;
      }

      id = R.id.leaderboard_load_indicator;
      ProgressBar leaderboardLoadIndicator = rootView.findViewById(id);
      if (leaderboardLoadIndicator == null) {
        break missingId;
      }

      id = R.id.leaderboard_no_results;
      MikaTextView leaderboardNoResults = rootView.findViewById(id);
      if (leaderboardNoResults == null) {
        break missingId;
      }

      id = R.id.leaderboard_selected_filter_overview;
      RelativeLayout leaderboardSelectedFilterOverview = rootView.findViewById(id);
      if (leaderboardSelectedFilterOverview == null) {
        break missingId;
      }

      id = R.id.leaderboard_selected_filter_overview_bar;
      LinearLayout leaderboardSelectedFilterOverviewBar = rootView.findViewById(id);
      if (leaderboardSelectedFilterOverviewBar == null) {
        break missingId;
      }

      // Checks run in source order, so when several views are absent the exception names the
      // earliest one, e.g. filter_container before leaderboard_list_results.
      id = R.id.leaderboiard_selected_filter_list;
      LinearLayout leaderboiardSelectedFilterList = rootView.findViewById(id);
      if (leaderboiardSelectedFilterList == null) {
        break missingId;
      }

      id = R.id.leaderboiard_selected_filter_list_bar;
      HorizontalScrollView leaderboiardSelectedFilterListBar = rootView.findViewById(id);
      if (leaderboiardSelectedFilterListBar == null) {
        break missingId;
      }

      id = R.id.leaderboiard_selected_filter_list_icon;
      ImageView leaderboiardSelectedFilterListIcon = rootView.findViewById(id);
      if (leaderboiardSelectedFilterListIcon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as drawerLayout, since both fields refer to the
      // same view.
      return new ActivityLeaderboardBinding((DrawerLayout) rootView, drawerLayout, filterContainer,
          filterContainerWrapper, leaderBoard, leaderboardFilterBoard,
          leaderboardFilterShowResultButton, leaderboardListResults, leaderboardListResultsDisabler,
          leaderboardLoadIndicator, leaderboardNoResults, leaderboardSelectedFilterOverview,
          leaderboardSelectedFilterOverviewBar, leaderboiardSelectedFilterList,
          leaderboiardSelectedFilterListBar, leaderboiardSelectedFilterListIcon);
    }
    // Reached only via break. The message carries the full resource name, e.g.
    // "de.cyverix.app:id/filter_container", not the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although nothing was dereferenced, so callers that handle a
    // layout without a required view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
