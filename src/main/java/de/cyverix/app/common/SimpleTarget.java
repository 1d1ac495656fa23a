/*
 * Base Picasso target for subclasses that only handle a loaded bitmap: onPrepareLoad is ignored
 * and a failure just logs the URL. equals and hashCode are null-safe over the URL and the owner,
 * so two targets with the same pair from the same concrete class are interchangeable wherever
 * targets are compared or used as hash keys.
 */
package de.cyverix.app.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * This {@link Target} implementation stores the image URL and the owner the
 * image is loaded for, so that targets are compared by both.
 */
public abstract class SimpleTarget implements Target {
    public final String imageUrl;
    public final Object owner;

    public SimpleTarget(final String imageUrl, final Object owner) {
        this.imageUrl = imageUrl;
        this.owner = owner;
    }

    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {}

    @Override public abstract void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    @Override public void onBitmapFailed(Drawable errorDrawable) {
        Log.w("EVENTAPP-PRL-527", String.format("onBitmapFailed: %s", imageUrl));
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        // Comparing classes means anonymous subclasses declared in different places are never
        // equal, even with the same URL and owner.
        if (o == null || getClass() != o.getClass()) { return false; }

        SimpleTarget that = (SimpleTarget) o;

        if (imageUrl != null ?
            !imageUrl.equals(that.imageUrl) :
            that.imageUrl != null) {
            return false;
        }
        return owner != null ? owner.equals(that.owner) : that.owner == null;
    }

    @Override public int hashCode() {
        // The usual 31-multiplier combination, in which null fields add 0; this keeps it
        // consistent with equals.
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        return result;
    }
}
