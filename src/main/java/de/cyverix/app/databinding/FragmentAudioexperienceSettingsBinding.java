/*
 * Binds the audio-experience settings layout: a ConstraintLayout root with top, mid and bottom
 * sections, a close and a download button, two progress indicators, a progress text, a Switch and
 * two text views. Callers get an instance from inflate, which creates the view tree and hands its
 * root to bind. Bind runs eleven id lookups in a fixed order and either builds the binding from
 * them or throws for the first missing one. The fields are final, so a binding always points at
 * the views found when it was made.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.ProgressIndicator;

import de.cyverix.app.R;

/**
 * View binding class for R.layout.fragment_audioexperience_settings.
 */
public final class FragmentAudioexperienceSettingsBinding
{
    /**
     * Top of the inflated tree and the value getRoot returns; bind casts the view it receives to
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final MaterialButton closeButton;

    /**
     * Separate from loadingIndicator: both are ProgressIndicator, but each is resolved through its
     * own id.
     */
    @NonNull
    public final ProgressIndicator downloadBar;

    @NonNull
    public final MaterialButton downloadButton;

    @NonNull
    public final TextView downloadProgressText;

    @NonNull
    public final ProgressIndicator loadingIndicator;

    @NonNull
    public final ConstraintLayout midLayout;

    /**
     * A platform android.widget.Switch, so the element with this id must be that class or a
     * subclass, otherwise the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final Switch switchAudioExperience;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout topLayout;

    public FragmentAudioexperienceSettingsBinding( @NonNull ConstraintLayout rootView,
                                                   @NonNull ConstraintLayout bottomLayout,
                                                   @NonNull MaterialButton closeButton,
                                                   @NonNull ProgressIndicator downloadBar,
                                                   @NonNull MaterialButton downloadButton,
                                                   @NonNull TextView downloadProgressText,
                                                   @NonNull ProgressIndicator loadingIndicator,
                                                   @NonNull ConstraintLayout midLayout,
                                                   @NonNull Switch switchAudioExperience,
                                                   @NonNull TextView text, @NonNull TextView title,
                                                   @NonNull ConstraintLayout topLayout ) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.closeButton = closeButton;
        this.downloadBar = downloadBar;
        this.downloadButton = downloadButton;
        this.downloadProgressText = downloadProgressText;
        this.loadingIndicator = loadingIndicator;
        this.midLayout = midLayout;
        this.switchAudioExperience = switchAudioExperience;
        this.text = text;
        this.title = title;
        this.topLayout = topLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioexperienceSettingsBinding inflate(
            @NonNull LayoutInflater inflater ) {
        // Inflates without a parent, so the root carries no layout params from a container and is
        // not attached anywhere.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static FragmentAudioexperienceSettingsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent ) {
        // The parent is used only for layout params here. Attaching is done by hand so that bind
        // gets the inflated root, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate( R.layout.fragment_audioexperience_settings, parent, false );
        if( attachToParent ) {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static FragmentAudioexperienceSettingsBinding bind( @NonNull View rootView ) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Lookups run from bottomLayout first to topLayout last. If closeButton and topLayout are
        // both absent, the break at closeButton leaves id on that view, and only it is named.
        missingId:
        {
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = rootView.findViewById( id );
            if( bottomLayout == null ) {
                break missingId;
            }

            id = R.id.closeButton;
            MaterialButton closeButton = rootView.findViewById( id );
            if( closeButton == null ) {
                break missingId;
            }

            id = R.id.downloadBar;
            ProgressIndicator downloadBar = rootView.findViewById( id );
            if( downloadBar == null ) {
                break missingId;
            }

            id = R.id.downloadButton;
            MaterialButton downloadButton = rootView.findViewById( id );
            if( downloadButton == null ) {
                break missingId;
            }

            id = R.id.downloadProgressText;
            TextView downloadProgressText = rootView.findViewById( id );
            if( downloadProgressText == null ) {
                break missingId;
            }

            id = R.id.loadingIndicator;
            ProgressIndicator loadingIndicator = rootView.findViewById( id );
            if( loadingIndicator == null ) {
                break missingId;
            }

            id = R.id.midLayout;
            ConstraintLayout midLayout = rootView.findViewById( id );
            if( midLayout == null ) {
                break missingId;
            }

            id = R.id.switchAudioExperience;
            Switch switchAudioExperience = rootView.findViewById( id );
            if( switchAudioExperience == null ) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById( id );
            if( text == null ) {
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

            // Reached once all eleven views are found; the root itself is not looked up, only
            // cast.
            return new FragmentAudioexperienceSettingsBinding( ( ConstraintLayout ) rootView,
                    bottomLayout, closeButton, downloadBar, downloadButton, downloadProgressText,
                    loadingIndicator, midLayout, switchAudioExperience, text, title, topLayout );
        }
        // Resolves the stored id into its resource name for the message; the local String reuses
        // the label's name, which Java keeps in a separate namespace.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
