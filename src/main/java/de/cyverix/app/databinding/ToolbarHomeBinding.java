/*
 * Holds direct references to the title text view and the toolbar of the toolbar_home layout, so
 * callers reach them without searching the tree again. bind finds them under an existing view, and
 * inflate attaches the layout to a parent and then binds against that parent.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

public final class ToolbarHomeBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MikaTextView homeToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarHomeBinding(@NonNull View rootView, @NonNull MikaTextView homeToolbarTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.homeToolbarTitle = homeToolbarTitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching. A break out of this labeled block
    // therefore leaves id naming the first view not found, and the code after the block reports
    // it.
    missingId: {
      id = R.id.home_toolbar_title;
      MikaTextView homeToolbarTitle = rootView.findViewById(id);
      if (homeToolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarHomeBinding(rootView, homeToolbarTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so binding parent makes rootView and
    // getRoot the parent itself rather than the layout's top view.
    inflater.inflate(R.layout.toolbar_home, parent);
    return ToolbarHomeBinding.bind(parent);
  }
}
