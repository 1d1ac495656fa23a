/*
 * Binds the tracking-countdown layout: a ConstraintLayout root with a cancel button and two text
 * views, one for the countdown number and one for its text. Inflate creates the tree, and bind
 * resolves the three children by id, throwing for the first one missing.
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
 * View binding class for R.layout.fragment_tracking_countdown.
 */
public final class FragmentTrackingCountdownBinding
{
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancel;

    /**
     * Kept apart from countdownText; both are TextView and each has its own id.
     */
    @NonNull
    public final TextView countdownNumber;

    @NonNull
    public final TextView countdownText;

    public FragmentTrackingCountdownBinding( @NonNull ConstraintLayout rootView,
                                             @NonNull MaterialButton cancel,
                                             @NonNull TextView countdownNumber,
                                             @NonNull TextView countdownText ) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.countdownNumber = countdownNumber;
        this.countdownText = countdownText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackingCountdownBinding inflate( @NonNull LayoutInflater inflater ) {
        // Shortcut for a view with no parent; the result is not attached to any container.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static FragmentTrackingCountdownBinding inflate( @NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent ) {
        // The parent only supplies layout params; attaching afterwards keeps bind on the inflated
        // root, and attachToParent true needs a non-null parent.
        View root = inflater.inflate( R.layout.fragment_tracking_countdown, parent, false );
        if( attachToParent ) {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static FragmentTrackingCountdownBinding bind( @NonNull View rootView ) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // If cancel is present but countdownNumber and countdownText are both absent, the break
        // after countdownNumber fixes id there, so that is the name in the message.
        missingId:
        {
            id = R.id.cancel;
            MaterialButton cancel = rootView.findViewById( id );
            if( cancel == null ) {
                break missingId;
            }

            id = R.id.countdownNumber;
            TextView countdownNumber = rootView.findViewById( id );
            if( countdownNumber == null ) {
                break missingId;
            }

            id = R.id.countdownText;
            TextView countdownText = rootView.findViewById( id );
            if( countdownText == null ) {
                break missingId;
            }

            // Built only when all three lookups succeed; the root cast throws ClassCastException
            // for any root type other than ConstraintLayout.
            return new FragmentTrackingCountdownBinding( ( ConstraintLayout ) rootView, cancel,
                    countdownNumber, countdownText );
        }
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
