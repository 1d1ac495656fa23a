/*
 * Fills a spoken feedback template from P101's split result, fetched from the local backend. It
 * checks both the text and the TtsSpan measures that make durations speak as hours, minutes and
 * seconds. measures reads those spans back in text order as number and unit pairs.
 */
package de.cyverix.app.tracking.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.TtsSpan;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.dom.SplitResult;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.tracking.TrackingFixture;
import de.cyverix.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A spoken feedback template filled with the runner's split result, durations as TTS measures. */
@RunWith(AppTestRunner.class)
public class AudioFeedbackReplacerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void fillsTheTemplateFromTheSplitResult() throws Exception {
        MikaApplication app = AppTestRunner.openMeeting("rcm2025");
        // Makes the split task run inline, and the looper idle below then lets its callback set
        // the reference.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AtomicReference<SplitResult> result = new AtomicReference<>();
        SplitsAsyncTask.createForSingleLoader(app, result::set).execute("P101");
        shadowOf(Looper.getMainLooper()).idle();

        // P101 finished the 42.195 km (estimatedKm 42.2) in 10320 s.
        SpannableStringBuilder spoken = new AudioFeedbackReplacer(result.get().toSplitResultData(),
                "{displayNameShort}: {_distance} km at {_speed} km/h, {_pace} per km, {finishTimeNetSeconds|duration}{_unknown}", true)
                .replaceApiValues();

        // Speed is 42.195 km over 10320 s / 3600 = 2.867 h, which gives 14.72 km/h. In the text
        // the pace placeholder stays as written, because its spans carry what is spoken, and the
        // unknown placeholder is removed.
        assertEquals("A. Berger: 42.2 km at 14.72 km/h, {_pace} per km, 10320.0|duration}", spoken.toString());
        // pace 4.1 min/km = 246 s; finish 2 h 52 min 0 s
        assertEquals(Arrays.asList("4 minute", "6 second", "2 hour", "52 minute", "0 second"), measures(spoken));

        // in miles: 14.72 km/h is 6.6 min per mile = 396 s
        SpannableStringBuilder miles = new AudioFeedbackReplacer(result.get().toSplitResultData(), "{_pace} per mile", false)
                .replaceApiValues();
        // The false flag switches the template to miles, which only the pace measure shows here.
        assertEquals(Arrays.asList("6 minute", "36 second"), measures(miles));
    }

    private static List<String> measures(SpannableStringBuilder spoken) {
        // getSpans gives no order guarantee, so the spans are sorted by their start position
        // before reading.
        List<TtsSpan> spans = new ArrayList<>(Arrays.asList(spoken.getSpans(0, spoken.length(), TtsSpan.class)));
        spans.sort(Comparator.comparingInt(spoken::getSpanStart));
        List<String> measures = new ArrayList<>();
        for (TtsSpan span : spans) {
            // Each measure span holds its number and unit as arguments, joined here into pairs
            // such as "4 minute".
            measures.add(span.getArgs().getString(TtsSpan.ARG_NUMBER) + " " + span.getArgs().getString(TtsSpan.ARG_UNIT));
        }
        return measures;
    }
}
