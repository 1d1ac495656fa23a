/*
 * Delivers an activity recognition result to ActivityUpdateReceiver, then sends one GPS location
 * to a running TrackingGpsService. It checks that the stored Position carries the detected
 * activity type and its confidence. The receiver has to run, and the main looper has to idle,
 * before the location arrives, because the activity is kept for the next position.
 */
package de.cyverix.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.realm.dom.Position;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The activity Play services recognises reaches the tracking service, which keeps it with the next fix. */
@RunWith(AppTestRunner.class)
public class ActivityUpdateReceiverTest {

    @Test
    public void mostProbableActivityIsStoredWithTheNextPosition() {
        // The service is set up first, so it exists when the receiver's update reaches it.
        TrackingGpsService service = Robolectric.setupService(TrackingGpsService.class);

        // What Play services delivers through the PendingIntent of the status line.
        Intent update = new Intent(RuntimeEnvironment.getApplication(), ActivityUpdateReceiver.class)
                .putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                        new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.ON_BICYCLE, 80), 1_700_000_000_000L, 1000));
        // The result carries ON_BICYCLE with confidence 80 at a given time; the location below is
        // one second later.
        new ActivityUpdateReceiver().onReceive(RuntimeEnvironment.getApplication(), update);
        // Idling runs the work the receiver posts, so the service holds the activity before
        // onNewLocation is called.
        shadowOf(Looper.getMainLooper()).idle();

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(53.545);
        location.setLongitude(9.966);
        location.setTime(1_700_000_001_000L);
        service.onNewLocation(location);
        try (Realm realm = Realm.getDefaultInstance()) {
            // The position stored from this location is the first one found, and it should carry
            // the values 80 and ON_BICYCLE.
            Position position = realm.where(Position.class).findFirst();
            assertEquals(Integer.valueOf(DetectedActivity.ON_BICYCLE), position.getDetectedActivity());
            assertEquals(Integer.valueOf(80), position.getDetectedActivityConfidence());
        }
    }
}
