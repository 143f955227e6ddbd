// Stand-in for the app's servers: ads. The app's own ad settings (api/config) and video rewards (api/ad), and the
// ad network's config with vendor weights (chance/config), ad items or "no fill" (chance/ad), logs and counters;
// for the network's own SDK its config (core/config) and ads (core/ad).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Main.Req;
import server.Store.User;

import static server.Main.o;

final class Ads {
    static void register(Main.Router r) {
        Store s = r.store;
        r.get("api/config", q -> config(s, q));
        r.post("api/ad", q -> reward(s, q));
        r.get("chance/config", q -> networkConfig(s, q));
        r.get("chance/ad", q -> adItem(s, q));
        r.get("core/config", q -> sdkConfig(s, q));
        r.get("core/ad", q -> sdkAd(s, q));
        r.get("core/url", q -> count(s, "log", q));
        r.get("core/counter", q -> count(s, "counter", q));
        r.get("core/log", q -> count(s, "log", q));
        r.get("core/track", q -> count(s, "track", q));
    }

    /** Reader ad slots are "off" while the user is ad-free (share_ad_free_end on the app's side). */
    static Object config(Store s, Req q) {
        User u = q.user;
        boolean adFree = u != null && u.adFreeEnd > System.currentTimeMillis();
        Map<String, Object> reader = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, List<Store.AdSlot>> e : s.site.readerAds.entrySet()) {
            List<Map<String, Object>> slots = new ArrayList<>();
            for (Store.AdSlot slot : e.getValue()) {
                Map<String, Object> m = o("type", slot.type, "reader_bottom_status", adFree ? "off" : slot.status);
                if (slot.interval > 0) m.put("ad_interval", slot.interval);
                slots.add(m);
            }
            reader.put(e.getKey(), slots);
        }
        Map<String, String> f = s.site.flags;
        return o("code", 1, "cdn", Store.COVER_HOST, "config", o("points", f.get("points"), "chapterPoints", f.get("chapterPoints"),
                "lottery", f.get("lottery"), "inviteCode", f.get("inviteCode"), "xmlyAlbums", f.get("xmlyAlbums")),
                "positions", o("reader", reader));
    }

    /** The reward for a watched video, by type: beans (needs login), ad-free seconds, or a video unlock; capped per day. */
    static Object reward(Store s, Req q) {
        String type = q.str("type");
        Store.AdReward rw = s.site.adRewards.get(type);
        if (rw == null) return o("code", 0, "msg", "Unknown video type '" + type + "'");
        User u = q.user;
        if (u == null && rw.points > 0) return o("code", -10, "msg", "Log in to earn beans");
        int seen;
        if (u != null) {
            seen = u.claims.getOrDefault("ad:" + type, 0);
        } else {
            seen = s.deviceVideos.getOrDefault(q.header("device-id") + "|" + type + "|" + Store.today(), 0);
        }
        if (seen >= rw.perDay) return o("code", 0, "msg", "Daily limit reached for this video (" + rw.perDay + ")");
        if (u != null) {
            u.claims.merge("ad:" + type, 1, Integer::sum);
            if (rw.points > 0) s.addPoints(u, rw.points, "Video bonus");
            if (rw.adFree > 0) u.adFreeEnd = Math.max(u.adFreeEnd, System.currentTimeMillis()) + rw.adFree * 1000L;
        } else {
            s.deviceVideos.merge(q.header("device-id") + "|" + type + "|" + Store.today(), 1, Integer::sum);
        }
        return o("code", 1, "msg", "ok", "data", o("adFree", rw.adFree, "points", String.valueOf(rw.points)));
    }

    /** {"x.x": {"weightConfig": {adTypeName: {vendor: {hour: weight}}}}} for the publisher id (pid), as AdRequest parses it. */
    static Object networkConfig(Store s, Req q) {
        String pid = q.str("pid");
        if (pid.isEmpty()) return o("result", false, "err", 400, "msg", "pid is required");
        Map<String, Map<String, Map<String, Integer>>> weights = s.site.adNetwork.publishers.get(pid);
        if (weights == null) weights = s.site.adNetwork.publishers.get("default");
        return o("pid", pid, "x.x", o("weightConfig", weights));
    }

    static Store.Creative creative(Store s, int id) {
        for (Store.Creative c : s.site.adNetwork.creatives) if (c.id == id) return c;
        return null;
    }

    /** One ad item for the ad type, taken in turn; "no fill" when the type has none or the device reached its daily cap. */
    static Object adItem(Store s, Req q) {
        Store.Creative c = next(s, q.num("adtype", 0), q.str("uniqid").isEmpty() ? q.str("imei") : q.str("uniqid"));
        if (c == null) return o("result", false, "err", 204, "msg", "no fill", "ads", List.of());
        return o("result", true, "err", 0, "ads", List.of(o("id", c.id, "adtype", c.adtype, "placement", q.str("placement"),
                "title", c.title, "desc", c.desc, "img", image(c), "url", landing(c))));
    }

    /** The next of the seed's ad items of that type for the device (in turn), or null: none of the type, or the daily cap reached. */
    static Store.Creative next(Store s, int adtype, String device) {
        List<Store.Creative> list = new ArrayList<>();
        for (Store.Creative c : s.site.adNetwork.creatives) if (c.adtype == adtype) list.add(c);
        String key = "ad|" + device + "|" + Store.today();
        int shown = s.events.getOrDefault(key, 0);
        if (list.isEmpty() || shown >= s.site.adNetwork.dailyCap) return null;
        s.events.put(key, shown + 1);
        return list.get(shown % list.size());
    }

    static String image(Store.Creative c) { return Store.COVER_HOST + "banner/ad-" + c.id + ".png"; }

    static String landing(Store.Creative c) { return Store.WEB_HOST + "web/ad-" + c.id + ".html"; }

    /** The SDK's settings for the publisher (pid): its own, else the seed's "default". */
    static Object sdkConfig(Store s, Req q) {
        String pid = q.str("pid");
        if (pid.isEmpty()) return o("err", 400, "msg", "pid is required");
        Store.SdkConfig c = s.site.adNetwork.sdkConfig.get(pid);
        if (c == null) c = s.site.adNetwork.sdkConfig.get("default");
        return o("err", 0, "pid", pid, "interval", String.valueOf(c.interval), "enable", c.enable);
    }

    /**
     * One ad for the SDK's request (pid, placeid, adtype, uniqid), as AdResponse/AdItem (banner, splash, video) and
     * the API ads' AdData read it; err 1006 ("no suitable ad group") when there is none to give.
     */
    static Object sdkAd(Store s, Req q) {
        if (q.str("pid").isEmpty()) return o("err", 400, "msg", "pid is required", "ads", List.of());
        int adtype = q.num("adtype", 0);
        Store.Creative c = next(s, adtype, q.str("uniqid"));
        if (c == null) return o("err", 1006, "msg", "No suitable ad group", "adnum", 0, "ads", List.of());
        String placeid = q.str("placeid");
        String info = "adid=" + c.id + "&adtype=" + adtype + "&placeid=" + enc(placeid);
        String html = "<html><body style=\"margin:0\"><a href=\"" + landing(c) + "\"><img src=\"" + image(c)
                + "\" alt=\"\" style=\"width:100%\"/><b>" + c.title + "</b> " + c.desc + "</a></body></html>";
        return o("err", 0, "msg", "", "autoclose", s.site.adNetwork.autoClose, "showdur", s.site.adNetwork.showDur,
                "adnum", 1, "ads", List.of(o("id", c.id, "adtype", adtype, "placeid", placeid, "targettype", 1,
                        "title", c.title, "desc", c.desc, "icon", image(c), "img", image(c), "pimg", image(c),
                        "limg", image(c), "url", landing(c), "dl", 0, "adinfo", info,
                        "trackinfo", "uniqid=" + enc(q.str("uniqid")), "html", html)));
    }

    static String enc(String v) { return java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8); }

    /** Ad logs (core/url, the SDK's core/log), tracking (core/track) and counters (core/counter): counted per publisher and event; ver is the running count. */
    static Object count(Store s, String kind, Req q) {
        String key = kind + "|" + q.str("pid") + "|" + q.str("evt") + "|" + q.str("adtype");
        int n = s.events.merge(key, 1, Integer::sum);
        return o("result", true, "err", 0, "ver", n);
    }
}
