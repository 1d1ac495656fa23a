/*
 * Calls SelfieShareViewModel.upload directly with a three-byte file, a Cognito caching credentials
 * provider built from the pool id and region in AWSUtils, a bucket and a key. It then reads that
 * object back through an S3 client on the same provider and compares the bytes.
 */
package de.cyverix.app.selfie;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3Client;

import de.cyverix.app.push.AWSUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The upload the share screen starts puts the picture into the bucket under its key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelfieShareViewModelTest {

    @Test
    public void uploadStoresThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "selfie.jpeg");
        // Three known bytes let the comparison check the uploaded content, not only that an object
        // exists.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        CognitoCachingCredentialsProvider provider = new CognitoCachingCredentialsProvider(app,
                AWSUtils.COGNITO_IDENTITY_POOL_ID, AWSUtils.REGION);

        new SelfieShareViewModel(app).upload(provider, "example-app-photosharing", file, "rcm2025/public-1.jpeg");

        // The read follows the upload call immediately, so the test relies on upload having
        // finished storing the object by the time it returns.
        assertArrayEquals(new byte[] {1, 2, 3}, new AmazonS3Client(provider)
                .getObject("example-app-photosharing", "rcm2025/public-1.jpeg").getObjectContent().readAllBytes());
    }
}
