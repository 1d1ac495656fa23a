/*
 * Turns a translated announcement template into text for text-to-speech, filling brace
 * placeholders from a SplitResultData and the unit setting. replaceApiValues makes two passes over
 * the placeholders found in the template. The first pass rewrites a plain String and copies it
 * into a SpannableStringBuilder after each change. The second pass attaches TtsSpan measures for
 * durations through getDurationPronunciation. During the second pass the String and the builder
 * must hold the same characters, because span positions are found in the String and applied to the
 * builder.
 */
package de.cyverix.app.tracking.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TtsSpan
import android.util.Log
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.SplitResultData
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds the data, a template with placeholders such as {_distance} or {name|duration}, and the
 * unit choice; each replaceApiValues call starts again from translatedText.
 */
class AudioFeedbackReplacer(val splitResultData: SplitResultData, val translatedText: String, val hasMetricUnitsEnabled: Boolean) {

    /**
     * Deletes every occurrence of placeholder from the builder, searching again from index 0 after
     * each delete so shifted indices do not matter; an absent placeholder leaves the builder as it
     * is.
     */
    private fun removePlaceholder(builder: SpannableStringBuilder, placeholder: String) {
        var i = builder.indexOf(placeholder)
        while (i >= 0) {
            builder.delete(i, i + placeholder.length)
            i = builder.indexOf(placeholder)
        }
    }

    /**
     * Attaches TtsSpan measures over the first occurrence of searchString so a value in seconds is
     * read as hours, minutes and seconds, and returns the same builder. Positions come from text,
     * so text must match the builder. Values that are null or empty, that contain ':' or '-', or
     * that are zero after truncation leave the builder untouched.
     */
    private fun getDurationPronunciation(spannableString: SpannableStringBuilder, valueFromApi: String?, text: String, searchString:String): SpannableStringBuilder {
        Log.d("MIKA-PRL-527", "TTS: Value for pronunciation: $valueFromApi")
        if (!valueFromApi.isNullOrEmpty() && !valueFromApi.contains(":") && !valueFromApi.contains("-")) {
            // Drops any fraction, so "75.9" gives 75; anything non-numeric before the dot makes
            // toInt throw NumberFormatException.
            val validSeconds = valueFromApi.split(".")[0].toInt()
            if (validSeconds > 0) {
                if (validSeconds < 60) {
                    val number = validSeconds.toString()

                    val msSpan = TtsSpan.MeasureBuilder().setNumber(number)
                            .setUnit("second")
                            .build()

                    // Only the first occurrence gets a span; a missing string is logged and the
                    // builder comes back unchanged.
                    val i = text.indexOf(searchString)
                    if (i >= 0)
                        spannableString.setSpan(msSpan, i, i + searchString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    else
                        Log.d("MIKA-PRL-527", "Cannot find $searchString")
                } else if (validSeconds < 3600) {
                    // Below 3600 this equals validSeconds / 60: 125 gives 2 minutes and 5 seconds.
                    val minutesInSeconds = validSeconds % 3600 / 60
                    val seconds = validSeconds % 60
                    val minutes = minutesInSeconds.toString()
                    val secs = seconds.toString()

                    val minutesSpan = TtsSpan.MeasureBuilder().setNumber(minutes)
                            .setUnit("minute")
                            .build()

                    val secSpan = TtsSpan.MeasureBuilder().setNumber(secs)
                            .setUnit("second")
                            .build()

                    val i = text.indexOf(searchString)
                    if (i >= 0)
                    {
                        // The minutes span covers only the first character and the seconds span
                        // covers the rest, so the search string needs at least two characters.
                        spannableString.setSpan(minutesSpan, i, i + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(secSpan, i + 1, i + searchString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    else
                        Log.d("MIKA-PRL-527", "Cannot find $searchString")
                } else {
                    // Example: 3725 gives 1 hour, 3725 % 3600 / 60 = 2 minutes and 5 seconds.
                    val hoursInSeconds = validSeconds / 3600
                    val minutesInSeconds = validSeconds % 3600 / 60
                    val seconds = validSeconds % 60
                    val hours = hoursInSeconds.toString()
                    val minutes = minutesInSeconds.toString()
                    val secs = seconds.toString()

                    val hourSpan = TtsSpan.MeasureBuilder().setNumber(hours)
                            .setUnit("hour")
                            .build()

                    val minutesSpan = TtsSpan.MeasureBuilder().setNumber(minutes)
                            .setUnit("minute")
                            .build()

                    val secSpan = TtsSpan.MeasureBuilder().setNumber(secs)
                            .setUnit("second")
                            .build()

                    val i = text.indexOf(searchString)
                    if (i >= 0) {
                        // Hour, minute and second spans cover the first, second and remaining
                        // characters, so all three fit only if the search string is at least three
                        // characters long.
                        spannableString.setSpan(hourSpan, i, i + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(minutesSpan, i + 1, i + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.setSpan(secSpan, i + 2, i + searchString.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    else
                        Log.d("MIKA-PRL-527", "Cannot find $searchString")
                }
            }
        }

        return spannableString
    }

    /**
     * findAll returns a lazy sequence over the unchanged translatedText, so both forEach passes
     * see the same placeholders even though text changes in between.
     */
    fun replaceApiValues(): SpannableStringBuilder {
        var spannableString: SpannableStringBuilder

        Log.d("MIKA-PRL-527", "TTS: Text before replacement: $translatedText")
        Log.d("MIKA-PRL-527", "TTS: Replacing with $splitResultData")

        // Matches one brace pair holding letters, digits, '.', '_', '|' or '-', e.g. {_pace} or
        // {time|duration}.
        val regex = Regex("""\{[a-zA-Z\.\_\|\-0-9]*\}""")
        val matches = regex.findAll(translatedText)
        var text = translatedText
        spannableString = SpannableStringBuilder(text)

        matches.forEach { matchResult:MatchResult ->
            if(matchResult.value.startsWith("{_")) {
                when(matchResult.value) {
                    "{_distance}" -> {
                        val distanceKm = splitResultData.estimatedKm
                        // Metric truncates to one decimal, so 12.37 km gives "12.3". Otherwise
                        // kilometres are first divided by 1.609344, so 10 km gives 6.21 and then
                        // "6.2". In both branches !! throws NullPointerException when estimatedKm
                        // is null.
                        if (hasMetricUnitsEnabled) {
                            val bigDecimal =
                                BigDecimal.valueOf(distanceKm!!.toDouble()).setScale(1, RoundingMode.DOWN)
                            // BigDecimal.equals also compares scale; both sides have scale 1, so
                            // any distance below 0.1 is spoken as "0" and not "0.0".
                            text = if (bigDecimal == BigDecimal.valueOf(0.0)) {
                                text.replace("{_distance}", "0")
                            } else {
                                text.replace("{_distance}", bigDecimal.toPlainString())
                            }
                        } else {
                            // convert to use miles
                            val bigDecimal =
                                BigDecimal.valueOf(distanceKm!!.toDouble() / 1.609344).setScale(1, RoundingMode.DOWN)
                            text = if (bigDecimal == BigDecimal.valueOf(0.0)) {
                                text.replace("{_distance}", "0")
                            } else {
                                text.replace("{_distance}", bigDecimal.toPlainString())
                            }
                        }
                        // Each change is copied over the whole builder so the two stay identical;
                        // no spans exist yet in this pass, so the full replace loses nothing.
                        spannableString.replace(0, spannableString.length, text)

                    }
                    "{_speed}" -> {
                        text = if (hasMetricUnitsEnabled) {
                            val speedKmh = AppUtils.calculateEstimatedMeters(splitResultData.estimatedMetersH)
                            text.replace("{_speed}", speedKmh)
                        } else {
                            val speedMph = AppUtils.calculateEstimatedMiles(splitResultData.estimatedMetersH)
                            text.replace("{_speed}", speedMph)
                        }

                        spannableString.replace(0, spannableString.length, text)

                    }
                    "{_racetime}" -> {
                        //Nothing to do here
                    }
                    "{_estimatedFinishTime}" -> {
                        //Nothing to do here
                    }
                    "{_pace}" -> {
                        //Nothing to do here
                    }
                    else -> {
                        // Any other {_...} placeholder is removed entirely.
                        text = text.replace(matchResult.value, "")
                        spannableString.replace(0, spannableString.length, text)
                    }
                }

            }
            else
            {
                // "{foo|duration}" splits into "{foo" and "duration}"; braces are stripped before
                // each comparison or lookup.
                val values = matchResult.value.split("|")
                if(values.size > 1)
                {
                    val valueFromApi: String = AppUtils.extractValueByReflection(values[0].replace("{", "").replace("}", ""), splitResultData, "")

                    if(valueFromApi.isNotEmpty()) {
                        // Only the "{foo" part is replaced, so "{foo|duration}" becomes e.g.
                        // "75|duration}"; that marker is what the second pass searches for.
                        text = text.replace(values[0], valueFromApi)
                        spannableString.replace(0, spannableString.length, text)
                        val stringToEvaluate = values[1].replace("{", "").replace("}", "")
                        when (stringToEvaluate) {
                            "duration" -> {
                                //Nothing to do here
                            }
                            else -> {
                                // For any other suffix the '|' and suffix are removed: "75|km}"
                                // becomes "75".
                                text = text.replace("|" + values[1], "")
                                spannableString.replace(0, spannableString.length, text)
                            }
                        }
                    }
                    else {
                        //cannot find value from api
                        text = text.replace(matchResult.value, "")
                        // Removes the whole placeholder first, then every other occurrence of the
                        // suffix text in the string.
                        text = text.replace(values[1], "")
                        spannableString.replace(0, spannableString.length, text)
                    }
                }
                else {
                    // A placeholder without '|' is replaced in full by the looked-up value.
                    val valueFromApi: String = AppUtils.extractValueByReflection(matchResult.value.replace("{", "").replace("}", ""), splitResultData, "")
                    text = text.replace(matchResult.value, valueFromApi)
                    spannableString.replace(0, spannableString.length, text)
                }
            }

            if(splitResultData==null)
            {
                Log.d("MIKA-PRL-527", "TTS: No recent split result data -> Not speaking anything")
                text = ""
            }
        }

        // Second pass: adds duration spans. Here text and builder are edited separately
        // (text.replace plus removePlaceholder) so that they stay in step for later index
        // searches.
        matches.forEach { matchResult:MatchResult ->
            if(matchResult.value.startsWith("{_")) {
                when(matchResult.value) {
                    "{_racetime}" -> {
                        val sec = AppUtils.calcCurrentRaceTimeInSeconds(splitResultData.startDateTime)
                        if(sec != null)
                            // The span covers "_racetime}", so the opening brace before it stays
                            // plain text.
                            spannableString = getDurationPronunciation(spannableString, sec.toString(), text, "_racetime}")
                        else {
                            // With no race time, the placeholder is removed from both text and
                            // builder so later searches still line up.
                            text = text.replace(matchResult.value, "")
                            removePlaceholder(spannableString, matchResult.value)
                        }
                    }
                    "{_estimatedFinishTime}" -> {
                        val sec = splitResultData.lastPredictedSplit
                        if(sec!=null)
                            spannableString = getDurationPronunciation(spannableString, sec.time.toString(), text, "_estimatedFinishTime}")
                        else {
                            text = text.replace(matchResult.value, "")
                            removePlaceholder(spannableString, matchResult.value)
                        }
                    }
                    "{_pace}" -> {

                        if (hasMetricUnitsEnabled) {
                            // Minutes per kilometre from metres per hour: 11000 gives 5.4545,
                            // rounded half up to 5.5, times 60 gives 330 seconds, read as 5
                            // minutes 30 seconds. Rounding to a tenth of a minute moves pace in 6
                            // second steps. The !! throws when estimatedMetersH is null.
                            val x = (1 / splitResultData.estimatedMetersH!!) * 60000
                            val bigDecimal = BigDecimal(x).setScale(1, RoundingMode.HALF_UP)

                            val pace = bigDecimal.multiply(BigDecimal(60)).toLong()
                            // "_pace" has no closing brace, so the spans cover just those five
                            // characters.
                            spannableString = getDurationPronunciation(spannableString, pace.toString(), text, "_pace")
                        } else {
                            // convert to use miles
                            val x = 1 / (splitResultData.estimatedMetersH!! / 1000.toDouble() / 1.609344) * 60
                            // Minutes per mile: 12000 metres per hour is 7.4565 mph, 60 / 7.4565 =
                            // 8.05, rounded to 8.0, which gives 480 seconds.
                            val bigDecimal = BigDecimal(x).setScale(1, RoundingMode.HALF_UP)
                            val pace = bigDecimal.multiply(BigDecimal(60)).toLong()
                            spannableString = getDurationPronunciation(spannableString, pace.toString(), text, "_pace")
                        }
                    }
                    else -> {

                    }
                }

            }
            else
            {
                val values = matchResult.value.split("|")
                // Only exactly two parts are handled here, while the first pass accepted any count
                // above one.
                if(values.size==2)
                {
                    val valueFromApi: String = AppUtils.extractValueByReflection(values[0].replace("{", "").replace("}", ""), splitResultData, "")

                    if (valueFromApi.isNotEmpty()) {
                        when (values[1].replace("{", "").replace("}", "")) {
                            "duration" -> {
                                // Searches for the marker left by the first pass, e.g.
                                // "75|duration}", read as 1 minute 15 seconds. The repeated lookup
                                // must return the same value as in the first pass, or the marker
                                // is not found.
                                spannableString = getDurationPronunciation(spannableString, valueFromApi, text, "$valueFromApi|duration}")
                            }
                            else -> {

                            }
                        }
                    }
                }
            }

        }

        // Duration placeholders keep their characters in the builder; the attached spans decide
        // what speech reads there.
        return spannableString
    }

}
