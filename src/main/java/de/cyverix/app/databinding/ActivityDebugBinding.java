/*
 * Binds the debug activity layout to typed final fields for its buttons, log text view and
 * containers. Callers either inflate the layout, which hands the new root to bind, or call bind on
 * a tree they already have. bind looks up each required id under the root in a fixed order. It
 * builds the object only if every lookup succeeds, and otherwise throws naming the first absent
 * id. The fields never change after construction.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;

/**
 * Every field points into the single view tree given to bind, and getRoot exposes the top of that
 * tree to ViewBinding callers.
 */
public final class ActivityDebugBinding implements ViewBinding {
  /**
   * When built by bind, this and drawerLayout are the same object, both taken from the cast of the
   * root view.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final MikaButton debugBtnClearCache;

  @NonNull
  public final MikaButton debugBtnClrLogcat;

  @NonNull
  public final MikaButton debugBtnClrRealm;

  @NonNull
  public final MikaButton debugBtnCrash;

  @NonNull
  public final MikaButton debugBtnDisable;

  @NonNull
  public final MikaButton debugBtnEditEnv;

  @NonNull
  public final MikaButton debugBtnLogData;

  @NonNull
  public final MikaButton debugBtnRefreshLogcat;

  @NonNull
  public final MikaButton debugBtnToggleEnv;

  @NonNull
  public final TextView debugLogcat;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Stores the views without checking them, because the NonNull annotations enforce nothing at run
   * time. Only bind guarantees that every argument was actually found.
   */
  public ActivityDebugBinding(@NonNull DrawerLayout rootView,
      @NonNull MikaButton debugBtnClearCache, @NonNull MikaButton debugBtnClrLogcat,
      @NonNull MikaButton debugBtnClrRealm, @NonNull MikaButton debugBtnCrash,
      @NonNull MikaButton debugBtnDisable, @NonNull MikaButton debugBtnEditEnv,
      @NonNull MikaButton debugBtnLogData, @NonNull MikaButton debugBtnRefreshLogcat,
      @NonNull MikaButton debugBtnToggleEnv, @NonNull TextView debugLogcat,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainScreen,
      @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.debugBtnClearCache = debugBtnClearCache;
    this.debugBtnClrLogcat = debugBtnClrLogcat;
    this.debugBtnClrRealm = debugBtnClrRealm;
    this.debugBtnCrash = debugBtnCrash;
    this.debugBtnDisable = debugBtnDisable;
    this.debugBtnEditEnv = debugBtnEditEnv;
    this.debugBtnLogData = debugBtnLogData;
    this.debugBtnRefreshLogcat = debugBtnRefreshLogcat;
    this.debugBtnToggleEnv = debugBtnToggleEnv;
    this.debugLogcat = debugLogcat;
    this.drawerLayout = drawerLayout;
    this.mainScreen = mainScreen;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the root element, since there
   * is no parent to build layout params from.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root. A parent, if given, only supplies layout
    // params for the root, and attaching is decided on the next line.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, so a parent is
    // required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also the last step of both inflate methods. findViewById searches the root and all its
   * descendants and returns the first match. If that view is of a different class than the local
   * it is assigned to, a ClassCastException is thrown instead of the missing-view message.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id still set and falls through to the throw below, while
    // success returns from inside the block.
    missingId: {
      id = R.id.debug_btn_clear_cache;
      MikaButton debugBtnClearCache = rootView.findViewById(id);
      if (debugBtnClearCache == null) {
        break missingId;
      }

      id = R.id.debug_btn_clr_logcat;
      MikaButton debugBtnClrLogcat = rootView.findViewById(id);
      if (debugBtnClrLogcat == null) {
        break missingId;
      }

      id = R.id.debug_btn_clr_realm;
      MikaButton debugBtnClrRealm = rootView.findViewById(id);
      if (debugBtnClrRealm == null) {
        break missingId;
      }

      id = R.id.debug_btn_crash;
      MikaButton debugBtnCrash = rootView.findViewById(id);
      if (debugBtnCrash == null) {
        break missingId;
      }

      id = R.id.debug_btn_disable;
      MikaButton debugBtnDisable = rootView.findViewById(id);
      if (debugBtnDisable == null) {
        break missingId;
      }

      id = R.id.debug_btn_edit_env;
      MikaButton debugBtnEditEnv = rootView.findViewById(id);
      if (debugBtnEditEnv == null) {
        break missingId;
      }

      id = R.id.debug_btn_log_data;
      MikaButton debugBtnLogData = rootView.findViewById(id);
      if (debugBtnLogData == null) {
        break missingId;
      }

      id = R.id.debug_btn_refresh_logcat;
      MikaButton debugBtnRefreshLogcat = rootView.findViewById(id);
      if (debugBtnRefreshLogcat == null) {
        break missingId;
      }

      id = R.id.debug_btn_toggle_env;
      MikaButton debugBtnToggleEnv = rootView.findViewById(id);
      if (debugBtnToggleEnv == null) {
        break missingId;
      }

      id = R.id.debug_logcat;
      TextView debugLogcat = rootView.findViewById(id);
      if (debugLogcat == null) {
        break missingId;
      }

      // The root itself serves as drawerLayout rather than a lookup. This cast comes after ten
      // lookups, so a missing view among those is reported before a non-DrawerLayout root would
      // throw ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = rootView.findViewById(id);
      if (scrollView2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ActivityDebugBinding((DrawerLayout) rootView, debugBtnClearCache, debugBtnClrLogcat,
          debugBtnClrRealm, debugBtnCrash, debugBtnDisable, debugBtnEditEnv, debugBtnLogData,
          debugBtnRefreshLogcat, debugBtnToggleEnv, debugLogcat, drawerLayout, mainScreen,
          scrollView2);
    }
    // id still holds the failed lookup, so only the first missing view in lookup order is named,
    // for example "de.cyverix.app:id/debug_btn_crash".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
