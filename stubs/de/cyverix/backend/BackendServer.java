/*
 * Stands in for the app's real server, which can't be reached here: the meetinginfo API that
 * common.ApiClient calls (Authorization: Basic base64("apiVersion=1;apiKey=<key>;:")), the
 * record locator, the Movement API (POST movement, header x-api-key), and the RSS feeds and
 * images that the configs name. Every answer is computed from the data folder
 * (stubs/backend-data: JSON and RSS files) and from the request; uploads are kept in memory.
 * "@base@" in the data stands for this server's own http://127.0.0.1:<port>.
 * Alone: mvn -B -q compile exec:java -Dexec.mainClass=de.cyverix.backend.BackendServer
 * (-Dexec.args="<data dir> <port>", defaults stubs/backend-data and 8787).
 */
package de.cyverix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class BackendServer implements AutoCloseable {
    /** The key of the TEST environment that the server accepts, for the API and for movements. */
    public static final String API_KEY = "test-api-key";
    public static final String MOVEMENT_API_KEY = "test-movement-key";
    public static final int DEFAULT_PORT = 8787;
    public static final Path DEFAULT_DATA_DIR = Paths.get("stubs", "backend-data");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, RaceData> meetings = new LinkedHashMap<>();
    private final JsonObject strings;
    private final List<String> languages = new ArrayList<>();
    private final List<JsonElement> movements = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(HttpServer server, Path dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        JsonObject global = readJson("global.json");
        global.getAsJsonObject("global").getAsJsonArray("languagesAvailable").forEach(l -> languages.add(l.getAsString()));
        strings = readJson("strings.json");
        List<RaceData> list = new ArrayList<>();
        try (Stream<Path> files = Files.list(dataDir)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String name = file.getFileName().toString();
                if (name.startsWith("meeting-") && name.endsWith(".json")) {
                    list.add(new RaceData(readJson(name), LocalDate.now(ZoneOffset.UTC)));
                }
            }
        }
        list.sort((a, b) -> Long.compare(a.dateStart(), b.dateStart()));
        list.forEach(r -> meetings.put(r.id, r));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(Path dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend;
        try {
            backend = new BackendServer(server, dataDir);
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        server.start();
        return backend;
    }

    public static void main(String[] args) throws Exception {
        Path dataDir = args.length > 0 ? Paths.get(args[0]) : DEFAULT_DATA_DIR;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        BackendServer backend = start(dataDir, port);
        System.out.println("Backend stand-in on " + backend.getBaseUrl() + " (data " + dataDir.toAbsolutePath()
                + ", API key '" + API_KEY + "', movement key '" + MOVEMENT_API_KEY + "'); stop with Ctrl-C");
        new CountDownLatch(1).await();
    }

    /** The base URL for Retrofit and the movement client, with the closing slash. */
    public String getBaseUrl() {
        return base + "/";
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The requests served so far, as "METHOD path?query". */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- HTTP ----

    private static final class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private Answer json(int code, JsonElement body) {
        return new Answer(code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Answer json(JsonElement body) {
        return json(200, body);
    }

    private Answer json(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return json(o);
    }

    private Answer error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(code, o);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
            answer = route(exchange);
        } catch (RuntimeException e) {
            answer = error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        List<String> path = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                path.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> q = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String first = path.isEmpty() ? "" : path.get(0);
        if (first.equals("assets") && path.size() == 2 && method.equals("GET")) {
            return path.get(1).endsWith(".wav") ? audio(path.get(1)) : image(path.get(1));
        }
        if (first.equals("rss") && path.size() == 2 && method.equals("GET")) {
            return rss(path.get(1));
        }
        if (first.equals("movement") && path.size() == 1) {
            if (!MOVEMENT_API_KEY.equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
                return error(401, "wrong or missing x-api-key");
            }
            return movement(method, exchange.getRequestBody().readAllBytes());
        }
        if (!first.equals("meetinginfo") && !first.equals("recordlocator")) {
            return error(404, "no such path");
        }
        if (!authorized(exchange.getRequestHeaders().get("Authorization"))) {
            return error(401, "wrong or missing API key");
        }
        if (method.equals("POST") && path.size() == 7 && path.get(3).equals("geo") && path.get(4).equals("uploadpos")) {
            return upload(path.get(2), path.get(6), exchange.getRequestBody().readAllBytes());
        }
        if (!method.equals("GET")) {
            return error(405, "method not allowed");
        }
        if (first.equals("recordlocator") && path.size() == 3 && path.get(1).equals("rl")) {
            return recordLocator(path.get(2), q.get("lastname"));
        }
        if (path.size() == 2 && path.get(1).equals("meetings")) {
            return meetingList(q);
        }
        if (path.size() >= 3 && path.get(1).equals("meeting")) {
            return meeting(path.get(2), path.subList(3, path.size()), q);
        }
        return error(404, "no such path");
    }

    private boolean authorized(List<String> headers) {
        for (String header : headers == null ? List.<String>of() : headers) {
            if (header.startsWith("Basic ")) {
                try {
                    String auth = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
                    if (Arrays.asList(auth.split(";")).contains("apiKey=" + API_KEY)) {
                        return true;
                    }
                } catch (IllegalArgumentException e) {
                    // not Base64: not authorized
                }
            }
        }
        return false;
    }

    // ---- meetinginfo ----

    private Answer meetingList(Map<String, String> q) {
        Long from = time(q.get("dateStart"));
        Long to = time(q.get("dateEnd"));
        JsonArray list = new JsonArray();
        for (RaceData r : meetings.values()) {
            if (r.matches(q.get("q")) && (from == null || r.dateEnd() >= from) && (to == null || r.dateStart() <= to)) {
                list.add(r.meeting());
            }
        }
        return json("meetings", list);
    }

    private Answer meeting(String id, List<String> rest, Map<String, String> q) throws IOException {
        String sub = String.join("/", rest);
        if (id.equals("null")) {
            if (sub.equals("resources/value/mtappConfigGlobal")) {
                return config("global.json", LocalDate.now(ZoneOffset.UTC));
            }
            if (sub.equals("resources/value/mtappConfigMeeting")) {
                return config("config-default.json", LocalDate.now(ZoneOffset.UTC));
            }
            return error(404, "no resource " + sub);
        }
        RaceData r = meetings.get(id);
        if (r == null) {
            return error(404, "no meeting " + id);
        }
        String lang = languages.contains(q.get("lang")) ? q.get("lang") : languages.get(0);
        if (rest.isEmpty()) {
            return json("meeting", r.meeting());
        }
        if (sub.equals("resources/value/mtappConfigMeeting")) {
            return Files.exists(dataDir.resolve("config-" + id + ".json")) ? config("config-" + id + ".json", r.day) : error(404, "no meeting config for " + id);
        }
        if (sub.equals("strings")) {
            return strings(r, lang, q.get("idPrefix"));
        }
        if (sub.equals("events")) {
            JsonArray events = new JsonArray();
            r.events().forEach(e -> events.add(r.eventDefinition(e, false)));
            return json("events", events);
        }
        if (rest.size() >= 3 && sub.startsWith("event/key/")) {
            JsonObject e = r.event(rest.get(2));
            if (e == null) {
                return error(404, "no event " + rest.get(2));
            }
            if (rest.size() == 3) {
                return json("event", r.eventDefinition(e, true));
            }
            if (rest.size() == 4 && rest.get(3).equals("splits")) {
                return json("splitConfigs", r.splitConfigs(e, q.get("sex"), q.get("ageGroup")));
            }
            if (rest.size() == 5 && rest.get(3).equals("leaders")) {
                for (JsonElement split : RaceData.arr(e, "splits")) {
                    if (RaceData.str(split.getAsJsonObject(), "key").equals(rest.get(4))) {
                        return json(r.leaders(e, split.getAsJsonObject(), q.get("sex"), q.get("ageGroup"),
                                integer(q.get("pageStart"), 0), integer(q.get("pageMaxCount"), 20)));
                    }
                }
                return error(404, "no split " + rest.get(4));
            }
        }
        if (sub.equals("results/splits")) {
            JsonArray results = new JsonArray();
            for (String p : ids(q.get("idParticipants"))) {
                if (r.participant(p) != null) {
                    r.legs(r.participant(p)).forEach(leg -> results.add(r.splitResult(leg, System.currentTimeMillis())));
                }
            }
            JsonObject o = new JsonObject();
            o.add("results", results);
            o.addProperty("countResults", results.size());
            return json(o);
        }
        if (sub.equals("participations")) {
            return json(r.participations(q.get("q"), q.get("startNos"), q.get("club"), q.get("city"),
                    integer(q.get("pageStart"), 0), integer(q.get("pageMaxCount"), 20)));
        }
        if (rest.size() == 4 && sub.startsWith("geo/positions/participant/")) {
            if (q.get("format") != null && !q.get("format").equals("googlemaps_encoded")) {
                return error(400, "unknown format " + q.get("format"));
            }
            return json("data", r.positions(ids(rest.get(3)), time(q.get("dateTimeFrom")), q.get("limit") == null ? null : integer(q.get("limit"), 0)));
        }
        if (sub.equals("geo/overlaycategories")) {
            List<JsonElement> categories = new ArrayList<>();
            RaceData.arr(r.data, "overlayCategories").forEach(categories::add);
            categories.sort((a, b) -> Double.compare(sortIndex(a), sortIndex(b)));
            JsonArray list = new JsonArray();
            categories.forEach(c -> list.add(localize(c, lang)));
            return json("overlayCategories", list);
        }
        if (rest.size() == 3 && sub.startsWith("geo/overlays/")) {
            JsonObject overlays = r.data.has("overlays") ? r.data.getAsJsonObject("overlays") : new JsonObject();
            return overlays.has(rest.get(2)) ? json("overlays", localize(overlays.get(rest.get(2)), lang)) : error(404, "no overlay category " + rest.get(2));
        }
        if (rest.size() == 3 && sub.startsWith("geo/tracks/")) {
            JsonArray tracks = r.tracks(rest.get(2));
            return tracks.size() == 0 && !rest.get(2).equals("null") ? error(404, "no track " + rest.get(2)) : json("tracks", tracks);
        }
        return error(404, "no such path");
    }

    /** A config file with "@base@" and "@raceday@" (the meeting's day) filled in. */
    private Answer config(String file, LocalDate raceDay) throws IOException {
        return json(JsonParser.parseString(read(file).replace("@raceday@", raceDay.toString())));
    }

    /**
     * The strings of the meeting over the common ones, in the asked language over the first
     * language, only the ids that start with idPrefix.
     */
    private Answer strings(RaceData r, String lang, String idPrefix) {
        Map<String, String> map = new TreeMap<>();
        JsonObject own = r.data.has("strings") ? r.data.getAsJsonObject("strings") : new JsonObject();
        for (String language : new String[] {languages.get(0), lang}) {
            for (JsonObject source : new JsonObject[] {strings, own}) {
                if (source.has(language)) {
                    source.getAsJsonObject(language).entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
        JsonObject values = new JsonObject();
        map.forEach((key, value) -> {
            if (idPrefix == null || key.startsWith(idPrefix)) {
                values.addProperty(key, value);
            }
        });
        JsonObject o = new JsonObject();
        o.addProperty("idMeeting", r.id);
        o.addProperty("lang", lang);
        o.add("strings", values);
        return json(o);
    }

    /** Text in several languages ({"en": .., "de": ..}) becomes the text of the asked one. */
    private JsonElement localize(JsonElement element, String lang) {
        if (element.isJsonArray()) {
            JsonArray list = new JsonArray();
            element.getAsJsonArray().forEach(e -> list.add(localize(e, lang)));
            return list;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject o = element.getAsJsonObject();
        if (o.size() > 0 && languages.containsAll(o.keySet())) {
            return o.has(lang) ? o.get(lang) : o.entrySet().iterator().next().getValue();
        }
        JsonObject copy = new JsonObject();
        o.entrySet().forEach(e -> copy.add(e.getKey(), localize(e.getValue(), lang)));
        return copy;
    }

    private static double sortIndex(JsonElement category) {
        JsonObject options = category.getAsJsonObject().getAsJsonObject("options");
        return options != null && options.has("sortIndex") ? options.get("sortIndex").getAsDouble() : Double.MAX_VALUE;
    }

    /** Keeps the uploaded GPS records (GPSUploadData.geoData) under the participant and file. */
    private Answer upload(String meetingId, String idParticipant, byte[] body) {
        RaceData r = meetings.get(meetingId);
        if (r == null || r.participant(idParticipant) == null) {
            return error(404, "no participant " + idParticipant + " in meeting " + meetingId);
        }
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "body is no GPSUploadData: " + e.getMessage());
        }
        List<double[]> points = new ArrayList<>();
        for (JsonElement g : RaceData.arr(data, "geoData")) {
            JsonObject record = g.getAsJsonObject();
            try {
                Long t = time(RaceData.str(record, "timestamp"));
                points.add(new double[] {t == null ? System.currentTimeMillis() : t,
                        Double.parseDouble(RaceData.str(record, "lat")), Double.parseDouble(RaceData.str(record, "lng"))});
            } catch (NumberFormatException e) {
                // a record without a position is skipped
            }
        }
        if (points.isEmpty()) {
            return error(400, "no positions in geoData");
        }
        Long fileStart = time(RaceData.str(data, "fileStartTime"));
        String fileId = Instant.ofEpochMilli(fileStart != null ? fileStart : (long) points.get(0)[0]).toString();
        r.addPositions(idParticipant, fileId, points);
        JsonObject o = new JsonObject();
        o.addProperty("idParticipant", idParticipant);
        o.addProperty("fileId", fileId);
        o.addProperty("stored", points.size());
        return json(o);
    }

    private Answer recordLocator(String id, String lastname) {
        for (RaceData r : meetings.values()) {
            JsonObject locator = r.recordLocator(id);
            if (locator != null) {
                String name = RaceData.str(locator, "lastname").replace('’', '\'');
                if (lastname != null && !name.equalsIgnoreCase(lastname.trim().replace('’', '\''))) {
                    return error(404, "no record locator " + id + " for that last name");
                }
                return json(locator);
            }
        }
        return error(404, "no record locator " + id);
    }

    // ---- movement, RSS, images ----

    private Answer movement(String method, byte[] body) {
        synchronized (movements) {
            if (method.equals("GET")) {
                JsonArray list = new JsonArray();
                movements.forEach(list::add);
                return json(list);
            }
            if (!method.equals("POST")) {
                return error(405, "method not allowed");
            }
            JsonElement list;
            try {
                list = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                list = null;
            }
            if (list == null || !list.isJsonArray()) {
                return error(400, "body is no list of movements");
            }
            int distances = 0;
            for (JsonElement m : list.getAsJsonArray()) {
                movements.add(m);
                distances += m.isJsonObject() ? RaceData.arr(m.getAsJsonObject(), "distances").size() : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("received", list.getAsJsonArray().size());
            o.addProperty("distances", distances);
            o.addProperty("stored", movements.size());
            return json(o);
        }
    }

    private Answer rss(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_-]+\\.xml") || !Files.exists(dataDir.resolve("rss").resolve(name))) {
            return error(404, "no feed " + name);
        }
        return new Answer(200, "application/rss+xml; charset=utf-8", read("rss/" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** An audio asset of the configs: a WAV of 0.1 s (8 kHz, 8 bit, mono, 844 bytes), a tone drawn from its name. */
    private Answer audio(String name) {
        int samples = 800;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        double hertz = 300 + Math.floorMod(name.hashCode(), 600);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / 8000)));
        }
        return new Answer(200, "audio/wav", wav.array());
    }

    /** Any asset URL of the configs: a small PNG in a colour drawn from its name. */
    private Answer image(String name) throws IOException {
        if (!name.endsWith(".png")) {
            return error(404, "no image " + name);
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        int rgb = 0xFF000000 | (name.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, x == 0 || y == 0 || x == 15 || y == 15 ? 0xFF000000 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }

    // ---- helpers ----

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8).replace("@base@", base);
    }

    private JsonObject readJson(String file) throws IOException {
        return JsonParser.parseString(read(file)).getAsJsonObject();
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list == null ? new String[0] : list.split(",")) {
            if (!id.isBlank()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static int integer(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Epoch ms of a time as clients send it: ISO-8601 (with or without offset, UTC if none), the
     * app's Gson date format, Date.toString() (what Retrofit makes of a Date query), a day, or
     * epoch seconds or milliseconds. Null if blank or unreadable.
     */
    static Long time(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        String v = value.trim();
        if (v.matches("\\d+")) {
            long n = Long.parseLong(v);
            return n > 100_000_000_000L ? n : n * 1000;
        }
        try {
            return OffsetDateTime.parse(v).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
            // next format
        }
        try {
            return OffsetDateTime.parse(v, RaceData.APP_DATE).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
            // next format
        }
        try {
            return LocalDateTime.parse(v.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException ignored) {
            // next format
        }
        try {
            return LocalDate.parse(v).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException ignored) {
            // next format
        }
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(v).getTime();
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
