// Stand-in for the app's servers: the catalogue (books, chapters, categories, tags, ranks, mall, slides, search,
// last page, version), with the covers, PDF editions and web pages it links to.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import server.Main.Raw;
import server.Main.Req;
import server.Store.Book;
import server.Store.Category;
import server.Store.Chapter;
import server.Store.User;

import static server.Main.o;

final class Books {
    static final String OFF = "This book has been taken off the shelves (下架)";

    static void register(Main.Router r) {
        Store s = r.store;
        r.get("api/book", q -> detail(s, q));
        r.get("api/catalog", q -> catalog(s, q));
        r.get("api/chapter", q -> chapter(s, q));
        r.get("api/category", q -> categories(s));
        r.get("api/tag/books", q -> tagBooks(s, q));
        r.post("api/catBooks", q -> catBooks(s, q));
        r.get("api/rank/channel", q -> rankChannels(s));
        r.get("api/rank/{id}", q -> rankNames(s, q));
        r.get("api/rankBook/{id}", q -> rankBooks(s, q));
        r.get("api/mall/{id}", q -> mall(s, q));
        r.get("api/mallBooks", q -> mallBooks(s, q));
        r.get("api/pulllist", q -> pullList(s, q));
        r.get("api/slideshow/{position}", q -> slides(s, q));
        r.get("api/lookUp/hotWord", q -> hotWords(s));
        r.get("api/lookUp/recommend", q -> o("code", 1, "data",
                Main.page(s.cards(s.sorted("heat", b -> true)), q.num("page", 1), q.num("pagesize", 10))));
        r.post("api/booksearch", q -> search(s, q));
        r.get("api/lastpage", q -> lastPage(s, q));
        r.get("api/version/android", q -> version(s, q));
        r.get("api/xmkanshu", q -> o("code", "1", "msg", "ok", "data", Store.WEB_HOST + "web/rotate.html"));
        r.get("cover/{id}.png", q -> cover(s, q));
        r.get("avatar/{id}.png", q -> q.num("id", 0) < 1 || q.num("id", 0) > s.site.avatars
                ? Raw.json(404, o("code", 0, "msg", "No such picture")) : png(q.num("id", 0) * 4099, "#" + q.str("id"), 120, 120));
        r.get("banner/{id}.png", q -> png(q.str("id").hashCode(), q.str("id"), 360, 150));
        r.get("pdf/{id}.pdf", q -> pdf(s, q));
        r.get("web/{page}.html", q -> web(s, q, q.str("page")));
        // the agreements, at the site's root (the app asks for "//p_service.html" too: the same path)
        for (String page : List.of("p_service", "p_privacy")) r.get(page + ".html", q -> web(s, q, page));
    }

    static Book book(Store s, int id) { return s.bookById.get(id); }

    static Object detail(Store s, Req q) {
        Book b = book(s, q.num("id", 0));
        if (b == null) return o("code", "0", "msg", "Book not found");
        if (b.off) return o("code", "0", "msg", OFF);
        User u = q.user;
        Map<String, Object> d = s.card(b);
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        Store.Hist read = u == null ? null : u.history.get(b.id);
        Store.Rank best = null;
        int bestPos = Integer.MAX_VALUE;
        for (Store.Rank rank : s.site.ranks) {
            int pos = s.sorted(rank.sort, x -> s.channelOf(x) == rank.channel).indexOf(b);
            if (pos >= 0 && pos < bestPos) { best = rank; bestPos = pos; }
        }
        List<Map<String, Object>> rec = new ArrayList<>(), tags = new ArrayList<>();
        for (Book x : s.sorted("heat", x -> x.cat == b.cat && x != b)) rec.add(o("book_id", x.id, "book_title", x.title, "cover_img", Store.cover(x)));
        for (int t : b.tags) for (Store.Named n : s.site.tags) if (n.id == t) tags.add(o("id", n.id, "name", n.name, "cat_id", b.cat, "type_id", b.cat2));
        d.put("book_content", Store.bookContent(b));
        d.put("cp_code", b.cp);
        d.put("cp_notice", "Licensed from " + b.author + " (" + b.cp + ")");
        d.put("auto_buy", u != null && u.autoBuy.contains(b.id) ? 1 : 0);
        // shelf_rec_id: -1 unless the book is one of the recommendations api/shelf gives this reader (recData)
        d.put("shelf_rec_id", Users.shelfRecs(s, u).contains(b) ? b.id : -1);
        d.put("shelf", u != null && u.shelf.containsKey(b.id) ? "yes" : "no");
        // last_chapter_id: the chapter this reader last read of the book, -1 when unread (the app's "start reading")
        d.put("chapter", o("last_chapter_id", read == null ? -1 : read.chapter, "new_chapter_title", last.title, "chapter_add_time", b.updated));
        if (best != null) d.put("rank", o("rank_id", best.id, "rank_cat_id", best.channel, "rank_name", best.name, "rank_sort", bestPos + 1));
        d.put("rec", rec);
        d.put("tags", tags);
        return o("code", "1", "msg", "ok", "data", d);
    }

    static Object catalog(Store s, Req q) {
        Book b = book(s, q.num("book_id", 0));
        if (b == null) return o("code", 0, "msg", "Book not found");
        if (b.off) return o("code", 0, "msg", OFF);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Chapter c : b.chapters) {
            // type: "content" for a chapter ("title" would be a volume heading); VIP is pay_status's
            list.add(o("chapter", c.id, "title", c.title, "type", "content", "volume", 1,
                    "pay_status", Store.payStatus(c, q.user), "price", String.valueOf(c.vip ? c.price : 0)));
        }
        return o("code", 1, "msg", "ok", "data", list);
    }

    static Object chapter(Store s, Req q) {
        Book b = book(s, q.num("book_id", 0));
        Chapter c = s.chapterById.get(q.num("chapter", 0));
        if (b == null || c == null || c.book != b) return o("code", "0", "msg", "Chapter not found");
        if (b.off) return o("code", "BOOKOFF", "msg", OFF);
        User u = q.user;
        if (c.vip && (u == null || !u.bought.contains(c.id))) {
            if (u == null) return o("code", "0", "msg", "Log in and buy this chapter to read it");
            if (!u.autoBuy.contains(b.id)) return o("code", "0", "msg", "Buy this chapter to read it");
            String err = Money.buy(s, u, List.of(c), "Auto");
            if (err != null) return o("code", "0", "msg", err);
        }
        s.read(u, c);
        return o("code", "1", "msg", "ok", "data", o("book_id", b.id, "book_title", b.title,
                "shelf", u != null && u.shelf.containsKey(b.id) ? "yes" : "no",
                "chapter", o("chapter", c.id, "title", c.title, "content", c.text)));
    }

    static Object categories(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Channel ch : s.site.channels) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Category c : s.site.categories) {
                if (c.channel != ch.id) continue;
                List<Map<String, Object>> l2 = new ArrayList<>(), tags = new ArrayList<>();
                for (Store.Named n : c.subs) l2.add(o("cat_id", n.id, "cat_name", n.name));
                for (Store.Named t : s.site.tags) {
                    for (Book b : s.books) {
                        if (!b.off && b.cat == c.id && b.tags.contains(t.id)) { tags.add(o("tag_id", t.id, "tag_name", t.name)); break; }
                    }
                }
                Book top = s.sorted("heat", b -> b.cat == c.id).stream().findFirst().orElse(null);
                subs.add(o("cat_id", c.id, "cat_name", c.name, "type_id", c.type, "type_name", c.type_name,
                        "icon", top == null ? "" : Store.cover(top), "img", top == null ? "" : Store.cover(top), "subs", l2, "tags", tags));
            }
            out.add(o("cat_id", ch.id, "cat_name", ch.name, "type", "category", "subs", subs));
        }
        // the app's tag pages: one per category (cat_id as a book's tag carries it), a group per
        // second-level category (type_id) with the tags of its books
        for (Category c : s.site.categories) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Store.Named n : c.subs) {
                List<Map<String, Object>> tags = new ArrayList<>();
                for (Store.Named t : s.site.tags) {
                    for (Book b : s.books) {
                        if (!b.off && b.cat == c.id && b.cat2 == n.id && b.tags.contains(t.id)) { tags.add(o("tag_id", t.id, "tag_name", t.name)); break; }
                    }
                }
                if (!tags.isEmpty()) groups.add(o("cat_id", n.id, "cat_name", n.name, "type_id", n.id, "type_name", n.name, "tags", tags));
            }
            if (!groups.isEmpty()) out.add(o("cat_id", c.id, "cat_name", c.name, "type", "tag", "subs", groups));
        }
        return o("code", 1, "data", out);
    }

    static Object tagBooks(Store s, Req q) {
        int tag = q.num("tag_id", 0);
        List<Book> list = s.sorted("heat", b -> b.tags.contains(tag));
        return o("code", "1", "msg", "ok", "data", Main.page(s.cards(list), q.num("page", 1), q.num("pagesize", 10)));
    }

    static Object catBooks(Store s, Req q) {
        int l1 = q.num("cat_l1_id", 0), l2 = q.num("cat_l2_id", -1);
        int max = q.num("count_max", -1), min = q.num("CountMix", -1);
        String status = q.str("serial_status");
        List<Book> list = s.sorted(q.str("sort_type"), b -> (l1 == 0 || b.cat == l1 || s.channelOf(b) == l1)
                && (l2 == -1 || b.cat2 == l2)
                && (status.isEmpty() || status.equals(b.status))
                && (max == -1 || b.words <= max * 10000) && (min == -1 || b.words >= min * 10000));
        Map<String, Object> page = Main.page(s.cards(list), q.num("page", 1), q.num("pagesize", 10));
        page.put("current_page", String.valueOf(page.get("current_page")));
        return o("code", 1, "data", page);
    }

    static Object rankChannels(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Channel ch : s.site.channels) {
            if (s.site.ranks.stream().anyMatch(x -> x.channel == ch.id)) out.add(o("id", ch.id, "name", ch.name));
        }
        return o("code", 1, "data", out);
    }

    static Object rankNames(Store s, Req q) {
        int channel = q.num("id", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Rank x : s.site.ranks) if (x.channel == channel) out.add(o("id", x.id, "name", x.name));
        return out.isEmpty() ? o("code", 0, "msg", "No ranks for channel " + channel, "data", out) : o("code", 1, "data", out);
    }

    static Store.Rank rank(Store s, int id) {
        for (Store.Rank x : s.site.ranks) if (x.id == id) return x;
        return null;
    }

    static List<Map<String, Object>> rankList(Store s, Store.Rank rank, int limit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : s.sorted(rank.sort, b -> s.channelOf(b) == rank.channel)) {
            if (out.size() == limit) break;
            Map<String, Object> m = s.card(b);
            m.put("heatrate", switch (rank.sort) {
                case "collect" -> s.collect(b) + " collected";
                case "score" -> b.score + " points";
                case "update" -> "Updated " + b.updated.substring(0, 10);
                default -> s.heat(b) + " reads";
            });
            out.add(m);
        }
        return out;
    }

    static Object rankBooks(Store s, Req q) {
        Store.Rank rank = rank(s, q.num("id", 0));
        if (rank == null) return o("code", 0, "msg", "No such rank", "data", List.of());
        return o("code", 1, "data", rankList(s, rank, Integer.MAX_VALUE));
    }

    static Store.Mall mallOf(Store s, int id) {
        for (Store.Mall m : s.site.malls) if (m.id == id) return m;
        return null;
    }

    static Store.Section section(Store s, int id) {
        for (Store.Mall m : s.site.malls) for (Store.Section x : m.sections) if (x.id == id) return x;
        return null;
    }

    static List<Book> sectionBooks(Store s, Store.Section x) {
        return s.sorted(x.sort, b -> x.channels.contains(s.channelOf(b)));
    }

    static Object mall(Store s, Req q) {
        Store.Mall m = mallOf(s, q.num("id", 0));
        if (m == null) return o("code", 0, "msg", "No such page", "data", List.of());
        List<Map<String, Object>> out = new ArrayList<>();
        int sort = 1;
        for (Store.Section x : m.sections) {
            List<Map<String, Object>> books = new ArrayList<>(), ranks = new ArrayList<>();
            if ("rank".equals(x.type)) {
                for (int id : x.ranks) {
                    Store.Rank rank = rank(s, id);
                    if (rank != null) ranks.add(o("rank_id", rank.id, "rank_cat_id", rank.channel, "rank_name", rank.name, "books", rankList(s, rank, x.limit)));
                }
            } else {
                List<Book> all = sectionBooks(s, x);
                books = s.cards(all.subList(0, Math.min(x.limit, all.size())));
            }
            out.add(o("mall_id", x.id, "mall_name", x.name, "mall_type", x.type, "sort", sort++, "books", books, "ranks", ranks));
        }
        return o("code", 1, "msg", "ok", "data", out);
    }

    static Object mallBooks(Store s, Req q) {
        Store.Section x = section(s, q.num("mall_id", 0));
        if (x == null) return o("code", 0, "msg", "No such list");
        return o("code", 1, "msg", "ok", "data", Main.page(s.cards(sectionBooks(s, x)), q.num("page", 1), q.num("pagesize", 10)));
    }

    static Object pullList(Store s, Req q) {
        Store.Mall m = mallOf(s, q.num("mall_id", q.num("id", 4)));
        if (m == null) return o("code", 0, "mall_name", "", "data", Main.page(List.of(), 1, 1));
        List<Integer> channels = new ArrayList<>();
        for (Store.Section x : m.sections) channels.addAll(x.channels);
        List<Book> list = s.sorted("heat", b -> channels.contains(s.channelOf(b)));
        return o("code", 1, "mall_name", m.name, "data", Main.page(s.cards(list), q.num("page", 1), q.num("pagesize", 10)));
    }

    static Object slides(Store s, Req q) {
        String position = q.str("position");
        List<Store.Slide> list = s.site.slides.get(position);
        if (list == null) return o("code", 0, "data", List.of());
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Store.Slide x = list.get(i);
            Book b = "book".equals(x.type) ? book(s, x.book) : null;
            if ("book".equals(x.type) && (b == null || b.off)) continue;
            String id = position + "-" + (i + 1);
            out.add(o("aid", Math.abs(id.hashCode() % 100000), "name", x.name, "type", x.type,
                    "bookId", b == null ? "" : String.valueOf(b.id),
                    "url", b == null ? Store.WEB_HOST + "web/" + x.page + ".html" : "",
                    "src", b == null ? Store.COVER_HOST + "banner/" + id + ".png" : Store.cover(b),
                    "target", x.target == null ? x.type : x.target));
        }
        return o("code", 1, "data", out);
    }

    static Object hotWords(Store s) {
        Map<String, Integer> rank = new LinkedHashMap<>();
        for (String w : s.site.hotWords) rank.put(w, 0);
        for (Map.Entry<String, Integer> e : s.searches.entrySet()) rank.merge(e.getKey(), e.getValue(), Integer::sum);
        List<String> words = new ArrayList<>(rank.keySet());
        words.sort((a, b) -> rank.get(b) - rank.get(a));
        words = words.subList(0, Math.min(10, words.size()));
        return o("key", words.isEmpty() ? "" : words.get(0), "data", o("data", words));
    }

    static Object search(Store s, Req q) {
        String key = q.str("key").toLowerCase(Locale.ROOT);
        int page = q.num("page", 1), size = q.num("pagesize", 10);
        if (key.isEmpty()) return o("code", 0, "msg", "Please enter something to search for");
        if (page == 1) s.searches.merge(key, 1, Integer::sum); // a further page is the same search
        List<Book> hits = s.sorted("heat", b -> b.title.toLowerCase(Locale.ROOT).contains(key)
                || b.author.toLowerCase(Locale.ROOT).contains(key));
        Map<String, Object> data = Main.page(s.cards(hits), page, size);
        data.put("current_page", String.valueOf(data.get("current_page")));
        Map<String, Object> rec = Main.page(s.cards(s.sorted("heat", b -> !hits.contains(b))), page, size);
        rec.put("current_page", String.valueOf(rec.get("current_page")));
        return o("code", 1, "data", data, "recommend", rec);
    }

    static Object lastPage(Store s, Req q) {
        Book b = book(s, q.num("book_id", 0));
        if (b == null) return o("code", 0, "data", List.of());
        User u = q.user;
        List<Book> same = s.sorted("heat", x -> x != b && (u == null || !u.shelf.containsKey(x.id)) && s.channelOf(x) == s.channelOf(b));
        if (same.isEmpty()) same = s.sorted("heat", x -> x != b && (u == null || !u.shelf.containsKey(x.id)));
        return o("code", 1, "data", s.cards(same.subList(0, Math.min(6, same.size()))));
    }

    /** flag 1 when the version the app reports (header androidversion) is older than the current one. */
    static Object version(Store s, Req q) {
        Store.Version v = s.site.version;
        boolean older = compare(q.header("androidversion"), v.version) < 0;
        return o("data", o("code", v.version, "msg", older ? "Version " + v.version + ": " + v.notes : "You have the latest version",
                "url", older ? Store.WEB_HOST + String.format(v.apk, v.version) : "", "platform", v.platform,
                "channel_id", q.header("channel"), "flag", older ? 1 : 0));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, r = i < y.length ? parse(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    static int parse(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    static Object cover(Store s, Req q) throws Exception {
        Book b = book(s, q.num("id", 0));
        if (b == null) return Raw.json(404, o("code", 0, "msg", "No cover"));
        return png(b.id * 7919, b.title, 180, 240);
    }

    /** A picture made from a seed number: a coloured card with a band and, where fonts exist, a caption. */
    static Raw png(int seed, String caption, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color base = Color.getHSBColor(((seed & 0x7fffffff) % 360) / 360f, 0.45f, 0.75f);
        g.setColor(base);
        g.fillRect(0, 0, w, h);
        g.setColor(base.darker());
        g.fillRect(0, h * 2 / 3, w, h / 6);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, w / 12)));
            int y = h / 4, lineHeight = g.getFontMetrics().getHeight();
            StringBuilder line = new StringBuilder();
            for (String word : caption.split(" ")) {
                if (line.length() > 0 && g.getFontMetrics().stringWidth(line + " " + word) > w * 5 / 6) {
                    g.drawString(line.toString(), w / 12, y);
                    y += lineHeight;
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            g.drawString(line.toString(), w / 12, y);
        } catch (Throwable noFonts) {
            // a headless JRE without fonts draws the card only
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray(), Map.of());
    }

    /** The PDF edition of a type-2 book, one page per chapter; honours "Range: bytes=N-" for resumed downloads. */
    static Object pdf(Store s, Req q) {
        Book b = book(s, q.num("id", 0));
        if (b == null || b.type != 2 || b.off) return Raw.json(404, o("code", 0, "msg", "No PDF edition"));
        byte[] all = Pdf.make(b);
        String range = q.header("Range");
        if (range.startsWith("bytes=")) {
            int from = Books.parse(range.substring(6).split("-")[0]);
            if (from >= all.length) return new Raw(416, "application/pdf", new byte[0], Map.of("Content-Range", "bytes */" + all.length));
            byte[] part = java.util.Arrays.copyOfRange(all, from, all.length);
            return new Raw(206, "application/pdf", part, Map.of("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length));
        }
        return new Raw(200, "application/pdf", all, Map.of("Accept-Ranges", "bytes"));
    }

    static Object web(Store s, Req q, String name) {
        String title;
        List<String> body = new ArrayList<>();
        Store.Page p = s.site.pages.get(name);
        Store.Creative ad = name.startsWith("ad-") ? Ads.creative(s, Books.parse(name)) : null;
        if (p != null) {
            title = p.title;
            body.addAll(p.body);
        } else if (ad != null) {
            title = ad.title;
            body.add(ad.desc);
        } else {
            return Raw.json(404, o("code", 0, "msg", "No such page"));
        }
        if (q.user != null && (name.startsWith("rule") || name.equals("mydouli"))) body.add("You have " + q.user.points + " beans.");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>");
        for (String line : body) html.append("<p>").append(esc(line)).append("</p>");
        html.append("</body></html>");
        return new Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8), Map.of());
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** A minimal PDF writer: Helvetica text, one page per chapter. */
    static final class Pdf {
        static byte[] make(Book b) {
            List<String> objects = new ArrayList<>();
            int pages = b.chapters.size();
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < pages; i++) kids.append(4 + i * 2).append(" 0 R ");
            objects.add("<< /Type /Catalog /Pages 2 0 R >>");
            objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
            objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
            for (Chapter c : b.chapters) {
                StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 780 Td (" + pdfEsc(b.title + " - " + c.title) + ") Tj /F1 11 Tf");
                for (String line : wrap(c.text, 90)) text.append(" 0 -16 Td (").append(pdfEsc(line)).append(") Tj");
                text.append(" ET");
                objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                        + (objects.size() + 2) + " 0 R >>");
                objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            }
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < objects.size(); i++) {
                offsets.add(pdf.length());
                pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
            for (int off : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
            pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        }

        static List<String> wrap(String text, int width) {
            List<String> lines = new ArrayList<>();
            for (String para : text.split("\n")) {
                StringBuilder line = new StringBuilder();
                for (String word : para.split(" ")) {
                    if (line.length() + word.length() + 1 > width) { lines.add(line.toString()); line.setLength(0); }
                    if (line.length() > 0) line.append(' ');
                    line.append(word);
                }
                lines.add(line.toString());
            }
            return lines;
        }

        static String pdfEsc(String s) {
            return s.replaceAll("[^\\x20-\\x7e]", "'").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        }
    }
}
