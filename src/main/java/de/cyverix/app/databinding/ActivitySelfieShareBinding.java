/*
 * Declares typed fields for the share-screen views of the activity_selfie_share layout and gives
 * static entry points into the data binding library. inflate and bind delegate to ViewDataBinding
 * with R.layout.activity_selfie_share, so the object returned is the implementation the library
 * maps to that layout. The overloads without a component use DataBindingUtil's default component.
 * Field values are set only by the constructor, which that implementation calls.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.cyverix.app.R;

public abstract class ActivitySelfieShareBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TextView shareConsentText;

  @NonNull
  public final ConstraintLayout shareLayout;

  /**
   * The plain android.widget Switch, not an AppCompat variant.
   */
  @NonNull
  public final Switch toggleButton;

  /**
   * The views arrive already located, and the constructor stores them without checks; all nine
   * fields are final.
   */
  public ActivitySelfieShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonLayout, FrameLayout frameLayout, ImageView imageView, Button leftButton,
      ConstraintLayout mainView, Button rightButton, TextView shareConsentText,
      ConstraintLayout shareLayout, Switch toggleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.leftButton = leftButton;
    this.mainView = mainView;
    this.rightButton = rightButton;
    this.shareConsentText = shareConsentText;
    this.shareLayout = shareLayout;
    this.toggleButton = toggleButton;
  }

  @NonNull
  public static ActivitySelfieShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelfieShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelfieShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the view is added to root; the binding is
    // returned either way.
    return ViewDataBinding.<ActivitySelfieShareBinding>inflateInternal(inflater, R.layout.activity_selfie_share, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySelfieShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and no attachment, so the root's layout_ attributes yield no layout params.
    return ViewDataBinding.<ActivitySelfieShareBinding>inflateInternal(inflater, R.layout.activity_selfie_share, null, false, component);
  }

  public static ActivitySelfieShareBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelfieShareBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind uses the given layout id to choose the binding, so the view is expected
    // to have been inflated from activity_selfie_share.
    return (ActivitySelfieShareBinding)bind(component, view, R.layout.activity_selfie_share);
  }
}
