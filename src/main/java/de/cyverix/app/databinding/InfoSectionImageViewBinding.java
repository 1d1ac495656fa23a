/*
 * Binds the info_section_image_view layout to its ConstraintLayout root and a single ImageView
 * stored as imageButton. inflate creates the tree and passes its root to bind, which either
 * returns the binding or throws if that ImageView id is absent.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

public final class InfoSectionImageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageButton;

  /**
   * Stores both references without checking them.
   */
  public InfoSectionImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSectionImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params; attachToRoot false returns the root itself for bind.
    View root = inflater.inflate(R.layout.info_section_image_view, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSectionImageViewBinding bind(@NonNull View rootView) {
    // With one lookup, id can only hold imageButton's id when the error path is reached.
    int id;
    missingId: {
      id = R.id.imageButton;
      ImageView imageButton = (ImageView) rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; otherwise
      // ClassCastException is thrown here.
      return new InfoSectionImageViewBinding((ConstraintLayout) rootView, imageButton);
    }
    // Reached only through the break above, so the message always names the imageButton id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
