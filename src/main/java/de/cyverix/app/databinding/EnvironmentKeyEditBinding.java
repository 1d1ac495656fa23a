/*
 * Holds direct references to the views of the environment-key layout: a LinearLayout root and
 * three MikaEditText fields for prod, stage and test. Both inflate overloads end in bind. Bind
 * resolves each child by id once and throws a NullPointerException naming the first id it cannot
 * find.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaEditText;

/**
 * View binding class for R.layout.environment_key_edit.
 */
public final class EnvironmentKeyEditBinding
{
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MikaEditText editTxtProd;

    @NonNull
    public final MikaEditText editTxtStage;

    @NonNull
    public final MikaEditText editTxtTest;

    public EnvironmentKeyEditBinding( @NonNull LinearLayout rootView,
                                      @NonNull MikaEditText editTxtProd,
                                      @NonNull MikaEditText editTxtStage,
                                      @NonNull MikaEditText editTxtTest ) {
        this.rootView = rootView;
        this.editTxtProd = editTxtProd;
        this.editTxtStage = editTxtStage;
        this.editTxtTest = editTxtTest;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached view: with a null parent the inflater has no container to derive layout
     * params from.
     */
    @NonNull
    public static EnvironmentKeyEditBinding inflate( @NonNull LayoutInflater inflater ) {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static EnvironmentKeyEditBinding inflate( @NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent ) {
        // Inflating without attaching and then adding the view keeps bind working on the inflated
        // root, because attaching in the inflater would return the parent instead. Passing
        // attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate( R.layout.environment_key_edit, parent, false );
        if( attachToParent ) {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static EnvironmentKeyEditBinding bind( @NonNull View rootView ) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // The block ends at the first null, so if edit_txt_stage and edit_txt_test are both
        // absent, only edit_txt_stage is reported.
        missingId:
        {
            id = R.id.edit_txt_prod;
            MikaEditText editTxtProd = rootView.findViewById( id );
            if( editTxtProd == null ) {
                break missingId;
            }

            id = R.id.edit_txt_stage;
            MikaEditText editTxtStage = rootView.findViewById( id );
            if( editTxtStage == null ) {
                break missingId;
            }

            id = R.id.edit_txt_test;
            MikaEditText editTxtTest = rootView.findViewById( id );
            if( editTxtTest == null ) {
                break missingId;
            }

            // Runs only when all three lookups succeed; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new EnvironmentKeyEditBinding( ( LinearLayout ) rootView, editTxtProd,
                    editTxtStage, editTxtTest );
        }
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
