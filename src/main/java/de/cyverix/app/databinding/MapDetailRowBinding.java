/*
 * Holds the three text views and the separator of one map detail row. inflate adds the layout into
 * the given parent and binds that parent, so getRoot returns the caller's container. bind resolves
 * the four children by id and throws if any is absent.
 */
package de.cyverix.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View binding for the layout map_detail_row.xml.
 */
public final class MapDetailRowBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MikaTextView mapDetailRowLeftText;

    @NonNull
    public final MikaTextView mapDetailRowMiddleText;

    @NonNull
    public final MikaTextView mapDetailRowRightText;

    @NonNull
    public final View mapDetailRowSeparator;

    public MapDetailRowBinding(@NonNull View rootView,
                               @NonNull MikaTextView mapDetailRowLeftText,
                               @NonNull MikaTextView mapDetailRowMiddleText,
                               @NonNull MikaTextView mapDetailRowRightText,
                               @NonNull View mapDetailRowSeparator) {
        this.rootView = rootView;
        this.mapDetailRowLeftText = mapDetailRowLeftText;
        this.mapDetailRowMiddleText = mapDetailRowMiddleText;
        this.mapDetailRowRightText = mapDetailRowRightText;
        this.mapDetailRowSeparator = mapDetailRowSeparator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws NullPointerException before inflating. The views are added to parent,
     * and parent is what bind searches, so the returned holder's root is parent itself.
     */
    @NonNull
    public static MapDetailRowBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(R.layout.map_detail_row, parent);
        return MapDetailRowBinding.bind(parent);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static MapDetailRowBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so the failure path below can name the first
        // missing view. The order is left, middle and right text, then the separator.
        missingId:
        {
            id = R.id.mapDetailRowLeftText;
            MikaTextView mapDetailRowLeftText = rootView.findViewById(id);
            if (mapDetailRowLeftText == null) {
                break missingId;
            }

            id = R.id.mapDetailRowMiddleText;
            MikaTextView mapDetailRowMiddleText = rootView.findViewById(id);
            if (mapDetailRowMiddleText == null) {
                break missingId;
            }

            id = R.id.mapDetailRowRightText;
            MikaTextView mapDetailRowRightText = rootView.findViewById(id);
            if (mapDetailRowRightText == null) {
                break missingId;
            }

            id = R.id.mapDetailRowSeparator;
            // Typed as plain View, so any widget carrying this id satisfies the lookup.
            View mapDetailRowSeparator = rootView.findViewById(id);
            if (mapDetailRowSeparator == null) {
                break missingId;
            }

            return new MapDetailRowBinding(rootView, mapDetailRowLeftText, mapDetailRowMiddleText,
                                           mapDetailRowRightText, mapDetailRowSeparator);
        }
        // Resolves the id to its resource name for the message. The thrown NullPointerException
        // stops construction, so no partly filled holder is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
