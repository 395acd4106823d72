/*
 * Stand-in for the game server's game calls: market, star line and roulette lists, tabs, rates,
 * banners, refer links, notifications, number lists, charts, bets and bet/winning histories
 * (see StandInServer).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.CLOCK;
import static standin.StandInServer.DAY;
import static standin.StandInServer.list;
import static standin.StandInServer.nz;
import static standin.StandInServer.obj;
import static standin.StandInServer.reply;
import static standin.StandInServer.rows;
import static standin.StandInServer.whole;

class Games {

    /** Digit order of panas and of the single/double pana tabs: 1..9, then 0. */
    static final int[] ORDER = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
    static final List<String> SINGLES = new ArrayList<>(), JODIS = new ArrayList<>();
    static final List<String> SINGLE_PANAS = new ArrayList<>(), DOUBLE_PANAS = new ArrayList<>(), TRIPLE_PANAS = new ArrayList<>();
    static final List<String> PANAS = new ArrayList<>();

    static {
        for (int i = 0; i < 10; i++) SINGLES.add(String.valueOf(i));
        for (int i = 0; i < 100; i++) JODIS.add(String.format("%02d", i));
        for (int i = 0; i < 10; i++) {
            for (int j = i + 1; j < 10; j++) {
                for (int k = j + 1; k < 10; k++) SINGLE_PANAS.add("" + ORDER[i] + ORDER[j] + ORDER[k]);
                DOUBLE_PANAS.add("" + ORDER[i] + ORDER[i] + ORDER[j]);
                DOUBLE_PANAS.add("" + ORDER[i] + ORDER[j] + ORDER[j]);
            }
            TRIPLE_PANAS.add("" + ORDER[i] + ORDER[i] + ORDER[i]);
        }
        PANAS.addAll(SINGLE_PANAS);
        PANAS.addAll(DOUBLE_PANAS);
        PANAS.addAll(TRIPLE_PANAS);
    }

    /** Last digit of the digit sum, e.g. "128" gives "1". */
    static String digit(String pana) {
        int sum = 0;
        for (char c : pana.toCharArray()) sum += c - '0';
        return String.valueOf(sum % 10);
    }

    static List<Object> models(List<String> numbers) {
        List<Object> out = new ArrayList<>();
        for (String n : numbers) out.add(obj("number", n, "isCheck", false));
        return out;
    }

    /** Ten groups in tab order 1..9,0: the panas whose digit is that tab's digit. */
    static List<Object> indexed(List<String> panas) {
        List<Object> out = new ArrayList<>();
        for (int d : ORDER) {
            List<String> group = new ArrayList<>();
            for (String p : panas) if (digit(p).equals(String.valueOf(d))) group.add(p);
            out.add(models(group));
        }
        return out;
    }

    private final StandInServer s;
    private final Map<String, Object> numbers;

    Games(StandInServer s) {
        this.s = s;
        numbers = obj("status", "success", "game_number_list", models(SINGLES), "singledigitlist", models(SINGLES),
                "doubledigitlist", models(JODIS), "singlepanalist", models(SINGLE_PANAS), "doublepanalist", models(DOUBLE_PANAS),
                "triplepanalist", models(TRIPLE_PANAS), "sangam", models(PANAS),
                "singledigitlist_indexed", indexed(SINGLE_PANAS), "doublepanalist_indexed", indexed(DOUBLE_PANAS));
        s.route("bat_number_game.php", f -> numbers);
        s.route("getMarketDetails.php", f -> list("marketList", markets(false)));
        s.route("getDelhiMarket.php", f -> {
            Map<String, Object> r = list("marketList", markets(true));
            r.put("DelhiRate", s.seed.delhiRate);
            return r;
        });
        s.route("starLineMarketList.php", f -> list("starLineMarketList", starLineMarkets()));
        s.route("rouletteGameList.php", f -> list("routtetGameList", rouletteGames()));
        s.route("selectGame.php", f -> {
            StandInServer.Market m = market(f.get("market_id"), null);
            return list("tab_game_list", m == null ? new ArrayList<>() : m.tabs);
        });
        s.route("gameRate.php", f -> list("gameRateList", s.seed.gameRates));
        s.route("starLineRate.php", f -> list("starLineRateList", s.seed.starLineRates));
        s.route("offerTable.php", f -> {
            List<Object> banners = new ArrayList<>();
            for (int i = 1; i <= s.seed.banners.size(); i++) banners.add(obj("offerimages", s.baseUrl() + "banner/" + i + ".png"));
            return list("Alloffercode", banners);
        });
        s.route("getReferEarnDetail.php", this::refer);
        s.route("getNotificationList.php", this::notifications);
        s.route("getMarketChartList.php", f -> {
            StandInServer.Market m = market(f.get("market_id"), null);
            return list("MarketChartList", m == null ? new ArrayList<>() : weeks(m));
        });
        s.route("starLineChart.php", f -> list("star_line_winning_date", starLineChart()));
        s.route("roulettewinnumber.php", f -> {
            List<Object> rows = new ArrayList<>(s.seed.rouletteResults);
            Collections.reverse(rows);
            return list("winningNumber", rows);
        });
        s.route("GetRoulettBet.php", f -> {
            List<Map<String, String>> r = s.seed.rouletteResults;
            return r.isEmpty() ? reply("failure") : obj("status", "success", "roulettwinningbat", r.get(r.size() - 1).get("winning_number"));
        });
        s.route("openGame.php", this::openGame);
        s.route("jantari_betting.php", this::jantari);
        s.route("delhiGame.php", this::delhiGame);
        s.route("starLineBid.php", this::starLineBid);
        s.route("sangamBat.php", this::sangam);
        s.route("rouletteBat.php", this::roulette);
        s.route("transectionHistory.php", f -> bidHistory(f, "market"));
        s.route("getdelhiBidHistory.php", f -> bidHistory(f, "delhi"));
        s.route("GetWinningTransactionDetails.php", f -> winHistory(f, "market"));
        s.route("getDelhiWinningHistory.php", f -> winHistory(f, "delhi"));
        s.route("starLineTrasectionHistory.php", f -> {
            List<Object> rows = new ArrayList<>();
            for (StandInServer.Bet b : betsOf(nz(f.get("member_id")), "starline")) {
                rows.add(obj("transaction_id", b.id, "transaction_amount", String.valueOf(b.amount),
                        "game_name", b.market + " - " + b.game, "bat_number", b.number, "bat_date", b.date + " " + b.time));
            }
            // the screen shows its own "no bids" text for an empty success, and a toast otherwise
            return obj("status", "success", "starLineTransectionHistory", rows);
        });
        s.route("rouletteTrasectionHistory.php", f -> {
            List<Object> rows = new ArrayList<>();
            for (StandInServer.Bet b : betsOf(nz(f.get("member_id")), "roulette")) {
                rows.add(obj("transaction_id", b.id, "transaction_amount", String.valueOf(b.amount), "game_name", b.game,
                        "bat_number", b.number, "roulette_open_time", b.openTime, "roulette_close_time", b.closeTime,
                        "roulette_betting_date", b.date));
            }
            // the screen shows its empty text only for a success with no rows
            return obj("status", "success", "rouletteTransectionHistory", rows);
        });
    }

    // ---- lists ----

    /** The market with that id; delhi null means either type. */
    StandInServer.Market market(String id, Boolean delhi) {
        for (StandInServer.Market m : s.markets) {
            if (m.id.equals(nz(id)) && (delhi == null || m.delhi() == delhi)) return m;
        }
        return null;
    }

    List<Object> markets(boolean delhi) {
        List<Object> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (StandInServer.Market m : s.markets) {
            if (m.delhi() != delhi) continue;
            out.add(obj("marketId", m.id, "marketName", m.name, "marketOpenTime", m.open.format(CLOCK),
                    "marketCloseTime", m.close.format(CLOCK), "marketActiveStatus", m.status(),
                    "marketTodayOpenNumber", delhi ? "" : m.result(), "Duration", m.duration(), "market_type", m.type,
                    "delhiNumber", now.isBefore(m.open) || m.delhiNumber.isEmpty() ? "**" : m.delhiNumber));
        }
        return out;
    }

    List<Object> starLineMarkets() {
        List<Object> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (StandInServer.StarLineMarket m : s.starLineMarkets) {
            boolean before = now.isBefore(m.time);
            out.add(obj("market_id", m.id, "market_name", m.name, "market_time", m.time.format(CLOCK),
                    "market_date", m.time.format(DAY), "active_status", m.status(),
                    "winningNumberStarLine", before || m.result.isEmpty() ? "***-*" : m.result + "-" + digit(m.result),
                    "Duration", before ? java.time.Duration.between(now, m.time).toMinutes() : 0));
        }
        return out;
    }

    List<Object> rouletteGames() {
        List<Object> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (StandInServer.RouletteGame g : s.rouletteGames) {
            String st = g.status();
            LocalDateTime until = st.equals("Active") ? g.close : st.equals("Close") ? g.open : now;
            out.add(obj("gameid", g.id, "gameOpenTime", g.open.format(CLOCK), "gameCloseTime", g.close.format(CLOCK),
                    "gameActiveStatus", st, "Duration", java.time.Duration.between(now, until).toMinutes()));
        }
        return out;
    }

    /** The invite link carries the member id after its last '*', which the app reads as the refer id. */
    Map<String, Object> refer(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("memberId")));
        Map<String, String> r = s.seed.refer;
        return list("ReferDetailList", rows(obj("appurl", r.get("appurl") + (m == null ? "" : "*" + m.id),
                "youtubelink", r.get("youtubelink"), "playdescription", r.get("playdescription"))));
    }

    /** Newest first, ten a page; lastid is the last id of the page before ("0": the first page). */
    Map<String, Object> notifications(Map<String, String> f) {
        Integer last = whole(f.get("lastid"));
        List<StandInServer.Notification> rest = new ArrayList<>();
        for (StandInServer.Notification n : s.notifications) if (last == null || last <= 0 || n.id < last) rest.add(n);
        rest.sort(Comparator.comparingInt((StandInServer.Notification n) -> n.id).reversed());
        List<Object> page = new ArrayList<>();
        String lastId = nz(f.get("lastid"));
        for (StandInServer.Notification n : rest.subList(0, Math.min(10, rest.size()))) {
            page.add(obj("notificationid", String.valueOf(n.id), "title", n.title, "cotent", n.content,
                    "created_time", n.time, "profile_picture", "", "seen_status", "0"));
            lastId = String.valueOf(n.id);
        }
        Map<String, Object> r = list("Notificationlist", page);
        r.put("LastId", lastId);
        r.put("TotalRemainingrows", String.valueOf(rest.size() - page.size()));
        return r;
    }

    /** The chart rows of a market ("date open-jodi-close", or "date jodi"), one list per week. */
    static List<Object> weeks(StandInServer.Market m) {
        Map<LocalDate, List<Object>> weeks = new LinkedHashMap<>();
        for (String row : m.chart) {
            String[] p = row.split(" ", 2);
            LocalDate day = LocalDate.parse(p[0], DAY);
            String[] r = p[1].split("-");
            Map<String, Object> cell = r.length == 3
                    ? obj("Date", p[0], "panelfirst", r[0], "panelsecond", r[1], "panelthird", r[2])
                    : obj("Date", p[0], "panelfirst", "", "panelsecond", r[0], "panelthird", "");
            weeks.computeIfAbsent(day.with(DayOfWeek.MONDAY), k -> new ArrayList<>()).add(cell);
        }
        return new ArrayList<>(weeks.values());
    }

    static String chartPage(StandInServer s, String marketId) {
        StandInServer.Market m = null;
        for (StandInServer.Market x : s.markets) if (x.id.equals(nz(marketId))) m = x;
        StringBuilder b = new StringBuilder("<html><body>");
        if (m == null) return b.append("<p>No chart for this market</p></body></html>").toString();
        b.append("<h3>").append(html(m.name)).append("</h3><table border=\"1\"><tr><th>Date</th><th>Open</th><th>Jodi</th><th>Close</th></tr>");
        for (Object week : weeks(m)) {
            for (Object o : (List<?>) week) {
                Map<?, ?> c = (Map<?, ?>) o;
                b.append("<tr><td>").append(c.get("Date")).append("</td><td>").append(c.get("panelfirst"))
                        .append("</td><td>").append(c.get("panelsecond")).append("</td><td>").append(c.get("panelthird")).append("</td></tr>");
            }
        }
        return b.append("</table></body></html>").toString();
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    List<Object> starLineChart() {
        List<Object> out = new ArrayList<>();
        for (StandInServer.StarLineChartRow row : s.seed.starLineChart) {
            Map<String, Object> r = obj("BatDate", row.date);
            String[] panas = row.panas.trim().split("\\s+");
            for (int i = 0; i < panas.length; i++) {
                r.put("digit" + (i + 1), digit(panas[i]));
                r.put("pana" + (i + 1), panas[i]);
            }
            out.add(r);
        }
        return out;
    }

    // ---- bets ----

    /** One bet submission: where it goes, whether that takes bets now, and its number/amount lines. */
    static class Slip {
        String kind, memberId, marketId, market, game, session = "", openTime = "", closeTime = "";
        boolean takes;
        Collection<String> valid;
        String fail = "failure", low = "LowWalletBalence";
        List<String[]> lines = new ArrayList<>();
    }

    JsonObject json(String text) {
        try {
            return s.gson.fromJson(nz(text), JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static void lines(Slip slip, JsonObject o, String array, String number, String amount) {
        JsonElement a = o.get(array);
        if (a == null || !a.isJsonArray()) return;
        for (JsonElement e : (JsonArray) a) {
            if (e.isJsonObject()) slip.lines.add(new String[]{str(e.getAsJsonObject(), number), str(e.getAsJsonObject(), amount)});
        }
    }

    /** Numbers a GamechoiceId takes: 1 single digit, 2 jodi, 3/4/5 single/double/triple pana. */
    static List<String> numbersOf(String choice, List<String> otherwise) {
        switch (choice) {
            case "1": return SINGLES;
            case "2": return JODIS;
            case "3": return SINGLE_PANAS;
            case "4": return DOUBLE_PANAS;
            case "5": return TRIPLE_PANAS;
            default: return otherwise;
        }
    }

    Slip slip(String kind, String memberId, StandInServer.Market m) {
        Slip slip = new Slip();
        slip.kind = kind;
        slip.memberId = memberId;
        if (m != null) {
            slip.marketId = m.id;
            slip.market = m.name;
            slip.openTime = m.open.format(CLOCK);
            slip.closeTime = m.close.format(CLOCK);
        }
        return slip;
    }

    /** Single digit, jodi, panas (SingleDigit/jodi/.. fragments) and the Open Game tab (jodis, no BetType). */
    Map<String, Object> openGame(Map<String, String> f) {
        JsonObject p = json(f.get("openGame_bet_datails"));
        if (p == null) return reply("failure", "Invalid bet details");
        StandInServer.Market m = market(str(p, "MarketId"), false);
        Slip slip = slip("market", str(p, "MemberId"), m);
        slip.valid = numbersOf(str(p, "GamechoiceId"), JODIS);
        slip.game = str(p, "GameName");
        slip.session = str(p, "BetType");
        // a jodi needs both sessions ahead, so it closes with the open time like an Open bet
        slip.takes = m != null && m.takes(slip.valid == JODIS || !slip.session.equalsIgnoreCase("Close"));
        lines(slip, p, "openGame", "number", "amount");
        return place(slip);
    }

    Map<String, Object> jantari(Map<String, String> f) {
        JsonObject p = json(f.get("jantari_bet_details"));
        if (p == null) return reply("failure", "Invalid bet details");
        StandInServer.Market m = market(str(p, "MarketId"), false);
        Slip slip = slip("market", str(p, "Memberid"), m);
        slip.valid = JODIS;
        slip.game = str(p, "GameName");
        slip.takes = m != null && m.takes(true);
        lines(slip, p, "Lottries", "LottryNumber", "Lottryamount");
        return place(slip);
    }

    /** Gali Deshawar: GamechoiceId 13 jodi, 11 left digit, 12 right digit. */
    Map<String, Object> delhiGame(Map<String, String> f) {
        JsonObject p = json(f.get("openGame_bet_datails"));
        if (p == null) return reply("failure", "Invalid bet details");
        StandInServer.Market m = market(str(p, "MarketId"), true);
        Slip slip = slip("delhi", str(p, "MemberId"), m);
        String choice = str(p, "GamechoiceId");
        slip.valid = choice.equals("11") || choice.equals("12") ? SINGLES : JODIS;
        slip.game = str(p, "GameName");
        slip.takes = m != null && m.takes(true);
        lines(slip, p, "openGame", "number", "amount");
        return place(slip);
    }

    Map<String, Object> starLineBid(Map<String, String> f) {
        JsonObject p = json(f.get("star_line_bid"));
        if (p == null) return reply("failure", "Invalid bet details");
        StandInServer.StarLineMarket m = null;
        for (StandInServer.StarLineMarket x : s.starLineMarkets) if (String.valueOf(x.id).equals(str(p, "marketId"))) m = x;
        Slip slip = slip("starline", str(p, "MemberId"), null);
        if (m != null) {
            slip.marketId = String.valueOf(m.id);
            slip.market = m.name;
            slip.closeTime = m.time.format(CLOCK);
            slip.takes = m.status().equals("Active");
        }
        slip.valid = numbersOf(str(p, "GamechoiceId"), SINGLE_PANAS);
        slip.game = str(p, "GameName");
        lines(slip, p, "openGame", "number", "amount");
        return place(slip);
    }

    /** choice_id 6 half sangam (digit + pana), 7 full sangam (pana + pana); the screen reads Failure + Message. */
    Map<String, Object> sangam(Map<String, String> f) {
        StandInServer.Market m = market(f.get("market_id"), false);
        Slip slip = slip("market", nz(f.get("member_id")), m);
        String one = nz(f.get("bat_number_sangam_one")), two = nz(f.get("bat_number_sangam_second"));
        String choice = nz(f.get("choice_id"));
        boolean ok = choice.equals("7") ? PANAS.contains(one) && PANAS.contains(two)
                : choice.equals("6") ? SINGLES.contains(one) && PANAS.contains(two)
                : (SINGLES.contains(one) || PANAS.contains(one)) && PANAS.contains(two);
        slip.fail = "Failure";
        slip.low = "Failure";
        slip.game = nz(f.get("game_name"));
        slip.session = nz(f.get("bet_type"));
        // every sangam holds an open-session number, so it closes with the open time ("you can bet only on open time")
        slip.takes = m != null && m.takes(true);
        slip.valid = ok ? Collections.singleton(one + "-" + two) : Collections.emptySet();
        slip.lines.add(new String[]{one + "-" + two, nz(f.get("bat_amount"))});
        return place(slip);
    }

    Map<String, Object> roulette(Map<String, String> f) {
        StandInServer.RouletteGame g = null;
        for (StandInServer.RouletteGame x : s.rouletteGames) if (String.valueOf(x.id).equals(nz(f.get("gameid")))) g = x;
        Slip slip = slip("roulette", nz(f.get("member_id")), null);
        if (g != null) {
            slip.marketId = String.valueOf(g.id);
            slip.market = "Roulette " + g.id;
            slip.openTime = nz(f.get("bat_open_time")).isEmpty() ? g.open.format(CLOCK) : nz(f.get("bat_open_time"));
            slip.closeTime = nz(f.get("bat_close_time")).isEmpty() ? g.close.format(CLOCK) : nz(f.get("bat_close_time"));
            slip.takes = g.status().equals("Active");
        }
        slip.game = "Roulette";
        slip.valid = SINGLES;
        slip.lines.add(new String[]{nz(f.get("bat_number")), nz(f.get("bat_amount"))});
        return place(slip);
    }

    /** Checks member, market, numbers and wallet; then takes the total and records each line. */
    Map<String, Object> place(Slip slip) {
        StandInServer.Member m = s.memberById(slip.memberId);
        if (m == null) return reply(slip.fail, "Member Not Found");
        if (!m.status.equalsIgnoreCase("Active")) return reply(slip.fail, "Your account is not active");
        if (!m.bettingStatus.equalsIgnoreCase("Active")) return reply(slip.fail, "You Betting has been deactivated.Please Contact Admin to reactivate your Betting");
        if (slip.market == null) return reply(slip.fail, "Market Not Found");
        if (!slip.takes) return reply("closed", "Market Betting closed");
        if (slip.lines.isEmpty()) return reply(slip.fail, "Please select number for betting");
        int total = 0, min = s.adminInt("min_betting_rate");
        for (String[] line : slip.lines) {
            if (!slip.valid.contains(line[0])) return reply(slip.fail, "Invalid number " + line[0]);
            Integer amount = whole(line[1]);
            if (amount == null || amount <= 0) return reply(slip.fail, "Please Enter Valid Amount");
            if (amount < min) return reply(slip.fail, "Minimum betting amount is " + min);
            total += amount;
        }
        if (total > m.balance) return reply(slip.low, "Insufficient Amount Wallet");
        m.balance -= total;
        for (String[] line : slip.lines) {
            StandInServer.Bet b = new StandInServer.Bet();
            b.id = s.nextId("B");
            b.memberId = m.id;
            b.kind = slip.kind;
            b.marketId = slip.marketId;
            b.market = slip.market;
            b.game = slip.game;
            b.session = slip.session;
            b.number = line[0];
            b.amount = whole(line[1]);
            b.openTime = slip.openTime;
            b.closeTime = slip.closeTime;
            LocalDateTime now = LocalDateTime.now();
            b.date = now.format(DAY);
            b.time = now.format(StandInServer.TIME);
            s.bets.add(b);
            s.ledger(m.id, "sub", b.amount, title(b), b.number);
        }
        Map<String, Object> r = reply("success", "Bet Placed Successfully");
        r.put("newbalance", String.valueOf(m.balance));
        return r;
    }

    static String title(StandInServer.Bet b) {
        return b.market + " - " + b.game + (b.session.isEmpty() ? "" : " (" + b.session + ")");
    }

    // ---- histories ----

    /** The member's bets of that kind, newest first. */
    List<StandInServer.Bet> betsOf(String memberId, String kind) {
        List<StandInServer.Bet> out = new ArrayList<>();
        for (StandInServer.Bet b : s.bets) if (b.memberId.equals(memberId) && b.kind.equals(kind)) out.add(0, b);
        return out;
    }

    /** date_from/date_to, inclusive; an empty bound is open. Null if a bound does not parse. */
    static LocalDate[] range(Map<String, String> f) {
        LocalDate from = nz(f.get("date_from")).isEmpty() ? LocalDate.MIN : StandInServer.date(f.get("date_from"));
        LocalDate to = nz(f.get("date_to")).isEmpty() ? LocalDate.MAX : StandInServer.date(f.get("date_to"));
        return from == null || to == null ? null : new LocalDate[]{from, to};
    }

    Map<String, Object> bidHistory(Map<String, String> f, String kind) {
        LocalDate[] range = range(f);
        List<Object> rows = new ArrayList<>();
        if (range == null) return withMessage(list("TransectionHistoryList", rows), "Invalid date");
        for (StandInServer.Bet b : betsOf(nz(f.get("member_id")), kind)) {
            if (StandInServer.inRange(b.date, range[0], range[1])) {
                rows.add(Money.row(b.id, b.amount, b.date + " " + b.time, "sub", b.number, title(b)));
            }
        }
        return list("TransectionHistoryList", rows);
    }

    Map<String, Object> winHistory(Map<String, String> f, String kind) {
        LocalDate[] range = range(f);
        List<Object> rows = new ArrayList<>();
        if (range == null) return withMessage(list("TransectionHistoryList", rows), "Invalid date");
        List<StandInServer.Winning> mine = new ArrayList<>();
        for (StandInServer.Winning w : s.winnings) {
            if (w.memberId.equals(nz(f.get("member_id"))) && w.kind.equals(kind) && StandInServer.inRange(w.date, range[0], range[1])) mine.add(w);
        }
        mine.sort(Comparator.comparing((StandInServer.Winning w) -> w.date).reversed());
        for (StandInServer.Winning w : mine) rows.add(Money.row(w.id, w.amount, w.date, "add", w.number, w.market + " - " + w.game + " Win"));
        return list("TransectionHistoryList", rows);
    }

    static Map<String, Object> withMessage(Map<String, Object> r, String message) {
        r.put("Message", message);
        return r;
    }
}
