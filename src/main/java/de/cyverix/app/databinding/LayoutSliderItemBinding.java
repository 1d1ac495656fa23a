/*
 * Binds the layout_slider_item layout to its ConstraintLayout root and the single ImageView inside
 * it. inflate creates the tree and passes the root to bind, which looks up the image by id and
 * returns the binding, or throws naming that id if it is absent.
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

public final class LayoutSliderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sliderImage;

  /**
   * Stores the references unchecked; bind is where the image's presence is verified.
   */
  public LayoutSliderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sliderImage) {
    this.rootView = rootView;
    this.sliderImage = sliderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attachToRoot false makes inflate return the item
    // root itself.
    View root = inflater.inflate(R.layout.layout_slider_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSliderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id keeps its underscore form from the layout, slider_image, while the field and
      // parameter use sliderImage.
      id = R.id.slider_image;
      ImageView sliderImage = (ImageView) rootView.findViewById(id);
      if (sliderImage == null) {
        break missingId;
      }

      // The cast requires the item's root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new LayoutSliderItemBinding((ConstraintLayout) rootView, sliderImage);
    }
    // With a single lookup, the message always names slider_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
