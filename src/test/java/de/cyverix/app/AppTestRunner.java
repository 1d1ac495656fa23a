package de.cyverix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;

import de.cyverix.app.common.AppConstants;
import de.cyverix.app.meetings.MeetingInitialiser;

import com.squareup.picasso.Picasso;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Named;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Boots the app as the device does: the content providers of the manifest (Firebase, WorkManager,
 * FileProvider) start before MikaApplication.onCreate, and each test begins in a fresh process,
 * so the libraries' process-wide singletons of the test before are dropped.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /**
     * Lets the app finish what it started in the background (config, strings, tasks), as it does
     * before a user's first tap: runs the main looper until it and the AsyncTask pool are idle.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = -1;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // a task handed to a new pool thread is for a moment neither active nor queued:
            // idle only once a whole round completed nothing more
            if (done == pool.getCompletedTaskCount() && pool.getTaskCount() == done
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            done = pool.getCompletedTaskCount();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Opens an event as the splash screen does, and waits for its strings. */
    public static MikaApplication openMeeting(String meetingId) {
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        if (!new MeetingInitialiser(app, app).initMeeting(meetingId)) {
            throw new IllegalStateException("meeting " + meetingId + " not initialised");
        }
        SharedPreferences strings = app.getSharedPreferences(AppConstants.SHARED_PREFERENCES_I18N_FILE_PREFIX + meetingId, Context.MODE_PRIVATE);
        for (int i = 0; i < 400 && !strings.contains(MikaApplication.KEY_I18N_STRINGS_CACHED); i++) {
            settle();
        }
        settle();
        return app;
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector()
                .bind(TestEnvironmentSpec.class, new TestEnvironmentSpec(DeviceEnvironment.class)).build());
    }

    public static class DeviceEnvironment extends AndroidTestEnvironment {
        public DeviceEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                                 ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
            super(runtimeSdk, compileSdk, shadowProviders, plugins);
            setInstallContentProviders(true);
        }

        @Override
        public void tearDownApplication() {
            super.tearDownApplication();
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
            FirebaseApp.clearInstancesForTest();
            WorkManagerImpl.setDelegate(null);
        }
    }
}
