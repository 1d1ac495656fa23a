/*
 * Sends values through paired Converters methods and back, and checks that each result equals its
 * input: a list with one full and one mostly empty split, a string list holding a null element,
 * and a time at a two-hour offset. A null read back by the string list and time readers must also
 * come out as null.
 */
package de.cyverix.app.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import de.cyverix.app.common.dom.Split;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Room column converters: splits, string lists and times survive the trip through a TEXT column. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvertersTest {
    /**
     * Converters keeps no state, so one instance serves every conversion in the test.
     */
    private final Converters converters = new Converters();

    @Test
    public void splitsStringListsAndTimesRoundTrip() {
        // The second split leaves most fields null, so nulls must survive the trip as well; the
        // comparison relies on Split's equals.
        List<Split> splits = Arrays.asList(
                new Split("5km", "5 km", 5.0, 1500.0, "0:25:00", null, null, 12000.0, false, "09:25"),
                new Split("finish", "Finish", 10.0, null, null, null, null, null, true, null));
        assertEquals(splits, converters.fromStringToListSplit(converters.toStringFromListSplit(splits)));

        // The null element in the middle must come back as null in its place, not be dropped or
        // turned into text.
        List<String> fields = Arrays.asList("club", null, "team");
        assertEquals(fields, converters.fromStringToListString(converters.toStringFromListString(fields)));
        // A null column gives a null list, not an empty one.
        assertNull(converters.fromStringToListString(null));

        // Instants are compared in milliseconds, because DateTime equality also compares the zone,
        // which need not survive the trip: 09:30 at +02:00 is the same instant as 07:30 UTC.
        DateTime start = new DateTime(2024, 4, 21, 9, 30, DateTimeZone.forOffsetHours(2));
        assertEquals(start.getMillis(), converters.fromDatetime(converters.dateToString(start)).getMillis());
        assertNull(converters.fromDatetime(null));
    }
}
