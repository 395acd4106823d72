/*
 * Stands in for the app's game server: the *.php paths of Connection/ApiConfig that the app calls
 * (plus chart.php and the banner images) on 127.0.0.1. State is in memory, seeded from
 * standin/seed.json; every answer is computed from that state and from what the app sends.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class StandInServer {

    // ---- state (public: tests read and change it) ----
    public final List<Member> members = new ArrayList<>();
    public final List<Market> markets = new ArrayList<>();
    public final List<StarLineMarket> starLineMarkets = new ArrayList<>();
    public final List<RouletteGame> rouletteGames = new ArrayList<>();
    public final List<Bet> bets = new ArrayList<>();
    public final List<Txn> transactions = new ArrayList<>();
    public final List<Winning> winnings = new ArrayList<>();
    public final List<Deposit> deposits = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<ChatMessage> messages = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    /** Member id to the last notification token it sent. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public String appVersion;
    public String appUpdateUrl;

    final Seed seed;
    final Map<String, String> otps = new HashMap<>();
    final Map<String, Boolean> resetVerified = new HashMap<>();
    final Map<String, String> issuedTxnIds = new HashMap<>();
    final Random random = new Random();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();
    private HttpServer http;
    private int counter = 1000;

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- public API ----

    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(loadSeed());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The member with that mobile number, or null. */
    public Member member(String mobile) {
        for (Member m : members) if (m.mobile.equals(mobile)) return m;
        return null;
    }

    public Member memberById(String id) {
        for (Member m : members) if (m.id.equals(id)) return m;
        return null;
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    /** Changes one admin setting (e.g. "iswithdrwaltenable"), as the admin panel would. */
    public void setAdmin(String key, String value) {
        seed.admin.put(key, value);
    }

    /** The OTP last "sent by SMS" to that mobile, or null. */
    public String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    // ---- state model ----

    public static class Member {
        public String id, name, mobile, password, passcode, email = "", status, bettingStatus, transferStatus;
        public int balance;
        /** Who referred this member (the referid sent at registration). */
        public String referId = "";
        public String acHolderName = "", accountNo = "", ifscCode = "", bankName = "", branchName = "";
        public String paytmNo = "", googlePayNo = "", phonePayNo = "";
    }

    /** A main market (type "main") or a Gali Deshawar one (type "delhi"). */
    public static class Market {
        public String id, name, type = "main";
        /** A fixed status from the seed (e.g. "Removed"); null means the times decide. */
        public String status;
        public int openOffset, closeOffset;
        public String openPana = "", closePana = "", delhiNumber = "";
        public List<Map<String, String>> tabs;
        public List<String> chart = new ArrayList<>();
        public transient LocalDateTime open, close;

        public boolean delhi() {
            return "delhi".equalsIgnoreCase(type);
        }

        /** "active" before the open time, "Close" until the close time, then "betting" (closed). */
        public String status() {
            LocalDateTime now = LocalDateTime.now();
            if (status != null) return status;
            if (delhi()) return now.isBefore(close) ? "active" : "betting";
            if (now.isBefore(open)) return "active";
            return now.isBefore(close) ? "Close" : "betting";
        }

        /** Whether a bet of the open session (or a jodi) or of the close session is taken now. */
        public boolean takes(boolean openSession) {
            if (status != null) return false;
            LocalDateTime now = LocalDateTime.now();
            if (delhi()) return now.isBefore(close);
            return now.isBefore(openSession ? open : close);
        }

        /** Minutes left until the next time that closes a session. */
        long duration() {
            if (status != null) return 0;
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime until = delhi() || !now.isBefore(open) ? close : open;
            return Math.max(0, java.time.Duration.between(now, until).toMinutes());
        }

        /** Today's result as far as it is out: open pana-jodi-close pana. */
        String result() {
            LocalDateTime now = LocalDateTime.now();
            if (openPana.isEmpty() || now.isBefore(open)) return "***-**-***";
            String o = openPana + "-" + Games.digit(openPana);
            if (closePana.isEmpty() || now.isBefore(close)) return o + "*-***";
            return o + Games.digit(closePana) + "-" + closePana;
        }
    }

    public static class StarLineMarket {
        public long id;
        public String name, result = "";
        public int timeOffset;
        public transient LocalDateTime time;

        public String status() {
            return LocalDateTime.now().isBefore(time) ? "Active" : "Close";
        }
    }

    public static class RouletteGame {
        public long id;
        public int openOffset, closeOffset;
        public transient LocalDateTime open, close;

        /** "Close" before it opens (coming soon), "Active" while open, then "Removed". */
        public String status() {
            LocalDateTime now = LocalDateTime.now();
            if (now.isBefore(open)) return "Close";
            return now.isBefore(close) ? "Active" : "Removed";
        }
    }

    /** One recorded bet. kind: "market", "delhi", "starline" or "roulette". */
    public static class Bet {
        public String id, memberId, kind, marketId, market, game, session = "", number, date, time;
        public String openTime = "", closeTime = "";
        public int amount;
    }

    /** One wallet movement; type "add" or "sub". */
    public static class Txn {
        public String id, memberId, type, title, number = "", date, time;
        public int amount;
    }

    /** A seeded winning (kind "market" or "delhi"); its amount is already in the balance. */
    public static class Winning {
        public String id, memberId, kind, market, game, number, date;
        public int amount, daysAgo;
    }

    public static class Deposit {
        public String id, memberId, transectionId, paymentType, date, status;
        public int amount;
    }

    public static class Withdrawal {
        public String id, memberId, date, status;
        public int amount;
    }

    /** type: "1" sent text, "2" sent image, "3" received text, "4" received image. */
    public static class ChatMessage {
        public String id, memberId, type, userName, content, timestamp;
    }

    public static class Notification {
        int id;
        String title, content, time;
    }

    static class StarLineChartRow {
        String date, panas;
    }

    static class Seed {
        List<Member> members = new ArrayList<>();
        String newMemberStatus = "pending", notificationTopic = "all", delhiRate = "";
        Map<String, String> app = new LinkedHashMap<>(), admin = new LinkedHashMap<>(), refer = new LinkedHashMap<>();
        List<Map<String, String>> tabs = new ArrayList<>(), gameRates = new ArrayList<>(), starLineRates = new ArrayList<>();
        List<Map<String, String>> rouletteResults = new ArrayList<>();
        List<Market> markets = new ArrayList<>();
        List<StarLineMarket> starLineMarkets = new ArrayList<>();
        List<StarLineChartRow> starLineChart = new ArrayList<>();
        List<RouletteGame> rouletteGames = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
        List<String> banners = new ArrayList<>();
        List<Winning> winnings = new ArrayList<>();
        List<ChatMessage> messages = new ArrayList<>();
    }

    // ---- set-up ----

    static Seed loadSeed() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/backend/standin/seed.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Seed.class);
        }
    }

    StandInServer(Seed seed) {
        this.seed = seed;
        LocalDateTime base = LocalDateTime.now().withSecond(0).withNano(0);
        LocalDate today = base.toLocalDate();
        members.addAll(seed.members);
        for (Market m : seed.markets) {
            m.open = base.plusMinutes(m.openOffset);
            m.close = base.plusMinutes(m.closeOffset);
            if (m.tabs == null) m.tabs = seed.tabs;
            markets.add(m);
        }
        for (StarLineMarket m : seed.starLineMarkets) {
            m.time = base.plusMinutes(m.timeOffset);
            starLineMarkets.add(m);
        }
        for (RouletteGame g : seed.rouletteGames) {
            g.open = base.plusMinutes(g.openOffset);
            g.close = base.plusMinutes(g.closeOffset);
            rouletteGames.add(g);
        }
        for (Winning w : seed.winnings) {
            w.id = nextId("W");
            w.date = today.minusDays(w.daysAgo).format(DAY);
            winnings.add(w);
            Txn t = ledger(w.memberId, "add", w.amount, w.market + " - " + w.game + " Win", w.number);
            t.date = w.date;
        }
        for (ChatMessage c : seed.messages) {
            c.id = nextId("M");
            c.timestamp = base.format(STAMP);
            messages.add(c);
        }
        notifications.addAll(seed.notifications);
        appVersion = seed.app.get("appUpdateDetails");
        appUpdateUrl = seed.app.get("appUpdateUrl");
        new Accounts(this);
        new Money(this);
        new Games(this);
    }

    void route(String path, Function<Map<String, String>, Map<String, Object>> handler) {
        routes.put(path, handler);
    }

    // ---- shared helpers ----

    String nextId(String prefix) {
        return prefix + (++counter);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    static Map<String, Object> reply(String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        return m;
    }

    static Map<String, Object> reply(String status, String message) {
        Map<String, Object> m = reply(status);
        m.put("Message", message);
        return m;
    }

    /** A JSON object from key, value pairs, in that order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A list Gson can write (it cannot reach into the JDK's immutable lists). */
    static List<Object> rows(Object... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    /** "success" with the list under its key, or "failure" with [] when it is empty. */
    static Map<String, Object> list(String key, List<?> list) {
        Map<String, Object> m = reply(list.isEmpty() ? "failure" : "success");
        m.put(key, list);
        return m;
    }

    /** A whole number, or null for anything else. */
    static Integer whole(String s) {
        try {
            return Integer.valueOf(nz(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    int adminInt(String key) {
        Integer v = whole(seed.admin.get(key));
        return v == null ? 0 : v;
    }

    /** Records a wallet movement (the balance is changed by the caller). */
    Txn ledger(String memberId, String type, int amount, String title, String number) {
        Txn t = new Txn();
        t.id = nextId("T");
        t.memberId = memberId;
        t.type = type;
        t.amount = amount;
        t.title = title;
        t.number = number == null ? "" : number;
        LocalDateTime now = LocalDateTime.now();
        t.date = now.toLocalDate().format(DAY);
        t.time = now.format(TIME);
        transactions.add(t);
        return t;
    }

    /** Parses yyyy-MM-dd or unpadded y-M-d; null if it is neither. */
    static LocalDate date(String s) {
        try {
            return LocalDate.parse(nz(s), DateTimeFormatter.ofPattern("u-M-d"));
        } catch (Exception e) {
            return null;
        }
    }

    static boolean inRange(String day, LocalDate from, LocalDate to) {
        LocalDate d = LocalDate.parse(day, DAY);
        return !d.isBefore(from) && !d.isAfter(to);
    }

    static LocalTime clock(String s) {
        try {
            return LocalTime.parse(nz(s).toUpperCase(Locale.ENGLISH), CLOCK);
        } catch (Exception e) {
            return null;
        }
    }

    byte[] banner(int n) throws IOException {
        BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.decode(seed.banners.get(n - 1)));
        g.fillRect(0, 0, 320, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> form = new HashMap<>();
            decodeForm(ex.getRequestURI().getRawQuery(), form);
            decodeForm(new String(body, StandardCharsets.UTF_8), form);
            synchronized (this) {
                if (path.matches("banner/\\d+\\.png")) {
                    int n = Integer.parseInt(path.replaceAll("\\D", ""));
                    if (n >= 1 && n <= seed.banners.size()) {
                        send(ex, 200, "image/png", banner(n));
                        return;
                    }
                } else if (path.equals("chart.php")) {
                    send(ex, 200, "text/html; charset=utf-8", Games.chartPage(this, form.get("market_id")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Function<Map<String, String>, Map<String, Object>> handler = routes.get(path);
                if (handler == null) {
                    send(ex, 404, "application/json; charset=utf-8", gson.toJson(reply("failure", "No such path: " + path)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                json(ex, path, handler.apply(form));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(reply("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void json(HttpExchange ex, String path, Map<String, Object> reply) throws IOException {
        System.out.println("stand-in: " + path + " -> " + reply.get("status"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
