/*
 * Binds the info_section_text_view layout to its ConstraintLayout root and one TextView. inflate
 * creates the tree and hands the root to bind, which returns the binding or throws if that
 * TextView id is not found.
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

public final class InfoSectionTextViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView infoSectionTextViewContent;

  /**
   * Stores the two references without any check; bind supplies verified ones.
   */
  public InfoSectionTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoSectionTextViewContent) {
    this.rootView = rootView;
    this.infoSectionTextViewContent = infoSectionTextViewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not the parent, so bind gets the
    // right view.
    View root = inflater.inflate(R.layout.info_section_text_view, parent, false);
    // With attachToParent true the parent must be non-null, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionTextViewBinding bind(@NonNull View rootView) {
    // id outlives the block so the error path can name the view that was looked up.
    int id;
    missingId: {
      id = R.id.infoSectionTextViewContent;
      TextView infoSectionTextViewContent = (TextView) rootView.findViewById(id);
      if (infoSectionTextViewContent == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new InfoSectionTextViewBinding((ConstraintLayout) rootView,
          infoSectionTextViewContent);
    }
    // Only one lookup exists, so this message always names infoSectionTextViewContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
