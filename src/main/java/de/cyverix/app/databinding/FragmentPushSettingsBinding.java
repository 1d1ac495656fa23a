/*
 * Binds the push-settings layout: a ConstraintLayout root holding top, mid and bottom sections, a
 * title, a subtitle and a confirm button. Inflate builds the view tree and passes its root to
 * bind. Bind checks six ids in order and either returns a binding with final references to those
 * views or throws naming the first id it could not find.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import de.cyverix.app.R;

/**
 * View binding class for R.layout.fragment_push_settings.
 */
public final class FragmentPushSettingsBinding
{
    /**
     * Returned by getRoot; it is the view handed to bind, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * The only button this layout exposes; it must be a MaterialButton or subclass, otherwise the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final ConstraintLayout midLayout;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout topLayout;

    public FragmentPushSettingsBinding( @NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout bottomLayout,
                                        @NonNull MaterialButton confirmButton,
                                        @NonNull ConstraintLayout midLayout,
                                        @NonNull TextView subTitle, @NonNull TextView title,
                                        @NonNull ConstraintLayout topLayout ) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.confirmButton = confirmButton;
        this.midLayout = midLayout;
        this.subTitle = subTitle;
        this.title = title;
        this.topLayout = topLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPushSettingsBinding inflate( @NonNull LayoutInflater inflater ) {
        // Detached variant: passes a null parent and never attaches.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static FragmentPushSettingsBinding inflate( @NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent ) {
        // Attaching is deferred to addView so that bind receives the inflated root rather than the
        // parent; calling with attachToParent true requires a non-null parent.
        View root = inflater.inflate( R.layout.fragment_push_settings, parent, false );
        if( attachToParent ) {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static FragmentPushSettingsBinding bind( @NonNull View rootView ) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Order matters for error reporting: with subTitle and title both missing, subTitle is
        // checked first, so the exception names subTitle.
        missingId:
        {
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = rootView.findViewById( id );
            if( bottomLayout == null ) {
                break missingId;
            }

            id = R.id.confirmButton;
            MaterialButton confirmButton = rootView.findViewById( id );
            if( confirmButton == null ) {
                break missingId;
            }

            id = R.id.midLayout;
            ConstraintLayout midLayout = rootView.findViewById( id );
            if( midLayout == null ) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = rootView.findViewById( id );
            if( subTitle == null ) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById( id );
            if( title == null ) {
                break missingId;
            }

            id = R.id.topLayout;
            ConstraintLayout topLayout = rootView.findViewById( id );
            if( topLayout == null ) {
                break missingId;
            }

            // Only reached after all six lookups returned non-null; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new FragmentPushSettingsBinding( ( ConstraintLayout ) rootView, bottomLayout,
                    confirmButton, midLayout, subTitle, title, topLayout );
        }
        // At this point id holds the one lookup that returned null, and getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
