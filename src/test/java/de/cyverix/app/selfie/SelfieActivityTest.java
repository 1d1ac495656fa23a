/*
 * Runs the selfie flow end to end against a local BackendServer that starts once for the class. A
 * selfie module whose one overlay is served by that server is registered for the meeting, and a
 * small PNG is written to the cache. The selfie screen is opened, its pick button sends a
 * GET_CONTENT request, and the test answers that request with the file. The test checks that the
 * share screen is started with a copy of the picture. It then stores a login, gives consent on the
 * share screen, presses the right button, and looks for the uploaded object in the bucket.
 */
package de.cyverix.app.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CompoundButton;

import com.amazonaws.services.s3.AmazonS3Client;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.SelfieModule;
import de.cyverix.app.common.dom.photosharingconfig.Overlay;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Collections;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import de.cyverix.app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A picked picture reaches the share screen as a file; with consent, Upload puts it into the bucket. */
@RunWith(AppTestRunner.class)
public class SelfieActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void pickedImageGoesToShareScreenWhichUploadsIt() throws Exception {
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        // The meeting id is set before the module is registered and the activity starts, so both
        // refer to the same meeting.
        app.meetingId = "rcm2025";
        SelfieModule module = new SelfieModule("", true,
                Collections.singletonList(new Overlay(server.getBaseUrl() + "assets/frame.png", null)));
        module.setType(SelfieModule.TYPE);
        // The module is registered as photosharing while the intent names selfie; the share intent
        // is expected to carry photosharing, the registered name.
        app.getMeetingConfig("rcm2025").registerModule("photosharing", module);
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap gives a PNG of non-zero size, so the length check on the copy
            // below means something.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(app, SelfieActivity.class).putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "selfie");
        SelfieActivity activity = Robolectric.buildActivity(SelfieActivity.class, intent).setup().get();
        activity.findViewById(R.id.select_image_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the picked file's URI back as the picker would, which leads the
        // activity to start the share screen.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent share = shadow.getNextStartedActivity();
        assertEquals(SelfieShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("photosharing", share.getStringExtra(AppConstants.INTENT_KEY_MODULE_NAME));
        Uri image = Uri.parse(share.getStringExtra("imageUri"));
        // The copy is looked up by the last path segment of imageUri inside the app's external
        // Pictures directory.
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getLastPathSegment()).length() > 0);

        // A login for the meeting is stored before the share screen opens, because the object key
        // built below contains its participant id, P101.
        Login login = new Login();
        login.setMeetingId("rcm2025");
        login.setParticipantId("P101");
        try (Realm realm = Realm.getDefaultInstance()) {
            new LoginStorageRealmImpl(realm).store(login);
        }
        SelfieShareActivity shareScreen = Robolectric.buildActivity(SelfieShareActivity.class, share).setup().get();
        ((CompoundButton) shareScreen.findViewById(R.id.toggleButton)).setChecked(true);
        // The main looper is idled so work posted by the consent toggle runs before the upload
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        // The key holds a time to the second that the test cannot know in advance, so it records
        // the seconds before and after the click and tries each one. For example, before 100 and
        // after 101 means two keys are checked.
        long before = System.currentTimeMillis() / 1000;
        shareScreen.findViewById(R.id.rightButton).performClick();
        long after = System.currentTimeMillis() / 1000;
        assertEquals(HomeActivity.class.getName(), shadowOf(shareScreen).getNextStartedActivity().getComponent().getClassName());
        AmazonS3Client s3 = new AmazonS3Client(shareScreen.credentialsProvider);
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd-HHmmss");
        boolean uploaded = false;
        for (long second = before; second <= after; second++) {
            // The results are combined with OR, so a matching object in any second of the bracket
            // counts as uploaded.
            uploaded |= s3.doesObjectExist("example-app-photosharing",
                    app.getPackageName() + "/rcm2025/P101-" + time.format(new Date(second * 1000)) + ".jpeg");
        }
        assertTrue(uploaded);
    }
}
