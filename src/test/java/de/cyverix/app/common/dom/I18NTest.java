/*
 * Checks the I18N look-up built from a strings response parsed by a Gson that reads only @Expose
 * fields. getString takes either a Key, falling back to that key's default text, or a raw key with
 * an explicit fallback. In both forms a loaded value takes precedence. I18N.NULL_OBJECT and a
 * response without strings behave as having nothing loaded. The last test walks every Key constant
 * and checks its prefix, its uniqueness and a non-blank default.
 */
package de.cyverix.app.common.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The i18n look-up: loaded strings win, anything missing falls back to the key's default text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class I18NTest {
    // configured like ApplicationModule.provideGson(), which reads the strings response
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Test
    public void loadedStringsWinAndMissingKeysFallBackToDefaults() {
        I18N i18n = gson.fromJson("{\"strings\":{\"mtapp.global.headline\":\"Veranstaltungen\","
                + "\"mtapp.screenHome.pushtooltip_content\":\"Tipp\"}}", I18N.class);

        // GLOBAL_HEADLINE maps to mtapp.global.headline, so the loaded value replaces the key's
        // default.
        assertEquals("Veranstaltungen", i18n.getString(I18N.Key.GLOBAL_HEADLINE));
        assertEquals("Tipp", i18n.getString("mtapp.screenHome.pushtooltip_content", "x"));
        // SCREENMENU_TITLE is not in the response, so its own default comes back.
        assertEquals(I18N.Key.SCREENMENU_TITLE.getDefaultStr(), i18n.getString(I18N.Key.SCREENMENU_TITLE));
        // A key the response lacks returns the caller's fallback unchanged.
        assertEquals("*** caption", i18n.getString("mtapp.unknown", "*** caption"));
        // getStrings holds only the two loaded entries and none of the defaults.
        assertEquals(2, i18n.getStrings().size());
    }

    @Test
    public void nullObjectAndEmptyResponseGiveDefaults() {
        assertEquals("Menu", I18N.NULL_OBJECT.getString(I18N.Key.SCREENMENU_TITLE));
        assertEquals("fallback", I18N.NULL_OBJECT.getString("mtapp.global.headline", "fallback"));
        assertTrue(I18N.NULL_OBJECT.getStrings().isEmpty());
        // "{}" has no strings object, yet the Key look-up still returns the default "Events"
        // rather than failing.
        assertEquals("Events", gson.fromJson("{}", I18N.class).getString(I18N.Key.GLOBAL_HEADLINE));
    }

    @Test
    public void everyKeyIsUniqueInTheAppSchemeWithADefault() {
        Set<String> keys = new HashSet<>();
        for (I18N.Key key : I18N.Key.values()) {
            assertTrue(key.getKey(), key.getKey().startsWith("mtapp."));
            // Set.add returns false for a key seen before, and the assertion then fails with that
            // key as its message.
            assertTrue(key.getKey(), keys.add(key.getKey()));
            assertTrue(key.name(), !key.getDefaultStr().trim().isEmpty());
        }
        // All 130 Key constants are distinct, so adding or removing a constant changes this count.
        assertEquals(130, keys.size());
        assertEquals("mtapp.screenAthleteDetail.race_time", I18N.Key.SCREENATHLETEDETAIL_RACE_TIME.getKey());
    }
}
