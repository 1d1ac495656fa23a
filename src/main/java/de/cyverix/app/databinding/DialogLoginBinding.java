/*
 * Holds typed references to the login dialog layout, whose root is a LinearLayoutCompat holding a
 * dismiss image, a title row and a text. inflate passes the root to bind, which resolves each
 * child by id. It returns the holder only if all are found; otherwise it throws with the first
 * missing id's resource name.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class DialogLoginBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView dialogLoginDismiss;

  @NonNull
  public final LinearLayoutCompat dialogLoginLayout;

  @NonNull
  public final MikaTextView dialogLoginText;

  @NonNull
  public final MikaTextView dialogLoginTitle;

  @NonNull
  public final LinearLayoutCompat dialogLoginTitleLayout;

  public DialogLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView dialogLoginDismiss, @NonNull LinearLayoutCompat dialogLoginLayout,
      @NonNull MikaTextView dialogLoginText, @NonNull MikaTextView dialogLoginTitle,
      @NonNull LinearLayoutCompat dialogLoginTitleLayout) {
    this.rootView = rootView;
    this.dialogLoginDismiss = dialogLoginDismiss;
    this.dialogLoginLayout = dialogLoginLayout;
    this.dialogLoginText = dialogLoginText;
    this.dialogLoginTitle = dialogLoginTitle;
    this.dialogLoginTitleLayout = dialogLoginTitleLayout;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. The view is attached below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Tracks the id of the latest lookup for the error message.
    int id;
    missingId: {
      // The dismiss image is checked before the root cast. If it is missing, the
      // NullPointerException wins even when the root has the wrong type.
      id = R.id.dialog_login_dismiss;
      ImageView dialogLoginDismiss = rootView.findViewById(id);
      if (dialogLoginDismiss == null) {
        break missingId;
      }

      // The root serves as the dialog layout, so it is cast rather than searched for.
      LinearLayoutCompat dialogLoginLayout = (LinearLayoutCompat) rootView;

      id = R.id.dialog_login_text;
      MikaTextView dialogLoginText = rootView.findViewById(id);
      if (dialogLoginText == null) {
        break missingId;
      }

      id = R.id.dialog_login_title;
      MikaTextView dialogLoginTitle = rootView.findViewById(id);
      if (dialogLoginTitle == null) {
        break missingId;
      }

      id = R.id.dialog_login_title_layout;
      LinearLayoutCompat dialogLoginTitleLayout = rootView.findViewById(id);
      if (dialogLoginTitleLayout == null) {
        break missingId;
      }

      return new DialogLoginBinding((LinearLayoutCompat) rootView, dialogLoginDismiss,
          dialogLoginLayout, dialogLoginText, dialogLoginTitle, dialogLoginTitleLayout);
    }
    // Example: if dialog_login_title is absent, the dismiss and text lookups pass and id holds
    // R.id.dialog_login_title. Its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
