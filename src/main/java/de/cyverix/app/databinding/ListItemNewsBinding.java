/*
 * Binds the views of the list_item_news layout to typed final fields for a row with a title, a
 * publication date, short content, two images and a divider. bind searches seven child ids in a
 * fixed order, uses the root itself as rowMainView, and calls the constructor only after all
 * lookups succeed. A missing id throws a NullPointerException naming the first one not found.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View Binding object class for layout file res/layout/list_item_news.xml.
 */
@SuppressWarnings("all")
public final class ListItemNewsBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the layout may use any view type for the divider without breaking
   * bind.
   */
  @NonNull
  public final View newsItemDivider;

  @NonNull
  public final ImageView newsItemImage;

  @NonNull
  public final ImageView newsItemOpenDetailsImage;

  @NonNull
  public final MikaTextView newsItemPubDate;

  @NonNull
  public final MikaTextView newsItemShortContent;

  @NonNull
  public final MikaTextView newsItemTitle;

  /**
   * Always the same reference as rootView, because bind assigns the root here instead of looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout rowMainView;

  @NonNull
  public final ConstraintLayout rowSubView;

  /**
   * Assigns only; bind is the route that checks each view exists.
   */
  public ListItemNewsBinding(@NonNull ConstraintLayout rootView, @NonNull View newsItemDivider,
      @NonNull ImageView newsItemImage, @NonNull ImageView newsItemOpenDetailsImage,
      @NonNull MikaTextView newsItemPubDate, @NonNull MikaTextView newsItemShortContent,
      @NonNull MikaTextView newsItemTitle, @NonNull ConstraintLayout rowMainView,
      @NonNull ConstraintLayout rowSubView) {
    this.rootView = rootView;
    this.newsItemDivider = newsItemDivider;
    this.newsItemImage = newsItemImage;
    this.newsItemOpenDetailsImage = newsItemOpenDetailsImage;
    this.newsItemPubDate = newsItemPubDate;
    this.newsItemShortContent = newsItemShortContent;
    this.newsItemTitle = newsItemTitle;
    this.rowMainView = rowMainView;
    this.rowSubView = rowSubView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the row's own root is returned; any attachment is made below by
    // addView.
    View root = inflater.inflate(R.layout.list_item_news, parent, false);
    // Passing true requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so after a break it holds the id of the view that was null.
    int id;
    missingId: {
      id = R.id.newsItemDivider;
      // No cast is applied, so unlike the other lookups this one can only fail by being absent,
      // not by having the wrong type.
      View newsItemDivider = rootView.findViewById(id);
      if (newsItemDivider == null) {
        break missingId;
      }

      id = R.id.newsItemImage;
      ImageView newsItemImage = (ImageView) rootView.findViewById(id);
      if (newsItemImage == null) {
        break missingId;
      }

      id = R.id.newsItemOpenDetailsImage;
      ImageView newsItemOpenDetailsImage = (ImageView) rootView.findViewById(id);
      if (newsItemOpenDetailsImage == null) {
        break missingId;
      }

      id = R.id.newsItemPubDate;
      MikaTextView newsItemPubDate = (MikaTextView) rootView.findViewById(id);
      if (newsItemPubDate == null) {
        break missingId;
      }

      id = R.id.newsItemShortContent;
      MikaTextView newsItemShortContent = (MikaTextView) rootView.findViewById(id);
      if (newsItemShortContent == null) {
        break missingId;
      }

      id = R.id.newsItemTitle;
      MikaTextView newsItemTitle = (MikaTextView) rootView.findViewById(id);
      if (newsItemTitle == null) {
        break missingId;
      }

      // Cannot fail the missing-id check since the root is used directly, but it throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rowMainView = (ConstraintLayout) rootView;

      id = R.id.rowSubView;
      ConstraintLayout rowSubView = (ConstraintLayout) rootView.findViewById(id);
      if (rowSubView == null) {
        break missingId;
      }

      return new ListItemNewsBinding((ConstraintLayout) rootView, newsItemDivider, newsItemImage,
          newsItemOpenDetailsImage, newsItemPubDate, newsItemShortContent, newsItemTitle,
          rowMainView, rowSubView);
    }
    // Example: if newsItemPubDate is absent, three lookups pass and the message ends with its
    // package:id/newsItemPubDate name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
