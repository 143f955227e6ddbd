// Stand-in for the app's servers: accounts and sessions (verification codes, login, binding, logout), profile,
// avatar, reading preference, shelf, read history, invite codes and friends, device activation and event log.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Main.Req;
import server.Store.Book;
import server.Store.User;

import static server.Main.o;

final class Users {
    static final long CODE_LIFE = 10 * 60_000L, CODE_GAP = 60_000L;
    static final Map<String, Object> LOGIN_FIRST = o("code", -10, "msg", "Log in first");

    static void register(Main.Router r) {
        Store s = r.store;
        r.get("api/provingNum", q -> provingNum(s, q));
        r.post("api/login", q -> login(s, q));
        r.post("api/binding", q -> binding(s, q));
        r.get("api/logout", q -> logout(s, q));
        r.get("api/user", q -> q.user == null ? LOGIN_FIRST : userBean(s, q.user));
        r.post("api/user", q -> updateUser(s, q));
        r.get("api/user/picture", q -> pictures(s));
        r.get("api/user/pref", q -> o("code", 1, "data", String.valueOf(pref(s, q))));
        r.post("api/user/pref", q -> setPref(s, q));
        r.get("api/shelf", q -> shelf(s, q));
        r.post("api/shelf", q -> addShelf(s, q));
        r.post("api/shelf/rm", q -> removeShelf(s, q));
        r.post("api/shelfbatch", q -> batchShelf(s, q));
        r.get("api/history", q -> history(s, q));
        r.post("api/clear", q -> clearHistory(q));
        r.post("api/inviteCode", q -> invite(s, q));
        r.get("api/friends", q -> friends(s, q));
        r.get("api/activate", q -> activate(s, q));
        r.get("api/ulog", q -> ulog(s, q));
        r.get("__test/events", q -> o("code", 1, "evt", q.str("evt"), "count", s.events.getOrDefault(q.str("evt"), 0)));
        r.get("sns/oauth2/access_token", q -> wxToken(q));
    }

    /**
     * Used codes are kept for as long as the process runs, and an unused code never lapses here,
     * unlike WeChat, where a sign-in code expires about five minutes after it is issued.
     */
    static final java.util.Set<String> WX_CODES_USED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** WeChat's exchange of a sign-in code for a token (api.weixin.qq.com): one WeChat user a code, each code once. */
    static Object wxToken(Req q) {
        String code = q.str("code");
        // Only the presence of appid and code is checked. secret and grant_type are ignored, and
        // any appid passes, unlike WeChat, which rejects an unknown appid or a wrong secret with
        // errors of its own.
        if (q.str("appid").isEmpty() || code.isEmpty()) return o("errcode", 41008, "errmsg", "missing code");
        if (!WX_CODES_USED.add(code)) return o("errcode", 40163, "errmsg", "code been used");
        // The openid is a hash of the code, not of a person, so two sign-ins with different codes
        // normally give different openids. In WeChat, the same user signing in to the same app
        // again gets the same openid.
        return o("access_token", Store.token(16), "expires_in", 7200, "refresh_token", Store.token(16),
                "openid", "o" + Integer.toHexString(code.hashCode()), "scope", q.str("scope").isEmpty() ? "snsapi_userinfo" : q.str("scope"));
    }

    static Object provingNum(Store s, Req q) {
        String phone = q.str("phone");
        if (!phone.matches("\\d{11}")) return o("code", 0, "msg", "Please enter an 11-digit phone number");
        long now = System.currentTimeMillis();
        String[] old = s.codes.get(phone);
        if (old != null && now - Long.parseLong(old[2]) < CODE_GAP) {
            return o("code", 0, "msg", "Please wait " + (CODE_GAP - (now - Long.parseLong(old[2]))) / 1000 + " s before asking for another code");
        }
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        s.codes.put(phone, new String[]{code, String.valueOf(now + CODE_LIFE), String.valueOf(now)});
        session(s, q, null);
        Main.log.println("server: verification code for " + phone + ": " + code);
        return o("code", 1, "msg", "Verification code sent");
    }

    /** Gives the request a PHPSESSID (its own, or a new one) and ties it to the user, if any. */
    static void session(Store s, Req q, User u) {
        String sid = q.cookies.getOrDefault("PHPSESSID", "");
        if (sid.isEmpty() || (s.sessions.containsKey(sid) && u != null && s.sessions.get(sid) != u.id)) sid = Store.token(16);
        if (u != null) s.sessions.put(sid, u.id);
        q.setCookies.add("PHPSESSID=" + sid + "; path=/; HttpOnly");
    }

    /** Checks and uses up a phone code; null when it fits, else the message. */
    static String checkCode(Store s, String phone, String code) {
        String[] c = s.codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) return "The verification code has expired. Get a new one";
        if (!c[0].equals(code)) return "Wrong verification code";
        s.codes.remove(phone);
        return null;
    }

    static Object login(Store s, Req q) {
        String from = q.str("from");
        User u;
        switch (from) {
            case "phone" -> {
                String err = checkCode(s, q.str("phone"), q.str("proving"));
                if (err != null) return o("code", 0, "msg", err);
                u = find(s, x -> x.phone.equals(q.str("phone")));
                if (u == null) { u = s.newUser(); u.phone = q.str("phone"); }
            }
            case "qq", "wx" -> {
                String openid = q.str("openid"), token = q.str("qq".equals(from) ? "qq_access_token" : "refresh_token");
                if (openid.isEmpty() || token.isEmpty()) return o("code", 0, "msg", "Login failed: missing " + from + " credentials");
                u = find(s, x -> openid.equals("qq".equals(from) ? x.qqOpenid : x.wxOpenid));
                if (u == null) {
                    u = s.newUser();
                    if ("qq".equals(from)) u.qqOpenid = openid; else u.wxOpenid = openid;
                }
            }
            default -> { return o("code", 0, "msg", "Login failed: unknown login type '" + from + "'"); }
        }
        session(s, q, u);
        String enkey = Store.token(16);
        s.enkeys.put(enkey, u.id);
        Main.log.println("server: user " + u.id + " logged in by " + from);
        return userInfo(u, enkey, "Logged in");
    }

    static User find(Store s, java.util.function.Predicate<User> p) {
        for (User u : s.users.values()) if (p.test(u)) return u.roll();
        return null;
    }

    static Object binding(Store s, Req q) {
        User u = q.user;
        if (u == null) return LOGIN_FIRST;
        String from = q.str("from");
        switch (from) {
            case "phone" -> {
                String phone = q.str("phone");
                User other = find(s, x -> x.phone.equals(phone));
                if (other != null && other != u) return o("code", 0, "msg", "This phone is already bound to another account");
                String err = checkCode(s, phone, q.str("proving"));
                if (err != null) return o("code", 0, "msg", err);
                u.phone = phone;
            }
            case "qq", "wx" -> {
                String openid = q.str("openid");
                if (openid.isEmpty()) return o("code", 0, "msg", "Binding failed: missing " + from + " credentials");
                User other = find(s, x -> openid.equals("qq".equals(from) ? x.qqOpenid : x.wxOpenid));
                if (other != null && other != u) return o("code", 0, "msg", "This " + ("qq".equals(from) ? "QQ" : "WeChat") + " account is already bound to another account");
                if ("qq".equals(from)) u.qqOpenid = openid; else u.wxOpenid = openid;
            }
            default -> { return o("code", 0, "msg", "Binding failed: unknown type '" + from + "'"); }
        }
        String enkey = q.header("enkey");
        return userInfo(u, s.enkeys.containsKey(enkey) ? enkey : "", "Bound successfully");
    }

    static Map<String, Object> userInfo(User u, String enkey, String msg) {
        return o("code", 1, "msg", msg, "data", o("user_id", u.id, "account", u.account, "phone", mask(u.phone),
                "only_id", u.onlyId, "picture", u.picture, "sex", u.sex, "createtime", u.created, "enkey", enkey,
                "binding", o("phone", !u.phone.isEmpty(), "wx", !u.wxOpenid.isEmpty(), "qq", !u.qqOpenid.isEmpty())));
    }

    static String mask(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }

    static Object logout(Store s, Req q) {
        if (q.user == null) return o("code", 0, "msg", "Not logged in");
        s.enkeys.remove(q.header("enkey"));
        s.sessions.remove(q.cookies.getOrDefault("PHPSESSID", ""));
        return o("code", 1, "msg", "Logged out");
    }

    static Map<String, Object> userBean(Store s, User u) {
        Map<String, Integer> videos = u.claims;
        return o("code", 1, "data", o("user_id", u.id, "account", u.account, "only_id", u.onlyId, "picture", u.picture,
                "sex", u.sex, "qq_nickname", u.qqOpenid.isEmpty() ? "" : "QQ " + u.account,
                "wx_nickname", u.wxOpenid.isEmpty() ? "" : "WeChat " + u.account,
                "coin", u.coin, "coupon", u.coupon, "points", u.points, "read", u.readSeconds / 60,
                "ad_free_end", u.adFreeEnd > System.currentTimeMillis() ? Main.time(u.adFreeEnd) : "",
                "sign_in", Store.today().equals(u.signDay), "video_ad", videos.getOrDefault("ad:video", 0) > 0,
                "sign_in_points", String.valueOf(Rewards.nextSignInPoints(s, u)), "video_points", String.valueOf(s.site.adRewards.get("video").points)));
    }

    static Object updateUser(Store s, Req q) {
        User u = q.user;
        if (u == null) return LOGIN_FIRST;
        if (q.params.containsKey("sex")) {
            String sex = q.str("sex");
            if (!sex.equals("男生") && !sex.equals("女生")) return o("code", 0, "msg", "Unknown value for sex");
            u.sex = sex;
        }
        if (q.params.containsKey("picture")) {
            String pic = q.str("picture");
            String path = pic.startsWith(Store.AVATAR_HOST) ? pic.substring(Store.AVATAR_HOST.length()) : pic;
            int n = path.matches("avatar/\\d+\\.png") ? Books.parse(path) : 0;
            if (n < 1 || n > s.site.avatars) return o("code", 0, "msg", "Choose one of the offered pictures");
            u.picture = Store.avatarUrl(n);
        }
        return userBean(s, u);
    }

    static Object pictures(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 1; i <= s.site.avatars; i++) out.add(o("id", i, "path", Store.avatarUrl(i)));
        return o("code", 1, "data", out);
    }

    /** The reading preference: the user's, or before login the device's (header device-id). */
    static int pref(Store s, Req q) {
        return q.user != null ? q.user.pref : s.devicePrefs.getOrDefault(q.header("device-id"), 0);
    }

    static Object setPref(Store s, Req q) {
        int cat = q.num("cat_id", -1);
        boolean known = s.site.channels.stream().anyMatch(c -> c.id == cat) || s.category(cat) != null;
        if (!known) return o("code", 0, "msg", "Unknown category " + q.str("cat_id"));
        if (q.user != null) q.user.pref = cat;
        else if (!q.header("device-id").isEmpty()) s.devicePrefs.put(q.header("device-id"), cat);
        else return o("code", 0, "msg", "No device id");
        return o("code", 1, "msg", "Preference saved");
    }

    /** A guest's shelf is empty here (the app keeps it on the device) but gets the same recommendations. */
    static Object shelf(Store s, Req q) {
        User u = q.user;
        Map<Integer, Long> shelf = u == null ? Map.of() : u.shelf;
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(shelf.keySet());
        java.util.Collections.reverse(ids);
        for (int id : ids) {
            Book b = s.bookById.get(id);
            Map<String, Object> m = s.card(b);
            Store.Hist h = u.history.get(id);
            Store.Chapter read = h == null ? b.chapters.get(0) : s.chapterById.get(h.chapter);
            Store.Chapter last = b.chapters.get(b.chapters.size() - 1);
            m.put("book_content", Store.bookContent(b));
            m.put("tag", b.off ? "off" : "");
            m.put("last_chapter_time", b.updated);
            m.put("chapter", o("last_chapter_id", read.id, "last_chapter_title", read.title, "new_chapter_id", last.id, "new_chapter_title", last.title));
            rows.add(m);
        }
        Map<String, Object> data = Main.page(rows, q.num("page", 1), q.num("pagesize", 20));
        List<Book> rec = s.sorted("heat", b -> !shelf.containsKey(b.id));
        data.put("recData", s.cards(shelfRecs(s, u)));
        Map<String, Object> out = o("code", 1, "msg", "ok", "data", data, "rec", o("data", s.cards(rec.subList(0, Math.min(6, rec.size())))));
        List<Book> top = s.sorted("score", b -> !shelf.containsKey(b.id));
        if (!top.isEmpty()) {
            Map<String, Object> t = s.card(top.get(0));
            t.put("rec_msg", "Top rated among books you don't have yet");
            out.put("top", t);
        }
        return out;
    }

    /** The books the shelf recommends to a reader (recData, which the app tags "recommend"): the most read not on it. */
    static List<Book> shelfRecs(Store s, User u) {
        List<Book> rec = s.sorted("heat", b -> u == null || !u.shelf.containsKey(b.id));
        return rec.subList(0, Math.min(3, rec.size()));
    }

    static Object addShelf(Store s, Req q) {
        if (q.user == null) return o("code", -10, "msg", "Log in to keep books on your shelf");
        Book b = s.bookById.get(q.num("book_id", 0));
        if (b == null || b.off) return o("code", 0, "msg", "Book not found");
        if (q.user.shelf.containsKey(b.id)) return o("code", 0, "msg", "This book is already on your shelf");
        q.user.shelf.put(b.id, System.currentTimeMillis());
        b.shelved++;
        return o("code", 1, "msg", "Added to shelf");
    }

    static Object removeShelf(Store s, Req q) {
        if (q.user == null) return LOGIN_FIRST;
        Integer id = q.num("book_id", 0);
        if (q.user.shelf.remove(id) == null) return o("code", 0, "msg", "This book is not on your shelf");
        s.bookById.get(id).shelved--;
        return o("code", 1, "msg", "Removed from shelf");
    }

    /** book_ids "1|2|3" (a trailing "|" is allowed): every known book not yet on the shelf is added. */
    static Object batchShelf(Store s, Req q) {
        if (q.user == null) return LOGIN_FIRST;
        int added = 0;
        for (String part : q.str("book_ids").split("[|,]")) {
            Book b = part.isBlank() ? null : s.bookById.get(Books.parse(part));
            if (b == null || b.off || q.user.shelf.containsKey(b.id)) continue;
            q.user.shelf.put(b.id, System.currentTimeMillis());
            b.shelved++;
            added++;
        }
        return o("code", 1, "msg", added + " books added to shelf");
    }

    static Object history(Store s, Req q) {
        if (q.user == null) return LOGIN_FIRST;
        List<Map<String, Object>> out = new ArrayList<>();
        List<Store.Hist> list = new ArrayList<>(q.user.history.values());
        java.util.Collections.reverse(list);
        for (Store.Hist h : list) {
            Book b = s.bookById.get(h.book);
            Store.Chapter c = s.chapterById.get(h.chapter);
            out.add(o("book_id", b.id, "book_title", b.title, "cover_img", Store.cover(b), "book_type", b.type,
                    "book_content", Store.bookContent(b), "chapter", c.id, "chapter_title", c.title,
                    "readtime", Main.time(h.time), "shelf", q.user.shelf.containsKey(b.id) ? "yes" : "no",
                    "author", o("author_name", b.author)));
        }
        return o("code", 1, "data", out);
    }

    /** book_ids "" clears the whole history; otherwise the listed books ("1|2" or "1,2"). */
    static Object clearHistory(Req q) {
        if (q.user == null) return LOGIN_FIRST;
        String ids = q.str("book_ids");
        int before = q.user.history.size();
        if (ids.isEmpty()) q.user.history.clear();
        else for (String part : ids.split("[|,]")) if (!part.isBlank()) q.user.history.remove(Books.parse(part));
        return o("code", 1, "msg", (before - q.user.history.size()) + " history entries cleared");
    }

    static Object invite(Store s, Req q) {
        User u = q.user;
        if (u == null) return LOGIN_FIRST;
        String code = q.str("code");
        if (code.isEmpty()) return o("code", 0, "msg", "Please enter an invite code");
        if (!u.invitedBy.isEmpty()) return o("code", 0, "msg", "You have already entered an invite code");
        User inviter = s.userByOnlyId(code);
        if (inviter == null) return o("code", 0, "msg", "No such invite code");
        if (inviter == u) return o("code", 0, "msg", "You cannot enter your own invite code");
        Store.Invite rule = s.site.rewards.invite;
        u.invitedBy = inviter.onlyId;
        s.addPoints(u, rule.inviteePoints, "Invite code from " + inviter.account);
        inviter.roll().friends.add(u.id);
        inviter.invitesToday++;
        inviter.cashCents += rule.inviterCash;
        inviter.cashTotalCents += rule.inviterCash;
        inviter.gains.add(0, o("name", "Invited " + u.account, "time", Main.now(), "num", "+" + Money.yuan(rule.inviterCash)));
        return o("code", 1, "msg", "Invite code accepted", "award", "+" + rule.inviteePoints + " beans");
    }

    static Object friends(Store s, Req q) {
        if (q.user == null) return LOGIN_FIRST;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int id : q.user.friends) {
            User f = s.users.get(id);
            out.add(o("name", f.account, "picture", f.picture));
        }
        return o("code", 1, "data", out);
    }

    static Object activate(Store s, Req q) {
        String imei = q.str("imei");
        if (imei.isEmpty()) return o("code", 0, "msg", "No device id");
        String first = s.activations.putIfAbsent(imei, Main.now());
        return o("code", 1, "msg", first == null ? "Device activated" : "Device already activated on " + first);
    }

    static Object ulog(Store s, Req q) {
        String evt = q.str("evt");
        if (evt.isEmpty()) return o("code", 0, "msg", "No event");
        int n = s.events.merge(evt, 1, Integer::sum);
        return o("code", 1, "msg", "Event " + evt + " logged (" + n + ")");
    }
}
