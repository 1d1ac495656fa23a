/*
 * Holds typed references to the environment dialog layout, whose root view is itself an
 * EnvironmentSwitchDialog holding a radio group and three radio buttons. inflate passes the root
 * to bind, which resolves each child by id and throws naming the first missing one. getRoot
 * returns the dialog view.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaRadioButton;
import de.cyverix.app.settings.EnvironmentSwitchDialog;

public final class EnvironmentDialogBinding {
  @NonNull
  public final EnvironmentSwitchDialog rootView;

  @NonNull
  public final EnvironmentSwitchDialog envDialog;

  @NonNull
  public final RadioGroup radioBtnGrp;

  @NonNull
  public final MikaRadioButton radioBtnProd;

  @NonNull
  public final MikaRadioButton radioBtnStage;

  @NonNull
  public final MikaRadioButton radioBtnTest;

  public EnvironmentDialogBinding(@NonNull EnvironmentSwitchDialog rootView,
      @NonNull EnvironmentSwitchDialog envDialog, @NonNull RadioGroup radioBtnGrp,
      @NonNull MikaRadioButton radioBtnProd, @NonNull MikaRadioButton radioBtnStage,
      @NonNull MikaRadioButton radioBtnTest) {
    this.rootView = rootView;
    this.envDialog = envDialog;
    this.radioBtnGrp = radioBtnGrp;
    this.radioBtnProd = radioBtnProd;
    this.radioBtnStage = radioBtnStage;
    this.radioBtnTest = radioBtnTest;
  }

  @NonNull
  public EnvironmentSwitchDialog getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.environment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvironmentDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup so a failure can name it.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException ahead of
      // the id checks.
      EnvironmentSwitchDialog envDialog = (EnvironmentSwitchDialog) rootView;

      // Lookups run group, then prod, stage and test buttons, and the first null one ends the
      // block.
      id = R.id.radio_btn_grp;
      RadioGroup radioBtnGrp = rootView.findViewById(id);
      if (radioBtnGrp == null) {
        break missingId;
      }

      id = R.id.radio_btn_prod;
      MikaRadioButton radioBtnProd = rootView.findViewById(id);
      if (radioBtnProd == null) {
        break missingId;
      }

      id = R.id.radio_btn_stage;
      MikaRadioButton radioBtnStage = rootView.findViewById(id);
      if (radioBtnStage == null) {
        break missingId;
      }

      id = R.id.radio_btn_test;
      MikaRadioButton radioBtnTest = rootView.findViewById(id);
      if (radioBtnTest == null) {
        break missingId;
      }

      // Reached only when the group and all three buttons were found.
      return new EnvironmentDialogBinding((EnvironmentSwitchDialog) rootView, envDialog,
          radioBtnGrp, radioBtnProd, radioBtnStage, radioBtnTest);
    }
    // Example: if only radio_btn_test is missing, id is R.id.radio_btn_test, and its
    // package:id/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
