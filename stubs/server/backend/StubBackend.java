// Stand-in for the app's backend server (not here): see the class comment below and the README.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend server, which is not here: every call of the app's DxApi, on
 * loopback, answering what the app's parsers read. Users, dealers and leads come from
 * stubs/backend-data.json; tokens, viewed hot leads, push devices and contact messages live in
 * memory. Errors are {"message", "status"} with that HTTP status.
 *
 * Run it alone with: mvn -q test-compile exec:java -Dexec.mainClass=backend.StubBackend -Dexec.classpathScope=test
 */
public class StubBackend {

    private static final String[] PRODUCTS = {"New", "newCar", "Used", "usedCar", "Spifi", "specialFinance"};

    private final SimpleDateFormat apiDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    private final SimpleDateFormat apiDateTime = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
    private final SimpleDateFormat menuMonth = new SimpleDateFormat("MMM/yyyy", Locale.US);
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final JsonObject data;
    private long tokenLifetimeMillis;
    /** Token to {username, dealerId, expiry}. */
    private final Map<String, Object[]> sessions = new HashMap<>();
    /** Registered push token to its username. */
    public final Map<String, String> devices = new HashMap<>();
    public final List<Map<String, String>> messages = new ArrayList<>();
    /** Lead id to the lead, with its date. */
    public final Map<Long, JsonObject> leads = new LinkedHashMap<>();
    private final Map<Long, Date> leadDates = new HashMap<>();

    public StubBackend(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        tokenLifetimeMillis = data.get("tokenLifetimeSeconds").getAsLong() * 1000;
        for (JsonElement element : data.getAsJsonArray("leads")) {
            JsonObject lead = element.getAsJsonObject();
            int monthsAgo = lead.get("monthsAgo").getAsInt();
            Calendar date = Calendar.getInstance();
            date.add(Calendar.MONTH, -monthsAgo);
            date.add(Calendar.HOUR_OF_DAY, -lead.get("hoursAgo").getAsInt());
            // Hours never push a lead out of its month.
            Date start = monthStart(monthsAgo, 0);
            Date leadDate = date.getTime().before(start) ? start : date.getTime();
            lead.addProperty("leadStartDate", apiDateTime.format(leadDate));
            leads.put(lead.get("leadId").getAsLong(), lead);
            leadDates.put(lead.get("leadId").getAsLong(), leadDate);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8765, new File("stubs/backend-data.json"));
        backend.start();
        System.out.println("Backend stand-in on " + backend.server.getAddress());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeMillis = seconds * 1000;
    }

    public synchronized boolean isSignedIn(String token) {
        return sessions.containsKey(token);
    }

    /** The first instant of the month monthsAgo months back, plus the given months. */
    private static Date monthStart(int monthsAgo, int plusMonths) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MONTH, plusMonths - monthsAgo);
        return calendar.getTime();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            body = route(exchange, exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (ApiError e) {
            status = e.status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", e.getMessage());
            error.put("status", e.status);
            body = error;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange exchange, String path, Map<String, String> query) throws ApiError, IOException {
        String call = exchange.getRequestMethod() + " " + path;
        if (call.equals("POST /v1/users/login")) {
            return login(exchange.getRequestHeaders().getFirst("Authorization"));
        }
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Object[] session = sessions.get(token);
        if (session == null || (Long) session[2] < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new ApiError(401, "Your session has expired. Please log in again.");
        }
        String dealerId = (String) session[1];
        JsonObject dealer = find(data.getAsJsonArray("dealers"), "dealerId", dealerId);
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        if (call.equals("POST /v1/users/logout")) {
            sessions.remove(token);
        } else if (call.equals("GET /v1/getValidMonths")) {
            JsonArray months = new JsonArray();
            for (int monthsAgo = 5; monthsAgo >= 0; monthsAgo--) {
                months.add(menuMonth.format(monthStart(monthsAgo, 0)));
            }
            response.add("months", months);
        } else if (call.equals("GET /v1/getExtranetDealer")) {
            JsonObject jsonDealer = dealer.deepCopy();
            JsonObject products = jsonDealer.remove("products").getAsJsonObject();
            for (Map.Entry<String, JsonElement> product : products.entrySet()) {
                if (!product.getValue().isJsonNull() && product.getValue().getAsJsonObject().has("webActivation")) {
                    Date[] dates = activation(product.getValue().getAsJsonObject());
                    JsonObject webActivation = new JsonObject();
                    webActivation.addProperty("startDate", apiDate.format(dates[0]));
                    webActivation.addProperty("endDate", dates[1] == null ? null : apiDate.format(dates[1]));
                    product.getValue().getAsJsonObject().add("webActivation", webActivation);
                }
            }
            response.add("dealer", jsonDealer);
            response.add("products", products);
        } else if (call.equals("GET /v1/getExtranetLeadCounts")) {
            Date start = parse(new SimpleDateFormat("MMM yyyy", Locale.US), required(query, "month") + " " + required(query, "year"));
            JsonObject products = dealer.getAsJsonObject("products");
            for (int i = 0; i < PRODUCTS.length; i += 2) {
                JsonElement product = products.get(PRODUCTS[i + 1]);
                // Only the products active in that month have counts.
                if (product != null && !product.isJsonNull() && isActive(product.getAsJsonObject(), start)) {
                    List<JsonObject> monthLeads = leads(dealerId, PRODUCTS[i], start);
                    boolean hot = false;
                    boolean allHotViewed = true;
                    for (JsonObject lead : monthLeads) {
                        if (lead.get("isHotLead").getAsBoolean()) {
                            hot = true;
                            allHotViewed &= lead.get("isHotLeadViewed").getAsBoolean();
                        }
                    }
                    JsonObject count = new JsonObject();
                    count.addProperty("leadCount", monthLeads.size());
                    count.addProperty("hasHotLead", hot);
                    count.addProperty("hasViewedHotLead", hot && allHotViewed);
                    response.add(PRODUCTS[i + 1], count);
                }
            }
        } else if (call.equals("GET /v1/getExtranetLeads")) {
            String product = required(query, "product");
            JsonArray list = new JsonArray();
            for (JsonObject lead : leads(dealerId, product, parse(menuMonth, required(query, "month")))) {
                list.add(lead);
            }
            response.add("leads", list);
        } else if (call.equals("GET /v1/getExtranetLeadDetails")) {
            response.add("lead", lead(dealerId, required(query, "leadId")));
        } else if (call.equals("PATCH /v1/setHotLeadViewed")) {
            lead(dealerId, required(query, "leadId")).addProperty("isHotLeadViewed", true);
        } else if (call.equals("GET /v1/contactUs")) {
            Map<String, String> message = new LinkedHashMap<>();
            for (String field : new String[]{"email", "message", "name", "phone"}) {
                message.put(field, required(query, field));
            }
            messages.add(message);
        } else if (call.equals("POST /v1/devices")) {
            JsonObject device = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!device.has("token") || !device.has("platform")) {
                throw new ApiError(400, "token and platform are required.");
            }
            devices.put(device.get("token").getAsString(), (String) session[0]);
        } else if (exchange.getRequestMethod().equals("DELETE") && path.startsWith("/v1/devices/")) {
            String[] parts = path.split("/");
            if (parts.length != 5 || !session[0].equals(devices.get(parts[4]))) {
                throw new ApiError(404, "No such device.");
            }
            devices.remove(parts[4]);
        } else {
            throw new ApiError(404, "No such call: " + call);
        }
        return response;
    }

    private Object login(String authorization) throws ApiError {
        String[] credentials = {"", ""};
        if (authorization != null && authorization.startsWith("Basic ")) {
            String decoded = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            credentials = decoded.split(":", 2);
        }
        JsonObject user = find(data.getAsJsonArray("users"), "username", credentials[0]);
        if (user == null || credentials.length < 2 || !user.get("password").getAsString().equals(credentials[1])) {
            throw new ApiError(401, "Invalid username or password.");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Object[]{credentials[0], user.get("dealerId").getAsString(), System.currentTimeMillis() + tokenLifetimeMillis});
        Map<String, String> response = new HashMap<>();
        response.put("token", token);
        return response;
    }

    /** The product's activation start and end (null: none), from the months ago in the data. */
    private static Date[] activation(JsonObject product) {
        JsonObject webActivation = product.getAsJsonObject("webActivation");
        JsonElement end = webActivation.get("endMonthsAgo");
        // An activation ends on the last day of its end month.
        return new Date[]{monthStart(webActivation.get("startMonthsAgo").getAsInt(), 0),
                end == null || end.isJsonNull() ? null : new Date(monthStart(end.getAsInt(), 1).getTime() - 86400000L)};
    }

    private static boolean isActive(JsonObject product, Date monthStart) {
        if (!product.has("webActivation")) {
            return product.get("active").getAsBoolean();
        }
        Date[] dates = activation(product);
        Calendar monthEnd = Calendar.getInstance();
        monthEnd.setTime(monthStart);
        monthEnd.add(Calendar.MONTH, 1);
        return dates[0].before(monthEnd.getTime()) && (dates[1] == null || !dates[1].before(monthStart));
    }

    /** The dealer's leads of a product in the month that starts at monthStart, newest first. */
    private List<JsonObject> leads(String dealerId, String product, Date monthStart) {
        Calendar month = Calendar.getInstance();
        month.setTime(monthStart);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject lead : leads.values()) {
            Calendar date = Calendar.getInstance();
            date.setTime(leadDates.get(lead.get("leadId").getAsLong()));
            if (lead.get("dealerId").getAsString().equals(dealerId) && lead.get("product").getAsString().equals(product)
                    && date.get(Calendar.YEAR) == month.get(Calendar.YEAR) && date.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                result.add(lead);
            }
        }
        result.sort((a, b) -> leadDates.get(b.get("leadId").getAsLong()).compareTo(leadDates.get(a.get("leadId").getAsLong())));
        return result;
    }

    private JsonObject lead(String dealerId, String leadId) throws ApiError {
        JsonObject lead;
        try {
            lead = leads.get(Long.parseLong(leadId));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "leadId must be a number.");
        }
        if (lead == null || !lead.get("dealerId").getAsString().equals(dealerId)) {
            throw new ApiError(404, "No such lead.");
        }
        return lead;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Date parse(SimpleDateFormat format, String text) throws ApiError {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new ApiError(400, "Bad date: " + text);
        }
    }

    private static String required(Map<String, String> query, String name) throws ApiError {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, name + " is required.");
        }
        return value;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
