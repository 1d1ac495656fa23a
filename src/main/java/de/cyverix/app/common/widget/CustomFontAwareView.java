package de.cyverix.app.common.widget;

import android.content.Context;

/**
 * A view that applies the app's font itself; its constructors call init.
 */
public interface CustomFontAwareView {

    void init(Context context);
}
