/*
 * Binds the tracking-predicted layout: a ConstraintLayout root that is also exposed as the main
 * view, a first box with label and content text, an info label, and a bottom area made of a
 * ConstraintLayout, a LinearLayout and a Space. Inflate creates the tree and passes its root to
 * bind. Bind resolves seven ids by lookup and takes the main view straight from the root. The
 * result holds final references, or bind throws naming the first missing id.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View binding class for R.layout.fragment_tracking_predicted.
 */
public final class FragmentTrackingPredictedBinding
{
    /**
     * Same object as trackingPredictMainView, since bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LinearLayout bottomLinearLayout;

    /**
     * Uses the same id constant as the info and diff bindings, resolved here within this layout.
     */
    @NonNull
    public final MikaTextView trackingInfoLabel0;

    @NonNull
    public final Space trackingPredictBottomSpace;

    @NonNull
    public final ConstraintLayout trackingPredictBox0;

    /**
     * Never looked up by id; it is the root cast to ConstraintLayout, so it and rootView always
     * refer to one view.
     */
    @NonNull
    public final ConstraintLayout trackingPredictMainView;

    @NonNull
    public final MikaTextView trackingPredictTvContent0;

    @NonNull
    public final MikaTextView trackingPredictTvLabel0;

    public FragmentTrackingPredictedBinding( @NonNull ConstraintLayout rootView,
                                             @NonNull ConstraintLayout bottomLayout,
                                             @NonNull LinearLayout bottomLinearLayout,
                                             @NonNull MikaTextView trackingInfoLabel0,
                                             @NonNull Space trackingPredictBottomSpace,
                                             @NonNull ConstraintLayout trackingPredictBox0,
                                             @NonNull ConstraintLayout trackingPredictMainView,
                                             @NonNull MikaTextView trackingPredictTvContent0,
                                             @NonNull MikaTextView trackingPredictTvLabel0 ) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.bottomLinearLayout = bottomLinearLayout;
        this.trackingInfoLabel0 = trackingInfoLabel0;
        this.trackingPredictBottomSpace = trackingPredictBottomSpace;
        this.trackingPredictBox0 = trackingPredictBox0;
        this.trackingPredictMainView = trackingPredictMainView;
        this.trackingPredictTvContent0 = trackingPredictTvContent0;
        this.trackingPredictTvLabel0 = trackingPredictTvLabel0;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackingPredictedBinding inflate( @NonNull LayoutInflater inflater ) {
        // Creates the view with no parent and leaves it unattached.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static FragmentTrackingPredictedBinding inflate( @NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent ) {
        // Inflating without attaching keeps bind on the inflated root, which the main view depends
        // on; attaching through the inflater would return the parent instead. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate( R.layout.fragment_tracking_predicted, parent, false );
        if( attachToParent ) {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static FragmentTrackingPredictedBinding bind( @NonNull View rootView ) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Seven lookups plus the root assignment; if trackingPredictBox0 and
        // trackingPredictTvLabel0 are both missing, trackingPredictBox0 is checked earlier and is
        // the one named.
        missingId:
        {
            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = rootView.findViewById( id );
            if( bottomLayout == null ) {
                break missingId;
            }

            id = R.id.bottomLinearLayout;
            LinearLayout bottomLinearLayout = rootView.findViewById( id );
            if( bottomLinearLayout == null ) {
                break missingId;
            }

            id = R.id.trackingInfoLabel0;
            MikaTextView trackingInfoLabel0 = rootView.findViewById( id );
            if( trackingInfoLabel0 == null ) {
                break missingId;
            }

            id = R.id.trackingPredictBottomSpace;
            Space trackingPredictBottomSpace = rootView.findViewById( id );
            if( trackingPredictBottomSpace == null ) {
                break missingId;
            }

            id = R.id.trackingPredictBox0;
            ConstraintLayout trackingPredictBox0 = rootView.findViewById( id );
            if( trackingPredictBox0 == null ) {
                break missingId;
            }

            // The main view is the layout root itself.
            ConstraintLayout trackingPredictMainView = ( ConstraintLayout ) rootView;

            // If the root is not a ConstraintLayout, the cast just above throws ClassCastException
            // before this and the label lookup run, so those ids are not checked.
            id = R.id.trackingPredictTvContent0;
            MikaTextView trackingPredictTvContent0 = rootView.findViewById( id );
            if( trackingPredictTvContent0 == null ) {
                break missingId;
            }

            id = R.id.trackingPredictTvLabel0;
            MikaTextView trackingPredictTvLabel0 = rootView.findViewById( id );
            if( trackingPredictTvLabel0 == null ) {
                break missingId;
            }

            // The root cast repeats the one made for the main view, so by here it cannot fail.
            return new FragmentTrackingPredictedBinding( ( ConstraintLayout ) rootView,
                    bottomLayout, bottomLinearLayout, trackingInfoLabel0,
                    trackingPredictBottomSpace, trackingPredictBox0, trackingPredictMainView,
                    trackingPredictTvContent0, trackingPredictTvLabel0 );
        }
        // id is set only by the seven lookups, so the message never points at the main view.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
