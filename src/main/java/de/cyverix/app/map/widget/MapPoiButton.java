/*
 * A compound control made of an image button and a text label, inflated from a view-binding layout
 * into this container. Its click override hands one listener to the container and to both
 * children, so a tap on any part of the control reaches the same handler.
 */
package de.cyverix.app.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.cyverix.app.databinding.MapPoiButtonBinding;

public class MapPoiButton extends LinearLayoutCompat {

    public MapPoiButtonBinding binding;

    public MapPoiButton(final Context context) {
        super(context);
        initializeViews(context);
    }

    public MapPoiButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public MapPoiButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    private void initializeViews(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MapPoiButtonBinding.inflate(inflater, this);
    }

    public ImageButton getPoiButton() {
        return binding.mapPoiButton;
    }

    public TextView getPoiButtonText() {
        return binding.mapPoiButtonText;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        binding.mapPoiButton.setOnClickListener(listener);
        binding.mapPoiButtonText.setOnClickListener(listener);
    }

}
