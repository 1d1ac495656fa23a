package de.cyverix.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each test checks answers the server computes from its data folder and the request. */
public class BackendServerTest {
    private static BackendServer server;
    private static final String M = "meetinginfo/meeting/rcm2025/";
    private static final String AUTH = "Basic " + Base64.getEncoder().encodeToString("apiVersion=1;apiKey=test-api-key;:".getBytes());
    private int code;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(Paths.get("stubs/backend-data"), 0);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    private String call(String method, String path, String auth, String key, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) c.setRequestProperty("Authorization", auth);
        if (key != null) c.setRequestProperty("x-api-key", key);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private JsonObject get(String path) throws Exception {
        return JsonParser.parseString(call("GET", path, AUTH, null, null)).getAsJsonObject();
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonObject at(JsonArray a, int i) {
        return a.get(i).getAsJsonObject();
    }

    private static List<double[]> decode(String path) {
        List<double[]> points = new ArrayList<>();
        long[] v = new long[2];
        for (int i = 0; i < path.length();) {
            for (int k = 0; k < 2; k++) {
                long r = 0;
                int b, shift = 0;
                do { b = path.charAt(i++) - 63; r |= (long) (b & 0x1f) << shift; shift += 5; } while (b >= 0x20);
                v[k] += (r & 1) != 0 ? ~(r >> 1) : r >> 1;
            }
            points.add(new double[] {v[0] / 1e5, v[1] / 1e5});
        }
        return points;
    }

    @Test
    public void meetingsAreSearchedByTextAndDate() throws Exception {
        assertEquals("htc2025", s(at(get("meetinginfo/meetings?q=TRAIL").getAsJsonArray("meetings"), 0), "idMeeting"));
        String noon = new Date(LocalDate.now(ZoneOffset.UTC).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli()).toString();
        JsonArray today = get("meetinginfo/meetings?dateStart=" + noon.replace(" ", "%20") + "&dateEnd=" + noon.replace(" ", "%20")).getAsJsonArray("meetings");
        assertEquals(1, today.size());
        assertEquals("rcm2025", s(at(today, 0), "idMeeting"));
    }

    @Test
    public void meetingAndConfigs() throws Exception {
        JsonObject meeting = get(M).getAsJsonObject("meeting");
        assertEquals("Riverside City Marathon", s(meeting, "titleText"));
        assertTrue(s(meeting, "dateStart").startsWith(LocalDate.now(ZoneOffset.UTC) + "T00:00:00.000+0200"));
        JsonObject global = get("meetinginfo/meeting/null/resources/value/mtappConfigGlobal?lang=en").getAsJsonObject("global");
        assertEquals("rcm2025", s(global, "referenceMeeting"));
        assertEquals(server.getBaseUrl() + "assets/background.png", s(global.getAsJsonObject("assets"), "imgBackground"));
        JsonObject own = get(M + "resources/value/mtappConfigMeeting?lang=en").getAsJsonObject("modules");
        assertTrue(own.toString().contains("\"trackingBegin\":\"" + LocalDate.now(ZoneOffset.UTC) + "T06:00"));
        get("meetinginfo/meeting/htc2025/resources/value/mtappConfigMeeting?lang=en");
        assertEquals(404, code);
        assertTrue(get("meetinginfo/meeting/null/resources/value/mtappConfigMeeting?lang=en").getAsJsonObject("modules").has("leaderboard"));
    }

    @Test
    public void stringsMergeMeetingLanguageAndPrefix() throws Exception {
        JsonObject de = get(M + "strings?idPrefix=mtapp.module&lang=de").getAsJsonObject("strings");
        assertEquals("Bestenliste", s(de, "mtapp.module.leaderboard"));
        assertEquals("Info", s(de, "mtapp.module.info"));
        assertFalse(de.has("mtapp.global.headline"));
        assertEquals("Riverside City Marathon", s(get(M + "strings?idPrefix=mtapp&lang=en").getAsJsonObject("strings"), "mtapp.screenHome.title"));
    }

    @Test
    public void eventsSplitsAndFilteredLeaders() throws Exception {
        JsonArray events = get(M + "events").getAsJsonArray("events");
        assertEquals("10K", s(at(events, 2), "key"));
        assertEquals("HM", s(at(get(M + "event/key/HM?lang=en").getAsJsonObject("event").getAsJsonArray("ageGroups"), 1), "eventKey"));
        assertTrue(at(get(M + "event/key/M/splits?sex=W").getAsJsonArray("splitConfigs"), 3).get("hasData").getAsBoolean());
        assertFalse(at(get("meetinginfo/meeting/htc2025/event/key/T42/splits").getAsJsonArray("splitConfigs"), 0).get("hasData").getAsBoolean());
        JsonObject page = get(M + "event/key/M/leaders/HALF?sex=M&pageStart=1&pageMaxCount=2&lang=en");
        assertEquals(3, page.get("countLeaders").getAsInt());
        JsonObject meyer = at(page.getAsJsonArray("leaders"), 0);
        assertEquals("P104", s(meyer, "idParticipant"));
        assertEquals("+00:04:00", s(meyer, "splitDiff"));
        assertEquals(List.of(2, 2, 1), List.of(meyer.get("place").getAsInt(), meyer.get("placeNoSex").getAsInt(), meyer.get("placeAgeGroup").getAsInt()));
        assertEquals("P105", s(at(page.getAsJsonArray("leaders"), 1), "idParticipant"));
        assertEquals(1, get(M + "event/key/M/leaders/FINISH?sex=W&ageGroup=W40").get("countLeaders").getAsInt());
    }

    @Test
    public void splitResultsOfParticipants() throws Exception {
        JsonArray results = get(M + "results/splits?idParticipants=P105,P101,XX&lang=en").getAsJsonArray("results");
        assertEquals(2, results.size());
        assertEquals("A", s(at(results, 0), "status"));
        JsonObject predicted = at(at(results, 0).getAsJsonArray("splits"), 2);
        assertTrue(predicted.get("estimated").getAsBoolean());
        assertEquals(6953, predicted.get("time").getAsInt());
        JsonObject finished = at(results, 1);
        assertEquals("F", s(finished, "status"));
        assertEquals(3, finished.get("place").getAsInt());
        assertEquals(1, finished.get("placeNoSex").getAsInt());
    }

    @Test
    public void participationsAreFilteredAndPaged() throws Exception {
        JsonObject byName = get(M + "participations?q=meyer&pageStart=0&pageMaxCount=1");
        assertEquals(2, byName.get("countParticipations").getAsInt());
        assertEquals("David Meyer", s(at(byName.getAsJsonArray("participations"), 0), "displayName"));
        JsonArray club = get(M + "participations?club=harbour&pageStart=1&pageMaxCount=2").getAsJsonArray("participations");
        assertEquals("Horvat O'Neill", s(at(club, 0), "lastname") + " " + s(at(club, 1), "lastname"));
        assertEquals(2, get(M + "participations?startNos=201,302").get("countParticipations").getAsInt());
        assertEquals(3, get(M + "participations?city=hillside").get("countParticipations").getAsInt());
    }

    @Test
    public void uploadedPositionsAreReturned() throws Exception {
        String day = LocalDate.now(ZoneOffset.UTC).toString();
        String body = "{\"idParticipant\":\"P105\",\"fileStartTime\":\"" + day + "T09:00:00.000+0200\",\"geoData\":["
                + "{\"timestamp\":\"" + day + "T09:10:00.000+0200\",\"lat\":\"53.547\",\"lng\":\"9.976\"},"
                + "{\"timestamp\":\"" + day + "T09:20:00.000+0200\",\"lat\":\"53.5502\",\"lng\":\"9.987\"}]}";
        call("POST", M + "geo/uploadpos/participant/P105?lang=en", AUTH, null, body);
        assertEquals(200, code);
        JsonObject file = at(get(M + "geo/positions/participant/P105,P107?format=googlemaps_encoded").getAsJsonArray("data"), 0);
        assertEquals(day + "T07:00:00Z", s(file, "fileId"));
        assertEquals(day + "T07:20:00Z", s(file, "nextDateTime"));
        assertEquals(53.5502, decode(s(file, "encodedPolyline")).get(1)[0], 1e-9);
        JsonArray later = get(M + "geo/positions/participant/P105?dateTimeFrom=" + day + "T07:15:00Z").getAsJsonArray("data");
        assertEquals(1, decode(s(at(later, 0), "encodedPolyline")).size());
        assertEquals(2, at(get(M + "geo/positions/participant/P107?limit=2").getAsJsonArray("data"), 0).get("countPositions").getAsInt());
        call("POST", M + "geo/uploadpos/participant/H001", AUTH, null, body);
        assertEquals(404, code);
    }

    @Test
    public void overlaysAndTracks() throws Exception {
        assertEquals("Verpflegung", s(at(get(M + "geo/overlaycategories?lang=de").getAsJsonArray("overlayCategories"), 0), "title"));
        assertEquals("Water 15 km", s(at(get(M + "geo/overlays/water?lang=en").getAsJsonArray("overlays"), 1), "title"));
        get(M + "geo/overlays/none");
        assertEquals(404, code);
        assertEquals(2, get(M + "geo/tracks/null?lang=en").getAsJsonArray("tracks").size());
        List<double[]> track = decode(s(at(get(M + "geo/tracks/T-HM").getAsJsonArray("tracks"), 0), "encodedPath"));
        assertEquals(7, track.size());
        assertEquals(10.0045, track.get(3)[1], 1e-9);
    }

    @Test
    public void recordLocatorChecksTheLastName() throws Exception {
        JsonObject locator = get("recordlocator/rl/rcm103?lastname=o%E2%80%99neill");
        assertEquals("P103 rcm2025 M", s(locator, "idParticipant") + " " + s(locator, "idMeeting") + " " + s(locator, "eventKey"));
        get("recordlocator/rl/RCM103?lastname=Smith");
        assertEquals(404, code);
    }

    @Test
    public void movementsNeedTheKeyAndAreKept() throws Exception {
        String body = "[{\"distances\":[{\"time\":\"t1\",\"distance\":1500},{\"time\":\"t2\",\"distance\":2500}]}]";
        JsonObject answer = JsonParser.parseString(call("POST", "movement", null, "test-movement-key", body)).getAsJsonObject();
        assertEquals(2, answer.get("distances").getAsInt());
        assertTrue(call("GET", "movement", null, "test-movement-key", null).contains("\"t2\""));
        call("POST", "movement", null, "wrong", body);
        assertEquals(401, code);
    }

    @Test
    public void rssFeedsAndImages() throws Exception {
        String xml = call("GET", "rss/results.xml?lang=en", null, null, null);
        Object doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        XPath x = XPathFactory.newInstance().newXPath();
        assertEquals("2", x.evaluate("count(rss/channel/item)", doc));
        assertEquals(server.getBaseUrl() + "results/10k", x.evaluate("rss/channel/item[2]/link", doc));
        assertTrue(call("GET", "assets/poi-water.png", null, null, null).startsWith("\uFFFDPNG"));
    }

    @Test // "apiVersion=1;apiKey=nope;:"
    public void wrongOrMissingApiKeyGets401() throws Exception {
        call("GET", "meetinginfo/meetings", "Basic YXBpVmVyc2lvbj0xO2FwaUtleT1ub3BlOzo=", null, null);
        assertEquals(401, code);
        call("GET", M + "events", null, null, null);
        assertEquals(401, code);
    }
}
