/*
 * Binds the tracking-diff layout, whose root is a ScrollView rather than a ConstraintLayout.
 * Inside it sit a main ConstraintLayout, a first box with a label and content text, an info label,
 * and a bottom area made of a ConstraintLayout, a LinearLayout and a Space. Inflate creates the
 * tree, and bind resolves eight ids in a fixed order. Bind returns a binding with final references
 * or throws for the first id that yields null.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View binding class for R.layout.fragment_tracking_diff.
 */
public final class FragmentTrackingDiffBinding
{
    /**
     * The scrolling container returned by getRoot; bind casts its argument to ScrollView, so a
     * root of another type fails.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LinearLayout bottomLinearLayout;

    /**
     * A Space, so it draws nothing; it is exposed like the other views but holds no content.
     */
    @NonNull
    public final Space trackingDiffBottomSpace;

    @NonNull
    public final ConstraintLayout trackingDiffBox0;

    /**
     * Found by id inside the tree; since a ScrollView is not a ConstraintLayout, whenever bind
     * succeeds this is a view distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout trackingDiffMainView;

    @NonNull
    public final MikaTextView trackingDiffTvContent0;

    @NonNull
    public final MikaTextView trackingDiffTvLabel0;

    /**
     * Uses the same R.id.trackingInfoLabel0 constant as the info and predicted bindings; the id is
     * shared, but the views belong to different layouts.
     */
    @NonNull
    public final MikaTextView trackingInfoLabel0;

    public FragmentTrackingDiffBinding( @NonNull ScrollView rootView,
                                        @NonNull ConstraintLayout bottomLayout,
                                        @NonNull LinearLayout bottomLinearLayout,
                                        @NonNull Space trackingDiffBottomSpace,
                                        @NonNull ConstraintLayout trackingDiffBox0,
                                        @NonNull ConstraintLayout trackingDiffMainView,
                                        @NonNull MikaTextView trackingDiffTvContent0,
                                        @NonNull MikaTextView trackingDiffTvLabel0,
                                        @NonNull MikaTextView trackingInfoLabel0 ) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.bottomLinearLayout = bottomLinearLayout;
        this.trackingDiffBottomSpace = trackingDiffBottomSpace;
        this.trackingDiffBox0 = trackingDiffBox0;
        this.trackingDiffMainView = trackingDiffMainView;
        this.trackingDiffTvContent0 = trackingDiffTvContent0;
        this.trackingDiffTvLabel0 = trackingDiffTvLabel0;
        this.trackingInfoLabel0 = trackingInfoLabel0;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackingDiffBinding inflate( @NonNull LayoutInflater inflater ) {
        // Creates the view without a parent and leaves it unattached.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static FragmentTrackingDiffBinding inflate( @NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent ) {
        // Attaching by hand after inflating keeps bind on the inflated ScrollView instead of the
        // parent; attachToParent true with a null parent throws from addView.
        View root = inflater.inflate( R.layout.fragment_tracking_diff, parent, false );
        if( attachToParent ) {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static FragmentTrackingDiffBinding bind( @NonNull View rootView ) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // Eight checks run in a fixed order. With trackingDiffBox0 and trackingInfoLabel0 both
        // missing, trackingDiffBox0 comes fourth and trackingInfoLabel0 last, so only
        // trackingDiffBox0 is named.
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

            id = R.id.trackingDiffBottomSpace;
            Space trackingDiffBottomSpace = rootView.findViewById( id );
            if( trackingDiffBottomSpace == null ) {
                break missingId;
            }

            id = R.id.trackingDiffBox0;
            ConstraintLayout trackingDiffBox0 = rootView.findViewById( id );
            if( trackingDiffBox0 == null ) {
                break missingId;
            }

            id = R.id.trackingDiffMainView;
            ConstraintLayout trackingDiffMainView = rootView.findViewById( id );
            if( trackingDiffMainView == null ) {
                break missingId;
            }

            id = R.id.trackingDiffTvContent0;
            MikaTextView trackingDiffTvContent0 = rootView.findViewById( id );
            if( trackingDiffTvContent0 == null ) {
                break missingId;
            }

            id = R.id.trackingDiffTvLabel0;
            MikaTextView trackingDiffTvLabel0 = rootView.findViewById( id );
            if( trackingDiffTvLabel0 == null ) {
                break missingId;
            }

            id = R.id.trackingInfoLabel0;
            MikaTextView trackingInfoLabel0 = rootView.findViewById( id );
            if( trackingInfoLabel0 == null ) {
                break missingId;
            }

            // Reached only after every lookup returns a view; the ScrollView cast is the last
            // check on the root type.
            return new FragmentTrackingDiffBinding( ( ScrollView ) rootView, bottomLayout,
                    bottomLinearLayout, trackingDiffBottomSpace, trackingDiffBox0,
                    trackingDiffMainView, trackingDiffTvContent0, trackingDiffTvLabel0,
                    trackingInfoLabel0 );
        }
        // id still holds the failed lookup, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
