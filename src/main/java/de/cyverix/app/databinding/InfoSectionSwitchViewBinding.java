/*
 * Binds the info_section_switch_view layout to its ConstraintLayout root and four children: a
 * divider, a content TextView, an android.widget.Switch and a top bar. inflate creates the tree
 * and passes its root to bind. bind resolves the children by id in order and builds the binding
 * only when all four are present.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

public final class InfoSectionSwitchViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView infoSectionSwitchViewContent;

  @NonNull
  public final Switch infoSectionSwitchViewSwitch;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Assigns the four children and root unchecked; bind is the path that verifies them.
   */
  public InfoSectionSwitchViewBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView infoSectionSwitchViewContent,
      @NonNull Switch infoSectionSwitchViewSwitch, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.divider = divider;
    this.infoSectionSwitchViewContent = infoSectionSwitchViewContent;
    this.infoSectionSwitchViewSwitch = infoSectionSwitchViewSwitch;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root, while the parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.info_section_switch_view, parent, false);
    // attachToParent true needs a non-null parent, which is used here directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionSwitchViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any failed lookup jumps past the return to the throw, with id left on the failing view.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoSectionSwitchViewContent;
      TextView infoSectionSwitchViewContent = (TextView) rootView.findViewById(id);
      if (infoSectionSwitchViewContent == null) {
        break missingId;
      }

      id = R.id.infoSectionSwitchViewSwitch;
      Switch infoSectionSwitchViewSwitch = (Switch) rootView.findViewById(id);
      if (infoSectionSwitchViewSwitch == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = (ConstraintLayout) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; another type throws ClassCastException.
      return new InfoSectionSwitchViewBinding((ConstraintLayout) rootView, divider,
          infoSectionSwitchViewContent, infoSectionSwitchViewSwitch, topBar);
    }
    // id names the first view not found, e.g. a missing switch is reported even if topBar is
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
