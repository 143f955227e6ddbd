// Stand-in for the audio catalogue's open API (http://api.ximalaya.com/openapi-gateway-app/...): columns, albums,
// tracks and the track audio itself. Field names are listed in stubs/server/README.md for the SDK stand-in.
package server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Main.Raw;
import server.Main.Req;
import server.Store.Album;
import server.Store.Track;

import static server.Main.o;

final class Audio {
    static final String BASE = "openapi-gateway-app/";
    static final String HOST = "http://api.ximalaya.com/" + BASE;

    /**
     * None of these routes checks app_key, sig or any other signing parameter, unlike the open
     * API, which rejects unsigned requests.
     */
    static void register(Main.Router r) {
        Store s = r.store;
        r.get(BASE + "operation/columns", q -> columns(s));
        r.get(BASE + "operation/browse_column_content", q -> columnContent(s, q));
        r.get(BASE + "operation/banners", q -> banners(s));
        r.get(BASE + "albums/browse", q -> browse(s, q));
        r.get(BASE + "albums/get_batch", q -> batch(q, s.albumById, Audio::album, "albums"));
        r.get(BASE + "tracks/get_batch", q -> batch(q, s.trackById, Audio::track, "tracks"));
        r.get(BASE + "audio/{id}.wav", q -> wav(s, q));
    }

    static Raw error(int status, String desc) {
        return Raw.json(status, o("error_no", status, "error_code", String.valueOf(status), "error_desc", desc));
    }

    static Object columns(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Column c : s.site.audio.columns) out.add(o("id", c.id, "title", c.title, "album_count", c.albums.size()));
        return o("total_count", out.size(), "columns", out);
    }

    static String cover(Album a) { return Store.COVER_HOST + "banner/album-" + a.id + ".png"; }

    static Map<String, Object> album(Album a) {
        return o("id", a.id, "kind", "album", "album_title", a.title, "album_intro", a.intro, "cover_url_large", cover(a),
                "cover_url_middle", cover(a), "include_track_count", a.tracks.size(), "is_finished", a.finished,
                "can_download", a.download, "announcer", o("nickname", a.announcer));
    }

    static Map<String, Object> track(Track t) {
        // Both play_url_32 and play_url_64 lead to this one generated WAV, and play_size_32 is its
        // exact size (a 44-byte header plus 8000 bytes a second), whereas the open API gives
        // separate 32 and 64 kbps encodings of the track's audio.
        String url = HOST + "audio/" + t.id + ".wav";
        return o("id", t.id, "kind", "track", "track_title", t.title, "track_intro", t.album.intro, "cover_url_large", cover(t.album),
                "duration", t.duration, "play_url_32", url, "play_url_64", url, "play_size_32", 44 + t.duration * 8000,
                "download_url", t.album.download ? url : "", "order_num", t.order,
                "album", o("album_id", t.album.id, "album_title", t.album.title));
    }

    static Object columnContent(Store s, Req q) {
        Store.Column col = null;
        for (Store.Column c : s.site.audio.columns) if (c.id == q.num("id", 0)) col = c;
        if (col == null) return error(404, "column " + q.str("id") + " not found");
        List<Map<String, Object>> albums = new ArrayList<>();
        for (long id : col.albums) albums.add(album(s.albumById.get(id)));
        Map<String, Object> page = Main.page(albums, q.num("page", 1), q.num("count", 20));
        return o("total_count", albums.size(), "current_page", page.get("current_page"), "total_page", page.get("last_page"), "values", page.get("data"));
    }

    static Object banners(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.AudioBanner b : s.site.audio.banners) {
            out.add(o("id", b.id, "banner_content_id", b.album, "banner_content_title", b.title, "banner_cover_url", cover(s.albumById.get(b.album))));
        }
        return o("banners", out);
    }

    /** The tracks of one album, a page at a time, in order (sort=asc) or reversed (sort=desc). */
    static Object browse(Store s, Req q) {
        Album a = s.albumById.get((long) q.num("album_id", 0));
        if (a == null) return error(404, "album " + q.str("album_id") + " not found");
        List<Map<String, Object>> tracks = new ArrayList<>();
        for (Track t : a.tracks) tracks.add(track(t));
        if ("desc".equals(q.str("sort"))) java.util.Collections.reverse(tracks);
        Map<String, Object> page = Main.page(tracks, q.num("page", 1), q.num("count", 20));
        Map<String, Object> out = album(a);
        out.put("album_id", a.id);
        out.put("total_count", tracks.size());
        out.put("current_page", page.get("current_page"));
        out.put("total_page", page.get("last_page"));
        out.put("tracks", page.get("data"));
        return out;
    }

    static <T> Object batch(Req q, Map<Long, T> all, java.util.function.Function<T, Map<String, Object>> json, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : q.str("ids").split(",")) {
            T x = id.isBlank() ? null : all.get((long) Books.parse(id));
            if (x != null) out.add(json.apply(x));
        }
        return o(key, out);
    }

    /** A WAV of the track's length: 8 kHz, 8-bit mono, a quiet tone whose pitch follows the track id. */
    static Object wav(Store s, Req q) {
        Track t = s.trackById.get((long) Books.parse(q.str("id")));
        if (t == null) return error(404, "track " + q.str("id") + " not found");
        int rate = 8000, n = rate * t.duration;
        double hz = 220 + (t.id % 12) * 20;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + n);
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + n, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate, 4); le(out, 1, 2); le(out, 8, 2);
        out.writeBytes("data".getBytes());
        le(out, n, 4);
        for (int i = 0; i < n; i++) out.write(128 + (int) (20 * Math.sin(2 * Math.PI * hz * i / rate)));
        return new Raw(200, "audio/wav", out.toByteArray(), Map.of());
    }

    static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
