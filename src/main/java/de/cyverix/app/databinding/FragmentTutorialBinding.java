/*
 * Binds the fragment_tutorial layout, whose root is a LinearLayout, to ten typed child views.
 * These are a progress text, an image, header and content texts, a top section, and five
 * MikaButton instances. Both inflate overloads inflate the layout and delegate to bind. bind
 * resolves each child by id in a fixed order and either builds the binding or throws for the first
 * id it cannot find. The public fields are final and set only in the constructor, so a binding
 * always points at the views of the one layout it was built from.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView downloadProgressText;

  @NonNull
  public final MikaButton finishTutorialButton;

  @NonNull
  public final MikaButton nextTutorialButton;

  @NonNull
  public final MikaTextView tutorialContentTextView;

  @NonNull
  public final MikaTextView tutorialHeaderTextView;

  @NonNull
  public final ImageView tutorialImageView;

  @NonNull
  public final MikaButton tutorialShowDownloadAudio;

  @NonNull
  public final MikaButton tutorialShowEnergySettings;

  @NonNull
  public final MikaButton tutorialShowPushSettings;

  @NonNull
  public final RelativeLayout tutorialTopSection;

  /**
   * Assigns the arguments directly with no null or type check; bind is the method that verifies
   * each view exists before calling this.
   */
  public FragmentTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadProgressText, @NonNull MikaButton finishTutorialButton,
      @NonNull MikaButton nextTutorialButton, @NonNull MikaTextView tutorialContentTextView,
      @NonNull MikaTextView tutorialHeaderTextView, @NonNull ImageView tutorialImageView,
      @NonNull MikaButton tutorialShowDownloadAudio,
      @NonNull MikaButton tutorialShowEnergySettings, @NonNull MikaButton tutorialShowPushSettings,
      @NonNull RelativeLayout tutorialTopSection) {
    this.rootView = rootView;
    this.downloadProgressText = downloadProgressText;
    this.finishTutorialButton = finishTutorialButton;
    this.nextTutorialButton = nextTutorialButton;
    this.tutorialContentTextView = tutorialContentTextView;
    this.tutorialHeaderTextView = tutorialHeaderTextView;
    this.tutorialImageView = tutorialImageView;
    this.tutorialShowDownloadAudio = tutorialShowDownloadAudio;
    this.tutorialShowEnergySettings = tutorialShowEnergySettings;
    this.tutorialShowPushSettings = tutorialShowPushSettings;
    this.tutorialTopSection = tutorialTopSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, not the parent;
    // parent is still passed so its layout params apply to the root.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    // Attaching after inflation keeps root as the value given to bind; with attachToParent true
    // and a null parent this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The block is labelled so that a failed lookup can skip straight past the return to the error
    // path, with id naming the view that was not found.
    missingId: {
      id = R.id.downloadProgressText;
      // downloadProgressText is bound as a plain TextView, while the header and content texts use
      // MikaTextView, so each cast must match the widget class used in the layout.
      TextView downloadProgressText = (TextView) rootView.findViewById(id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.finishTutorialButton;
      MikaButton finishTutorialButton = (MikaButton) rootView.findViewById(id);
      if (finishTutorialButton == null) {
        break missingId;
      }

      id = R.id.nextTutorialButton;
      MikaButton nextTutorialButton = (MikaButton) rootView.findViewById(id);
      if (nextTutorialButton == null) {
        break missingId;
      }

      id = R.id.tutorialContentTextView;
      MikaTextView tutorialContentTextView = (MikaTextView) rootView.findViewById(id);
      if (tutorialContentTextView == null) {
        break missingId;
      }

      id = R.id.tutorialHeaderTextView;
      MikaTextView tutorialHeaderTextView = (MikaTextView) rootView.findViewById(id);
      if (tutorialHeaderTextView == null) {
        break missingId;
      }

      id = R.id.tutorialImageView;
      ImageView tutorialImageView = (ImageView) rootView.findViewById(id);
      if (tutorialImageView == null) {
        break missingId;
      }

      id = R.id.tutorialShowDownloadAudio;
      MikaButton tutorialShowDownloadAudio = (MikaButton) rootView.findViewById(id);
      if (tutorialShowDownloadAudio == null) {
        break missingId;
      }

      id = R.id.tutorialShowEnergySettings;
      MikaButton tutorialShowEnergySettings = (MikaButton) rootView.findViewById(id);
      if (tutorialShowEnergySettings == null) {
        break missingId;
      }

      id = R.id.tutorialShowPushSettings;
      MikaButton tutorialShowPushSettings = (MikaButton) rootView.findViewById(id);
      if (tutorialShowPushSettings == null) {
        break missingId;
      }

      id = R.id.tutorialTopSection;
      RelativeLayout tutorialTopSection = (RelativeLayout) rootView.findViewById(id);
      if (tutorialTopSection == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; a mismatch raises
      // ClassCastException instead of the missing-view error.
      return new FragmentTutorialBinding((LinearLayout) rootView, downloadProgressText,
          finishTutorialButton, nextTutorialButton, tutorialContentTextView,
          tutorialHeaderTextView, tutorialImageView, tutorialShowDownloadAudio,
          tutorialShowEnergySettings, tutorialShowPushSettings, tutorialTopSection);
    }
    // Reached only after a break, so id is the first missing view in lookup order. If, say,
    // finishTutorialButton and tutorialTopSection were both absent, only finishTutorialButton is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
