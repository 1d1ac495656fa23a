/*
 * Holds the image button and its caption text view from the POI button layout. inflate adds the
 * layout into the given parent and binds that parent. bind finds both children by id and throws
 * with the resource name of the first one missing.
 */
package de.cyverix.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View binding for the layout map_poi_button.xml.
 */
public final class MapPoiButtonBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageButton mapPoiButton;

    @NonNull
    public final MikaTextView mapPoiButtonText;

    public MapPoiButtonBinding(@NonNull View rootView,
                               @NonNull ImageButton mapPoiButton,
                               @NonNull MikaTextView mapPoiButtonText) {
        this.rootView = rootView;
        this.mapPoiButton = mapPoiButton;
        this.mapPoiButtonText = mapPoiButtonText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws NullPointerException before inflating; with a parent, the returned
     * holder's root is that parent.
     */
    @NonNull
    public static MapPoiButtonBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(R.layout.map_poi_button, parent);
        return MapPoiButtonBinding.bind(parent);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static MapPoiButtonBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so the failure path can name it; the button is checked
        // before the text.
        missingId:
        {
            id = R.id.mapPoiButton;
            ImageButton mapPoiButton = rootView.findViewById(id);
            if (mapPoiButton == null) {
                break missingId;
            }

            id = R.id.mapPoiButtonText;
            MikaTextView mapPoiButtonText = rootView.findViewById(id);
            if (mapPoiButtonText == null) {
                break missingId;
            }

            return new MapPoiButtonBinding(rootView, mapPoiButton, mapPoiButtonText);
        }
        // Reached only after a break, when id holds the missing view's id. Throwing here means no
        // holder with a null field is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
