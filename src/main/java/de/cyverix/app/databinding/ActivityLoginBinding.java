/*
 * Wraps the views of the activity_login layout in one object with typed final fields. inflate
 * builds the view tree and passes its root to bind. bind casts the root to DrawerLayout and looks
 * up eight child views by id, from loginButton through progressBarHolder. A null lookup stops bind
 * with an exception naming that id, so a returned binding never lacks a view.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaEditText;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivityLoginBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Refers to the same view as rootView; bind supplies the cast root for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MikaButton loginButton;

  @NonNull
  public final MikaTextView loginDescription;

  @NonNull
  public final MikaTextView loginDescriptionLink;

  @NonNull
  public final MikaEditText loginLastName;

  @NonNull
  public final MikaEditText loginRegistrationId;

  @NonNull
  public final ScrollView mainLogin;

  @NonNull
  public final CoordinatorLayout mainScreen;

  @NonNull
  public final FrameLayout progressBarHolder;

  /**
   * Stores references without checking them; only bind verifies that each view exists.
   */
  public ActivityLoginBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull MikaButton loginButton, @NonNull MikaTextView loginDescription,
      @NonNull MikaTextView loginDescriptionLink, @NonNull MikaEditText loginLastName,
      @NonNull MikaEditText loginRegistrationId, @NonNull ScrollView mainLogin,
      @NonNull CoordinatorLayout mainScreen, @NonNull FrameLayout progressBarHolder) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.loginButton = loginButton;
    this.loginDescription = loginDescription;
    this.loginDescriptionLink = loginDescriptionLink;
    this.loginLastName = loginLastName;
    this.loginRegistrationId = loginRegistrationId;
    this.mainLogin = mainLogin;
    this.mainScreen = mainScreen;
    this.progressBarHolder = progressBarHolder;
  }

  /**
   * Gives back the DrawerLayout root, identical to drawerLayout.
   */
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation; it is added to parent afterward only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks here and skips the constructor, leaving id set to the
    // missing view's id.
    missingId: {
      // The layout's root element must be a DrawerLayout, or this cast throws before any child is
      // checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.loginButton;
      // The result is cast to MikaButton on assignment, so a differently typed view with this id
      // throws ClassCastException instead of taking the break.
      MikaButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginDescription;
      MikaTextView loginDescription = rootView.findViewById(id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.loginDescriptionLink;
      MikaTextView loginDescriptionLink = rootView.findViewById(id);
      if (loginDescriptionLink == null) {
        break missingId;
      }

      id = R.id.loginLastName;
      MikaEditText loginLastName = rootView.findViewById(id);
      if (loginLastName == null) {
        break missingId;
      }

      id = R.id.loginRegistrationId;
      MikaEditText loginRegistrationId = rootView.findViewById(id);
      if (loginRegistrationId == null) {
        break missingId;
      }

      id = R.id.mainLogin;
      ScrollView mainLogin = rootView.findViewById(id);
      if (mainLogin == null) {
        break missingId;
      }

      // R.id.mainScreen is a single app-wide constant, so the same id is looked up in several
      // layouts; each layout must still contain its own view with it.
      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      FrameLayout progressBarHolder = rootView.findViewById(id);
      if (progressBarHolder == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the constructor receives the root both as
      // rootView and as drawerLayout.
      return new ActivityLoginBinding((DrawerLayout) rootView, drawerLayout, loginButton,
          loginDescription, loginDescriptionLink, loginLastName, loginRegistrationId, mainLogin,
          mainScreen, progressBarHolder);
    }
    // Only reached after a break. The exception message holds the resource name of the missing id,
    // like "de.cyverix.app:id/loginButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException means a missing view surfaces as that exception type at bind
    // time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
