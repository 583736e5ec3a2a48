// Stand-in for the app's HTTP backend (not to be had): a NanoHTTPD + Gson server on loopback that keeps profiles,
// search filters, blocks, reports and unread counts in memory and answers the app's endpoints from them, and serves
// the profile photos it was sent.
package com.app.findr.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the app's endpoints on 127.0.0.1. Profiles are maps keyed by the app's User field names; a profile's
 * "status" "0" marks an account blocked by the service, "image_status" "1" (with "image_status_msg") a rejected
 * photo. Uploaded photos are kept in a temp folder and served at admin/public/photos/<name>.
 */
public class BackendServer extends NanoHTTPD {

    static final String[] PROFILE_KEYS = {"device_id", "gender", "looking_for", "age", "height", "weight", "body_type",
            "ethnicity", "fantasy", "couple_gender", "couple_age", "couple_height", "couple_weight", "couple_body_type",
            "couple_ethnicity", "couple_fantasy", "firebase_image", "firebase_couple_image", "image", "couple_image",
            "latitude", "longitude", "online_status", "status"};
    static final String[] FILTER_KEYS = {"device_id", "gender", "looking_for", "age", "max_age", "height", "max_height",
            "weight", "max_weight", "body_type", "ethnicity", "fantasy", "couple_age", "couple_max_age", "couple_height",
            "couple_max_height", "couple_weight", "couple_max_weight", "couple_body_type", "couple_ethnicity",
            "couple_fantasy", "latitude", "longitude"};
    static final int PAGE_SIZE = 20;
    static final String PHOTOS = "admin/public/photos/";
    static final Pattern BOUNDARY = Pattern.compile("multipart/.*boundary=\"?([^\";]+)");
    static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final File photoDir;
    private int photoCount;
    private final Map<String, Map<String, String>> profiles = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> filters = new HashMap<>();
    private final Map<String, Map<String, String>> globalSearches = new HashMap<>();
    private final Set<String> blocks = new HashSet<>();
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();

    public BackendServer(int port) throws IOException {
        super("127.0.0.1", port);
        photoDir = Files.createTempDirectory("findr-photos").toFile();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Backend on http://127.0.0.1:" + server.getListeningPort() + "/");
    }

    /** The stored profile of a device (live, so a test may change it), or null. */
    public synchronized Map<String, String> profile(String deviceId) {
        return profiles.get(deviceId);
    }

    /** The fields of the last request to an endpoint ("filternew" also carries "page"), or null. */
    public synchronized Map<String, String> lastRequest(String endpoint) {
        return lastRequests.get(endpoint);
    }

    public synchronized List<Map<String, String>> reports() {
        return reports;
    }

    public File photo(String name) {
        return new File(photoDir, name);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri().replaceAll("^/+", "");
        try {
            if (uri.startsWith(PHOTOS)) {
                return photoFile(photo(uri.substring(PHOTOS.length())));
            }
            byte[] body = new byte[Integer.parseInt(session.getHeaders().get("content-length"))];
            new DataInputStream(session.getInputStream()).readFully(body);
            Map<String, String> in = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            Matcher boundary = BOUNDARY.matcher(session.getHeaders().get("content-type"));
            if (boundary.find()) {
                multipart(body, boundary.group(1), in, files);
            } else {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    in.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
            }
            String endpoint = uri;
            if (uri.startsWith("filternew/page/")) {
                endpoint = "filternew";
                in.put("page", uri.substring("filternew/page/".length()));
            }
            synchronized (this) {
                lastRequests.put(endpoint, in);
                JsonObject out = handle(endpoint, in, files);
                return out == null ? json(Response.Status.NOT_FOUND, answer("false", "Unknown endpoint"))
                        : json(Response.Status.OK, out);
            }
        } catch (Exception e) {
            return json(Response.Status.INTERNAL_ERROR, answer("false", "Server error: " + e));
        }
    }

    /** A stored photo's bytes with an image content type; not found for a name that is not a stored photo. */
    private Response photoFile(File file) throws IOException {
        if (!file.isFile() || !file.getParentFile().equals(photoDir)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "No such photo");
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return newFixedLengthResponse(Response.Status.OK, type != null ? type : "image/jpeg",
                new FileInputStream(file), file.length());
    }

    /**
     * Splits a multipart body: a part whose header names a filename goes to files (its filename into in), any other
     * part's text into in. Parts are cut on the raw bytes, since a file part may come without a content type.
     */
    private static void multipart(byte[] body, String boundary, Map<String, String> in, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n--" + boundary;
        int at = text.indexOf(delimiter.substring(2));
        while (at >= 0 && !text.startsWith("--", at + delimiter.length() - 2)) {
            int head = text.indexOf("\r\n\r\n", at);
            int end = text.indexOf(delimiter, head);
            String header = text.substring(at, head);
            Matcher name = PART_NAME.matcher(header), file = FILE_NAME.matcher(header);
            if (name.find() && file.find()) {
                files.put(name.group(1), Arrays.copyOfRange(body, head + 4, end));
                in.put(name.group(1), file.group(1));
            } else if (name.find(0)) {
                in.put(name.group(1), new String(body, head + 4, end - head - 4, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
    }

    private JsonObject handle(String endpoint, Map<String, String> in, Map<String, byte[]> files) throws IOException {
        switch (endpoint) {
            case "gender":
                return gender(in.get("device_id"));
            case "profile":
                return profileAnswer(in.get("device_id"));
            case "saveprofilenew":
                return saveProfile(in, files);
            case "filternew":
                return search(in);
            case "blockuser":
                blocks.add(in.get("from_user_id") + "|" + in.get("to_user_id"));
                return answer("true", "User blocked");
            case "unblockuser":
                return answer("true", blocks.remove(in.get("from_user_id") + "|" + in.get("to_user_id"))
                        ? "User unblocked" : "User was not blocked");
            case "reports":
                if (value(in, "report_reason").trim().isEmpty()) {
                    return answer("false", "Please enter report reason");
                }
                reports.add(in);
                return answer("true", "Thank you, your report has been sent");
            case "updatelatlong":
                Map<String, String> p = profiles.get(in.get("device_id"));
                if (p == null) {
                    return answer("false", "No profile for this device");
                }
                p.put("latitude", in.get("latitude"));
                p.put("longitude", in.get("longitude"));
                return answer("true", "Location updated");
            case "saveusercount":
                return count(in);
            case "globalSearch":
                Map<String, String> record = new LinkedHashMap<>();
                record.put("latitude", in.get("latitude"));
                record.put("longitude", in.get("longitude"));
                record.put("address", in.get("address"));
                globalSearches.put(in.get("device_id"), record);
                return answer("true", "Global search saved");
            default:
                return null;
        }
    }

    private JsonObject gender(String deviceId) {
        Map<String, String> p = profiles.get(deviceId);
        if (p != null && "0".equals(p.get("status"))) {
            return answer("false", "Your account has been blocked by the admin");
        }
        if (p != null) {
            p.put("online_status", "1");
        }
        JsonObject out = answer("true", p == null ? "Device registered" : "Welcome back");
        out.add("age", range(18, 99, 1));
        out.add("weight", range(90, 350, 5));
        out.add("body_type", gson.toJsonTree(Arrays.asList("Slim", "Athletic", "Average", "Curvy", "Muscular", "Heavyset")));
        out.add("ethinicity", gson.toJsonTree(Arrays.asList("Asian", "Black", "Hispanic", "Indian", "White", "Mixed", "Other")));
        out.add("fantasy", gson.toJsonTree(Arrays.asList("Romance", "Dancing", "Travel", "Massage", "Roleplay", "Cooking", "Music", "Movies")));
        out.add("filteredKey", list(filters.containsKey(deviceId) ? pick(filters.get(deviceId), FILTER_KEYS) : null));
        out.add("user_profile", list(p == null ? null : pick(p, PROFILE_KEYS)));
        out.add("globalSearchRecord", list(globalSearches.get(deviceId)));
        out.addProperty("image_status", p != null && "1".equals(p.get("image_status")) ? "1" : "0");
        if (p != null && p.get("image_status_msg") != null) {
            out.addProperty("image_status_msg", p.get("image_status_msg"));
        }
        out.addProperty("android_version", "1");
        return out;
    }

    private JsonObject profileAnswer(String deviceId) {
        Map<String, String> p = profiles.get(deviceId);
        if (p == null) {
            return answer("false", "No profile for this device");
        }
        if ("0".equals(p.get("status"))) {
            return answer("false", "This account has been blocked");
        }
        JsonObject out = answer("true", "Profile found");
        out.add("user", list(pick(p, PROFILE_KEYS)));
        return out;
    }

    private JsonObject saveProfile(Map<String, String> in, Map<String, byte[]> files) throws IOException {
        String deviceId = value(in, "device_id");
        if (deviceId.isEmpty()) {
            return answer("false", "device_id is required");
        }
        Map<String, String> p = profiles.get(deviceId);
        if (p != null && "0".equals(p.get("status"))) {
            return answer("false", "Your account has been blocked by the admin");
        }
        boolean created = p == null;
        if (created) {
            p = new HashMap<>();
            p.put("status", "1");
            profiles.put(deviceId, p);
        }
        for (String key : PROFILE_KEYS) {
            if (in.containsKey(key)) {
                p.put(key, in.get(key));
            }
        }
        p.put("online_status", "1");
        storePhoto(p, "image", files.get("photo"), in.get("photo"));
        storePhoto(p, "couple_image", files.get("couple_photo"), in.get("couple_photo"));
        JsonObject out = answer("true", created ? "Profile created" : "Profile updated");
        out.add("userdata", list(pick(p, PROFILE_KEYS)));
        return out;
    }

    private void storePhoto(Map<String, String> p, String key, byte[] bytes, String fileName) throws IOException {
        if (bytes == null) {
            return;
        }
        String name = "photo" + (++photoCount) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".png");
        Files.write(photo(name).toPath(), bytes);
        p.put(key, name);
        if (key.equals("image")) {
            p.remove("image_status");
            p.remove("image_status_msg");
        }
    }

    private JsonObject search(Map<String, String> in) {
        final String me = value(in, "device_id");
        Map<String, String> mine = profiles.get(me);
        if (mine != null && "0".equals(mine.get("status"))) {
            return answer("false", "Your account has been blocked by the admin");
        }
        filters.put(me, in);
        final double lat = number(in.get("latitude")), lng = number(in.get("longitude"));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : profiles.values()) {
            String other = p.get("device_id");
            if (!other.equals(me) && !"0".equals(p.get("status")) && !blocks.contains(me + "|" + other)
                    && !blocks.contains(other + "|" + me) && matches(p, in)) {
                found.add(p);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(distance(lat, lng, a), distance(lat, lng, b)));
        int page = Integer.parseInt(in.get("page"));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            data.add(gson.toJsonTree(pick(found.get(i), PROFILE_KEYS)));
        }
        JsonArray counts = new JsonArray();
        for (Map.Entry<String, Integer> e : unread.getOrDefault(me, Collections.emptyMap()).entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("device_id", e.getKey());
            c.addProperty("value", String.valueOf(e.getValue()));
            counts.add(c);
        }
        JsonObject out = answer("true", found.size() + " profiles found, page " + page);
        out.add("filteredData", data);
        out.add("count_data", counts);
        return out;
    }

    private boolean matches(Map<String, String> p, Map<String, String> f) {
        if (!value(f, "looking_for").isEmpty() && !value(f, "looking_for").equals(p.get("gender"))) {
            return false;
        }
        if ("1".equals(f.get("online_filter")) && !"1".equals(p.get("online_status"))) {
            return false;
        }
        if (!person(p, f, "")) {
            return false;
        }
        String g = value(p, "gender");
        return !(g.equals("4") || g.equals("5") || g.equals("6")) || person(p, f, "couple_");
    }

    private boolean person(Map<String, String> p, Map<String, String> f, String prefix) {
        return within(p, f, prefix, "age") && within(p, f, prefix, "height") && within(p, f, prefix, "weight")
                && overlaps(p, f, prefix + "body_type") && overlaps(p, f, prefix + "ethnicity")
                && overlaps(p, f, prefix + "fantasy");
    }

    private boolean within(Map<String, String> p, Map<String, String> f, String prefix, String key) {
        double v = number(p.get(prefix + key));
        String min = value(f, prefix + key), max = value(f, prefix + "max_" + key);
        return (min.isEmpty() || v >= number(min)) && (max.isEmpty() || v <= number(max));
    }

    /** An empty list in the filter lets everything through; otherwise one value must be shared. */
    private boolean overlaps(Map<String, String> p, Map<String, String> f, String key) {
        Set<String> wanted = words(value(f, key));
        if (wanted.isEmpty()) {
            return true;
        }
        wanted.retainAll(words(value(p, key)));
        return !wanted.isEmpty();
    }

    private JsonObject count(Map<String, String> in) {
        String sender = in.get("sender_id");
        Map<String, Integer> counts = unread.computeIfAbsent(in.get("receiver_id"), receiver -> new HashMap<>());
        if ("1".equals(in.get("message_type"))) {
            return answer("true", "Unread count is " + counts.merge(sender, 1, Integer::sum));
        }
        counts.remove(sender);
        return answer("true", "Messages marked as read");
    }

    private static Set<String> words(String list) {
        Set<String> out = new HashSet<>();
        for (String w : list.split(",")) {
            if (!w.trim().isEmpty()) {
                out.add(w.trim().toLowerCase());
            }
        }
        return out;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in km; an unknown position sorts last. */
    private static double distance(double lat1, double lng1, Map<String, String> p) {
        double lat2 = number(p.get("latitude")), lng2 = number(p.get("longitude"));
        if (Double.isNaN(lat1 + lng1 + lat2 + lng2)) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String value(Map<String, String> m, String key) {
        return m.get(key) == null ? "" : m.get(key);
    }

    private static Map<String, String> pick(Map<String, String> m, String[] keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : keys) {
            if (m.get(key) != null) {
                out.put(key, m.get(key));
            }
        }
        return out;
    }

    private JsonArray list(Map<String, String> item) {
        JsonArray out = new JsonArray();
        if (item != null) {
            out.add(gson.toJsonTree(item));
        }
        return out;
    }

    private static JsonArray range(int from, int to, int step) {
        JsonArray out = new JsonArray();
        for (int i = from; i <= to; i += step) {
            out.add(String.valueOf(i));
        }
        return out;
    }

    private static JsonObject answer(String status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        return out;
    }

    private Response json(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json", gson.toJson(body));
    }
}
