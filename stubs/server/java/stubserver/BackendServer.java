// Stand-in for the app's backend (the *.example/android_shop/*.php hosts): answers every endpoint from in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.State.num;
import static stubserver.State.plus;
import static stubserver.State.toInt;

public class BackendServer {
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    static final int PAGE = 5;

    private final HttpServer http;
    private final State st;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Req, Object>> api = new HashMap<>();
    private final Random random = new Random();

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String host;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        String uid() {
            for (String k : new String[]{"user_id", "userid", "user"}) if (!get(k).isEmpty()) return get(k);
            return "";
        }
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.url());
    }

    private BackendServer(int port) throws IOException {
        st = new State(System.getProperty("earnezy.seed", "stubs/server/seed.json"));
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastOtp(String mobileOrUserId) {
        Map<String, String> u = st.user(mobileOrUserId);
        if (u == null) u = st.first("users", "mobile", mobileOrUserId);
        return u == null ? null : st.otps.get(u.get("id"));
    }

    // a field of user id, e.g. "wallet", "main_wallet", "paid", "kyc", "password"
    public synchronized String user(String id, String field) {
        Map<String, String> u = st.user(id);
        return u == null ? null : u.get(field);
    }

    // a copy of a table, e.g. "withdraws", "earnings", "wallet_txn", "recharges", "posts"
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : st.rows(table)) out.add(new LinkedHashMap<>(r));
        return out;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int up = path.indexOf("/android_shop/uploads/");
            if (up >= 0) {
                String name = path.substring(up + 22);
                byte[] b = st.files.get(name);
                String type = URLConnection.guessContentTypeFromName(name);
                if (b == null) {
                    b = Base64.getDecoder().decode(PNG);
                    type = "image/png";
                }
                send(ex, 200, type == null ? "application/octet-stream" : type, b);
                return;
            }
            Function<Req, Object> h = api.get(path.substring(path.lastIndexOf('/') + 1));
            if (h == null) {
                send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
                return;
            }
            Object out = h.apply(parse(ex));
            if (out instanceof String) send(ex, 200, "text/plain; charset=utf-8", ((String) out).getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        if (r.host == null) r.host = "127.0.0.1:" + http.getAddress().getPort();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || !ct.toLowerCase().startsWith("multipart/")) {
            form(new String(body, UTF_8), r.p);
            return r;
        }
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "[; ]name");
            String file = attr(head, "filename");
            if (name == null) continue;
            if (file != null) {
                r.files.put(name, data.getBytes(ISO_8859_1));
                r.fileNames.put(name, file);
            } else {
                r.p.put(name.trim(), new String(data.getBytes(ISO_8859_1), UTF_8).trim());
            }
        }
        return r;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // raw key=value&... pairs; keys and values trimmed, lenient percent-decoding
    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(dec(kv.substring(0, i)).trim(), dec(kv.substring(i + 1)).trim());
        }
    }

    private static String dec(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                b.write(' ');
            } else if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                int cp = s.codePointAt(i);
                b.writeBytes(new String(Character.toChars(cp)).getBytes(UTF_8));
                i += Character.charCount(cp) - 1;
            }
        }
        return new String(b.toByteArray(), UTF_8);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private static Map<String, Object> status(String status, String msg) {
        return m("status", status, "msg", msg);
    }

    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, row.getOrDefault(k, ""));
        return out;
    }

    private static List<Object> list(List<Map<String, String>> rows, boolean newestFirst, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows) out.add(pick(r, keys));
        if (newestFirst) java.util.Collections.reverse(out);
        return out;
    }

    private static String abs(Req r, String v) {
        return v.isEmpty() || v.startsWith("http") ? v : "http://" + r.host + "/android_shop/" + v;
    }

    private static void absImages(JsonElement e, Req r) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) absImages(c, r);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (String k : o.keySet()) {
            if (k.equals("image")) o.addProperty(k, abs(r, o.get(k).getAsString()));
            else absImages(o.get(k), r);
        }
    }

    private void earn(Map<String, String> u, int points, String type) {
        plus(u, "main_wallet", points);
        Map<String, String> e = st.add("earnings", "user_id", u.get("id"), "points", String.valueOf(points), "date", now(), "type", type, "trans_id", "", "txn_type", "credit");
        e.put("trans_id", "E" + e.get("id"));
    }

    private void walletTxn(Map<String, String> u, int amount, String type, String txnId, boolean credit) {
        plus(u, "wallet", credit ? amount : -amount);
        st.add("wallet_txn", "user_id", u.get("id"), "amount", String.valueOf(amount), "txn_id", txnId, "date", now(), "type", type, "txn_type", credit ? "Credit" : "Debit");
    }

    private String newOtp(Map<String, String> u) {
        String otp = String.format("%04d", random.nextInt(10000));
        st.otps.put(u.get("id"), otp);
        System.out.println("OTP for " + u.get("mobile") + ": " + otp);
        return otp;
    }

    private String today() {
        return LocalDate.now().toString();
    }

    private int videosLeft(Map<String, String> u) {
        if (!today().equals(u.get("video_day"))) {
            u.put("video_day", today());
            u.put("videos_left", st.conf("video_limit"));
        }
        return num(u, "videos_left");
    }

    private Map<String, Object> post(Map<String, String> p, String viewer) {
        Map<String, String> a = st.user(p.get("user_id"));
        boolean liked = false;
        for (Map<String, String> l : st.where("likes", "post_id", p.get("id"))) liked |= viewer.equals(l.get("user_id"));
        return m("id", p.get("id"), "name", a == null ? "" : a.get("name"), "title", p.get("title"), "filepath", p.get("filepath"),
                "type", p.get("type"), "upvote", String.valueOf(st.where("likes", "post_id", p.get("id")).size()),
                "comments", String.valueOf(st.where("comments", "post_id", p.get("id")).size()), "date", p.get("date"),
                "0", liked ? "Liked" : "Unliked", "thumbnail", p.getOrDefault("thumbnail", ""), "user_id", p.get("user_id"),
                "profile_pic", a == null ? "" : a.get("profile_pic"));
    }

    // posts newest first, those with id below maxId, at most limit of them
    private List<Object> posts(List<Map<String, String>> rows, String viewer, int maxId, int limit) {
        List<Map<String, String>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingInt((Map<String, String> p) -> num(p, "id")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, String> p : sorted) if (num(p, "id") < maxId && out.size() < limit) out.add(post(p, viewer));
        return out;
    }

    private List<Object> stores(Req r, List<Map<String, String>> rows, String idKey) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> s : rows) {
            Map<String, Object> o = pick(s, "pr_logo", "pr_title", "pr_content", "pr_link", "upto", "share_text", "fromwh");
            o.put("pr_logo", abs(r, s.get("pr_logo")));
            o.put(idKey, s.get("p_id"));
            out.add(o);
        }
        return out;
    }

    private Map<String, Object> recharge(Req r, boolean fromWallet, String kind) {
        Map<String, String> u = st.user(r.uid());
        int amount = toInt(r.get("amount"));
        if (u == null) return status("0", "User Not Found");
        if (r.get("number").isEmpty() || amount <= 0) return status("0", "Invalid Number or Amount");
        if (fromWallet && num(u, "wallet") < amount) return status("0", "Insufficient Wallet Balance");
        Map<String, String> rc = st.add("recharges", "userid", u.get("id"), "operator", r.get("operatorname"), "operator_code", r.get("operator"),
                "amount", String.valueOf(amount), "status", "Success", "trans_id", "", "date", now(), "number", r.get("number"), "kind", kind, "coupon", r.get("coupon"), "payment_id", r.get("payment_id"));
        rc.put("trans_id", "RC" + rc.get("id"));
        if (fromWallet) walletTxn(u, amount, kind.equals("dth") ? "DTH Recharge" : "Mobile Recharge", rc.get("trans_id"), false);
        return status("1", "Recharge SuccessFull");
    }

    private String store(Req r, String part) {
        String name = "f" + (st.files.size() + 1) + "_" + r.fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        st.files.put(name, r.files.get(part));
        return "uploads/" + name;
    }

    private void routes() {
        api.put("app_ver.php", r -> {
            JsonArray a = new JsonArray();
            a.add(st.config.get("app_ver").deepCopy());
            return a;
        });
        api.put("app.json", r -> {
            JsonElement e = st.config.get("app_json").deepCopy();
            absImages(e, r);
            return e;
        });
        api.put("app_open.php", r -> {
            st.add("opens", "user_id", r.uid(), "login_time", r.get("login_time"), "date", now());
            return status("1", "Open Time Saved");
        });
        api.put("appopen.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null) return "User Not Found";
            if (today().equals(u.get("last_open"))) return "Already Credited Today";
            u.put("last_open", today());
            earn(u, toInt(st.conf("app_open_points")), "App Open");
            return "SuccessFull";
        });
        api.put("getuserprofile.php", r -> {
            Map<String, String> u = st.user(r.uid());
            return u == null ? status("0", "User Not Found") : pick(u, "wallet", "main_wallet", "refer_wallet", "profile_pic", "paid");
        });
        api.put("getReferWallet.php", r -> {
            Map<String, String> u = st.user(r.uid());
            return u == null ? status("0", "User Not Found") : pick(u, "wallet");
        });
        api.put("withdraw_request.php", r -> {
            Map<String, String> u = st.user(r.uid());
            int amount = toInt(r.get("amount"));
            if (u == null) return status("0", "User Not Found");
            if (amount < toInt(st.config.getAsJsonObject("app_ver").get("name").getAsString())) return status("0", "Amount is below the minimum withdrawal");
            if (amount > num(u, "wallet")) return status("0", "Insufficient Balance");
            Map<String, String> w = st.add("withdraws", "user_id", u.get("id"), "amount", String.valueOf(amount), "date", now(), "status", "0");
            walletTxn(u, amount, "Withdraw Request", "W" + w.get("id"), false);
            return status("1", "Withdraw Request Generated SuccessFully");
        });
        api.put("refer_wallet_history.php", r -> list(st.where("withdraws", "user_id", r.uid()), true, "id", "amount", "date", "status"));
        api.put("wallet_transaction.php", r -> list(st.where("wallet_txn", "user_id", r.uid()), true, "id", "user_id", "amount", "txn_id", "date", "type", "txn_type"));
        api.put("earning_history.php", r -> list(st.where("earnings", "user_id", r.uid()), true, "id", "points", "date", "type", "trans_id", "txn_type"));
        api.put("update_bank_account.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null) return status("0", "User Not Found");
            if (r.get("account_no").isEmpty() || r.get("ifsc").isEmpty()) return status("0", "Please Enter Account No and IFSC");
            u.put("account_no", r.get("account_no"));
            u.put("ifsc", r.get("ifsc"));
            return status("1", "Bank Account Updated SuccessFully");
        });
        api.put("changepassword.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null || !u.get("password").equals(r.get("old_password"))) return status("0", "Old Password is Wrong");
            if (r.get("new_password").isEmpty()) return status("0", "Please Enter New Password");
            u.put("password", r.get("new_password"));
            return status("1", "Password Changed SuccessFully");
        });
        api.put("forgetpassword.php", r -> {
            Map<String, String> u = st.first("users", "mobile", r.get("email"));
            if (u == null) u = st.first("users", "email", r.get("email"));
            return u == null || r.get("email").isEmpty() ? "" : u.get("password");
        });
        api.put("sendpassword.php", r -> {
            if (r.get("mobile").isEmpty()) return m("status", "failed");
            System.out.println("SMS to " + r.get("mobile") + ": " + r.get("content"));
            st.add("sms", "mobile", r.get("mobile"), "content", r.get("content"));
            return m("status", "success");
        });
        api.put("getReferals.php", r -> {
            Map<String, String> u = st.first("users", "mobile", r.get("user_id"));
            List<Object> out = new ArrayList<>();
            if (u != null) for (Map<String, String> c : st.where("commissions", "user_id", u.get("id")))
                out.add(m("referid", c.get("ref_id"), "date", c.get("date"), "status", c.get("amount")));
            return out;
        });
        api.put("terms_conditions.php", r -> m("refer", st.conf("terms")));
        api.put("refertomain.php", r -> {
            Map<String, String> u = st.user(r.uid());
            int amount = toInt(r.get("amount"));
            if (u == null) return status("0", "User Not Found");
            if (amount <= 0 || amount > num(u, "refer_wallet")) return status("0", "Insufficient Refer Wallet Balance");
            plus(u, "refer_wallet", -amount);
            walletTxn(u, amount, "Refer Wallet Transfer", "RW" + System.currentTimeMillis(), true);
            return status("1", "Amount Transferred SuccessFully");
        });
        api.put("getDirectSponsers.php", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> u : st.where("users", "sponsor", r.get("code"))) {
                Map<String, String> s = st.first("users", "mobile", u.get("sponsor"));
                out.add(m("id", u.get("id"), "name", u.get("name"), "gen_code", u.get("mobile"), "paid", u.get("paid"), "mobile", u.get("mobile"),
                        "status", u.get("paid"), "sponser_name", s == null ? "" : s.get("name"), "date", u.get("date")));
            }
            return out;
        });
        api.put("commission_member.php", r -> list(st.where("commissions", "user_id", r.uid()), true, "name", "mobile", "email", "ref_id", "amount", "date"));
        api.put("create_order.php", r -> {
            Map<String, String> o = st.add("razor_orders", "amount", r.get("amount"), "date", now());
            return m("id", "order_" + o.get("id"), "amount", r.get("amount"), "currency", "INR");
        });
        api.put("update_membership.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null) return status("0", "User Not Found");
            if (!"1".equals(u.get("paid"))) {
                Map<String, String> s = st.first("users", "mobile", u.get("sponsor"));
                if (s != null) {
                    plus(s, "refer_wallet", toInt(st.conf("membership_bonus")));
                    st.add("commissions", "user_id", s.get("id"), "ref_id", u.get("id"), "name", u.get("name"), "mobile", u.get("mobile"),
                            "email", u.get("email"), "amount", st.conf("membership_bonus"), "date", now());
                }
            }
            u.put("paid", "1");
            u.put("coupon", r.get("coupon"));
            u.put("payment_id", r.get("payment_id"));
            return status("1", "Membership Updated SuccessFully");
        });
        api.put("check_coupon.php", r -> {
            for (Map<String, String> c : st.rows("coupons"))
                if (c.get("couponcode").equalsIgnoreCase(r.get("coupon"))) return m("status", "1", "login", m("couponcode", c.get("couponcode")));
            return status("0", "Coupon Code Not Found");
        });
        api.put("recharge_api.php", r -> {
            Map<String, Object> s = recharge(r, true, "recharge");
            return m("status", s.get("status"), "login", s.get("msg"));
        });
        api.put("recharge_razor.php", r -> {
            Map<String, Object> s = recharge(r, false, "recharge");
            return m("status", s.get("status"), "login", s.get("msg"));
        });
        api.put("dth_api.php", r -> m("status_msg", recharge(r, true, "dth").get("msg")));
        Function<String, Function<Req, Object>> report = kind -> r -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> rc : st.where("recharges", "userid", r.uid())) if (kind.equals(rc.get("kind"))) rows.add(rc);
            return list(rows, true, "id", "userid", "operator", "amount", "status", "trans_id", "date", "number");
        };
        api.put("getRechargeReport.php", report.apply("recharge"));
        api.put("getDthReport.php", report.apply("dth"));
        api.put("order_hot_deals.php", r -> {
            if (st.user(r.uid()) == null || r.get("dealid").isEmpty()) return "Order Failed";
            st.add("orders", "dealid", r.get("dealid"), "userid", r.uid(), "payment_id", r.get("payment_id"), "address", r.get("address"), "orderon", now(), "status", "Pending");
            return "Order Received SuccessFully";
        });
        api.put("hotdealorderhistory.php", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> o : st.where("orders", "userid", r.uid())) {
                Map<String, String> d = st.first("deals", "id", o.get("dealid"));
                out.add(0, m("title", d == null ? "Deal " + o.get("dealid") : d.get("title"), "orderon", o.get("orderon"),
                        "payment_id", o.get("payment_id"), "address", o.get("address"), "status", o.get("status")));
            }
            return out;
        });
        api.put("load_address.php", r -> list(st.where("addresses", "user_id", r.uid()), false, "id", "address", "city", "state", "pincode"));
        api.put("add_address.php", r -> {
            if (st.user(r.uid()) == null || r.get("address").isEmpty()) return "Address Not Added";
            st.add("addresses", "user_id", r.uid(), "address", r.get("address"), "city", r.get("city"), "state", r.get("state"), "pincode", r.get("pincode"));
            return "Address Added SuccessFully";
        });
        api.put("getStores.php", r -> stores(r, st.where("stores", "cat", r.get("cat")), "p_id"));
        api.put("categoryWiseStore.php", api.get("getStores.php"));
        api.put("getcatstore.php", r -> m("msg", stores(r, st.rows("stores"), "pr_id")));
        api.put("getCategories.php", r -> list(st.rows("categories"), false, "id", "cat_name"));
        api.put("todays_deal.php", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> d : st.rows("deals")) {
                Map<String, Object> o = pick(d, "id", "title", "imageurl", "price", "link", "ezcashback", "date", "status");
                o.put("imageurl", abs(r, d.get("imageurl")));
                out.add(o);
            }
            return out;
        });
        api.put("affiliate_tracking.php", r -> {
            if (st.user(r.uid()) == null) return "User Not Found";
            st.add("tracking", "user_id", r.uid(), "title", r.get("product"), "method", r.get("status"), "link", r.get("link"), "date", now());
            return "Added SuccessFully";
        });
        api.put("affiliate_tracking_report.php", r -> list(st.where("tracking", "user_id", r.uid()), true, "id", "title", "method", "date"));
        api.put("raise_missing_cashback.php", r -> {
            if (st.user(r.uid()) == null || r.get("order_id").isEmpty()) return "Token Not Generated";
            st.add("claims", "user_id", r.uid(), "purdate", r.get("purdate"), "retailer", r.get("retailer"), "order_id", r.get("order_id"),
                    "amount", r.get("amount"), "purchase_details", r.get("purchase_details"), "date", now());
            return "Token Generated SuccessFully";
        });
        api.put("missing_cashback_report.php", r -> list(st.where("claims", "user_id", r.uid()), true, "retailer", "amount", "purdate", "purchase_details", "order_id"));
        api.put("task_list.php", r -> list(st.rows("tasks"), false, "title", "description", "points", "id", "status"));
        api.put("allow_earning.php", r -> {
            Map<String, String> u = st.user(r.uid());
            List<Object> out = new ArrayList<>();
            out.add(m("allowedcount", String.valueOf(u == null ? 0 : videosLeft(u))));
            return out;
        });
        api.put("video_earning.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null || videosLeft(u) <= 0) return "Limit Reached";
            plus(u, "videos_left", -1);
            earn(u, toInt(st.conf("video_points")), "Video Earning");
            return "SuccessFull";
        });
        api.put("news_earning.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null) return "User Not Found";
            earn(u, toInt(st.conf("news_points")), "News Earning");
            return "SuccessFull";
        });
        api.put("site_list.php", r -> list(st.rows("sites"), false, "title", "link", "id"));
        api.put("video_list.php", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> v : st.rows("videos")) out.add(m("image", abs(r, v.get("image")), "url", abs(r, v.get("url")), "id", v.get("id")));
            return out;
        });
        api.put("won_game_1.php", r -> {
            Map<String, String> u = st.user(r.uid());
            int point = toInt(r.get("point"));
            if (u == null || point <= 0) return status("0", "Points Not Added");
            earn(u, point, "Game Won");
            return status("1", "Points Added in Wallet");
        });
        api.put("playgame_1.php", r -> {
            Map<String, String> u = st.user(r.uid());
            int point = toInt(r.get("point"));
            if (u == null || point <= 0 || num(u, "main_wallet") < point) return status("0", "Not Enough Points");
            plus(u, "main_wallet", -point);
            st.add("earnings", "user_id", u.get("id"), "points", String.valueOf(point), "date", now(), "type", "Game Entry", "trans_id", "", "txn_type", "debit");
            return status("1", "Game Started");
        });
        api.put("getUserSocialProfile.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null) return status("0", "User Not Found");
            return m("followers", String.valueOf(st.where("follows", "user_id", u.get("id")).size()),
                    "posts", String.valueOf(st.where("posts", "user_id", u.get("id")).size()),
                    "leads", String.valueOf(st.where("users", "sponsor", u.get("mobile")).size()),
                    "profile_pic", u.get("profile_pic"), "paid", u.get("paid"));
        });
        api.put("isFollowing.php", r -> {
            int n = 0;
            for (Map<String, String> f : st.where("follows", "user_id", r.get("user_id"))) if (r.get("follower_id").equals(f.get("follower_id"))) n++;
            return String.valueOf(n);
        });
        api.put("follow.php", r -> {
            if (st.user(r.get("user_id")) == null || st.user(r.get("follower_id")) == null || r.get("user_id").equals(r.get("follower_id"))) return "Invalid Request";
            if (!"0".equals(api.get("isFollowing.php").apply(r))) return "Already Following";
            st.add("follows", "user_id", r.get("user_id"), "follower_id", r.get("follower_id"));
            return "Followed SuccessFully";
        });
        api.put("unfollow.php", r -> {
            st.rows("follows").removeIf(f -> r.get("user_id").equals(f.get("user_id")) && r.get("follower_id").equals(f.get("follower_id")));
            return "Unfollowed SuccessFully";
        });
        api.put("getPopularProfiles.php", r -> {
            List<Map<String, String>> users = new ArrayList<>(st.rows("users"));
            users.sort(Comparator.comparingInt((Map<String, String> u) -> st.where("follows", "user_id", u.get("id")).size()).reversed());
            return list(users.subList(0, Math.min(10, users.size())), false, "id", "name", "profile_pic");
        });
        api.put("getPosts.php", r -> posts(st.rows("posts"), r.uid(), Integer.MAX_VALUE, PAGE));
        api.put("loadMorePosts.php", r -> {
            List<Object> out = posts(st.rows("posts"), r.uid(), toInt(r.get("pid")), PAGE);
            return out.isEmpty() ? "No More Posts" : out;
        });
        api.put("getUserPosts.php", r -> posts(st.where("posts", "user_id", r.uid()), r.uid(), Integer.MAX_VALUE, Integer.MAX_VALUE));
        api.put("top_posts.php", r -> {
            List<Map<String, String>> all = new ArrayList<>(st.rows("posts"));
            all.sort(Comparator.comparingInt((Map<String, String> p) -> st.where("likes", "post_id", p.get("id")).size()).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, String> p : all.subList(0, Math.min(6, all.size()))) out.add(post(p, r.uid()));
            return out;
        });
        api.put("post_likes.php", r -> {
            if (st.user(r.uid()) == null || st.first("posts", "id", r.get("post_id")) == null) return "Invalid Request";
            for (Map<String, String> l : st.where("likes", "post_id", r.get("post_id"))) if (r.uid().equals(l.get("user_id"))) return "Already Liked";
            st.add("likes", "user_id", r.uid(), "post_id", r.get("post_id"));
            return "Liked SuccessFully";
        });
        api.put("dislike.php", r -> {
            st.rows("likes").removeIf(l -> r.uid().equals(l.get("user_id")) && r.get("post_id").equals(l.get("post_id")));
            return "Unliked SuccessFully";
        });
        api.put("getComments.php", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> c : st.where("comments", "post_id", r.get("post_id"))) {
                Map<String, String> u = st.user(c.get("user_id"));
                out.add(m("name", u == null ? "" : u.get("name"), "txt_comment", c.get("txt_comment"), "date", c.get("date")));
            }
            return out;
        });
        api.put("add_comments.php", r -> {
            if (st.user(r.uid()) == null || st.first("posts", "id", r.get("post_id")) == null || r.get("comments").isEmpty()) return "Comment Not Added";
            st.add("comments", "post_id", r.get("post_id"), "user_id", r.uid(), "txt_comment", r.get("comments"), "date", now());
            return "Comments Added SuccessFully";
        });
        api.put("login.php", r -> {
            Map<String, String> u = st.first("users", "mobile", r.get("mobile"));
            if (u == null || r.get("password").isEmpty() || !u.get("password").equals(r.get("password"))) return status("0", "Invalid Mobile or Password");
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            if (!"1".equals(u.get("verified"))) newOtp(u);
            Map<String, Object> out = status("1", "Login SuccessFully");
            out.put("login", pick(u, "id", "name", "email", "mobile", "verified", "paid", "kyc", "account_no", "ifsc", "profile_pic", "token"));
            return out;
        });
        api.put("send_otp.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null) return status("0", "User Not Found");
            newOtp(u);
            return status("1", "OTP Sent");
        });
        api.put("verify_otp.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null || r.get("otp").isEmpty() || !r.get("otp").equals(st.otps.get(u.get("id")))) return status("0", "Invalid OTP");
            st.otps.remove(u.get("id"));
            u.put("verified", "1");
            return status("1", "Verified SuccessFully");
        });
        api.put("operators.php", r -> list(st.where("operators", "type", r.get("type")), false, "operator_name", "operator_type"));
        api.put("update_profile.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null) return status("0", "User Not Found");
            if (r.get("name").isEmpty()) return status("0", "Please Enter Name");
            u.put("name", r.get("name"));
            u.put("email", r.get("email"));
            return status("1", "Profile Updated SuccessFully");
        });
        api.put("wallet_coupons.php", r -> list(st.rows("wallet_coupons"), false, "coupon", "offer"));
        api.put("add_money.php", r -> {
            Map<String, String> u = st.user(r.uid());
            int amount = toInt(r.get("amount"));
            if (u == null || amount <= 0) return status("0", "Invalid Amount");
            walletTxn(u, amount, "Add Money", r.get("payment_id"), true);
            return status("1", "Money Added SuccessFully");
        });
        api.put("faq.php", r -> list(st.rows("faq"), false, "question", "answer"));
        api.put("hotel_enquiry.php", r -> {
            if (r.get("city").isEmpty()) return status("0", "Please Enter City");
            st.add("enquiries", "user_id", r.uid(), "city", r.get("city"), "checkin", r.get("checkin"), "guests", r.get("guests"), "date", now());
            return status("1", "Enquiry Submitted SuccessFully");
        });
        api.put("upload_profile_pic.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null || !r.files.containsKey("file")) return m("success", false, "message", "Upload Failed");
            u.put("profile_pic", store(r, "file"));
            return m("success", true, "message", "Profile Picture Updated SuccessFully");
        });
        api.put("upload_kyc.php", r -> {
            Map<String, String> u = st.user(r.uid());
            if (u == null || !r.files.containsKey("front") || !r.files.containsKey("back")) return m("success", false, "message", "Please Upload Both Sides");
            u.put("kyc_front", store(r, "front"));
            u.put("kyc_back", store(r, "back"));
            u.put("kyc", "2");
            return m("success", true, "message", "KYC Submitted SuccessFully");
        });
        api.put("upload_post.php", r -> {
            if (st.user(r.uid()) == null || !r.files.containsKey("file")) return m("success", false, "message", "Upload Failed");
            st.add("posts", "user_id", r.uid(), "title", r.get("title"), "filepath", store(r, "file"), "type", "image", "date", now(), "thumbnail", "");
            return m("success", true, "message", "Post Uploaded SuccessFully");
        });
    }
}
