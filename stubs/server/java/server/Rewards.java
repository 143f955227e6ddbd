// Stand-in for the app's servers: beans earned by reading and tasks. Daily and newcomer tasks, the once-a-day
// sign-in, reading time and its tasks, red packets per chapters read, uploads of reading done before login.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Main.Req;
import server.Store.User;

import static server.Main.o;

final class Rewards {
    static void register(Main.Router r) {
        Store s = r.store;
        r.get("api/task", q -> tasks(s, q));
        r.get("api/task/achieve", q -> achieve(s, q));
        r.get("api/signin", q -> signIn(s, q));
        r.get("api/readTask", q -> readTasks(s, q));
        r.post("api/read", q -> readTime(s, q));
        r.post("api/readBatch", q -> readBatch(s, q));
        r.get("api/chapterPoints", q -> o("code", 1, "data", o("points", s.site.rewards.chapterPoints.points)));
        r.post("api/chapterPoints", q -> chapterPoints(s, q));
        r.get("api/points", q -> points(s, q));
    }

    /** The sign-in streak as of today: kept if the last sign-in was today or yesterday, else 0. */
    static int streak(User u) {
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86_400_000L));
        return Store.today().equals(u.signDay) || yesterday.equals(u.signDay) ? u.signDays : 0;
    }

    static int nextSignInPoints(Store s, User u) {
        List<Integer> table = s.site.rewards.signIn;
        int day = Store.today().equals(u.signDay) ? u.signDays : streak(u) + 1;
        return table.get((day - 1) % table.size());
    }

    /** How far a daily task has come today: videos watched, 30 minutes read, friends invited. */
    static int progress(User u, Store.Task t) {
        return switch (t.type) {
            case "video" -> u.claims.getOrDefault("ad:video", 0);
            case "read30" -> u.readSeconds >= 1800 ? 1 : 0;
            case "invitation" -> u.invitesToday;
            default -> 0;
        };
    }

    /** Whether a newcomer task's condition holds, and how far it has come. */
    static int newcomerProgress(User u, Store.Task t) {
        return switch (t.type) {
            case "phone" -> u.phone.isEmpty() ? 0 : 1;
            case "wx" -> u.wxOpenid.isEmpty() ? 0 : 1;
            case "qq" -> u.qqOpenid.isEmpty() ? 0 : 1;
            case "shelf" -> u.shelf.isEmpty() ? 0 : 1;
            case "firstread" -> Math.min(t.num, u.chaptersTotal);
            default -> 0;
        };
    }

    static Object tasks(Store s, Req q) {
        User u = q.user;
        Store.Rewards rw = s.site.rewards;
        List<Map<String, Object>> daily = new ArrayList<>(), newcomer = new ArrayList<>(), signIn = new ArrayList<>();
        int readMin = u == null ? 0 : u.readSeconds / 60;
        for (Store.Task t : rw.daily) {
            List<Map<String, Object>> rules = new ArrayList<>();
            if ("read30".equals(t.type)) {
                for (Store.ReadTask rt : rw.readTasks) {
                    rules.add(o("award_time", String.valueOf(rt.award_time / 60), "points", String.valueOf(rt.points),
                            "achived", u != null && u.readTasksDone.contains(rt.type)));
                }
            }
            daily.add(o("type", t.type, "name", t.name, "content", t.content, "points", t.points, "num", t.num,
                    "achived_num", u == null ? 0 : u.claims.getOrDefault("task:" + t.type, 0), "award_rule", rules));
        }
        for (Store.Task t : rw.newcomer) {
            newcomer.add(o("type", t.type, "name", t.name, "content", t.content, "points", t.points, "num", t.num,
                    "achived_num", u == null ? 0 : u.newcomerDone.contains(t.type) ? t.num : newcomerProgress(u, t)));
        }
        int streak = u == null ? 0 : streak(u);
        for (int i = 0; i < rw.signIn.size(); i++) signIn.add(o("day", i + 1, "points", rw.signIn.get(i), "continuous", i < streak));
        boolean signed = u != null && Store.today().equals(u.signDay);
        return o("code", 1, "msg", "ok", "data", o("points", u == null ? 0 : u.points, "read", readMin, "login", u != null,
                "sign_ft", !signed, "sign_ft_text", signed ? "Signed in" : "Sign in", "sign_in_days", streak,
                "turn_item_link", "web/rotate.html", "daily", daily, "newcomer", newcomer, "signIn", signIn));
    }

    static Store.Task task(List<Store.Task> list, String type) {
        for (Store.Task t : list) if (t.type.equals(type)) return t;
        return null;
    }

    static Object achieve(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        String type = q.str("type");
        Store.Task t = task(s.site.rewards.newcomer, type);
        if (t != null) {
            if (u.newcomerDone.contains(type)) return o("code", 0, "msg", "Already claimed");
            if (newcomerProgress(u, t) < t.num) return o("code", 0, "msg", "Not finished yet: " + t.content);
            u.newcomerDone.add(type);
            s.addPoints(u, t.points, t.name);
            return o("code", 1, "msg", "+" + t.points + " beans");
        }
        t = task(s.site.rewards.daily, type);
        if (t == null) return o("code", 0, "msg", "Unknown task '" + type + "'");
        if ("invitation".equals(type)) return o("code", 0, "msg", "Invite rewards are paid when your friend enters your code");
        int claimed = u.claims.getOrDefault("task:" + type, 0);
        if (t.num != -1 && claimed >= t.num) return o("code", 0, "msg", "Already claimed today");
        if (claimed >= progress(u, t)) return o("code", 0, "msg", "Not finished yet: " + t.content);
        u.claims.merge("task:" + type, 1, Integer::sum);
        s.addPoints(u, t.points, t.name);
        return o("code", 1, "msg", "+" + t.points + " beans");
    }

    /** Once a day; a streak continues from yesterday and runs round the table of bonuses. */
    static Object signIn(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        if (Store.today().equals(u.signDay)) return o("code", 0, "msg", "Signed in today already", "data", 0, "days", u.signDays);
        int days = streak(u) + 1;
        int points = nextSignInPoints(s, u);
        u.signDay = Store.today();
        u.signDays = days;
        s.addPoints(u, points, "Sign-in day " + days);
        return o("code", 1, "msg", "Signed in " + days + " days in a row", "data", points, "days", days);
    }

    static Object readTasks(Store s, Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.ReadTask t : s.site.rewards.readTasks) {
            if (q.user != null && q.user.readTasksDone.contains(t.type)) continue;
            out.add(o("task_id", t.task_id, "type", t.type, "points", t.points, "award_time", t.award_time));
        }
        return o("code", 1, "data", out);
    }

    /** Adds reading seconds for today and pays the reading-time tasks whose time has now been reached. */
    static int[] addReading(Store s, User u, int seconds) {
        u.readSeconds += Math.max(0, seconds);
        int points = 0, index = -1;
        List<Store.ReadTask> tasks = s.site.rewards.readTasks;
        for (int i = 0; i < tasks.size(); i++) {
            Store.ReadTask t = tasks.get(i);
            if (u.readSeconds >= t.award_time && u.readTasksDone.add(t.type)) {
                s.addPoints(u, t.points, "Read for " + t.award_time / 60 + " minutes");
                points += t.points;
                index = i;
            }
        }
        return new int[]{points, index};
    }

    static Object readTime(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        Store.Book b = s.bookById.get(q.num("book_id", 0));
        if (b == null) return o("code", 0, "msg", "Book not found");
        int seconds = Math.max(0, q.num("duration", 0));
        Store.Chapter c = s.chapterById.get(q.num("chapter", 0));
        if (c != null && c.book == b) s.read(u, c);
        int[] paid = addReading(s, u, seconds);
        return o("code", 1, "data", u.readSeconds / 60, "points", paid[0], "readTask", paid[1], "duration", u.readSeconds);
    }

    /** Reading done before login: [{book_id, chapter, duration, endtime, points}], beans capped per day. */
    static Object readBatch(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        JsonArray rows;
        try {
            JsonElement e = JsonParser.parseString(q.str("data"));
            rows = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return o("code", 0, "msg", "data is not a JSON array");
        }
        int n = 0, points = 0, cap = s.site.rewards.guestDailyCap;
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) continue;
            JsonObject row = e.getAsJsonObject();
            Store.Book b = s.bookById.get(num(row, "book_id"));
            if (b == null) continue;
            Store.Chapter c = s.chapterById.get(num(row, "chapter"));
            if (c != null && c.book == b) s.read(u, c);
            long end = row.has("endtime") ? row.get("endtime").getAsLong() : System.currentTimeMillis();
            if (Main.time(end).startsWith(Store.today())) addReading(s, u, num(row, "duration"));
            points += Math.max(0, num(row, "points"));
            n++;
        }
        points = Math.min(points, cap);
        if (points > 0) s.addPoints(u, points, "Reading before login");
        return o("code", 1, "msg", n + " reading records saved, +" + points + " beans");
    }

    static int num(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Counts a chapter read today for the red packet and answers its state: the chapters still to read for the next
     * one (points 0); or, the answer that reaches it, 0 and its points, paid then (last_stage 1: the app offers it);
     * or 0 and -1 once today's are all paid. The app sends no claim of its own (points=1 is taken as a status ask).
     */
    static Object chapterPoints(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        Store.ChapterPoints cp = s.site.rewards.chapterPoints;
        Store.Chapter c = s.chapterById.get(q.num("chapter", 0));
        if (c != null && c.book.id == q.num("book_id", 0)) {
            s.read(u, c);
            u.packetChapters.add(c.id);
        }
        int chapters = u.packetChapters.size();
        if (u.stagesClaimed < Math.min(cp.stages, chapters / cp.every)) {
            u.stagesClaimed++;
            s.addPoints(u, cp.points, "Red packet " + u.stagesClaimed);
            return o("code", 1, "msg", "+" + cp.points + " beans", "data", o("chapters", 0, "points", cp.points, "last_stage", 1));
        }
        if (u.stagesClaimed >= cp.stages) return o("code", 1, "msg", "ok", "data", o("chapters", 0, "points", -1, "last_stage", 0));
        return o("code", 1, "msg", "ok", "data", o("chapters", cp.every * (u.stagesClaimed + 1) - chapters, "points", 0, "last_stage", 0));
    }

    static Object points(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        Map<String, Object> detail = Main.page(u.pointsLog, q.num("page", 1), q.num("pagesize", 20));
        String exchange = String.format(java.util.Locale.ROOT, "%.2f yuan", u.points / (double) s.site.pointsPerYuan);
        return o("code", 1, "data", o("points", u.points, "today", u.pointsToday, "total", u.pointsTotal, "exchange", exchange, "detail", detail));
    }
}
