/*
 * Binds the tracking-info layout: a ScrollView root containing two LinearLayout sections, two
 * RaceTimeTextView fields for a countdown and a race time, and a MikaTextView label and content
 * pair. Inflate builds the tree and hands its root to bind. Bind resolves six ids in a fixed order
 * and either returns a binding with final references or throws for the first id missing.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.common.widget.RaceTimeTextView;

/**
 * View binding class for R.layout.fragment_tracking_info.
 */
public final class FragmentTrackingInfoBinding
{
    @NonNull
    public final ScrollView rootView;

    /**
     * One of two RaceTimeTextView fields; this and trackingRaceTimeTextView have separate ids, and
     * both must be present for bind to succeed.
     */
    @NonNull
    public final RaceTimeTextView trackingCountdownTimeTextView;

    @NonNull
    public final MikaTextView trackingInfoContent0;

    /**
     * Shares its id constant with the diff and predicted bindings; here it is looked up in this
     * layout's tree.
     */
    @NonNull
    public final MikaTextView trackingInfoLabel0;

    @NonNull
    public final LinearLayout trackingInfoLayout;

    /**
     * Distinct from trackingInfoLayout; both are LinearLayout and are found by their own ids.
     */
    @NonNull
    public final LinearLayout trackingRaceInfoLayout;

    @NonNull
    public final RaceTimeTextView trackingRaceTimeTextView;

    /**
     * Assigns the references as passed; nothing here checks them, so bind is the path that
     * guarantees non-null views.
     */
    public FragmentTrackingInfoBinding( @NonNull ScrollView rootView,
                                        @NonNull RaceTimeTextView trackingCountdownTimeTextView,
                                        @NonNull MikaTextView trackingInfoContent0,
                                        @NonNull MikaTextView trackingInfoLabel0,
                                        @NonNull LinearLayout trackingInfoLayout,
                                        @NonNull LinearLayout trackingRaceInfoLayout,
                                        @NonNull RaceTimeTextView trackingRaceTimeTextView ) {
        this.rootView = rootView;
        this.trackingCountdownTimeTextView = trackingCountdownTimeTextView;
        this.trackingInfoContent0 = trackingInfoContent0;
        this.trackingInfoLabel0 = trackingInfoLabel0;
        this.trackingInfoLayout = trackingInfoLayout;
        this.trackingRaceInfoLayout = trackingRaceInfoLayout;
        this.trackingRaceTimeTextView = trackingRaceTimeTextView;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackingInfoBinding inflate( @NonNull LayoutInflater inflater ) {
        // Detached variant: null parent, nothing attached.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static FragmentTrackingInfoBinding inflate( @NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent ) {
        // The parent is passed only for layout params; adding the view separately lets bind
        // receive the inflated ScrollView, and attachToParent true needs a non-null parent.
        View root = inflater.inflate( R.layout.fragment_tracking_info, parent, false );
        if( attachToParent ) {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static FragmentTrackingInfoBinding bind( @NonNull View rootView ) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Checks start with the countdown time view and end with the race time view; if both are
        // absent, only trackingCountdownTimeTextView appears in the message.
        missingId:
        {
            id = R.id.trackingCountdownTimeTextView;
            RaceTimeTextView trackingCountdownTimeTextView = rootView.findViewById( id );
            if( trackingCountdownTimeTextView == null ) {
                break missingId;
            }

            id = R.id.trackingInfoContent0;
            MikaTextView trackingInfoContent0 = rootView.findViewById( id );
            if( trackingInfoContent0 == null ) {
                break missingId;
            }

            id = R.id.trackingInfoLabel0;
            MikaTextView trackingInfoLabel0 = rootView.findViewById( id );
            if( trackingInfoLabel0 == null ) {
                break missingId;
            }

            id = R.id.trackingInfoLayout;
            LinearLayout trackingInfoLayout = rootView.findViewById( id );
            if( trackingInfoLayout == null ) {
                break missingId;
            }

            id = R.id.trackingRaceInfoLayout;
            LinearLayout trackingRaceInfoLayout = rootView.findViewById( id );
            if( trackingRaceInfoLayout == null ) {
                break missingId;
            }

            id = R.id.trackingRaceTimeTextView;
            RaceTimeTextView trackingRaceTimeTextView = rootView.findViewById( id );
            if( trackingRaceTimeTextView == null ) {
                break missingId;
            }

            // All six children were found; the cast throws ClassCastException if the root is not a
            // ScrollView.
            return new FragmentTrackingInfoBinding( ( ScrollView ) rootView,
                    trackingCountdownTimeTextView, trackingInfoContent0, trackingInfoLabel0,
                    trackingInfoLayout, trackingRaceInfoLayout, trackingRaceTimeTextView );
        }
        // Turns the id left by the failed lookup into its resource name.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
