/*
 * Stand-in for the company's ArborAccess SOAP web service (/ArborAccessV2.asmx), which runs and
 * tests must never reach. A plain store: it loads the rows of stubs/wca-server/wca-seed.xml, answers
 * every web method that the app's ws.WebServices calls with the rows that the method's name and
 * arguments select, and keeps what the writes send (in memory).
 *
 * SOAP 1.1, .NET style: the request body is <Method xmlns="http://webservices.service.example/">
 * with one child per parameter; the answer is <MethodResponse><MethodResult>...</MethodResult>.
 * A list result holds one element per row, a row holds one element per field of its entity (the
 * field order of the seed's schema, which is the order of the app's X_Serialized classes).
 * A call that carries a token not issued by AuthenticateWS is answered with a soap:Fault.
 *
 * The same server stands in for the company's other hosts that the app reaches through the same
 * setting: the news RSS feed (GET /Public/WcaNewsRss.aspx, one item per WcaNews row of the seed) and
 * the media server (POST /common/media/...upload?authToken=...&mediaModuleName=...: the multipart
 * "image" is kept in memory as a Media row, and a tree's photo (module Inventory) as one of its
 * TreeImage rows; 200 when taken, 401 for an authToken that AuthenticateWS did not issue).
 *
 * Its dates (the seed's "today", "now", the day of WcaMobileTreeGetTodaysSyncd) are in the company's
 * zone, America/Los_Angeles, as on its devices, whatever zone the JVM it runs in has.
 *
 * JDK only: java stubs/wca-server/wcaserver/WcaServer.java [port [seed.xml]]
 * In process: try (WcaServer server = WcaServer.start(0)) { ... server.getPort() ... }
 */
package wcaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

public final class WcaServer implements Closeable {

    public static final String NAMESPACE = "http://webservices.service.example/";
    public static final int DEFAULT_PORT = 8089;
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /** Rows per page of the paged tree downloads (the app loops TreeCount / 2500 + 1 times). */
    static final int TREE_PAGE = 2500;

    static {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles")); // the company's day
    }

    private final HttpServer http;
    /** entity -> its fields in order, each {name, type}; type is int, dbl, date, bool or str. */
    private final Map<String, List<String[]>> schema = new LinkedHashMap<>();
    /** entity -> rows (field -> value); a row may hold more attributes than its schema shows. */
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    /** token -> the Device row it was issued to by AuthenticateWS. */
    private final Map<String, Map<String, String>> tokens = new HashMap<>();

    private WcaServer(int port, Path seed) throws Exception {
        load(seed);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.createContext("/Public/WcaNewsRss.aspx", this::news);
        http.createContext("/common/media/", this::upload);
        http.start();
    }

    /** Starts the service on 127.0.0.1:port (0 picks a free port) with the seed of this folder. */
    public static WcaServer start(int port) throws Exception {
        return start(port, defaultSeed());
    }

    public static WcaServer start(int port, Path seed) throws Exception {
        return new WcaServer(port, seed);
    }

    /** wcaserver.seed if set, else stubs/wca-server/wca-seed.xml under the working directory. */
    static Path defaultSeed() {
        String seed = System.getProperty("wcaserver.seed");
        return Paths.get(seed != null ? seed : "stubs/wca-server/wca-seed.xml");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app as -Dwcamobile.ws.url. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        WcaServer server = start(port, args.length > 1 ? Paths.get(args[1]) : defaultSeed());
        System.out.println("WCA SOAP stand-in listening on " + server.getUrl() + "/ArborAccessV2.asmx");
    }

    // ------------------------------------------------------------------ seed

    private void load(Path seed) throws Exception {
        Element root;
        try (InputStream in = Files.newInputStream(seed)) {
            root = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        for (Element entity : children(child(root, "schema"))) {
            List<String[]> fields = new ArrayList<>();
            for (String field : entity.getTextContent().trim().split("\\s+")) {
                String[] f = field.split(":");
                fields.add(new String[]{f[0], f.length > 1 ? f[1] : "str"});
            }
            schema.put(entity.getAttribute("name"), fields);
        }
        for (Element row : children(child(root, "data"))) {
            Map<String, String> values = new LinkedHashMap<>();
            for (int i = 0; i < row.getAttributes().getLength(); i++) {
                Node a = row.getAttributes().item(i);
                values.put(a.getNodeName(), resolveDate(a.getNodeValue()));
            }
            table(row.getTagName()).add(values);
        }
    }

    /** "today", "today-3", "today+2" (08:00 that day) and "now" stand for dates relative to the run. */
    private static String resolveDate(String value) {
        if (value.equals("now")) {
            return format(new Date());
        }
        if (!value.startsWith("today")) {
            return value;
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        if (value.length() > 5) {
            day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(value.substring(5).replace("+", "")));
        }
        return format(day.getTime());
    }

    /** A date the app sends (ISO, or its LastSync "MM-dd-yyyy HH:mm") in ISO; null for "NEVER" and the like. */
    static String iso(String date) {
        for (String pattern : Arrays.asList(DATE_FORMAT, "MM-dd-yyyy HH:mm")) {
            try {
                return format(new SimpleDateFormat(pattern, Locale.US).parse(date));
            } catch (java.text.ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    private List<Map<String, String>> table(String entity) {
        return tables.computeIfAbsent(entity, e -> new ArrayList<>());
    }

    // ------------------------------------------------------------------ HTTP and SOAP

    private void exchange(HttpExchange exchange) throws IOException {
        int status = HttpURLConnection.HTTP_OK;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Element request = children(child(envelope, "Body")).get(0);
            String method = local(request);
            Map<String, Element> params = new LinkedHashMap<>();
            for (Element p : children(request)) {
                params.put(local(p), p);
            }
            String result;
            synchronized (this) {
                if (params.containsKey("token") && !tokens.containsKey(text(params.get("token")))) {
                    throw new Fault("Invalid or expired token");
                }
                result = call(method, new Call(params));
            }
            body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\">"
                    + (result == null ? "" : "<" + method + "Result>" + result + "</" + method + "Result>")
                    + "</" + method + "Response>";
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = "<soap:Fault><faultcode>" + (e instanceof Fault ? "soap:Client" : "soap:Server")
                    + "</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        answer(exchange, status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>");
    }

    /** The news RSS feed: an item per WcaNews row (title, link, description, pubDate), as util/WcaNewsXmlParser reads it. */
    private void news(HttpExchange exchange) throws IOException {
        StringBuilder items = new StringBuilder();
        synchronized (this) {
            for (Map<String, String> row : table("WcaNews")) {
                items.append("<item>");
                for (String tag : Arrays.asList("title", "link", "description", "pubDate")) {
                    items.append('<').append(tag).append('>').append(escape(row.getOrDefault(tag, ""))).append("</").append(tag).append('>');
                }
                items.append("</item>");
            }
        }
        answer(exchange, HttpURLConnection.HTTP_OK, "application/rss+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\">"
                + "<channel><title>WCA News</title>" + items + "</channel></rss>");
    }

    /** A media upload: the query names the media, the multipart body holds the one "image" part. */
    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] p = pair.split("=", 2);
            query.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
        if (!exchange.getRequestMethod().equals("POST") || start < 4 || end < 0 || !name.find()) {
            answer(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", "No image");
            return;
        }
        synchronized (this) {
            if (!tokens.containsKey(query.get("authToken"))) {
                answer(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "text/plain", "Invalid or expired token");
                return;
            }
            Map<String, String> media = new LinkedHashMap<>();
            media.put("MediaModuleName", query.get("mediaModuleName"));
            media.put("MediaModuleID", query.get("mediaModuleId"));
            media.put("MediaLongDesc", query.get("mediaLongDesc"));
            media.put("Latitude", query.get("lat"));
            media.put("Longitude", query.get("lon"));
            media.put("FileName", name.group(1));
            media.put("Image", Base64.getEncoder().encodeToString(Arrays.copyOfRange(body, start, end)));
            table("Media").add(media);
            if ("Inventory".equals(query.get("mediaModuleName"))) {
                save("TreeImage", with(new LinkedHashMap<>(), "TreeID", query.get("mediaModuleId"), "TreeImageUrl", name.group(1)));
            }
        }
        answer(exchange, HttpURLConnection.HTTP_OK, "text/plain", "Success");
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A refused call, answered as a soap:Fault with faultcode soap:Client. */
    static final class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    /** The parameters of one call. */
    final class Call {
        final Map<String, Element> params;

        Call(Map<String, Element> params) {
            this.params = params;
        }

        String s(String name) throws Fault {
            Element e = params.get(name);
            if (e == null) {
                throw new Fault("Missing parameter " + name);
            }
            return text(e);
        }

        int i(String name) throws Fault {
            return (int) d(name);
        }

        double d(String name) throws Fault {
            String value = s(name);
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        }

        /** A complex parameter as a row: its children by name. */
        Map<String, String> row(String name) throws Fault {
            s(name);
            return readRow(params.get(name));
        }

        /** A list parameter (ArrayOfX) as rows. */
        List<Map<String, String>> rows(String name) throws Fault {
            s(name);
            return children(params.get(name)).stream().map(WcaServer::readRow).collect(Collectors.toList());
        }

        Map<String, String> device() {
            return tokens.get(text(params.get("token")));
        }

        Map<String, String> membership() {
            return first("Membership", r -> eq(r.get("MembershipID"), device().get("MembershipID")));
        }

        String customerID() {
            return membership().get("CustomerID");
        }
    }

    private static Map<String, String> readRow(Element element) {
        Map<String, String> row = new LinkedHashMap<>();
        for (Element field : children(element)) {
            if (!"true".equals(field.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
                row.put(local(field), text(field));
            }
        }
        return row;
    }

    // ------------------------------------------------------------------ the web methods

    private String call(String m, Call c) throws Exception {
        switch (m) {
            // Authentication, device and messages
            case "AuthenticateWS": return authenticate(c);
            case "AuthKeySend": {
                c.device().put("FcmToken", c.s("fcmToken"));
                return "Success";
            }
            case "SendGpsLocation": {
                Map<String, String> row = new LinkedHashMap<>();
                for (String p : Arrays.asList("phoneNumber", "latitude", "longitude", "heading", "velocity", "accuracy")) {
                    row.put(p, c.s(p));
                }
                row.put("DateCreated", format(new Date()));
                table("GpsLocation").add(row);
                return "Success";
            }
            case "FcmSend": {
                Map<String, String> row = new LinkedHashMap<>();
                for (String p : Arrays.asList("subTopic", "messageType", "message", "messageTitle")) {
                    row.put(p, c.s(p));
                }
                table("FcmMessage").add(row);
                return "Success";
            }
            case "WcaMobileLog": {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("LogMsg", c.s("logMsg"));
                row.put("DateCreated", format(new Date()));
                table("WcaMobileLog").add(row);
                return "Success";
            }
            case "WcaMobileGcmSaveAndSend": return saveAll("WcaMobileGcm", c.rows("wcaMobileGcms"), "Message", "Success");

            // Reference lists
            case "SpeciesGetAll": return list("Species", r -> true);
            case "CustomerGetAll": return list("Customer", r -> true);
            case "WcaMobileNowGetAll": return list("WcaMobileNow", r -> eq(r.get("IsActive"), "1"));
            case "LinkGetAll": return list("Link", r -> true);
            case "CrewEvaluationQuestionGetAll": return list("CrewEvaluationQuestion", r -> true);
            case "ListItemSelectAll": return list("ListItem", r -> true);
            case "RatingGetAll": return list("Rating", r -> true);
            case "RatingPalmGetAll": return list("RatingPalm", r -> true);
            case "RecommendedGetAll": return list("Recommended", r -> true);
            case "WorkGroupGetAll": return list("WorkGroup", r -> true);
            case "TreeOptionalSelectAll": return list("TreeOptional", r -> true);
            case "TreeOptionalSelectByCustomerID": return list("TreeOptional", where("CustomerID", c.s("customerID")));
            case "OptionalItemsSelectByCustomerID": return list("OptionalItem", where("CustomerID", c.s("customerID")));
            case "SettingSelectByCustomerID": return list("Setting", where("CustomerID", c.s("customerID")));
            case "StreetByCustomerID": return list("Street", where("CustomerID", c.s("customerID")));
            case "CityWorkTypeSelectByCustomerID": return list("CityWorkType", where("CustomerID", c.s("customerID")));
            case "CityCrewSelectByCustomerID": return list("CityCrew", where("CustomerID", c.s("customerID")));

            // People
            case "AreaManagerGetAll": return list("AreaManager", r -> true);
            case "CallinGetAll": return list("Callin", r -> true);
            case "OvertimeGetAll": return list("Overtime", r -> true);
            case "EmployeeGetAll": return list("Employee", r -> true);
            case "EmployeeGetByCustomerID": return list("Employee", where("CustomerID_StartingLocation", c.customerID()));
            case "EmployeeGetByEmpNum_AreaManager": return list("Employee", where("EmpNum_AreaManager", c.s("empNum_AreaManager")));
            case "EmployeeGetByEmployeeID": return list("Employee", where("EmployeeID", c.s("employeeID")));
            case "EmployeeGetOnCallManager": return list("Employee", where("OnCallManager", "true"));
            case "ForemanGetAll": return list("Foreman", r -> true);
            case "ForemanGetByAreaManager": return list("Foreman", where("EmpNum_AreaManager", c.s("empNum_AreaManager")));
            case "ForemanGetByCustomerID": return list("Foreman", where("CustomerID", c.customerID()));
            case "ForemanGetByEmployeeID": return list("Foreman", where("EmpNum_Foreman", c.s("employeeID")));
            case "ForemanDetailGeneric": {
                Predicate<Map<String, String>> crew = where("EmpNum_Foreman", c.s("foremanCode"));
                return "<Employee>" + rows("CrewMember", "Employee", select("CrewMember", crew)) + "</Employee>"
                        + "<Equipment>" + rows("CrewEquipment", "Equipment",
                                select("CrewEquipment", crew.and(where("Small", "false")))) + "</Equipment>"
                        + "<SmallEquipment>" + rows("CrewEquipment", "Equipment",
                                select("CrewEquipment", crew.and(where("Small", "true")))) + "</SmallEquipment>";
            }

            // Equipment
            case "EquipmentGetAll": return list("Equipment", r -> true);
            case "EquipmentByID": return list("Equipment", where("EquipmentID", c.s("equipmentNumber")));
            case "EquipmentDetailByID": return list("EquipmentDetail", where("EquipmentID", c.s("equipmentNumber")));
            case "EquipmentByDriver": return list("Equipment", where("EmpNum_Driver", c.s("employeeID")));
            case "EquipmentByForeman": return list("Equipment", where("EmpNum_Foreman", c.s("employeeID")));
            case "EquipmentByAreaManager": {
                List<String> areas = Arrays.asList(c.s("areas").split("\\s*,\\s*"));
                return list("Equipment", r -> areas.contains(r.get("EmpNum_AreaManager")));
            }
            case "EquipmentByLatLongBounds":
                return list("Equipment", within("Latitude", "Longitude", c.d("bottomLat"), c.d("topLat"),
                        c.d("leftLong"), c.d("rightLong")));

            // Trees, inventory, history and mobile sync
            case "TreeCountByCustomerID": return String.valueOf(select("Tree", where("CustomerID", c.s("customerID"))).size());
            case "TreeSelectByTreeID": return list("Tree", where("TreeID", c.s("treeID")));
            case "TreeSelectByCustomerID": return treePage(c, "NEVER", c.i("lastTreeID"));
            case "TreeSelectByCustomerIDDateModified": return treePage(c, c.s("lastSync"), 0);
            case "TreeSelectByCustomerIDDateModifiedChunked": return treePage(c, c.s("lastSync"), c.i("lastTreeID"));
            case "TreeSelectByJobHeaderID":
                return list("Tree", in("TreeID", column(select("JobDetail", where("JobHeaderID", c.s("jobHeaderID"))), "TreeID")));
            case "TreeSelectByCityListHeaderID":
                return list("Tree", in("TreeID", column(select("CityListDetail",
                        where("CityListHeaderID", c.s("cityListHeaderID"))), "TreeID")));
            case "TreeSelectByLatLonWS": {
                double lat = c.d("latitude"), lon = c.d("longitude"), radius = c.d("radius");
                return list("Tree", r -> meters(lat, lon, num(r.get("Latitude")), num(r.get("Longitude"))) <= radius);
            }
            case "TreeDetailByTreeID": return treeDetail(c.s("treeID"));
            case "TreeImageSelectByTreeID": return list("TreeImage", where("TreeID", c.s("treeID")));
            case "TreeNotesByTreeID": return list("TreeNote", where("TreeID", c.s("treeID")));
            case "CustomFieldByTreeID": return list("CustomField", where("TreeID", c.s("treeID")));
            case "HistoryByTreeID": return list("History", where("TreeID", c.s("treeID")));
            case "HistoryTopXByTreeID": {
                List<Map<String, String>> rows = select("History", where("TreeID", c.s("treeID")));
                rows.sort(Comparator.comparing((Map<String, String> r) -> String.valueOf(r.get("DateWorked"))).reversed());
                return rows("History", "History", rows.subList(0, Math.min(rows.size(), c.i("count"))));
            }
            case "WcaMobileParcelByLatLongBounds":
                return list("WcaMobileParcel", within("Latitude", "Longitude", c.d("south"), c.d("north"),
                        c.d("west"), c.d("east")));
            case "WcaMobileTreeGetTodaysSyncd": {
                String today = format(new Date()).substring(0, 10);
                return list("WcaMobileTree", r -> String.valueOf(r.get("DateModified")).startsWith(today));
            }
            case "TreeUpdateAdvanced": return saveAll("Tree", c.rows("trees"), "Message", "Success");
            case "TreeUpdateLatLon": {
                for (Map<String, String> tree : select("Tree", where("TreeID", c.s("treeID")))) {
                    tree.put("Latitude", c.s("latitude"));
                    tree.put("Longitude", c.s("longitude"));
                }
                return "Success";
            }
            case "TreeNotesInsert": return saveAll("TreeNote", c.rows("treeNotes"), "Message", "Success");
            case "HistoryInsertNonWork": {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("TreeID", "0");
                row.put("Crew", value("CityCrew", "CityCrewID", c.s("cityCrewID"), "CityCrewDesc"));
                row.put("WorkType", value("CityWorkType", "CityWorkTypeID", c.s("cityWorkTypeID"), "CityWorkTypeDesc"));
                row.put("DateWorked", c.s("historyDate"));
                row.put("CityWorkerID", c.s("cityWorkerID"));
                row.put("WcaEmployeeID", c.s("wcaEmployeeID"));
                row.put("PcdNumber", c.s("pcdNumber"));
                row.put("Message", "Success");
                return rows("History", "History", List.of(save("History", row)));
            }
            case "CityHistoryInsert": return saveAll("CityHistory", c.rows("cityHistories"), "Message", "Success");
            case "UploadImage": {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("TreeID", c.s("treeID"));
                row.put("TreeImageUrl", c.s("fileName"));
                row.put("Description", c.s("description"));
                row.put("Latitude", c.s("latitude"));
                row.put("Longitude", c.s("longitude"));
                row.put("ImageBytes", String.valueOf(c.s("image").length() * 3 / 4));
                save("TreeImage", row);
                return "Success";
            }
            case "WcaMobileTreeSave": return saveAll("WcaMobileTree", c.rows("wcaMobileTrees"), "Message", "Success");
            case "WcaMobileHistorySave": return saveAll("WcaMobileHistory", c.rows("wcaMobileHistories"), "Message", "Success");
            case "WcaMobileCrewRentalSave":
                return saveAll("WcaMobileCrewRental", c.rows("wcaMobileCrewRentals"), "Message", "Success", "Status", "New");

            // Work orders and jobs
            case "OtisWorkOrderByID": return list("OtisWorkOrder", where("OtisWorkOrderID", c.s("otisWorkOrderID")));
            case "OtisWorkOrderOpenByCustomerID":
                return list("OtisWorkOrder", where("CustomerID", c.s("customerID")).and(where("Status", "Open")));
            case "OtisWorkOrderOpenByEmpNum_Foreman":
                return list("OtisWorkOrder", where("EmpNum_Foreman", c.s("empNum_Foreman")).and(where("Status", "Open")));
            case "JobHeaderByID": return list("JobHeader", where("JobHeaderID", c.s("jobHeaderID")));
            case "JobHeaderOpenByJobNumberID": return list("JobHeader", where("JobNumberID", c.s("jobNumberID")));
            case "JobDetailByJobHeaderID": return list("JobDetail", where("JobHeaderID", c.s("jobHeaderID")));
            case "JobDetailByOpenJobNumberID":
                return list("JobDetail", in("JobHeaderID", column(select("JobHeader", where("JobNumberID", c.s("jobNumberID"))), "JobHeaderID")));
            case "JobNumberByID": return list("JobNumber", where("JobNumberID", c.s("jobNumberID")));
            case "JobNumberByForemanEmployeeID":
                return list("JobNumber", in("JobNumberID", column(select("OtisWorkOrder", where("EmpNum_Foreman", c.s("employeeID"))), "JobNumberID")));
            case "JobNumberOpenByCustomerID": return list("JobNumber", where("CustomerID", c.s("customerID")));
            case "JobPriceByJobNumberID":
            case "JobPriceByOpenJobNumberID": return list("JobPrice", where("JobNumberID", c.s("jobNumberID")));
            case "JobBriefingByEmployeeIdDate": {
                String day = c.s("jobDate").substring(0, 10);
                return list("JobBriefing", where("EmployeeID", c.s("employeeID"))
                        .and(r -> String.valueOf(r.get("JobBriefingDate")).startsWith(day)));
            }
            case "JobBriefingLatestByEmployeeId": return latest("JobBriefing", where("EmployeeID", c.s("employeeID")), "JobBriefingDate");
            case "ContactByJobNumberID": return list("Contact", where("JobNumberID", c.s("jobNumberID")));
            case "ContactByCustomerID":
                return list("Contact", in("JobNumberID", column(select("JobNumber", where("CustomerID", c.s("customerID"))), "JobNumberID")));

            // City lists (ArborAccess)
            case "CityListHeaderGetOpen":
                return list("CityListHeader", where("CustomerID", c.customerID()).and(where("Status", "Complete").negate()));
            case "CityListHeaderGetByCustomerID": return list("CityListHeader", where("CustomerID", c.s("customerID")));
            case "CityListHeaderGetByID": return list("CityListHeader", where("CityListHeaderID", c.s("cityListHeaderID")));
            case "CityListDetailByHeaderID": return list("CityListDetail", where("CityListHeaderID", c.s("cityListHeaderID")));
            case "CityListDetailGetOpen": {
                List<String> open = column(select("CityListHeader", where("CustomerID", c.customerID())
                        .and(where("Status", "Complete").negate())), "CityListHeaderID");
                int last = c.i("lastCityListDetailID");
                return list("CityListDetail", in("CityListHeaderID", open).and(r -> num(r.get("CityListDetailID")) > last));
            }
            case "CityListHeaderSave": return fields("CityListHeader", save("CityListHeader", with(c.row("cityListHeader"), "Message", "Success")));
            case "CityListHeaderSaveArray": return saveAll("CityListHeader", c.rows("cityListHeaders"), "Message", "Success");
            case "CityListHeaderSendToWca": {
                List<Map<String, String>> rows = select("CityListHeader", where("CityListHeaderID", c.s("cityListHeaderID")));
                for (Map<String, String> header : rows) {
                    with(header, "Status", "Sent", "DateSent", format(new Date()), "Comments", c.s("comments"), "Message", "Success");
                }
                return rows("CityListHeader", "CityListHeader", rows);
            }
            case "CityListDetailSave": return fields("CityListDetail", save("CityListDetail", with(c.row("cityListDetail"), "Message", "Success")));
            case "CityListDetailSaveArray":
            case "CityListDetailUpdate": return saveAll("CityListDetail", c.rows("cityListDetails"), "Message", "Success");
            case "CityListDetailDelete": {
                table("CityListDetail").removeIf(where("CityListDetailID", c.s("cityListDetailID")));
                return "Success";
            }
            case "CityListDetailDeleteByCityListHeaderTreeID": {
                Predicate<Map<String, String>> match = where("CityListHeaderID", c.s("cityListHeaderID")).and(where("TreeID", c.s("treeID")));
                List<Map<String, String>> removed = select("CityListDetail", match);
                table("CityListDetail").removeIf(match);
                return rows("CityListDetail", "CityListDetail", removed);
            }

            // Call manager
            case "CallManagerGetByCustomerID": return list("CallManager", where("CustomerID", c.s("customerID")));
            case "CallManagerGetByID": return list("CallManager", where("CallManagerID", c.s("callManagerID")));
            case "CallManagerGetByTreeInventoryID": return list("CallManager", where("TreeInventoryID", c.s("treeInventoryID")));
            case "CallManagerSave": return saveAll("CallManager", c.rows("callManagers"), "Message", "Success");

            // Crew evaluations
            case "CrewEvaluationDetailByEvaluationID":
                return list("CrewEvaluationDetail", where("CrewEvaluationID", c.s("crewEvaluationID")));
            case "CrewEvaluationLatestByEmpNum_Foreman": {
                String foreman = c.s("empNum_Foreman");
                if (select("CrewEvaluation", where("EmpNum_Foreman", foreman)).isEmpty()) {
                    // the service answers "none" with one row dated 1900 (CardCrewEvaluationV2 shows it as NONE)
                    return rows("CrewEvaluation", "CrewEvaluation", List.of(Map.of("EmpNum_Foreman", foreman, "CrewEvaluationDate", "1900-01-01T00:00:00")));
                }
                return latest("CrewEvaluation", where("EmpNum_Foreman", foreman), "CrewEvaluationDate");
            }
            case "CrewEvaluationLastTwoForEachForeman": {
                List<Map<String, String>> rows = select("CrewEvaluation", r -> true);
                rows.sort(Comparator.comparing((Map<String, String> r) -> String.valueOf(r.get("CrewEvaluationDate"))).reversed());
                Map<String, Integer> seen = new HashMap<>();
                rows.removeIf(r -> seen.merge(String.valueOf(r.get("EmpNum_Foreman")), 1, Integer::sum) > 2);
                return rows("CrewEvaluation", "ForemanCrewEvaluation", rows);
            }
            case "CrewEvaluationInsert": {
                Map<String, String> evaluation = save("CrewEvaluation", with(c.row("crewEvaluation"), "CrewEvaluationID", "0"));
                for (Map<String, String> detail : c.rows("crewEvaluationDetails")) {
                    save("CrewEvaluationDetail", with(detail, "CrewEvaluationDetailID", "0",
                            "CrewEvaluationID", evaluation.get("CrewEvaluationID")));
                }
                return evaluation.get("CrewEvaluationID");
            }

            // Recycling
            case "RecycleMaterialGetAll": return list("RecycleMaterial", r -> true);
            case "RecycleLocationGetAll": return list("RecycleLocation", r -> true);
            case "RecycleLocationGetById": return list("RecycleLocation", where("RecycleLocationID", c.s("recycleLocationID")));
            case "RecycleLocationMaterialGetAll": return list("RecycleLocationMaterial", r -> true);
            case "RecycleLocationMaterialGetByLocationID":
                return list("RecycleLocationMaterial", where("RecycleLocationID", c.s("recycleLocationID")));
            case "RecycleLocationMaterialGetByDateModifiedGreaterThan": {
                String since = c.s("dateModified");
                return list("RecycleLocationMaterial", r -> String.valueOf(r.get("DateModified")).compareTo(since) > 0);
            }
            case "RecycleDetailGetByEmpNum": return list("RecycleDetail", where("EmpNum", c.s("empNum")));
            case "RecycleDetailGetByEmpNum_Foreman": return list("RecycleDetail", where("EmpNum_Foreman", c.s("empNum_Foreman")));
            case "RecycleDetailSave": return saveAll("RecycleDetail", List.of(c.row("recycleDetail")), "Message", "Success");

            default: throw new Fault("Unknown web method " + m);
        }
    }

    /**
     * AuthenticateWS: the Device row of the key pair with a new token, followed (position 7) by its
     * Membership, whose positions 4, 5 and 6 are its Customer, Employee and Roles. An unknown key
     * pair gets the same shape with an empty Token and the reason in Message.
     */
    private String authenticate(Call c) throws Fault {
        String key1 = c.s("keyPart1"), key2 = c.s("keyPart2");
        Map<String, String> device = first("Device", r -> key1.equals(r.get("KeyPart1")) && key2.equals(r.get("KeyPart2")));
        Map<String, String> reply = new LinkedHashMap<>();
        Map<String, String> membership = new LinkedHashMap<>();
        Map<String, String> customer = new LinkedHashMap<>();
        Map<String, String> employee = new LinkedHashMap<>();
        List<Map<String, String>> roles = new ArrayList<>();
        if (device == null) {
            reply.put("Message", "Invalid activation keys");
        } else {
            String token = UUID.randomUUID().toString();
            tokens.put(token, device);
            device.put("LastPhoneNumber", c.s("phoneNumber"));
            device.put("RegId", c.s("regId"));
            reply.putAll(device);
            reply.put("Token", token);
            reply.put("Message", key1 + "-" + key2);
            membership = first("Membership", where("MembershipID", device.get("MembershipID")));
            customer = first("Customer", where("CustomerID", membership.get("CustomerID")));
            Map<String, String> found = first("Employee", where("EmployeeID", membership.get("EmployeeID")));
            if (found != null) {
                employee = found;
            }
            roles = select("MembershipRole", where("MembershipID", membership.get("MembershipID")));
        }
        return fields("Device", reply)
                + "<Membership>" + fields("Membership", membership)
                + "<Customer>" + fields("Customer", customer) + "</Customer>"
                + "<Employee>" + fields("Employee", employee) + "</Employee>"
                + "<Roles>" + rows("Role", "Role", roles) + "</Roles>"
                + "</Membership>";
    }

    /**
     * The trees of the token's customer modified since lastSync with an id above lastTreeID, one page;
     * each row's Message holds the customer's tree count (the app reads it as the download total).
     */
    private String treePage(Call c, String lastSync, int lastTreeID) {
        String since = iso(lastSync);
        List<Map<String, String>> all = select("Tree", where("CustomerID", c.customerID()));
        List<Map<String, String>> page = all.stream()
                .filter(r -> num(r.get("TreeID")) > lastTreeID)
                .filter(r -> since == null || r.getOrDefault("DateModified", "").compareTo(since) > 0)
                .sorted(Comparator.comparingDouble(r -> num(r.get("TreeID"))))
                .limit(TREE_PAGE)
                .map(r -> with(new LinkedHashMap<>(r), "Message", String.valueOf(all.size())))
                .collect(Collectors.toList());
        return rows("Tree", "Tree", page);
    }

    /**
     * TreeDetailByTreeID: <TreeDetail> with the tree's CallManager, History, CustomField and
     * CityListHeader rows and the JobHeader rows of the job details on it, each JobHeader with its
     * OtisWorkOrder, and that with its JobPrice.
     */
    private String treeDetail(String treeID) {
        List<String> headerIDs = column(select("CityListDetail", where("TreeID", treeID)), "CityListHeaderID");
        List<String> jobHeaderIDs = column(select("JobDetail", where("TreeID", treeID)), "JobHeaderID");
        StringBuilder jobHeaders = new StringBuilder();
        for (Map<String, String> jobHeader : select("JobHeader", in("JobHeaderID", jobHeaderIDs))) {
            Map<String, String> order = first("OtisWorkOrder", where("OtisWorkOrderID", jobHeader.get("OtisWorkOrderID")));
            Map<String, String> price = first("JobPrice", where("JobPriceID", jobHeader.get("JobPriceID")));
            jobHeaders.append("<JobHeader>").append(fields("JobHeader", jobHeader))
                    .append("<OtisWorkOrder>").append(fields("OtisWorkOrder", order))
                    .append("<JobPrice>").append(fields("JobPrice", price)).append("</JobPrice>")
                    .append("</OtisWorkOrder></JobHeader>");
        }
        return "<TreeDetail>"
                + "<CallManager>" + rows("CallManager", "CallManager", select("CallManager", where("TreeInventoryID", treeID))) + "</CallManager>"
                + "<History>" + rows("History", "History", select("History", where("TreeID", treeID))) + "</History>"
                + "<CustomField>" + rows("CustomField", "CustomField", select("CustomField", where("TreeID", treeID))) + "</CustomField>"
                + "<CityListHeader>" + rows("CityListHeader", "CityListHeader", select("CityListHeader", in("CityListHeaderID", headerIDs))) + "</CityListHeader>"
                + "<JobHeader>" + jobHeaders + "</JobHeader>"
                + "</TreeDetail>";
    }

    // ------------------------------------------------------------------ store

    private List<Map<String, String>> select(String entity, Predicate<Map<String, String>> filter) {
        return table(entity).stream().filter(filter).collect(Collectors.toList());
    }

    private Map<String, String> first(String entity, Predicate<Map<String, String>> filter) {
        return table(entity).stream().filter(filter).findFirst().orElse(null);
    }

    private String value(String entity, String column, String key, String field) {
        Map<String, String> row = first(entity, where(column, key));
        return row == null ? "" : row.get(field);
    }

    private String latest(String entity, Predicate<Map<String, String>> filter, String dateField) {
        return rows(entity, entity, select(entity, filter).stream()
                .max(Comparator.comparing((Map<String, String> r) -> String.valueOf(r.get(dateField))))
                .map(List::of).orElse(List.of()));
    }

    /**
     * Stores a row: the entity's id (its first field) is kept when the row has one that is not 0
     * (an existing row with that id is replaced), else the next free id is given to it. Empty guid
     * fields get a new guid.
     */
    private Map<String, String> save(String entity, Map<String, String> row) {
        String id = schema.get(entity).get(0)[0];
        List<Map<String, String>> rows = table(entity);
        if (num(row.get(id)) > 0) {
            rows.removeIf(where(id, row.get(id)));
        } else {
            row.put(id, String.valueOf((long) rows.stream().mapToDouble(r -> num(r.get(id))).max().orElse(0) + 1));
        }
        for (String[] field : schema.get(entity)) {
            if (field[0].endsWith("Guid") && (row.get(field[0]) == null || row.get(field[0]).isEmpty())) {
                row.put(field[0], UUID.randomUUID().toString());
            }
        }
        rows.add(row);
        return row;
    }

    private String saveAll(String entity, List<Map<String, String>> rows, String... values) {
        List<Map<String, String>> saved = new ArrayList<>();
        for (Map<String, String> row : rows) {
            saved.add(save(entity, with(row, values)));
        }
        return rows(entity, entity, saved);
    }

    private static Map<String, String> with(Map<String, String> row, String... values) {
        for (int i = 0; i < values.length; i += 2) {
            row.put(values[i], values[i + 1]);
        }
        return row;
    }

    private static Predicate<Map<String, String>> where(String column, String value) {
        return r -> eq(r.get(column), value);
    }

    private static Predicate<Map<String, String>> in(String column, List<String> values) {
        return r -> values.stream().anyMatch(v -> eq(r.get(column), v));
    }

    private static Predicate<Map<String, String>> within(String latField, String lonField,
            double latMin, double latMax, double lonMin, double lonMax) {
        return r -> {
            double lat = num(r.get(latField)), lon = num(r.get(lonField));
            return lat >= Math.min(latMin, latMax) && lat <= Math.max(latMin, latMax)
                    && lon >= Math.min(lonMin, lonMax) && lon <= Math.max(lonMin, lonMax);
        };
    }

    private static List<String> column(List<Map<String, String>> rows, String column) {
        return rows.stream().map(r -> r.get(column)).collect(Collectors.toList());
    }

    /** Equal as numbers when both are numbers, else as text (ignoring case). */
    private static boolean eq(String a, String b) {
        if (a == null || b == null) {
            return a == null && b == null;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return a.equalsIgnoreCase(b);
        }
    }

    private static double num(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ XML

    private String list(String entity, Predicate<Map<String, String>> filter) {
        return rows(entity, entity, select(entity, filter));
    }

    private String rows(String entity, String element, List<Map<String, String>> rows) {
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> row : rows) {
            xml.append('<').append(element).append('>').append(fields(entity, row)).append("</").append(element).append('>');
        }
        return xml.toString();
    }

    /** Every field of the entity's schema, in order; a field the row lacks has its type's default. */
    private String fields(String entity, Map<String, String> row) {
        StringBuilder xml = new StringBuilder();
        for (String[] field : schema.get(entity)) {
            String value = row == null ? null : row.get(field[0]);
            if (value == null) {
                switch (field[1]) {
                    case "int": case "dbl": value = "0"; break;
                    case "date": value = "0001-01-01T00:00:00"; break;
                    case "bool": value = "false"; break;
                    default: value = "";
                }
            }
            xml.append('<').append(field[0]).append(value.isEmpty() ? " />" : ">" + escape(value) + "</" + field[0] + ">");
        }
        return xml.toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String local(Node node) {
        String name = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static String text(Element element) {
        return element.getTextContent();
    }

    private static Element child(Element parent, String name) {
        return children(parent).stream().filter(e -> local(e).equals(name)).findFirst().orElseThrow();
    }

    private static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                children.add((Element) n);
            }
        }
        return children;
    }
}
