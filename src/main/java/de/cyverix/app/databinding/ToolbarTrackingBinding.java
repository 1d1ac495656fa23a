/*
 * Gives typed access to the toolbar, title and subtitle text views of the toolbar_tracking layout.
 * bind resolves all three by ID under a root view and throws if any is missing. inflate adds the
 * layout to a parent, then binds that parent, which becomes the stored root.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ToolbarTrackingBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MikaTextView toolbarSubtitle;

  @NonNull
  public final MikaTextView toolbarTitle;

  public ToolbarTrackingBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull MikaTextView toolbarSubtitle, @NonNull MikaTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTrackingBinding bind(@NonNull View rootView) {
    int id;
    // If a view with a matching ID exists but has another type, the implicit cast on assignment
    // throws ClassCastException instead of reaching the missing-ID path.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      MikaTextView toolbarSubtitle = rootView.findViewById(id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      MikaTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarTrackingBinding(rootView, toolbar, toolbarSubtitle, toolbarTitle);
    }
    // id still holds the ID whose lookup returned null, for example toolbar_subtitle when only the
    // toolbar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, not returned as a separate tree, so the following bind
    // searches everything under parent.
    inflater.inflate(R.layout.toolbar_tracking, parent);
    return ToolbarTrackingBinding.bind(parent);
  }
}
