/*
 * Binds the navigation drawer layout, whose root view is itself a NavMenu. inflate creates a
 * separate root and optionally adds it to a parent. bind then casts that root to NavMenu and finds
 * the layout container and the title inside it.
 */
package de.cyverix.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.navigation.NavMenu;

/**
 * View binding for the layout navigation_drawer.xml.
 */
public final class NavigationDrawerBinding implements ViewBinding {
    @NonNull
    public final NavMenu rootView;

    @NonNull
    public final LinearLayoutCompat navigationLayout;

    @NonNull
    public final MikaTextView navigationTitle;

    /**
     * Same object as rootView: bind fills both fields from the one cast root.
     */
    @NonNull
    public final NavMenu navigationView;

    public NavigationDrawerBinding(@NonNull NavMenu rootView,
                                   @NonNull LinearLayoutCompat navigationLayout,
                                   @NonNull MikaTextView navigationTitle,
                                   @NonNull NavMenu navigationView) {
        this.rootView = rootView;
        this.navigationLayout = navigationLayout;
        this.navigationTitle = navigationTitle;
        this.navigationView = navigationView;
    }

    @Override
    @NonNull
    public NavMenu getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the inflated root rather than the
        // parent. When attachment is requested, addView below does it, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.navigation_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return NavigationDrawerBinding.bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static NavigationDrawerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.navigation_layout;
            LinearLayoutCompat navigationLayout = rootView.findViewById(id);
            if (navigationLayout == null) {
                break missingId;
            }

            id = R.id.navigation_title;
            MikaTextView navigationTitle = rootView.findViewById(id);
            if (navigationTitle == null) {
                break missingId;
            }

            // The root must be a NavMenu; any other root type throws ClassCastException here
            // rather than the missing-id NullPointerException.
            NavMenu navigationView = (NavMenu) rootView;

            return new NavigationDrawerBinding((NavMenu) rootView, navigationLayout, navigationTitle,
                                               navigationView);
        }
        // Only the two looked-up views can reach this path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
