// Stand-in for the app's servers: money. Recharge orders (a billing stand-in: every order answers unpaid until a
// test marks it paid with POST /__test/pay?order=<trade_num>), chapter purchase from the balance, batch buy and
// auto-buy, purchase and recharge records, the bean wallet and its withdrawals, the cash wallet, the bean shop.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Main.Raw;
import server.Main.Req;
import server.Store.Chapter;
import server.Store.User;

import static server.Main.o;

final class Money {
    static void register(Main.Router r) {
        Store s = r.store;
        r.get("api/recharge/list", q -> packs(s));
        r.get("api/recharge/alipay", q -> order(s, q, "alipay"));
        r.get("api/recharge/wx", q -> order(s, q, "wx"));
        r.get("api/recharge/result/wx", q -> result(s, q));
        r.get("api/recharge/result/alipay", q -> result(s, q));
        r.get("api/recharge/history", q -> paged(q, u -> u.rechargeLog));
        r.post("__test/pay", q -> testPay(s, q));
        r.post("api/chapter/purchase", q -> purchase(s, q));
        r.get("api/chapter/sellInfo", q -> sellInfo(s, q));
        r.get("api/subscribe/history", q -> paged(q, u -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int id : u.autoBuy) out.add(o("book_id", id, "book_title", s.bookById.get(id).title));
            return out;
        }));
        r.get("api/subscribe/cancel", q -> cancelAutoBuy(q));
        r.get("api/purchase/history", q -> paged(q, u -> u.buyLog));
        r.get("api/wallet", q -> wallet(s, q));
        r.post("api/points", q -> withdrawPoints(s, q));
        r.get("api/points/withdraw", q -> q.user == null ? Users.LOGIN_FIRST : o("code", 1, "data", o("data", q.user.withdrawLog)));
        r.get("api/treasure", q -> treasure(s, q));
        r.post("api/cash", q -> withdrawCash(s, q));
        r.get("api/gain", q -> q.user == null ? Users.LOGIN_FIRST : o("code", 1, "msg", "ok", "cash", yuan(q.user.cashCents),
                "total", yuan(q.user.cashTotalCents), "data", o("total", q.user.gains.size(), "data", q.user.gains)));
        r.get("api/withdraw", q -> q.user == null ? Users.LOGIN_FIRST : o("code", 1, "data", o("data", q.user.cashLog)));
        r.get("api/points/mall", q -> pointsMall(s, q));
        r.get("api/exchange", q -> exchange(s, q));
    }

    static String yuan(int cents) { return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100); }

    static Object paged(Req q, java.util.function.Function<User, List<Map<String, Object>>> list) {
        if (q.user == null) return Users.LOGIN_FIRST;
        Map<String, Object> page = Main.page(list.apply(q.user), q.num("page", 1), q.num("pagesize", 20));
        return o("code", 1, "data", page);
    }

    static Object packs(Store s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Pack p : s.site.recharge) out.add(o("id", p.id, "cash", p.cash, "coin", p.coin, "coupon", p.coupon, "selected", p.selected));
        return o("code", 1, "data", out);
    }

    static Store.Pack pack(Store s, int id) {
        for (Store.Pack p : s.site.recharge) if (p.id == id) return p;
        return null;
    }

    static Object order(Store s, Req q, String channel) {
        if (q.user == null) return Users.LOGIN_FIRST;
        Store.Pack p = pack(s, q.num("id", 0));
        if (p == null) return o("code", 0, "msg", "No such top-up package");
        Store.Order order = new Store.Order();
        order.trade = ("wx".equals(channel) ? "W" : "A") + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + String.format("%04d", s.nextOrder++);
        order.channel = channel;
        order.user = q.user.id;
        order.pack = p.id;
        order.created = System.currentTimeMillis();
        s.orders.put(order.trade, order);
        Main.log.println("server: order " + order.trade + " (" + channel + ", " + p.cash + " yuan) for user " + q.user.id + ", unpaid");
        if ("wx".equals(channel)) {
            // The prepay_id is made up here rather than issued by WeChat Pay's order API, so
            // WeChat Pay does not know it and an app that starts payment with it cannot reach a
            // real WeChat checkout.
            return o("code", 1, "data", o("prepay_id", "wx" + Store.token(12), "trade_num", order.trade));
        }
        String subject = p.coin + " coins" + (p.coupon > 0 ? " + " + p.coupon + " coupons" : "");
        // The order string carries no app_id or sign, which the Alipay SDK needs on a real order
        // string, so handing it to Alipay will not open a real payment.
        String info = "out_trade_no=" + order.trade + "&total_amount=" + p.cash + ".00&subject=" + subject
                + "&product_code=QUICK_MSECURITY_PAY&devinfo=" + q.str("devinfo").length();
        return o("code", 1, "data", info, "trade_num", order.trade);
    }

    /** status 3 = paid (the app's success value), 1 = waiting for payment. */
    static Object result(Store s, Req q) {
        Store.Order order = s.orders.get(q.str("trade_num"));
        if (order == null || q.user == null || order.user != q.user.id) return o("code", 0, "msg", "Order not found");
        return o("code", 1, "data", o("status", order.paid ? 3 : 1));
    }

    /** Test-only: marks an order paid and credits its package once. */
    static Object testPay(Store s, Req q) {
        Store.Order order = s.orders.get(q.str("order"));
        if (order == null) return Raw.json(404, o("code", 0, "msg", "Order not found: " + q.str("order")));
        User u = s.users.get(order.user).roll();
        if (!order.paid) {
            order.paid = true;
            Store.Pack p = pack(s, order.pack);
            u.coin += p.coin;
            u.coupon += p.coupon;
            // The records list shows coins and price for log_type "coin", any other row as bonus coupons with their expiry.
            if (p.coupon > 0) {
                u.rechargeLog.add(0, o("log_type", "coupon", "coin", 0, "coupon", p.coupon, "cash", "0.00",
                        "coupon_expire", Main.time(System.currentTimeMillis() + 30L * 86_400_000L).substring(0, 10), "createtime", Main.now()));
            }
            u.rechargeLog.add(0, o("log_type", "coin", "coin", p.coin, "coupon", 0, "cash", p.cash + ".00", "coupon_expire", "",
                    "createtime", Main.now()));
        }
        return o("code", 1, "msg", "paid", "trade_num", order.trade, "coin", u.coin, "coupon", u.coupon);
    }

    /** The chapters from one chapter on, in book order, up to num, that the user still has to buy. */
    static List<Chapter> toBuy(Store s, User u, Chapter from, int num) {
        List<Chapter> out = new ArrayList<>();
        for (Chapter c : from.book.chapters) {
            if (c.n < from.n || out.size() >= num) continue;
            if (c.vip && !u.bought.contains(c.id)) out.add(c);
        }
        return out;
    }

    static int rate(Store s, int count) {
        int rate = 100;
        for (Store.Tier t : s.site.buyTiers) if (count >= t.num) rate = t.rate;
        return rate;
    }

    static int price(Store s, List<Chapter> list) {
        int sum = 0;
        for (Chapter c : list) sum += c.price;
        return (sum * rate(s, list.size()) + 99) / 100;
    }

    /** Pays coupons first, then coins; null when bought, else why not. */
    static String buy(Store s, User u, List<Chapter> list, String kind) {
        int price = price(s, list);
        if (u.coin + u.coupon < price) {
            return "Not enough balance: " + price + " needed, " + (u.coin + u.coupon) + " available. Top up and buy";
        }
        int coupon = Math.min(u.coupon, price), coin = price - coupon;
        u.coupon -= coupon;
        u.coin -= coin;
        for (Chapter c : list) u.bought.add(c.id);
        Chapter first = list.get(0);
        u.buyLog.add(0, o("book_title", first.book.title,
                "chapter_title", first.title + (list.size() > 1 ? " and " + (list.size() - 1) + " more" : ""),
                "buy_type", kind, "pay_type", coin > 0 && coupon > 0 ? "coin+coupon" : coin > 0 ? "coin" : "coupon",
                "num", list.size(), "coin", coin, "coupon", coupon, "createtime", Main.now()));
        return null;
    }

    static Object purchase(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        Chapter c = s.chapterById.get(q.num("chapter", 0));
        if (c == null || c.book.off) return o("code", 0, "msg", "Chapter not found", "data", 0);
        int num = Math.max(1, q.num("num", 1));
        List<Chapter> list = toBuy(s, u, c, num);
        if (list.isEmpty()) return o("code", 0, "msg", "You have already bought these chapters (购买过)", "data", c.id);
        String err = buy(s, u, list, list.size() > 1 ? "Batch" : "Single");
        if (err != null) return o("code", 0, "msg", err, "data", 0);
        if (q.num("auto_buy", 0) == 1) u.autoBuy.add(c.book.id);
        // data: the last chapter bought, up to which the app marks its catalogue bought
        return o("code", 1, "msg", "Bought " + list.size() + " chapter" + (list.size() > 1 ? "s" : ""), "data", list.get(list.size() - 1).id);
    }

    static Object sellInfo(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        Chapter c = s.chapterById.get(q.num("chapter", 0));
        if (c == null || c.book.off) return o("code", 0, "msg", "Chapter not found");
        int left = toBuy(s, u, c, Integer.MAX_VALUE).size();
        if (left == 0) return o("code", 0, "msg", "Nothing left to buy in this book");
        List<Map<String, Object>> options = new ArrayList<>();
        int lastNum = 0;
        for (Store.Tier t : s.site.buyTiers) {
            int num = Math.min(t.num, left);
            if (num == lastNum) continue;
            lastNum = num;
            int rate = rate(s, num);
            options.add(o("num", num, "price", price(s, toBuy(s, u, c, num)), "discount", tenths(rate)));
        }
        return o("code", 1, "data", options, "user", o("coin", u.coin, "coupon", u.coupon));
    }

    /** A rate in percent as the app shows a discount, in tenths of the price ("${discount}折"): 90 is "9", 95 "9.5", 100 "10". */
    static String tenths(int rate) { return rate % 10 == 0 ? String.valueOf(rate / 10) : rate / 10 + "." + rate % 10; }

    static Object cancelAutoBuy(Req q) {
        if (q.user == null) return Users.LOGIN_FIRST;
        if (!q.user.autoBuy.remove(q.num("book_id", 0))) return o("code", 0, "msg", "Auto-purchase was not on for this book");
        return o("code", 1, "msg", "Auto-purchase turned off");
    }

    // ---- beans (points) and cash ----
    static Object wallet(Store s, Req q) {
        User u = q.user;
        List<Map<String, Object>> options = new ArrayList<>();
        for (Store.WithdrawOption w : s.site.withdraw) {
            options.add(o("id", w.id, "amount", w.amount, "points", String.valueOf(w.points), "content", w.content, "msg", w.msg));
        }
        return o("code", 1, "data", o("points", u == null ? 0 : u.points, "today", u == null ? 0 : u.pointsToday,
                "total", u == null ? 0 : u.pointsTotal, "rule", s.site.pointsPerYuan + " beans = 1 yuan", "withdraw", options));
    }

    static Map<String, Object> cash(int code, String msg, String target) { return o("code", code, "msg", msg, "target", target); }

    /** A bean withdrawal: binding, balance, reading time, video and the daily limit are checked in that order. */
    static Object withdrawPoints(Store s, Req q) {
        User u = q.user;
        if (u == null) return cash(-10, "Log in first", null);
        Store.WithdrawOption w = null;
        for (Store.WithdrawOption x : s.site.withdraw) if (x.id.equals(q.str("id"))) w = x;
        if (w == null) return cash(0, "No such withdrawal option", null);
        if ("phone".equals(w.bind) && u.phone.isEmpty()) return cash(0, "Bind your phone before withdrawing", "phoneBinding");
        if ("wx".equals(w.bind) && u.wxOpenid.isEmpty()) return cash(0, "Bind WeChat before withdrawing", "wechatBinding");
        if ("qq".equals(w.bind) && u.qqOpenid.isEmpty()) return cash(0, "Bind QQ before withdrawing", "qqBinding");
        if (u.points < w.points) return cash(0, "Not enough beans: " + w.points + " needed, you have " + u.points, "noEnoughMoney");
        if (u.readSeconds / 60 < w.readMinutes) {
            return cash(0, "Read for " + w.readMinutes + " minutes today first (" + u.readSeconds / 60 + " so far)", "noEnoughReadtime");
        }
        if (w.video && u.claims.getOrDefault("ad:pointsWithdrawVideo", 0) == 0) return cash(0, "Watch a short video to unlock this withdrawal", "video");
        if (u.withdrawnToday.contains(w.id)) return cash(0, "You can withdraw this amount once a day", "timeLimitExceeded");
        u.withdrawnToday.add(w.id);
        s.addPoints(u, -w.points, "Withdrawal of " + w.amount + " yuan");
        u.withdrawLog.add(0, o("name", "Withdraw " + w.amount + " yuan", "status", "Processing", "points", "-" + w.points, "time", Main.now()));
        return cash(1, "Withdrawal successful", "cashSuccess");
    }

    static Object treasure(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        List<Map<String, Object>> options = new ArrayList<>();
        for (Store.CashOption c : s.site.cashWithdraw) options.add(o("id", c.id, "amount", c.amount));
        return o("code", 1, "data", o("cash", cash(1, "Balance: " + yuan(u.cashCents) + " yuan", null), "withdraw", options));
    }

    static Object withdrawCash(Store s, Req q) {
        User u = q.user;
        if (u == null) return cash(-10, "Log in first", null);
        // The app's "amount" field carries the id of the option tapped (api/treasure's withdraw[].id).
        Store.CashOption option = null;
        for (Store.CashOption c : s.site.cashWithdraw) if (c.id.equals(q.str("amount"))) option = c;
        if (option == null) return cash(0, "Choose one of the offered amounts", null);
        int cents = option.amount * 100;
        if (u.wxOpenid.isEmpty()) return cash(0, "Bind WeChat to receive cash", "wechatBinding");
        if (u.cashCents < cents) return cash(0, "Not enough cash: " + yuan(u.cashCents) + " yuan", "noEnoughMoney");
        if (u.withdrawnToday.contains(option.id)) return cash(0, "You can withdraw cash once a day", "timeLimitExceeded");
        u.withdrawnToday.add(option.id);
        u.cashCents -= cents;
        u.cashLog.add(0, o("name", "Withdraw " + option.amount + " yuan", "status", "Processing", "num", yuan(cents), "time", Main.now()));
        return cash(1, "Withdrawal successful", "cashSuccess");
    }

    static Object pointsMall(Store s, Req q) {
        List<Map<String, Object>> tickets = new ArrayList<>();
        for (Store.Ticket t : s.site.pointsMall) tickets.add(o("id", t.id, "name", t.name, "content", t.content, "points", String.valueOf(t.points)));
        return o("code", 1, "data", o("points", q.user == null ? 0 : q.user.points, "tickets", tickets));
    }

    static Object exchange(Store s, Req q) {
        User u = q.user;
        if (u == null) return Users.LOGIN_FIRST;
        Store.Ticket t = null;
        for (Store.Ticket x : s.site.pointsMall) if (x.id == q.num("ticket_id", 0)) t = x;
        if (t == null) return o("code", 0, "msg", "No such item");
        if (u.points < t.points) return o("code", 0, "msg", "Not enough beans: " + t.points + " needed, you have " + u.points);
        s.addPoints(u, -t.points, "Exchanged: " + t.name);
        u.coupon += t.coupon;
        if (t.adFreeHours > 0) u.adFreeEnd = Math.max(u.adFreeEnd, System.currentTimeMillis()) + t.adFreeHours * 3_600_000L;
        return o("code", 1, "msg", "Exchanged: " + t.name, "data", t.name);
    }
}
