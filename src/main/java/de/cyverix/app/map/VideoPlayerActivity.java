/*
 * Plays an HLS video stream whose URL arrives in the launching intent's extras. The player is
 * built in onResume and released in onPause or on back press. releasePlayer copies the playback
 * position, window index and play-when-ready flag into fields. initializePlayer reads them back to
 * seek and resume, and the instance-state callbacks carry them across activity recreation. The
 * orientation at creation decides how the controls behave: landscape hides the system bars and
 * auto-hides the controller, while portrait keeps the controller on screen.
 */
package de.cyverix.app.map;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.databinding.ActivityVideoPlayerBinding;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public class VideoPlayerActivity extends BaseActivity {

    /**
     * Each key is prefixed with the class's canonical name so it cannot collide with other entries
     * stored in the same Bundle.
     */
    public static final String KEY_PLAYBACK_POSITION = VideoPlayerActivity.class.getCanonicalName() + ".PLAYBACK_POSITION";
    public static final String KEY_CURRENT_WINDOW = VideoPlayerActivity.class.getCanonicalName() + ".CURRENT_WINDOW";
    public static final String KEY_PLAY_WHEN_READY = VideoPlayerActivity.class.getCanonicalName() + ".PLAY_WHEN_READY";

    public ActivityVideoPlayerBinding binding;
    public SimpleExoPlayer player;

    /**
     * Comes from the intent in onCreate and may be replaced in onRestoreInstanceState. When it is
     * blank, initializePlayer only logs and no player is created.
     */
    public String streamUrl;
    public long playbackPosition;
    public int currentWindow;
    /**
     * A boxed Boolean, so null can mean nothing has been captured yet. Both onSaveInstanceState
     * and initializePlayer treat null as true, so playback starts automatically by default.
     */
    public Boolean playWhenReady;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without extras, streamUrl stays null unless a saved state supplies it later.
        if (getIntent().getExtras() != null) {
            streamUrl = getIntent().getExtras().getString(AppConstants.INTENT_KEY_VIDEO_STREAM_URL);
        }

        final Configuration configuration = getResources().getConfiguration();

        // The orientation is read once per creation, so the controller setup below matches the
        // orientation the activity was created in.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi();
            // In landscape the controller disappears 1000 ms after it is shown and starts hidden.
            binding.playerView.setControllerShowTimeoutMs(1000);
            binding.playerView.hideController();

        } else {
            // A timeout of Integer.MAX_VALUE, together with hide-on-touch turned off, keeps the
            // portrait controller permanently visible.
            binding.playerView.setControllerShowTimeoutMs(Integer.MAX_VALUE);
            binding.playerView.showController();
            binding.playerView.setControllerHideOnTouch(false);
        }

        binding.playerView.setShutterBackgroundColor(Color.BLACK);
        binding.playerView.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stores the current position, so the next onResume rebuilds the player at
        // the same point.
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        // The player is released before finish so its state is captured and its resources are
        // freed immediately.
        releasePlayer();
        finish();
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // These flags hide the status and navigation bars. Sticky immersive mode lets the bars
        // reappear briefly on a swipe and then hide again.
        binding.playerView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // A blank URL is not saved, so a later restore keeps whatever URL onCreate took from the
        // intent.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(streamUrl)) {
            outState.putString(AppConstants.INTENT_KEY_VIDEO_STREAM_URL, streamUrl);
        }

        outState.putLong(KEY_PLAYBACK_POSITION, playbackPosition);
        outState.putInt(KEY_CURRENT_WINDOW, currentWindow);
        // A null flag is saved as true, which matches the default used in initializePlayer.
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady != null ? playWhenReady : true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        // The saved URL overwrites the field only when it is non-blank, so the intent value set in
        // onCreate survives otherwise.
        final String restoredStreamUrl = savedInstanceState.getString(AppConstants.INTENT_KEY_VIDEO_STREAM_URL);
        if (org.apache.commons.lang3.StringUtils.isNotBlank(restoredStreamUrl)) {
            streamUrl = restoredStreamUrl;
        }

        playbackPosition = savedInstanceState.getLong(KEY_PLAYBACK_POSITION, 0);
        currentWindow = savedInstanceState.getInt(KEY_CURRENT_WINDOW, 0);
        // The containsKey check keeps the field null when no flag was saved, instead of falling
        // back to getBoolean's false.
        playWhenReady = savedInstanceState.containsKey(KEY_PLAY_WHEN_READY) ? savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY) : null;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Android calls onRestoreInstanceState before onResume, so restored position fields are
        // already set when the player is built here.
        initializePlayer();
    }

    private void initializePlayer() {
        if (org.apache.commons.lang3.StringUtils.isNotBlank(streamUrl)) {
            Log.d("RACEAPP-PRL-527", String.format("InitializePlayer for streamUrl: '%s'", streamUrl));

            try {

                final DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                final DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
                final DefaultLoadControl loadControl = new DefaultLoadControl();

                player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
                binding.playerView.setPlayer(player);

                // The seek happens before prepare. For example, a player released at 42000 ms in
                // window 0 is recreated with seekTo(0, 42000).
                player.setPlayWhenReady(playWhenReady != null ? playWhenReady : true);
                player.seekTo(currentWindow, playbackPosition);

                HlsMediaSource mediaSource = buildHlsMediaSource(Uri.parse(streamUrl));
                // Passing false for both resetPosition and resetState keeps the seek position set
                // just above instead of starting from zero.
                player.prepare(mediaSource, false, false);

            } catch (Exception e) {
                // A failure is only logged, so the screen stays open without playback.
                Log.w("RACEAPP-PRL-527", "Could not prepare Player: " + e.getMessage(), e);
            }

        } else {
            Log.w("RACEAPP-PRL-527", "StreamUrl is blank");
        }
    }

    private HlsMediaSource buildHlsMediaSource(Uri uri) {

        // HTTP requests for the playlist and its segments are sent with this fixed user-agent
        // string.
        final DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent("exoplayer-codelab");

        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    private void releasePlayer() {
        if (player != null) {
            // Position, window and play flag are read before release so the next initializePlayer
            // can resume from them.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            // Clearing the field makes a second call a no-op, for example onBackPressed followed
            // by onPause.
            player = null;

            // The view is detached so it no longer refers to the released player.
            binding.playerView.setPlayer(null);
        }
    }

    @Override
    public String getScreenName() {
        return "VideoPlayer";
    }
}
