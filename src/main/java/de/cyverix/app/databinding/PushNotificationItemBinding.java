/*
 * Binds one push notification row, whose root is a ConstraintLayout. inflate builds the row as its
 * own root, optionally adds it to a parent and hands it to bind. bind looks up the divider, the
 * active indicator, the two texts and the text container, and reuses the root itself as the item
 * view. Because the root doubles as pushNotificationItem, getRoot and that field return the same
 * object.
 */
package de.cyverix.app.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.cyverix.app.R;

/**
 * View binding for the layout push_notification_item.xml.
 */
public final class PushNotificationItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView pushNotificationActiveView;

    /**
     * Not looked up by id: bind assigns the root here, so this is the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout pushNotificationItem;

    @NonNull
    public final TextView pushNotificationItemSubtitle;

    @NonNull
    public final TextView pushNotificationItemTitle;

    @NonNull
    public final ConstraintLayout pushNotificationTextContainer;

    public PushNotificationItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
                                       @NonNull ImageView pushNotificationActiveView,
                                       @NonNull ConstraintLayout pushNotificationItem,
                                       @NonNull TextView pushNotificationItemSubtitle,
                                       @NonNull TextView pushNotificationItemTitle,
                                       @NonNull ConstraintLayout pushNotificationTextContainer) {
        this.rootView = rootView;
        this.divider = divider;
        this.pushNotificationActiveView = pushNotificationActiveView;
        this.pushNotificationItem = pushNotificationItem;
        this.pushNotificationItemSubtitle = pushNotificationItemSubtitle;
        this.pushNotificationItemTitle = pushNotificationItemTitle;
        this.pushNotificationTextContainer = pushNotificationTextContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a detached row with no parent; callers add it themselves.
     */
    @NonNull
    public static PushNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PushNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent with attachToRoot false returns the row's own root. addView below
        // attaches it only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.push_notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PushNotificationItemBinding.bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static PushNotificationItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // divider is looked up as a plain View, so any view type with this id passes.
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.pushNotificationActiveView;
            ImageView pushNotificationActiveView = rootView.findViewById(id);
            if (pushNotificationActiveView == null) {
                break missingId;
            }

            // The cast needs no id, so id is not updated. A root that is not a ConstraintLayout
            // fails with ClassCastException, not with the missing-id message.
            ConstraintLayout pushNotificationItem = (ConstraintLayout) rootView;

            id = R.id.pushNotificationItemSubtitle;
            TextView pushNotificationItemSubtitle = rootView.findViewById(id);
            if (pushNotificationItemSubtitle == null) {
                break missingId;
            }

            id = R.id.pushNotificationItemTitle;
            TextView pushNotificationItemTitle = rootView.findViewById(id);
            if (pushNotificationItemTitle == null) {
                break missingId;
            }

            id = R.id.pushNotificationTextContainer;
            ConstraintLayout pushNotificationTextContainer = rootView.findViewById(id);
            if (pushNotificationTextContainer == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView parameter; both casts yield the same
            // object.
            return new PushNotificationItemBinding((ConstraintLayout) rootView, divider,
                                                   pushNotificationActiveView, pushNotificationItem,
                                                   pushNotificationItemSubtitle,
                                                   pushNotificationItemTitle,
                                                   pushNotificationTextContainer);
        }
        // Only reached through a break, when id holds one of the five looked-up ids; the first
        // missing one in lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
