/*
 * Gives the push notification configuration screen typed access to its texts, containers, spacer
 * and apply button. inflate adds the layout into the caller's parent and binds that parent as
 * root. bind finds all six children by id and throws, naming the first absent one, so a returned
 * holder has every field set.
 */
package de.cyverix.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;
import de.cyverix.app.common.widget.MikaButton;
import de.cyverix.app.common.widget.MikaTextView;

/**
 * View binding for the layout push_notification_config.xml.
 */
public final class PushNotificationConfigBinding implements ViewBinding {
    /**
     * The bound root; after inflate it is the caller's parent rather than a view of this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final MikaButton applyButton;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final LinearLayout mainView;

    @NonNull
    public final LinearLayout notificationItemBox;

    @NonNull
    public final MikaTextView subTitle;

    @NonNull
    public final MikaTextView title;

    public PushNotificationConfigBinding(@NonNull View rootView, @NonNull MikaButton applyButton,
                                         @NonNull Space bottomSpace, @NonNull LinearLayout mainView,
                                         @NonNull LinearLayout notificationItemBox,
                                         @NonNull MikaTextView subTitle,
                                         @NonNull MikaTextView title) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.bottomSpace = bottomSpace;
        this.mainView = mainView;
        this.notificationItemBox = notificationItemBox;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent is rejected with NullPointerException before inflating. The parent is needed
     * because the views are added into it and bind then searches it.
     */
    @NonNull
    public static PushNotificationConfigBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        inflater.inflate(R.layout.push_notification_config, parent);
        return PushNotificationConfigBinding.bind(parent);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static PushNotificationConfigBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, apply button first and title last, and id is updated
        // before each one. If both subTitle and title were absent, the message would name
        // subTitle.
        missingId:
        {
            id = R.id.applyButton;
            MikaButton applyButton = rootView.findViewById(id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.bottomSpace;
            // A Space draws nothing but is still required here; if it is missing from the layout,
            // bind throws.
            Space bottomSpace = rootView.findViewById(id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.mainView;
            LinearLayout mainView = rootView.findViewById(id);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.notificationItemBox;
            LinearLayout notificationItemBox = rootView.findViewById(id);
            if (notificationItemBox == null) {
                break missingId;
            }

            id = R.id.subTitle;
            MikaTextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            MikaTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Only reached once all six lookups have returned non-null views.
            return new PushNotificationConfigBinding(rootView, applyButton, bottomSpace, mainView,
                                                     notificationItemBox, subTitle, title);
        }
        // getResourceName converts the recorded id into the package:type/entry form shown in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
