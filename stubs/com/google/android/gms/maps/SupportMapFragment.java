// Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps, not served): a
// fragment whose view is an empty frame in place of the rendered map. getMapAsync hands its GoogleMap
// stand-in to the callback on the main looper once the fragment's view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverWhenReady();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        pendingCallbacks.add(callback);
        deliverWhenReady();
    }

    private void deliverWhenReady() {
        if (getView() == null || pendingCallbacks.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            while (getView() != null && !pendingCallbacks.isEmpty()) {
                if (map == null) {
                    map = new GoogleMap(requireContext());
                }
                pendingCallbacks.remove(0).onMapReady(map);
            }
        });
    }
}
