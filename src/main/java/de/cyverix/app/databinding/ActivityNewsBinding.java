/*
 * Wraps the views of the activity_news layout in typed fields. A caller gets an instance from
 * inflate, which creates the tree and may attach it to a parent, or from bind on a root that is
 * already inflated. bind casts the root to a drawer layout, then checks four children one after
 * another and throws on the first id that is absent. A binding returned by bind therefore holds a
 * view in every field.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final LinearLayoutCompat newsCategoryList;

  @NonNull
  public final ListView newsList;

  @NonNull
  public final HorizontalScrollView newsScrollList;

  public ActivityNewsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull CoordinatorLayout mainScreen, @NonNull LinearLayoutCompat newsCategoryList,
      @NonNull ListView newsList, @NonNull HorizontalScrollView newsScrollList) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.newsCategoryList = newsCategoryList;
    this.newsList = newsList;
    this.newsScrollList = newsScrollList;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Same object as drawerLayout, since bind passes the root for both.
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned here rather than the parent, because attachment is done by
    // hand below; bind relies on receiving that root.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, where a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the error.
    int id;
    // The lookup order decides which id is reported when several are missing: mainScreen is
    // checked first and news_scroll_list last.
    missingId: {
      // The root itself becomes drawerLayout without an id lookup; a root of any other type fails
      // here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(R.id.mainScreen);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.news_category_list;
      LinearLayoutCompat newsCategoryList = rootView.findViewById(R.id.news_category_list);
      if (newsCategoryList == null) {
        break missingId;
      }

      id = R.id.newsList;
      ListView newsList = rootView.findViewById(R.id.newsList);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.news_scroll_list;
      HorizontalScrollView newsScrollList = rootView.findViewById(R.id.news_scroll_list);
      if (newsScrollList == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same reference.
      return new ActivityNewsBinding((DrawerLayout) rootView, drawerLayout, mainScreen,
          newsCategoryList, newsList, newsScrollList);
    }
    // If only newsList is absent, id still holds R.id.newsList when the block is left, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
