/*
 * Binds the info_section_button_view layout to its ConstraintLayout root and five children: a
 * divider, a MaterialButton, title and content TextViews, and a top bar. inflate creates the view
 * tree and passes its root to bind. bind resolves each child by id in the order shown and builds
 * the binding only if all five are found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.cyverix.app.R;

public final class InfoSectionButtonViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton infoSectionButtonViewButton;

  @NonNull
  public final TextView infoSectionButtonViewContent;

  @NonNull
  public final TextView infoSectionButtonViewTitle;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Assigns each argument unchecked; bind is the path that ensures none is null.
   */
  public InfoSectionButtonViewBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialButton infoSectionButtonViewButton,
      @NonNull TextView infoSectionButtonViewContent, @NonNull TextView infoSectionButtonViewTitle,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionButtonViewButton = infoSectionButtonViewButton;
    this.infoSectionButtonViewContent = infoSectionButtonViewContent;
    this.infoSectionButtonViewTitle = infoSectionButtonViewTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot false makes inflate return the root
    // itself, which bind needs.
    View root = inflater.inflate(R.layout.info_section_button_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionButtonViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any null lookup leaves this labelled block early; falling through to its end is impossible,
    // since the last statement inside is a return.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoSectionButtonViewButton;
      MaterialButton infoSectionButtonViewButton = (MaterialButton) rootView.findViewById(id);
      if (infoSectionButtonViewButton == null) {
        break missingId;
      }

      id = R.id.infoSectionButtonViewContent;
      TextView infoSectionButtonViewContent = (TextView) rootView.findViewById(id);
      if (infoSectionButtonViewContent == null) {
        break missingId;
      }

      id = R.id.infoSectionButtonViewTitle;
      TextView infoSectionButtonViewTitle = (TextView) rootView.findViewById(id);
      if (infoSectionButtonViewTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = (ConstraintLayout) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Casting the root requires the layout to start with a ConstraintLayout; a different root
      // type fails with ClassCastException rather than the missing-view message.
      return new InfoSectionButtonViewBinding((ConstraintLayout) rootView, divider,
          infoSectionButtonViewButton, infoSectionButtonViewContent, infoSectionButtonViewTitle,
          topBar);
    }
    // id is whichever lookup failed first. For example, a layout lacking
    // infoSectionButtonViewTitle but holding topBar reports the title, and topBar is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
