/*
 * Gives typed access to the buttons, bars and containers of the map overview layout. inflate adds
 * the layout into the caller's parent and binds that parent, so the binding's root is the parent.
 * bind looks up eleven child views in a fixed order and throws on the first absent one. There are
 * two root-like fields: rootView_ is what getRoot returns, while rootView is a FrameLayout found
 * by id inside it.
 */
package de.cyverix.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View binding for the layout map_overview.xml.
 */
public final class MapOverviewBinding implements ViewBinding {
    /**
     * Root handed to bind and returned by getRoot; with inflate this is the parent passed in.
     */
    @NonNull
    public final View rootView_;

    @NonNull
    public final ImageButton mapOverviewButtonLocate;

    @NonNull
    public final ImageButton mapOverviewButtonPOI;

    @NonNull
    public final ImageButton mapOverviewButtonZoom;

    @NonNull
    public final LinearLayout mapOverviewFavoritesBar;

    @NonNull
    public final MikaTextView mapOverviewFavoritesBarAddButton;

    @NonNull
    public final InitialsButton mapOverviewFavoritesBarMeButton;

    @NonNull
    public final LinearLayout mapOverviewMapControllBar;

    @NonNull
    public final LinearLayout mapOverviewMapWrapper;

    @NonNull
    public final ConstraintLayout mapOverviewOverlayTopRight;

    // The view with the id root_view, not the binding's root
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageButton switchVirtualEventLocation;

    /**
     * Argument order matters: the first View is the binding root, and the FrameLayout near the end
     * is the root_view child. If the two were swapped, getRoot would return the frame.
     */
    public MapOverviewBinding(@NonNull View rootView_,
                              @NonNull ImageButton mapOverviewButtonLocate,
                              @NonNull ImageButton mapOverviewButtonPOI,
                              @NonNull ImageButton mapOverviewButtonZoom,
                              @NonNull LinearLayout mapOverviewFavoritesBar,
                              @NonNull MikaTextView mapOverviewFavoritesBarAddButton,
                              @NonNull InitialsButton mapOverviewFavoritesBarMeButton,
                              @NonNull LinearLayout mapOverviewMapControllBar,
                              @NonNull LinearLayout mapOverviewMapWrapper,
                              @NonNull ConstraintLayout mapOverviewOverlayTopRight,
                              @NonNull FrameLayout rootView,
                              @NonNull ImageButton switchVirtualEventLocation) {
        this.rootView_ = rootView_;
        this.mapOverviewButtonLocate = mapOverviewButtonLocate;
        this.mapOverviewButtonPOI = mapOverviewButtonPOI;
        this.mapOverviewButtonZoom = mapOverviewButtonZoom;
        this.mapOverviewFavoritesBar = mapOverviewFavoritesBar;
        this.mapOverviewFavoritesBarAddButton = mapOverviewFavoritesBarAddButton;
        this.mapOverviewFavoritesBarMeButton = mapOverviewFavoritesBarMeButton;
        this.mapOverviewMapControllBar = mapOverviewMapControllBar;
        this.mapOverviewMapWrapper = mapOverviewMapWrapper;
        this.mapOverviewOverlayTopRight = mapOverviewOverlayTopRight;
        this.rootView = rootView;
        this.switchVirtualEventLocation = switchVirtualEventLocation;
    }

    /**
     * Returns rootView_, not the rootView field, so callers get the container the layout was bound
     * against.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView_;
    }

    /**
     * A null parent throws NullPointerException with message "parent". Otherwise the layout's
     * views end up inside parent, and parent is bound.
     */
    @NonNull
    public static MapOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Inflating with a parent and no attach flag attaches the views to that parent.
        inflater.inflate(R.layout.map_overview, parent);
        return MapOverviewBinding.bind(parent);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static MapOverviewBinding bind(@NonNull View rootView) {
        int id;
        // The id is recorded before each findViewById, so a break out of this block leaves id
        // pointing at the first view that was not found.
        missingId:
        {
            id = R.id.mapOverviewButtonLocate;
            ImageButton mapOverviewButtonLocate = rootView.findViewById(id);
            if (mapOverviewButtonLocate == null) {
                break missingId;
            }

            id = R.id.mapOverviewButtonPOI;
            ImageButton mapOverviewButtonPOI = rootView.findViewById(id);
            if (mapOverviewButtonPOI == null) {
                break missingId;
            }

            id = R.id.mapOverviewButtonZoom;
            ImageButton mapOverviewButtonZoom = rootView.findViewById(id);
            if (mapOverviewButtonZoom == null) {
                break missingId;
            }

            id = R.id.mapOverviewFavoritesBar;
            LinearLayout mapOverviewFavoritesBar = rootView.findViewById(id);
            if (mapOverviewFavoritesBar == null) {
                break missingId;
            }

            id = R.id.mapOverviewFavoritesBarAddButton;
            // findViewById's generic result is cast to the declared type on assignment. A view
            // with this id but of another type therefore fails with ClassCastException rather than
            // with the missing-id message.
            MikaTextView mapOverviewFavoritesBarAddButton = rootView.findViewById(id);
            if (mapOverviewFavoritesBarAddButton == null) {
                break missingId;
            }

            id = R.id.mapOverviewFavoritesBarMeButton;
            InitialsButton mapOverviewFavoritesBarMeButton = rootView.findViewById(id);
            if (mapOverviewFavoritesBarMeButton == null) {
                break missingId;
            }

            id = R.id.mapOverviewMapControllBar;
            LinearLayout mapOverviewMapControllBar = rootView.findViewById(id);
            if (mapOverviewMapControllBar == null) {
                break missingId;
            }

            id = R.id.mapOverviewMapWrapper;
            LinearLayout mapOverviewMapWrapper = rootView.findViewById(id);
            if (mapOverviewMapWrapper == null) {
                break missingId;
            }

            id = R.id.mapOverviewOverlayTopRight;
            ConstraintLayout mapOverviewOverlayTopRight = rootView.findViewById(id);
            if (mapOverviewOverlayTopRight == null) {
                break missingId;
            }

            // The lookup uses a local named rootViewFrame because the parameter is already called
            // rootView. It is searched within the bound root like every other child.
            id = R.id.root_view;
            FrameLayout rootViewFrame = rootView.findViewById(id);
            if (rootViewFrame == null) {
                break missingId;
            }

            id = R.id.switchVirtualEventLocation;
            ImageButton switchVirtualEventLocation = rootView.findViewById(id);
            if (switchVirtualEventLocation == null) {
                break missingId;
            }

            // The parameter rootView goes first as the binding root, and rootViewFrame goes into
            // the rootView field.
            return new MapOverviewBinding(rootView, mapOverviewButtonLocate, mapOverviewButtonPOI,
                                          mapOverviewButtonZoom, mapOverviewFavoritesBar,
                                          mapOverviewFavoritesBarAddButton,
                                          mapOverviewFavoritesBarMeButton, mapOverviewMapControllBar,
                                          mapOverviewMapWrapper, mapOverviewOverlayTopRight,
                                          rootViewFrame, switchVirtualEventLocation);
        }
        // Turns the recorded id into its resource name, of the form package:type/entry, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
