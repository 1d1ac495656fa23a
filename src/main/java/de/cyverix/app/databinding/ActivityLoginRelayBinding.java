/*
 * Holds typed references to the views of activity_login_relay. inflate creates the tree and hands
 * the root to bind. bind resolves six children by id under a DrawerLayout root and throws on the
 * first one absent, so a binding is only ever built whole.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class ActivityLoginRelayBinding {
  @NonNull
  public final DrawerLayout rootView;

  /**
   * Same view as rootView; both come from the single cast in bind.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MikaButton loginRelayApplyButton;

  @NonNull
  public final MikaTextView loginRelayHelpLink;

  @NonNull
  public final MikaTextView loginRelayIntroductionText;

  @NonNull
  public final LinearLayout loginRelayUserList;

  @NonNull
  public final LinearLayout mainLoginRelay;

  @NonNull
  public final CoordinatorLayout mainScreen;

  /**
   * Plain assignment; the guarantee that no argument is null comes from bind's checks.
   */
  public ActivityLoginRelayBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull MikaButton loginRelayApplyButton,
      @NonNull MikaTextView loginRelayHelpLink, @NonNull MikaTextView loginRelayIntroductionText,
      @NonNull LinearLayout loginRelayUserList, @NonNull LinearLayout mainLoginRelay,
      @NonNull CoordinatorLayout mainScreen) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.loginRelayApplyButton = loginRelayApplyButton;
    this.loginRelayHelpLink = loginRelayHelpLink;
    this.loginRelayIntroductionText = loginRelayIntroductionText;
    this.loginRelayUserList = loginRelayUserList;
    this.mainLoginRelay = mainLoginRelay;
    this.mainScreen = mainScreen;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginRelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then calls addView only when attachToParent is true; in that case
   * parent must not be null.
   */
  @NonNull
  public static ActivityLoginRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_relay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginRelayBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means the lookup for the current id returned null.
    missingId: {
      // A root of any class other than DrawerLayout makes this cast throw ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.login_relay_apply_button;
      MikaButton loginRelayApplyButton = rootView.findViewById(id);
      if (loginRelayApplyButton == null) {
        break missingId;
      }

      // Ids here mix camelCase and underscore names while the fields are all camelCase, so to
      // rename a view, edit the R.id constant used, not the field name.
      id = R.id.loginRelayHelpLink;
      MikaTextView loginRelayHelpLink = rootView.findViewById(id);
      if (loginRelayHelpLink == null) {
        break missingId;
      }

      id = R.id.login_relay_introductionText;
      MikaTextView loginRelayIntroductionText = rootView.findViewById(id);
      if (loginRelayIntroductionText == null) {
        break missingId;
      }

      // Declared as LinearLayout; a view of another class under this id fails the cast on
      // assignment rather than breaking out.
      id = R.id.login_relay_user_list;
      LinearLayout loginRelayUserList = rootView.findViewById(id);
      if (loginRelayUserList == null) {
        break missingId;
      }

      id = R.id.mainLoginRelay;
      LinearLayout mainLoginRelay = rootView.findViewById(id);
      if (mainLoginRelay == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      CoordinatorLayout mainScreen = rootView.findViewById(id);
      if (mainScreen == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root fills both rootView and drawerLayout.
      return new ActivityLoginRelayBinding((DrawerLayout) rootView, drawerLayout,
          loginRelayApplyButton, loginRelayHelpLink, loginRelayIntroductionText, loginRelayUserList,
          mainLoginRelay, mainScreen);
    }
    // getResourceName turns the failing integer id into its full package, type and entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing id in source order is reported, even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
