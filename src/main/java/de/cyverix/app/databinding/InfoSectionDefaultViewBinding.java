/*
 * Binds the info_section_default_view layout to its ConstraintLayout root and two TextView
 * children, a label and a content text. inflate creates the tree and hands the root to bind. bind
 * looks up the content view and then the label, and constructs the binding only if both exist;
 * otherwise it throws naming the missing id.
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

import de.cyverix.app.R;

public final class InfoSectionDefaultViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView infoSectionDefaultViewContent;

  @NonNull
  public final TextView infoSectionDefaultViewLabel;

  /**
   * Takes the references as given with no checks; bind is the way to obtain them verified.
   */
  public InfoSectionDefaultViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoSectionDefaultViewContent,
      @NonNull TextView infoSectionDefaultViewLabel) {
    this.rootView = rootView;
    this.infoSectionDefaultViewContent = infoSectionDefaultViewContent;
    this.infoSectionDefaultViewLabel = infoSectionDefaultViewLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionDefaultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent, keeping
    // bind's argument the right view.
    View root = inflater.inflate(R.layout.info_section_default_view, parent, false);
    // If attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionDefaultViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A missing view breaks out to the throw; finding both reaches the return inside the block.
    missingId: {
      id = R.id.infoSectionDefaultViewContent;
      TextView infoSectionDefaultViewContent = (TextView) rootView.findViewById(id);
      if (infoSectionDefaultViewContent == null) {
        break missingId;
      }

      id = R.id.infoSectionDefaultViewLabel;
      TextView infoSectionDefaultViewLabel = (TextView) rootView.findViewById(id);
      if (infoSectionDefaultViewLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new InfoSectionDefaultViewBinding((ConstraintLayout) rootView,
          infoSectionDefaultViewContent, infoSectionDefaultViewLabel);
    }
    // If the content view is missing, the label is never checked, so the error names the content
    // id even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
