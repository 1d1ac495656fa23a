/*
 * Keeps direct references to the views of the map detail layout. inflate adds the layout's views
 * straight into the given parent and hands that parent to bind, so the parent becomes the root
 * that getRoot returns. bind looks up the seven child views by id in a fixed order and builds the
 * holder only when all are found; otherwise it throws, naming the first missing id. Every field is
 * final and set once in the constructor, so a holder never changes which views it refers to.
 */
package de.cyverix.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.common.widget.RaceTimeTextView;
import de.cyverix.app.map.widget.MapDetailsRow;

/**
 * View binding for the layout map_detail.xml.
 */
public final class MapDetailBinding implements ViewBinding {
    /**
     * Root passed to bind; when created through inflate this is the caller's parent, not a view
     * from this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageButton mapDetailsFavoriteButton;

    @NonNull
    public final LinearLayout mapDetailsHeaderDataLinearLayout;

    @NonNull
    public final MikaTextView mapDetailsName;

    @NonNull
    public final RaceTimeTextView mapDetailsRaceTime;

    @NonNull
    public final MikaTextView mapDetailsRaceTimeLabel;

    @NonNull
    public final LinearLayout mapDetailsRow3DataContainer;

    @NonNull
    public final MapDetailsRow mapDetailsRow3Header;

    /**
     * Stores the given views without checking them; bind is the path that ensures none are null.
     */
    public MapDetailBinding(@NonNull View rootView,
                            @NonNull ImageButton mapDetailsFavoriteButton,
                            @NonNull LinearLayout mapDetailsHeaderDataLinearLayout,
                            @NonNull MikaTextView mapDetailsName,
                            @NonNull RaceTimeTextView mapDetailsRaceTime,
                            @NonNull MikaTextView mapDetailsRaceTimeLabel,
                            @NonNull LinearLayout mapDetailsRow3DataContainer,
                            @NonNull MapDetailsRow mapDetailsRow3Header) {
        this.rootView = rootView;
        this.mapDetailsFavoriteButton = mapDetailsFavoriteButton;
        this.mapDetailsHeaderDataLinearLayout = mapDetailsHeaderDataLinearLayout;
        this.mapDetailsName = mapDetailsName;
        this.mapDetailsRaceTime = mapDetailsRaceTime;
        this.mapDetailsRaceTimeLabel = mapDetailsRaceTimeLabel;
        this.mapDetailsRow3DataContainer = mapDetailsRow3DataContainer;
        this.mapDetailsRow3Header = mapDetailsRow3Header;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws NullPointerException with message "parent" before any inflation. This
     * is needed because the views are added into the parent rather than returned as a standalone
     * view.
     */
    @NonNull
    public static MapDetailBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches to parent, so bind searches the parent itself.
        inflater.inflate(R.layout.map_detail, parent);
        return MapDetailBinding.bind(parent);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static MapDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup. When a lookup returns null and breaks out of
        // this block, id still holds that view's id for the message below. Lookups run in
        // declaration order, so with both the name and race time views absent the message reports
        // the name view.
        missingId:
        {
            id = R.id.mapDetailsFavoriteButton;
            ImageButton mapDetailsFavoriteButton = rootView.findViewById(id);
            if (mapDetailsFavoriteButton == null) {
                break missingId;
            }

            id = R.id.mapDetailsHeaderDataLinearLayout;
            LinearLayout mapDetailsHeaderDataLinearLayout = rootView.findViewById(id);
            if (mapDetailsHeaderDataLinearLayout == null) {
                break missingId;
            }

            id = R.id.mapDetailsName;
            MikaTextView mapDetailsName = rootView.findViewById(id);
            if (mapDetailsName == null) {
                break missingId;
            }

            id = R.id.mapDetailsRaceTime;
            RaceTimeTextView mapDetailsRaceTime = rootView.findViewById(id);
            if (mapDetailsRaceTime == null) {
                break missingId;
            }

            id = R.id.mapDetailsRaceTimeLabel;
            MikaTextView mapDetailsRaceTimeLabel = rootView.findViewById(id);
            if (mapDetailsRaceTimeLabel == null) {
                break missingId;
            }

            id = R.id.mapDetailsRow3DataContainer;
            LinearLayout mapDetailsRow3DataContainer = rootView.findViewById(id);
            if (mapDetailsRow3DataContainer == null) {
                break missingId;
            }

            id = R.id.mapDetailsRow3Header;
            MapDetailsRow mapDetailsRow3Header = rootView.findViewById(id);
            if (mapDetailsRow3Header == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded.
            return new MapDetailBinding(rootView, mapDetailsFavoriteButton,
                                        mapDetailsHeaderDataLinearLayout, mapDetailsName,
                                        mapDetailsRaceTime, mapDetailsRaceTimeLabel,
                                        mapDetailsRow3DataContainer, mapDetailsRow3Header);
        }
        // getResourceName turns the numeric id into a name of the form package:type/entry, so the
        // exception points at the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
