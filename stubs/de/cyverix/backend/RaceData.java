/*
 * Part of the stand-in for the app's real server (see BackendServer): one meeting of the data
 * folder, and the answers computed from it (meeting, events, age groups, splits, rankings,
 * participant search, split results, tracks, overlays, record locators, positions).
 */
package de.cyverix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

final class RaceData {
    /** The date format of the app's Gson (ApplicationModule.provideGson). */
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    /** The date format of AppUtils.parseDate. */
    static final DateTimeFormatter PARSE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    static final DateTimeFormatter TIME_OF_DAY = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.US);

    final String id;
    final JsonObject data;
    final JsonObject meetingData;
    final ZoneOffset zone;
    final LocalDate day;
    final int days;
    /** participant id -> file start time (ISO instant) -> points {time, lat, lng}, sorted by time. */
    final Map<String, Map<String, List<double[]>>> positions = new TreeMap<>();

    RaceData(JsonObject data, LocalDate today) {
        this.data = data;
        this.meetingData = data.getAsJsonObject("meeting");
        this.id = str(meetingData, "idMeeting");
        this.zone = ZoneOffset.ofTotalSeconds((int) Math.round(num(meetingData, "utcOffset", 0) * 3600));
        this.day = today.plusDays((long) num(meetingData, "daysFromToday", 0));
        this.days = (int) num(meetingData, "days", 1);
        for (JsonElement file : arr(data, "positions")) {
            JsonObject f = file.getAsJsonObject();
            JsonObject participant = participant(str(f, "idParticipant"));
            long start = raceStart(event(str(participant, "eventKey")));
            List<double[]> points = new ArrayList<>();
            for (JsonElement p : f.getAsJsonArray("points")) {
                JsonArray a = p.getAsJsonArray();
                points.add(new double[] {start + a.get(2).getAsLong() * 1000, a.get(0).getAsDouble(), a.get(1).getAsDouble()});
            }
            addPositions(str(participant, "idParticipant"), Instant.ofEpochMilli(start).toString(), points);
        }
    }

    // ---- meeting and events ----

    long dateStart() {
        return day.atStartOfDay().toInstant(zone).toEpochMilli();
    }

    long dateEnd() {
        return day.plusDays(days).atStartOfDay().toInstant(zone).toEpochMilli() - 1000;
    }

    String title() {
        return str(meetingData, "titleText");
    }

    boolean matches(String q) {
        String text = (id + " " + title() + " " + str(meetingData, "addressCity")).toLowerCase(Locale.ROOT);
        return q == null || q.isBlank() || text.contains(q.trim().toLowerCase(Locale.ROOT));
    }

    JsonObject meeting() {
        JsonObject m = new JsonObject();
        for (String key : new String[] {"idMeeting", "titleText", "addressCity", "addressState", "addressCountry", "descriptionText"}) {
            copy(meetingData, m, key);
        }
        m.addProperty("start", dateStart());
        copy(meetingData, m, "utcOffset");
        m.addProperty("dateStart", APP_DATE.format(Instant.ofEpochMilli(dateStart()).atOffset(zone)));
        m.addProperty("dateEnd", APP_DATE.format(Instant.ofEpochMilli(dateEnd()).atOffset(zone)));
        return m;
    }

    List<JsonObject> events() {
        List<JsonObject> list = new ArrayList<>();
        arr(data, "events").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    JsonObject event(String key) {
        return events().stream().filter(e -> str(e, "key").equals(key)).findFirst().orElse(null);
    }

    long raceStart(JsonObject event) {
        return day.atTime(LocalTime.parse(str(event, "startTime"))).toInstant(zone).toEpochMilli();
    }

    /** An EventDefinition as the app parses it; with age groups for the event/key path. */
    JsonObject eventDefinition(JsonObject e, boolean withAgeGroups) {
        JsonObject d = new JsonObject();
        for (String key : new String[] {"idEvent", "idRace", "key", "nameText", "raceDescriptionText", "mainEvent", "relay", "idRaceType"}) {
            copy(e, d, key);
        }
        d.addProperty("idMeeting", id);
        d.addProperty("meetingTitleText", title());
        d.addProperty("meetingDateStart", dateStart());
        d.addProperty("raceScheduleStart", raceStart(e));
        copy(meetingData, d, "utcOffset");
        if (withAgeGroups) {
            JsonArray groups = new JsonArray();
            for (JsonElement g : arr(e, "ageGroups")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                group.addProperty("idAgeGroup", str(e, "key") + "-" + str(group, "key"));
                group.addProperty("idEvent", str(e, "idEvent"));
                group.addProperty("idRace", str(e, "idRace"));
                group.addProperty("idMeeting", id);
                group.addProperty("eventKey", str(e, "key"));
                groups.add(group);
            }
            d.add("ageGroups", groups);
        }
        return d;
    }

    /** The event's split configs; hasData tells whether a runner of the filter has a time there. */
    JsonArray splitConfigs(JsonObject e, String sex, String ageGroup) {
        JsonArray list = new JsonArray();
        for (JsonElement s : arr(e, "splits")) {
            JsonObject split = s.getAsJsonObject().deepCopy();
            String key = str(split, "key");
            split.addProperty("hasData", participants(p -> str(p, "eventKey").equals(str(e, "key"))
                    && filter(p, sex, ageGroup) && time(p, key) != null).size() > 0);
            list.add(split);
        }
        return list;
    }

    // ---- participants and rankings ----

    List<JsonObject> participants(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : arr(data, "participants")) {
            if (filter.test(p.getAsJsonObject())) {
                list.add(p.getAsJsonObject());
            }
        }
        return list;
    }

    JsonObject participant(String idParticipant) {
        List<JsonObject> list = participants(p -> str(p, "idParticipant").equals(idParticipant));
        return list.isEmpty() ? null : list.get(0);
    }

    static boolean filter(JsonObject p, String sex, String ageGroup) {
        return (blank(sex) || sex.equals(str(p, "sex"))) && (blank(ageGroup) || "_all".equals(ageGroup) || ageGroup.equals(str(p, "ageGroup")));
    }

    static Double time(JsonObject p, String splitKey) {
        JsonObject times = p.getAsJsonObject("times");
        return times != null && times.has(splitKey) ? times.get(splitKey).getAsDouble() : null;
    }

    /** Runners of the event with a time at the split, fastest first (start number breaks ties). */
    List<JsonObject> ranking(String eventKey, String splitKey) {
        List<JsonObject> list = participants(p -> str(p, "eventKey").equals(eventKey) && time(p, splitKey) != null);
        list.sort(Comparator.comparingDouble((JsonObject p) -> time(p, splitKey)).thenComparing(p -> str(p, "startNo")));
        return list;
    }

    /** 1-based place among the ranked runners that pass the filter, or null. */
    static Integer place(List<JsonObject> ranking, JsonObject p, Predicate<JsonObject> filter) {
        int place = 0;
        for (JsonObject r : ranking) {
            if (filter.test(r)) {
                place++;
                if (r == p) {
                    return place;
                }
            }
        }
        return null;
    }

    /** One leaderboard page: the event's ranking at the split, filtered by sex and age group. */
    JsonObject leaders(JsonObject e, JsonObject split, String sex, String ageGroup, int pageStart, int pageMaxCount) {
        String eventKey = str(e, "key");
        String splitKey = str(split, "key");
        List<JsonObject> ranking = ranking(eventKey, splitKey);
        List<JsonObject> filtered = new ArrayList<>();
        ranking.stream().filter(p -> filter(p, sex, ageGroup)).forEach(filtered::add);
        JsonArray leaders = new JsonArray();
        JsonObject previousSplit = previousSplit(e, splitKey);
        for (int i = Math.max(0, pageStart); i < filtered.size() && i < pageStart + pageMaxCount; i++) {
            JsonObject p = filtered.get(i);
            JsonObject l = person(p);
            double t = time(p, splitKey);
            l.addProperty("status", status(p, e));
            l.addProperty("splitKey", splitKey);
            l.addProperty("splitName", str(split, "name"));
            l.addProperty("splitPos", i + 1);
            l.addProperty("splitTimeSeconds", t);
            l.addProperty("splitTime", hms(t));
            double diff = t - time(filtered.get(0), splitKey);
            l.addProperty("splitDiffSeconds", diff);
            l.addProperty("splitDiff", "+" + hms(diff));
            if (previousSplit != null && time(p, str(previousSplit, "key")) != null) {
                double toPrevious = t - time(p, str(previousSplit, "key"));
                l.addProperty("splitDiffToPreviousSplitSeconds", toPrevious);
                l.addProperty("splitDiffToPreviousSplit", hms(toPrevious));
            }
            l.addProperty("totalKmPerHour", round(split.get("km").getAsDouble() / (t / 3600)));
            l.addProperty("place", place(ranking, p, r -> true));
            l.addProperty("placeNoSex", place(ranking, p, r -> str(r, "sex").equals(str(p, "sex"))));
            l.addProperty("placeAgeGroup", place(ranking, p, r -> str(r, "ageGroup").equals(str(p, "ageGroup"))));
            addFinish(l, p, e);
            leaders.add(l);
        }
        JsonObject answer = new JsonObject();
        answer.add("leaders", leaders);
        answer.addProperty("countLeaders", filtered.size());
        return answer;
    }

    private JsonObject previousSplit(JsonObject e, String splitKey) {
        JsonObject previous = null;
        for (JsonElement s : arr(e, "splits")) {
            if (str(s.getAsJsonObject(), "key").equals(splitKey)) {
                return previous;
            }
            previous = s.getAsJsonObject();
        }
        return null;
    }

    /** "S" not started, "A" on course, "F" finished; a status in the data ("s" DNS, "a" DNF) wins. */
    static String status(JsonObject p, JsonObject e) {
        if (p.has("status")) {
            return str(p, "status");
        }
        JsonArray splits = arr(e, "splits");
        String finishKey = str(splits.get(splits.size() - 1).getAsJsonObject(), "key");
        return time(p, finishKey) != null ? "F" : p.getAsJsonObject("times").size() > 0 ? "A" : "S";
    }

    /** The fields of a participant that Participant, Leader, SplitResult and RecordLocator share. */
    JsonObject person(JsonObject p) {
        JsonObject e = event(str(p, "eventKey"));
        JsonObject o = new JsonObject();
        for (String key : new String[] {"idParticipant", "eventKey", "startNo", "firstname", "lastname", "sex", "ageGroup", "birthYear",
                "nationality", "club", "addressCity", "idPerson"}) {
            copy(p, o, key);
        }
        o.addProperty("idMeeting", id);
        o.addProperty("meetingTitle", title());
        o.addProperty("idRace", str(e, "idRace"));
        o.addProperty("raceTitle", str(e, "nameText"));
        o.addProperty("idEvent", str(e, "idEvent"));
        o.addProperty("eventTitle", str(e, "nameText"));
        o.addProperty("idTrack", str(e, "idTrack"));
        o.addProperty("displayName", str(p, "firstname") + " " + str(p, "lastname"));
        o.addProperty("displayNameShort", str(p, "firstname").charAt(0) + ". " + str(p, "lastname"));
        return o;
    }

    private void addFinish(JsonObject o, JsonObject p, JsonObject e) {
        JsonArray splits = arr(e, "splits");
        Double finish = time(p, str(splits.get(splits.size() - 1).getAsJsonObject(), "key"));
        if (finish != null) {
            o.addProperty("finishTimeNetSeconds", finish);
            o.addProperty("finishTimeNet", hms(finish));
            o.addProperty("finishTimeGrossSeconds", finish);
            o.addProperty("finishTimeGross", hms(finish));
        }
        o.addProperty("startTime", TIME_OF_DAY.format(Instant.ofEpochMilli(raceStart(e)).atOffset(zone)));
        o.addProperty("startTimeSeconds", 0.0);
    }

    /** Participations matching the search (name words, start numbers, club, city), one page of them. */
    JsonObject participations(String q, String startNos, String club, String city, int pageStart, int pageMaxCount) {
        List<JsonObject> found = participants(p -> {
            String name = (str(p, "firstname") + " " + str(p, "lastname")).toLowerCase(Locale.ROOT);
            for (String word : blank(q) ? new String[0] : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                if (!name.contains(word)) {
                    return false;
                }
            }
            return (blank(startNos) || List.of(startNos.split(",")).contains(str(p, "startNo")))
                    && (blank(club) || str(p, "club").toLowerCase(Locale.ROOT).contains(club.trim().toLowerCase(Locale.ROOT)))
                    && (blank(city) || str(p, "addressCity").toLowerCase(Locale.ROOT).contains(city.trim().toLowerCase(Locale.ROOT)));
        });
        found.sort(Comparator.comparing((JsonObject p) -> str(p, "lastname")).thenComparing(p -> str(p, "firstname")));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, pageStart); i < found.size() && i < pageStart + pageMaxCount; i++) {
            JsonObject o = person(found.get(i));
            o.addProperty("meetingDate", dateStart());
            page.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("participations", page);
        answer.addProperty("countParticipations", found.size());
        return answer;
    }

    /**
     * A SplitResult: every split of the event, timed ones with time, difference to the fastest and
     * time of day, the others predicted from the runner's pace so far.
     */
    synchronized JsonObject splitResult(JsonObject p, long now) {
        JsonObject e = event(str(p, "eventKey"));
        JsonObject o = person(p);
        long start = raceStart(e);
        String status = status(p, e);
        o.addProperty("status", status);
        o.addProperty("startDateTime", Instant.ofEpochMilli(start).toString());
        o.addProperty("raceScheduledStartDateTime", Instant.ofEpochMilli(start).toString());
        o.addProperty("raceScheduledEndDateTime", Instant.ofEpochMilli(start + 7 * 3600 * 1000L).toString());
        addFinish(o, p, e);
        JsonArray splits = new JsonArray();
        double lastKm = 0;
        double lastTime = 0;
        Double nextKm = null;
        for (JsonElement s : arr(e, "splits")) {
            String key = str(s.getAsJsonObject(), "key");
            if (time(p, key) != null) {
                lastKm = s.getAsJsonObject().get("km").getAsDouble();
                lastTime = time(p, key);
            }
        }
        for (JsonElement s : arr(e, "splits")) {
            JsonObject config = s.getAsJsonObject();
            String key = str(config, "key");
            double km = config.get("km").getAsDouble();
            JsonObject split = new JsonObject();
            split.addProperty("key", key);
            split.addProperty("name", str(config, "name"));
            split.addProperty("km", km);
            Double t = time(p, key);
            boolean estimated = t == null && lastKm > 0 && "A".equals(status);
            if (estimated) {
                t = (double) Math.round(lastTime / lastKm * km);
                nextKm = nextKm == null ? km : nextKm;
            }
            if (t != null) {
                split.addProperty("time", t);
                split.addProperty("timeStr", hms(t));
                split.addProperty("estimated", estimated);
                split.addProperty("timeOfDay", TIME_OF_DAY.format(Instant.ofEpochMilli(start + t.longValue() * 1000).atOffset(zone)));
                List<JsonObject> ranking = ranking(str(e, "key"), key);
                if (!estimated && !ranking.isEmpty()) {
                    double diff = t - time(ranking.get(0), key);
                    split.addProperty("diff", diff);
                    split.addProperty("diffStr", "+" + hms(diff));
                }
                split.addProperty("metersH", round(km * 1000 / (t / 3600)));
            }
            splits.add(split);
        }
        o.add("splits", splits);
        o.addProperty("estimatedKm", 0.0); // before the first split; the pace below replaces it
        o.addProperty("estimatedPosSource", positions.containsKey(str(p, "idParticipant")) ? "gps_mtta" : "chip");
        if (lastKm > 0) {
            double elapsed = (now - start) / 1000.0;
            double km = "A".equals(status) && elapsed > lastTime ? Math.min(nextKm == null ? lastKm : nextKm, elapsed * lastKm / lastTime) : lastKm;
            o.addProperty("estimatedKm", round(km));
            o.addProperty("estimatedMetersH", round(lastKm * 1000 / (lastTime / 3600)));
            if (nextKm != null) {
                o.addProperty("estimatedValidUntilKm", nextKm);
            }
            o.addProperty("estimatedPosDateTimeLastChange", PARSE_DATE.format(Instant.ofEpochMilli(start + (long) lastTime * 1000).atOffset(zone)));
            o.addProperty("totalKmPerHour", round(lastKm / (lastTime / 3600)));
        }
        if ("F".equals(status)) {
            JsonArray configs = arr(e, "splits");
            List<JsonObject> ranking = ranking(str(e, "key"), str(configs.get(configs.size() - 1).getAsJsonObject(), "key"));
            o.addProperty("place", place(ranking, p, r -> true));
            o.addProperty("placeNoSex", place(ranking, p, r -> str(r, "sex").equals(str(p, "sex"))));
            o.addProperty("placeAgeGroup", place(ranking, p, r -> str(r, "ageGroup").equals(str(p, "ageGroup"))));
        }
        o.add("additionalFields", p.has("additionalFields") ? p.get("additionalFields") : new JsonArray());
        return o;
    }

    /** A relay team's result comes once per member (same idParticipant, the member's person); others once. */
    List<JsonObject> legs(JsonObject p) {
        List<JsonObject> legs = new ArrayList<>();
        for (JsonElement m : arr(p, "members")) {
            JsonObject leg = p.deepCopy();
            m.getAsJsonObject().entrySet().forEach(e -> leg.add(e.getKey(), e.getValue()));
            legs.add(leg);
        }
        if (legs.isEmpty()) {
            legs.add(p);
        }
        return legs;
    }

    /** The login record of a registration id, or null. */
    JsonObject recordLocator(String recordLocator) {
        for (JsonObject p : participants(p -> str(p, "recordLocator").equalsIgnoreCase(recordLocator))) {
            JsonObject o = person(p);
            o.addProperty("recordLocator", str(p, "recordLocator"));
            o.addProperty("meetingDate", day.toString());
            copy(meetingData, o, "addressCountry");
            o.addProperty("active", "1");
            o.add("relay", event(str(p, "eventKey")).get("relay"));
            return o;
        }
        return null;
    }

    // ---- geo ----

    /** Tracks with their points as an encoded polyline; "null" gives every track. */
    JsonArray tracks(String idTrack) {
        JsonArray list = new JsonArray();
        for (JsonElement t : arr(data, "tracks")) {
            JsonObject track = t.getAsJsonObject();
            if ("null".equals(idTrack) || str(track, "idTrack").equals(idTrack)) {
                JsonObject o = new JsonObject();
                copy(track, o, "idTrack");
                copy(track, o, "colorCss");
                List<double[]> points = new ArrayList<>();
                track.getAsJsonArray("points").forEach(p -> points.add(new double[] {0, p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()}));
                o.addProperty("encodedPath", encodePolyline(points));
                list.add(o);
            }
        }
        return list;
    }

    synchronized void addPositions(String idParticipant, String fileId, List<double[]> points) {
        List<double[]> file = positions.computeIfAbsent(idParticipant, k -> new TreeMap<>()).computeIfAbsent(fileId, k -> new ArrayList<>());
        file.addAll(points);
        file.sort(Comparator.comparingDouble(p -> p[0]));
    }

    /**
     * The stored positions of the participants, one entry per recording file: only points after
     * dateTimeFrom, at most the last `limit` of them.
     */
    synchronized JsonArray positions(List<String> ids, Long from, Integer limit) {
        JsonArray data = new JsonArray();
        for (String idParticipant : ids) {
            Map<String, List<double[]>> files = positions.getOrDefault(idParticipant, Map.of());
            double last = files.values().stream().flatMap(List::stream).mapToDouble(p -> p[0]).max().orElse(0);
            for (Map.Entry<String, List<double[]>> file : files.entrySet()) {
                List<double[]> points = new ArrayList<>();
                file.getValue().stream().filter(p -> from == null || p[0] > from).forEach(points::add);
                if (limit != null && points.size() > limit) {
                    points = points.subList(points.size() - limit, points.size());
                }
                if (!points.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("idParticipant", idParticipant);
                    o.addProperty("fileId", file.getKey());
                    o.addProperty("encodedPolyline", encodePolyline(points));
                    o.addProperty("countPositions", points.size());
                    o.addProperty("nextDateTime", Instant.ofEpochMilli((long) last).toString());
                    data.add(o);
                }
            }
        }
        return data;
    }

    /** Google's encoded polyline format (5 decimals), of points {time, lat, lng}. */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[1] * 1e5);
            long lng = Math.round(p[2] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    // ---- helpers ----

    static String hms(double seconds) {
        long s = Math.round(seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static boolean blank(String s) {
        return s == null || s.isBlank() || "undefined".equals(s) || "null".equals(s);
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(JsonObject o, String key, double defaultValue) {
        return o.has(key) ? o.get(key).getAsDouble() : defaultValue;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    static void copy(JsonObject from, JsonObject to, String key) {
        if (from.has(key)) {
            to.add(key, from.get(key).deepCopy());
        }
    }
}
