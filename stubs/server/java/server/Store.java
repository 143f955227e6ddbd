// Stand-in for the app's servers: the seed (books, catalogue, rewards, ads, audio) and the state kept while it runs.
package server;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.Main.o;

final class Store {
    static final String COVER_HOST = "https://h5.bookcdn.example/";
    static final String WEB_HOST = "https://h5.reader.example/";
    static final String AVATAR_HOST = "https://h5.app.example/";
    static final SecureRandom RANDOM = new SecureRandom();

    // ---- seed ----
    static final class Chapter {
        String title, text;
        boolean vip;
        int price;
        transient int id, n;
        transient Book book;
    }

    static final class Book {
        int id, type, cat, cat2;
        String title, author, status, score, updated, cp;
        @SerializedName("abstract") String summary;
        int heat, collect;
        boolean off;
        List<Integer> tags = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
        transient int words, reads, shelved;
    }

    static final class Named { int id; String name; }

    static final class Category {
        int id, channel, type;
        String name, type_name;
        List<Named> subs = new ArrayList<>();
    }

    static final class Channel { int id; String name, type; }
    static final class Rank { int id, channel; String name, sort; }
    static final class Section { int id, limit; String name, type, sort; List<Integer> channels = List.of(), ranks = List.of(); }
    static final class Mall { int id; String name; List<Section> sections = new ArrayList<>(); }
    static final class Slide { String name, type, page, target; int book; }
    static final class Pack { int id, cash, coin, coupon, selected; }
    static final class Tier { int num, rate; }
    static final class ReadTask { int task_id, points, award_time; String type; }
    static final class Task { String type, name, content; int points, num; }
    static final class ChapterPoints { int points, every, stages; }
    static final class Invite { int inviteePoints, inviterCash; }
    static final class Rewards {
        List<Integer> signIn;
        List<ReadTask> readTasks;
        List<Task> daily, newcomer;
        ChapterPoints chapterPoints;
        int guestDailyCap;
        Invite invite;
    }
    static final class AdReward { int points, adFree, perDay; }
    static final class Ticket { int id, points, coupon, adFreeHours; String name, content; }
    static final class WithdrawOption { String id, bind, content, msg; int amount, points, readMinutes, perDay; boolean video; }
    static final class CashOption { String id; int amount; }
    static final class AdSlot { String type, status; int interval; }
    static final class Creative { int id, adtype; String title, desc; }
    static final class SdkConfig { long interval; boolean enable; }
    static final class AdNetwork { Map<String, Map<String, Map<String, Map<String, Integer>>>> publishers; List<Creative> creatives; int dailyCap;
        Map<String, SdkConfig> sdkConfig; int autoClose, showDur; }
    static final class Track { long id; String title; int duration; transient Album album; transient int order; }
    static final class Album { long id; String title, intro, announcer; int finished; boolean download; List<Track> tracks = new ArrayList<>(); }
    static final class Column { int id; String title; List<Long> albums = new ArrayList<>(); }
    static final class AudioBanner { int id; String title; long album; }
    static final class AudioSeed { List<Column> columns; List<AudioBanner> banners; List<Album> albums; }
    static final class Page { String title; List<String> body; }
    static final class Version { String version, platform, notes, apk; }

    static final class Site {
        List<Channel> channels;
        List<Category> categories;
        List<Named> tags;
        List<Rank> ranks;
        List<Mall> malls;
        Map<String, List<Slide>> slides;
        List<String> hotWords;
        int avatars;
        Version version;
        List<Pack> recharge;
        List<Tier> buyTiers;
        Rewards rewards;
        Map<String, AdReward> adRewards;
        List<Ticket> pointsMall;
        List<WithdrawOption> withdraw;
        List<CashOption> cashWithdraw;
        int pointsPerYuan;
        Map<String, String> flags;
        Map<String, List<AdSlot>> readerAds;
        AdNetwork adNetwork;
        AudioSeed audio;
        Map<String, Page> pages;
    }

    // ---- state ----
    static final class Hist { int book, chapter; long time; }

    static final class User {
        int id;
        String phone = "", account, onlyId, picture, sex = "", qqOpenid = "", wxOpenid = "", created, invitedBy = "";
        int coin, coupon, points, pointsTotal, cashCents, cashTotalCents, pref, chaptersTotal;
        long adFreeEnd;
        final Map<Integer, Long> shelf = new LinkedHashMap<>();
        final Map<Integer, Hist> history = new LinkedHashMap<>();
        final Set<Integer> bought = new HashSet<>(), autoBuy = new HashSet<>();
        final Set<String> newcomerDone = new HashSet<>();
        final List<Map<String, Object>> pointsLog = new ArrayList<>(), buyLog = new ArrayList<>(), rechargeLog = new ArrayList<>(),
                withdrawLog = new ArrayList<>(), cashLog = new ArrayList<>(), gains = new ArrayList<>();
        final List<Integer> friends = new ArrayList<>();
        String signDay = "";
        int signDays;
        // counters of the current day, reset by roll()
        String day = "";
        int readSeconds, pointsToday, stagesClaimed, invitesToday;
        final Set<Integer> chaptersToday = new HashSet<>();
        // the chapters the reader reported for the red packet today (read through, long enough)
        final Set<Integer> packetChapters = new HashSet<>();
        final Map<String, Integer> claims = new HashMap<>();
        final Set<String> readTasksDone = new HashSet<>(), withdrawnToday = new HashSet<>();

        User roll() {
            String today = today();
            if (!today.equals(day)) {
                day = today;
                readSeconds = pointsToday = stagesClaimed = invitesToday = 0;
                chaptersToday.clear();
                packetChapters.clear();
                claims.clear();
                readTasksDone.clear();
                withdrawnToday.clear();
            }
            return this;
        }
    }

    static final class Order { String trade, channel; int user, pack; boolean paid; long created; }

    final Site site;
    final List<Book> books;
    final Map<Integer, Book> bookById = new HashMap<>();
    final Map<Integer, Chapter> chapterById = new HashMap<>();
    final Map<Long, Album> albumById = new HashMap<>();
    final Map<Long, Track> trackById = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>(), enkeys = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, expiry ms, issued ms}
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Integer> devicePrefs = new HashMap<>(), searches = new HashMap<>(), events = new HashMap<>();
    final Map<String, String> activations = new HashMap<>();
    final Map<String, Integer> deviceVideos = new HashMap<>(); // "device|type|day" -> count, for guests
    int nextUser = 10001, nextOrder = 1;

    Store(Path seed) throws IOException {
        site = Main.GSON.fromJson(Files.readString(seed.resolve("site.json"), StandardCharsets.UTF_8), Site.class);
        books = Main.GSON.fromJson(Files.readString(seed.resolve("books.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Book>>() {}.getType());
        for (Book b : books) {
            bookById.put(b.id, b);
            for (int i = 0; i < b.chapters.size(); i++) {
                Chapter c = b.chapters.get(i);
                c.n = i + 1;
                c.id = b.id * 1000 + c.n;
                c.book = b;
                b.words += c.text.replaceAll("\\s", "").length(); // Chinese text: its characters (字数)
                chapterById.put(c.id, c);
            }
        }
        for (Album a : site.audio.albums) {
            albumById.put(a.id, a);
            for (int i = 0; i < a.tracks.size(); i++) {
                Track t = a.tracks.get(i);
                t.album = a;
                t.order = i + 1;
                trackById.put(t.id, t);
            }
        }
    }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** The user a request's session names: the enkey header first, then the PHPSESSID cookie. */
    User userOf(Main.Req r) {
        Integer id = enkeys.get(r.header("enkey"));
        if (id == null) id = sessions.get(r.cookies.getOrDefault("PHPSESSID", ""));
        User u = id == null ? null : users.get(id);
        return u == null ? null : u.roll();
    }

    User newUser() {
        User u = new User();
        u.id = nextUser++;
        u.account = "Reader" + u.id;
        String code;
        do {
            code = Integer.toString(100000 + RANDOM.nextInt(0x7fffff), 36).toUpperCase(Locale.ROOT);
        } while (userByOnlyId(code) != null);
        u.onlyId = code;
        u.picture = avatarUrl(1 + u.id % Math.max(1, site.avatars));
        u.created = Main.now();
        users.put(u.id, u.roll());
        return u;
    }

    User userByOnlyId(String code) {
        for (User u : users.values()) if (u.onlyId.equalsIgnoreCase(code)) return u;
        return null;
    }

    static String avatarUrl(int n) { return AVATAR_HOST + "avatar/" + n + ".png"; }

    void addPoints(User u, int n, String description) {
        u.points += n;
        if (n > 0) {
            u.pointsToday += n;
            u.pointsTotal += n;
        }
        u.pointsLog.add(0, o("description", description, "time", Main.now(), "points", (n > 0 ? "+" : "") + n));
    }

    // ---- books as the beans show them ----
    static String cover(Book b) { return COVER_HOST + "cover/" + b.id + ".png"; }

    /** The words the app compares serial_status with: 连载 (ongoing), 完结 (finished). */
    static String serial(Book b) { return "finish".equals(b.status) ? "完结" : "连载"; }

    static String count(Book b) { return String.format(Locale.ROOT, "%,d words", b.words); }

    int heat(Book b) { return b.heat + b.reads; }

    int collect(Book b) { return b.collect + b.shelved; }

    Category category(int id) {
        for (Category c : site.categories) if (c.id == id) return c;
        return null;
    }

    String cat2Name(Book b) {
        Category c = category(b.cat);
        if (c != null) for (Named s : c.subs) if (s.id == b.cat2) return s.name;
        return "";
    }

    int channelOf(Book b) {
        Category c = category(b.cat);
        return c == null ? 0 : c.channel;
    }

    /** The fields the book lists share (each bean reads the ones it declares). */
    Map<String, Object> card(Book b) {
        Category c = category(b.cat);
        return o("book_id", b.id, "book_title", b.title, "book_type", b.type, "cover_img", cover(b),
                "bk_abstract", b.summary, "serial_status", serial(b), "count", count(b), "score", b.score,
                "heatrate", heat(b) + " reads", "shelf_count", String.valueOf(collect(b)), "recommend", b.summary,
                "video", "", "author", o("author_name", b.author),
                "category", o("cat_l1_name", c == null ? "" : c.name, "cat_l2_name", cat2Name(b)));
    }

    /** Books on sale (not taken down), in the order a sort key gives. */
    List<Book> sorted(String sort, java.util.function.Predicate<Book> filter) {
        Comparator<Book> cmp = switch (sort == null ? "" : sort) {
            case "collect", "collection" -> Comparator.comparingInt(this::collect);
            case "score" -> Comparator.comparingDouble(b -> Double.parseDouble(b.score));
            case "update" -> Comparator.comparing(b -> b.updated);
            case "count" -> Comparator.comparingInt(b -> b.words);
            default -> Comparator.comparingInt(this::heat);
        };
        List<Book> out = new ArrayList<>();
        for (Book b : books) if (!b.off && filter.test(b)) out.add(b);
        out.sort(cmp.reversed().thenComparingInt(b -> b.id));
        return out;
    }

    List<Map<String, Object>> cards(List<Book> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : list) out.add(card(b));
        return out;
    }

    /** "paid", "topay" or "free" for one chapter and one reader (ChapterListSource reads these words). */
    static String payStatus(Chapter c, User u) {
        if (!c.vip) return "free";
        return u != null && u.bought.contains(c.id) ? "paid" : "topay";
    }

    /** The PDF address a book of type 2 carries in book_content; empty for text books. */
    static String bookContent(Book b) { return b.type == 2 ? "pdf/" + b.id + ".pdf" : ""; }

    void read(User u, Chapter c) {
        c.book.reads++;
        if (u == null) return;
        Hist h = u.history.remove(c.book.id);
        if (h == null) {
            h = new Hist();
            h.book = c.book.id;
        }
        h.chapter = c.id;
        h.time = System.currentTimeMillis();
        u.history.put(c.book.id, h);
        if (u.chaptersToday.add(c.id)) u.chaptersTotal++;
    }
}
