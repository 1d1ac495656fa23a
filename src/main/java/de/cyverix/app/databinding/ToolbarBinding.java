/*
 * Holds the toolbar and its title text view. inflate adds the layout into the given parent and
 * binds that parent. bind finds the two children by id and throws with the resource name of the
 * first missing id.
 */
package de.cyverix.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View binding for the layout toolbar.xml.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MikaTextView toolbarTitle;

    public ToolbarBinding(@NonNull View rootView,
                          @NonNull Toolbar toolbar,
                          @NonNull MikaTextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws NullPointerException before inflating; with a parent, getRoot returns
     * that parent, not the Toolbar.
     */
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(R.layout.toolbar, parent);
        return ToolbarBinding.bind(parent);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, toolbar first, so the failure path names the view that was
        // not found.
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            MikaTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ToolbarBinding(rootView, toolbar, toolbarTitle);
        }
        // Converts the recorded id to its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
