/*
 * Holds typed references to the video-player layout: a FrameLayout root and the PlayerView inside
 * it. inflate hands the root to bind, which resolves the player by id and throws with its resource
 * name if it is absent.
 */
package de.cyverix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;

import de.cyverix.app.R;

public final class ActivityVideoPlayerBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final PlayerView playerView;

  public ActivityVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainView,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.playerView = playerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params, and a non-null parent is needed when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as mainView. A root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout mainView = (FrameLayout) rootView;

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((FrameLayout) rootView, mainView, playerView);
    }
    // Reached only when playerView was not found, so id is always R.id.playerView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
