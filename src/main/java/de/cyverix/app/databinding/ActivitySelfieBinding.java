/*
 * Collects the camera-screen views of the activity_selfie layout, whose root is a constraint
 * layout, into typed fields. inflate builds the view tree from the layout, may add it to a parent,
 * and passes the root to bind. bind looks up thirteen child ids one at a time and throws a
 * NullPointerException naming the first one missing. It takes mainView from the root itself rather
 * than by id. In a binding from bind, rootView and mainView are the same object.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

public final class ActivitySelfieBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same root view in mainView.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView borderSmallDevices;

  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final ImageButton cameraSwitchButton;

  @NonNull
  public final ConstraintLayout carouselBackground;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final RecyclerView horizontalPicker;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Not looked up by id: bind stores the root here, so this field has no missing-view check of its
   * own.
   */
  @NonNull
  public final ConstraintLayout mainView;

  /**
   * The CameraX view that shows the camera preview; only the reference is held here.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageButton selectImageButton;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Takes the root plus fourteen views in field order; bind supplies them once its lookups have
   * passed.
   */
  public ActivitySelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageView borderSmallDevices,
      @NonNull ImageButton cameraCaptureButton, @NonNull ImageButton cameraSwitchButton,
      @NonNull ConstraintLayout carouselBackground, @NonNull FrameLayout frameLayout,
      @NonNull TextView helpText, @NonNull RecyclerView horizontalPicker,
      @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout mainView, @NonNull PreviewView previewView,
      @NonNull ImageButton selectImageButton, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.borderSmallDevices = borderSmallDevices;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.carouselBackground = carouselBackground;
    this.frameLayout = frameLayout;
    this.helpText = helpText;
    this.horizontalPicker = horizontalPicker;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.mainView = mainView;
    this.previewView = previewView;
    this.selectImageButton = selectImageButton;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so LayoutInflater returns the layout's root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_selfie, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfieBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the error.
    int id;
    // Every failed lookup leaves this block for the throw below; only a full pass reaches the
    // return.
    missingId: {
      // Lookups run in field order, so when several ids are absent the message names the earliest,
      // e.g. backButton before topBar.
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(R.id.backButton);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.borderSmallDevices;
      ImageView borderSmallDevices = rootView.findViewById(R.id.borderSmallDevices);
      if (borderSmallDevices == null) {
        break missingId;
      }

      id = R.id.camera_capture_button;
      ImageButton cameraCaptureButton = rootView.findViewById(R.id.camera_capture_button);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      ImageButton cameraSwitchButton = rootView.findViewById(R.id.camera_switch_button);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.carouselBackground;
      ConstraintLayout carouselBackground = rootView.findViewById(R.id.carouselBackground);
      if (carouselBackground == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(R.id.frameLayout);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = rootView.findViewById(R.id.helpText);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.horizontal_picker;
      RecyclerView horizontalPicker = rootView.findViewById(R.id.horizontal_picker);
      if (horizontalPicker == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      // imageView and imageView2 are separate ids, and each must be found.
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      // This cast comes after the first ten lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only if those ten views exist. id is not updated here.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.preview_view;
      PreviewView previewView = rootView.findViewById(R.id.preview_view);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.select_image_button;
      ImageButton selectImageButton = rootView.findViewById(R.id.select_image_button);
      if (selectImageButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = rootView.findViewById(R.id.topBar);
      if (topBar == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so it and mainView end up as the same
      // reference.
      return new ActivitySelfieBinding((ConstraintLayout) rootView, backButton, borderSmallDevices,
          cameraCaptureButton, cameraSwitchButton, carouselBackground, frameLayout, helpText,
          horizontalPicker, imageView, imageView2, mainView, previewView, selectImageButton,
          topBar);
    }
    // id still holds the value set just before the failing lookup. For example, a missing
    // preview_view yields a message ending in id/preview_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
