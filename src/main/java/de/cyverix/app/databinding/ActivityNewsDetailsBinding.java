/*
 * Binds the activity_news_details layout, whose root is a drawer layout, to typed fields for its
 * image, MikaTextView and web view. inflate turns the layout resource into views and forwards the
 * root to bind. bind checks each child id in declaration order and either builds the binding or
 * throws a NullPointerException naming the missing id. getRoot returns the same drawer layout that
 * is stored as drawerLayout.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivityNewsDetailsBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final ImageView newsDetailImageView;

  @NonNull
  public final MikaTextView newsDetailTextView;

  @NonNull
  public final WebView newsDetailWebView;

  /**
   * Stores the given views without checks; bind is the path that confirms they were found.
   */
  public ActivityNewsDetailsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainScreen,
      @NonNull ImageView newsDetailImageView, @NonNull MikaTextView newsDetailTextView,
      @NonNull WebView newsDetailWebView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.newsDetailImageView = newsDetailImageView;
    this.newsDetailTextView = newsDetailTextView;
    this.newsDetailWebView = newsDetailWebView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, comes back and is passed to bind.
    View root = inflater.inflate(R.layout.activity_news_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailsBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the error.
    int id;
    // Any null lookup breaks to the throw after this block, with id naming the view that was
    // missing.
    missingId: {
      // A root that is not a DrawerLayout fails with ClassCastException before any id is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(R.id.mainScreen);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.newsDetailImageView;
      ImageView newsDetailImageView = rootView.findViewById(R.id.newsDetailImageView);
      if (newsDetailImageView == null) {
        break missingId;
      }

      id = R.id.newsDetailTextView;
      // If the view with this id is not a MikaTextView, this assignment throws ClassCastException
      // rather than the missing-view error.
      MikaTextView newsDetailTextView = rootView.findViewById(R.id.newsDetailTextView);
      if (newsDetailTextView == null) {
        break missingId;
      }

      id = R.id.newsDetailWebView;
      WebView newsDetailWebView = rootView.findViewById(R.id.newsDetailWebView);
      if (newsDetailWebView == null) {
        break missingId;
      }

      // rootView and drawerLayout get the same object.
      return new ActivityNewsDetailsBinding((DrawerLayout) rootView, drawerLayout, mainScreen,
          newsDetailImageView, newsDetailTextView, newsDetailWebView);
    }
    // getResourceName gives the package:type/name form, so the message names the missing entry,
    // e.g. one ending in id/newsDetailWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
