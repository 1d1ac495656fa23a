/*
 * Declares the typed view fields of the activity_selfie_preview layout for the data binding
 * library; the binding behaviour is left to a subclass. The static inflate and bind methods
 * delegate to ViewDataBinding, which inflates or maps the layout and returns the implementation
 * registered for it. The overloads without a component pass DataBindingUtil's default component.
 * The constructor sets every field once, from views the subclass has already located.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;

public abstract class ActivitySelfiePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView borderSmallDevices;

  @NonNull
  public final ConstraintLayout carouselBackground;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button flipButton;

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

  @NonNull
  public final ImageView imageViewOverlay;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the implementation
   * below passes 0.
   */
  public ActivitySelfiePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton backButton, ImageView borderSmallDevices,
      ConstraintLayout carouselBackground, Button confirmButton, Button flipButton,
      FrameLayout frameLayout, TextView helpText, RecyclerView horizontalPicker, ImageView imageView,
      ImageView imageView2, ImageView imageViewOverlay, ConstraintLayout mainView,
      ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.borderSmallDevices = borderSmallDevices;
    this.carouselBackground = carouselBackground;
    this.confirmButton = confirmButton;
    this.flipButton = flipButton;
    this.frameLayout = frameLayout;
    this.helpText = helpText;
    this.horizontalPicker = horizontalPicker;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageViewOverlay = imageViewOverlay;
    this.mainView = mainView;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivitySelfiePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelfiePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelfiePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_selfie_preview and binds it in one step; with attachToRoot
    // true and a non-null root, the view is also added to root.
    return ViewDataBinding.<ActivitySelfiePreviewBinding>inflateInternal(inflater, R.layout.activity_selfie_preview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySelfiePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and no attachment.
    return ViewDataBinding.<ActivitySelfiePreviewBinding>inflateInternal(inflater, R.layout.activity_selfie_preview, null, false, component);
  }

  public static ActivitySelfiePreviewBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelfiePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding from the layout id given here, so the view is
    // expected to come from activity_selfie_preview for the cast to hold.
    return (ActivitySelfiePreviewBinding)bind(component, view, R.layout.activity_selfie_preview);
  }
}
