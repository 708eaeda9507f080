// Stand-in for the app's backend (http://app.example/api/..., not in the first commit) and for ip-api.com's
// /json/, following shared/API.md: JDK only, state in memory, reached as an HTTP proxy or directly.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final String WECHAT_APPID = "wx0000000000000000";
    private static final String PRICE = "38.00";

    private static final class User {
        int id;
        String phone;
        int isVip;
    }

    private static final class Care {
        int id;
        int userId;
        String phone;
        String describe = "";
        boolean agreed;
    }

    private static final class Notice {
        int id;
        int careId;
        String toPhone;
        String fromPhone;
        String content;
        long createTime;
        int status = 1;
    }

    private static final class Point {
        String lat;
        String lon;
        String address;
        long createTime;
    }

    private static final class Contact {
        int id;
        int userId;
        String phone;
    }

    private static final class Order {
        String orderNum;
        int userId;
        String type;
        String money;
        String status = "";
    }

    private final HttpServer server;
    private final int payType;
    private int nextUserId, nextCareId, nextNoticeId, nextContactId, nextOrderId;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> deviceUsers = new HashMap<>();
    private final Map<Integer, Care> cares = new LinkedHashMap<>();
    private final Map<Integer, Notice> notices = new LinkedHashMap<>();
    private final Map<Integer, List<Point>> points = new HashMap<>();
    private final Map<Integer, Contact> contacts = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<int[]> statistics = new ArrayList<>();
    private final List<String> alerts = new ArrayList<>();
    private final Map<Integer, Integer> editStatus = new HashMap<>();

    private StubServer(int port, int payType) throws IOException {
        this.payType = payType;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port, int payType) {
        try {
            return new StubServer(port, payType);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static StubServer start(int port) {
        return start(port, 1);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer stub = start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1);
        System.out.println("stub server listening on " + stub.getPort());
    }

    public synchronized void setVip(String phone, int isVip) {
        userByPhone(phone).isVip = isVip;
    }

    public synchronized List<int[]> statistics() {
        List<int[]> copy = new ArrayList<>();
        for (int[] s : statistics) {
            copy.add(s.clone());
        }
        return copy;
    }

    public synchronized List<String> alerts() {
        return Collections.unmodifiableList(new ArrayList<>(alerts));
    }

    public synchronized Integer editStatus(int id) {
        return editStatus.get(id);
    }

    /** "type money status" of each order the user with this phone made, oldest first. */
    public synchronized List<String> orders(String phone) {
        List<String> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId == userByPhone(phone).id) {
                list.add(o.type + " " + o.money + " " + o.status);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String path = uri.getPath() == null ? "" : uri.getPath();
            Map<String, String> form = decodeForm(uri.getRawQuery());
            form.putAll(decodeForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Map<String, Object> reply = null;
            String page = page(path, form);
            if (page != null) {
                send(exchange, 200, "text/html", "<html><head><meta charset=\"utf-8\"></head><body><p>" + page + "</p></body></html>");
                return;
            }
            if (host != null && host.startsWith("ip-api.com") && path.startsWith("/json")) {
                // Only status and query are answered here. ip-api.com's /json also returns
                // location fields on success, such as country, regionName, city, lat, lon,
                // timezone and isp.
                reply = map("status", "success", "query", exchange.getRemoteAddress().getAddress().getHostAddress());
            } else if (path.startsWith("/api/")) {
                reply = call(path.substring(5), form, exchange.getRequestHeaders().getFirst("nonce"),
                        exchange.getRequestHeaders().getFirst("timestamp"), exchange.getRequestHeaders().getFirst("signature"));
            }
            int status = 200;
            if (reply == null) {
                status = 404;
                reply = result(404, "no such call: " + path);
            }
            send(exchange, status, "application/json", json(reply));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }

    /** The text of the web page the app loads at this path, or null when the path is no page. */
    private static String page(String path, Map<String, String> form) {
        switch (path) {
            case "/index/Agreement/index":
                return "用户协议与隐私政策";
            case "/index/Agreement/pay":
                return "支付须知";
            case "/api/vest":
                return "使用教程 " + field(form, "type");
            case "/gl/index/index":
                return "定位设置教程: " + field(form, "pe") + " " + field(form, "pv");
            default:
                return null;
        }
    }

    private synchronized Map<String, Object> call(String name, Map<String, String> f, String nonce, String timestamp, String signature) {
        long now = System.currentTimeMillis() / 1000;
        User user = users.get(number(f.get("user_id")));
        switch (name) {
            case "login": {
                String phone = field(f, "phone");
                if (!phone.matches("1\\d{10}")) {
                    return result(201, "请输入正确的手机号");
                }
                User u = userByPhone(phone);
                if (u == null) {
                    u = newUser(phone);
                }
                return data(result(200, "登录成功"), map("info", userMap(u)));
            }
            case "androidInfo": {
                User u = field(f, "phone").isEmpty() ? null : userByPhone(f.get("phone"));
                if (u == null) {
                    u = deviceUsers.get(field(f, "device_id"));
                }
                if (u == null) {
                    u = newUser("");
                    deviceUsers.put(field(f, "device_id"), u);
                }
                return data(result(200, "成功"), map("id", u.id));
            }
            case "addPosition":
                statistics.add(new int[]{number(f.get("source")), number(f.get("user_id"))});
                return result(200, "成功");
            case "getUserInfo":
                return user == null ? result(201, "用户不存在") : data(result(200, "成功"), userMap(user));
            case "getAbout":
                return data(result(200, "成功"), map("share_url", "http://app.example/", "share_title", "家人位置守护",
                        "share_describe", "随时知道家人在哪里", "share_img", "http://app.example/logo.png",
                        "wechat_appid", WECHAT_APPID));
            case "getCareList": {
                if (user == null) {
                    return data(result(201, "用户不存在"), new ArrayList<>());
                }
                List<Object> list = new ArrayList<>();
                for (Care c : cares.values()) {
                    if (c.userId == user.id && c.agreed) {
                        Point last = lastPoint(userByPhone(c.phone));
                        list.add(map("id", c.id, "phone", c.phone, "fphone", c.phone, "describe", c.describe,
                                "area_name", last == null ? "" : last.address,
                                "create_time", last == null ? "" : time(last.createTime)));
                    }
                }
                return data(result(200, "成功"), list);
            }
            case "phoneQuery": {
                if (user == null) {
                    return result(201, "用户不存在");
                }
                int access = access(user, field(f, "phone"));
                if (access != 200) {
                    return result(access, accessMessage(access));
                }
                Point last = lastPoint(userByPhone(f.get("phone")));
                if (last == null) {
                    return result(202, "暂无对方的位置信息");
                }
                return data(result(200, "成功"), map("phone", f.get("phone"), "lat", last.lat, "lon", last.lon,
                        "address", last.address, "create_time", time(last.createTime)));
            }
            case "addCareFor": {
                String phone = field(f, "phone");
                if (user == null) {
                    return result(201, "用户不存在");
                }
                if (userByPhone(phone) == null) {
                    return result(201, "对方尚未注册");
                }
                for (Care c : cares.values()) {
                    if (c.userId == user.id && c.phone.equals(phone)) {
                        return result(202, "已经发送过关注请求");
                    }
                }
                Care care = new Care();
                care.id = ++nextCareId;
                care.userId = user.id;
                care.phone = phone;
                cares.put(care.id, care);
                Notice notice = new Notice();
                notice.id = ++nextNoticeId;
                notice.careId = care.id;
                notice.toPhone = phone;
                notice.fromPhone = user.phone;
                notice.content = user.phone + "请求关注您的位置";
                notice.createTime = now;
                notices.put(notice.id, notice);
                return result(200, "关注请求已发送");
            }
            case "getNotice": {
                List<Object> list = new ArrayList<>();
                for (Notice n : notices.values()) {
                    if (n.toPhone.equals(field(f, "phone"))) {
                        list.add(map("id", n.id, "phone", n.fromPhone, "content", n.content,
                                "create_time", time(n.createTime), "status", n.status));
                    }
                }
                return data(result(200, "成功"), list);
            }
            case "agreeCareFor": {
                Notice n = notices.get(number(f.get("id")));
                if (n == null) {
                    return result(201, "消息不存在");
                }
                n.status = 2;
                Care c = cares.get(n.careId);
                if (c != null) {
                    c.agreed = true;
                }
                return result(200, "已接受");
            }
            case "getMessageShow": {
                boolean waiting = false;
                for (Notice n : notices.values()) {
                    waiting |= n.status == 1 && n.toPhone.equals(field(f, "phone"));
                }
                return data(result(200, "成功"), waiting);
            }
            case "delCareFor": {
                Care c = cares.remove(number(f.get("id")));
                if (c == null) {
                    return result(201, "关注不存在");
                }
                for (Iterator<Notice> it = notices.values().iterator(); it.hasNext(); ) {
                    if (it.next().careId == c.id) {
                        it.remove();
                    }
                }
                return result(200, "删除成功");
            }
            case "careUpdesc": {
                Care c = cares.get(number(f.get("id")));
                if (c == null) {
                    return result(201, "关注不存在");
                }
                c.describe = field(f, "describe");
                return result(200, "修改成功");
            }
            case "recordPosition": {
                if (user == null) {
                    return result(201, "用户不存在");
                }
                Point p = new Point();
                p.lat = field(f, "latitude");
                p.lon = field(f, "longitude");
                p.address = field(f, "address");
                p.createTime = now;
                points.computeIfAbsent(user.id, k -> new ArrayList<>()).add(p);
                return result(200, "成功");
            }
            case "getTrajectory": {
                if (user == null) {
                    return result(201, "用户不存在");
                }
                int access = access(user, field(f, "phone"));
                if (access != 200) {
                    return result(access, accessMessage(access));
                }
                long start = timeField(f.get("start_time"), 0);
                long end = timeField(f.get("end_time"), Long.MAX_VALUE);
                List<Object> list = new ArrayList<>();
                List<Point> track = points.get(userByPhone(f.get("phone")).id);
                for (Point p : track == null ? Collections.<Point>emptyList() : track) {
                    if (p.createTime >= start && p.createTime <= end) {
                        list.add(map("lat", p.lat, "lon", p.lon, "address", p.address, "create_time", time(p.createTime)));
                    }
                }
                return data(result(200, "成功"), list);
            }
            case "getContactsList": {
                if (user == null) {
                    return result(201, "用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (Contact c : contactsOf(user)) {
                    list.add(map("id", c.id, "phone", c.phone));
                }
                return data(result(200, "成功"), list);
            }
            case "addContacts": {
                if (user == null) {
                    return result(201, "用户不存在");
                }
                for (Contact c : contactsOf(user)) {
                    if (c.phone.equals(field(f, "phone"))) {
                        return result(201, "该紧急联系人已添加");
                    }
                }
                Contact c = new Contact();
                c.id = ++nextContactId;
                c.userId = user.id;
                c.phone = field(f, "phone");
                contacts.put(c.id, c);
                return result(200, "添加成功");
            }
            case "delContacts":
                return contacts.remove(number(f.get("id"))) == null ? result(201, "联系人不存在") : result(200, "删除成功");
            case "sendMessage": {
                String expected = md5(SIGN_SALT + "nonce=" + nonce + "&timestamp=" + timestamp + "&user_id=" + f.get("user_id")).toUpperCase();
                if (nonce == null || timestamp == null || !expected.equals(signature)) {
                    return result(201, "签名错误");
                }
                if (user == null) {
                    return result(201, "用户不存在");
                }
                List<Contact> list = contactsOf(user);
                if (list.isEmpty()) {
                    return result(202, "请先添加紧急联系人");
                }
                Point last = lastPoint(user);
                for (Contact c : list) {
                    alerts.add("致" + c.phone + "：" + user.phone + "向您发出紧急求助"
                            + (last == null ? "" : "，最后位置：" + last.address));
                }
                return result(200, "已向" + list.size() + "位紧急联系人发送求助短信");
            }
            case "getEditstauts":
                editStatus.put(number(f.get("id")), number(f.get("status")));
                return result(200, "成功");
            case "getCallquery":
                return user == null ? map("error_code", 1, "reason", "用户不存在", "result", new ArrayList<>())
                        : map("error_code", 0, "reason", "成功", "result", new ArrayList<>());
            case "getCheckVersion":
                return data(result(200, "成功"), map("version", 1, "is_sy", 1));
            case "getOrderMoney": {
                Map<String, Object> r = result(200, "成功");
                r.putAll(map("money", PRICE, "shou_member", 0, "pay_msg", "开通会员即可查看家人位置和轨迹",
                        "pay_type", payType, "check_pay", 1));
                return r;
            }
            case "getZfbOrders":
            case "getWxOrders":
            case "getWxMtOrders": {
                if (user == null) {
                    return result(201, "用户不存在");
                }
                if (field(f, "money").isEmpty()) {
                    return result(201, "金额不能为空");
                }
                Order o = new Order();
                o.orderNum = "FP" + now + (++nextOrderId);
                o.userId = user.id;
                o.type = field(f, "type");
                o.money = f.get("money");
                orders.put(o.orderNum, o);
                Map<String, Object> r = result(200, "下单成功");
                r.put("order_num", o.orderNum);
                if (name.equals("getZfbOrders")) {
                    r.put("data", "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderNum
                            + "&total_amount=" + o.money + "&sign=" + md5(o.orderNum + o.money));
                } else if (name.equals("getWxOrders")) {
                    Map<String, Object> pay = map("appid", WECHAT_APPID, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                            "package", "Sign=WXPay", "partnerid", "1000000001", "prepayid", "wx_prepay_" + o.orderNum, "timestamp", String.valueOf(now));
                    StringBuilder signed = new StringBuilder();
                    for (Map.Entry<String, Object> e : pay.entrySet()) {
                        signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    }
                    pay.put("sign", md5(signed.append("key=").append(SIGN_SALT).toString()).toUpperCase());
                    r.put("data", pay);
                } else {
                    r.put("data", map("uniqueOrderNo", o.orderNum, "parentMerchantNo", "10000000001", "appid", WECHAT_APPID, "mini", "gh_000000000000"));
                }
                return r;
            }
            case "getOrderStatus":
            case "getOrderStatusMt": {
                Order o = orders.get(field(f, "order_num"));
                if (o == null) {
                    return result(201, "订单不存在");
                }
                o.status = field(f, "status");
                return result(200, "订单未支付");
            }
            case "getSyVip":
                return result(201, "暂无试用资格");
            default:
                return null;
        }
    }

    private int access(User user, String phone) {
        if (userByPhone(phone) == null) {
            return 201;
        }
        if (phone.equals(user.phone)) {
            return 200;
        }
        for (Care c : cares.values()) {
            if (c.userId == user.id && c.phone.equals(phone)) {
                return c.agreed ? 200 : 204;
            }
        }
        return 203;
    }

    private static String accessMessage(int code) {
        switch (code) {
            case 201:
                return "该号码尚未注册";
            case 203:
                return "对方已注册，您还未添加关注";
            default:
                return "对方尚未同意您的关注";
        }
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = ++nextUserId;
        u.phone = phone;
        users.put(u.id, u);
        return u;
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!u.phone.isEmpty() && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Point lastPoint(User user) {
        List<Point> track = user == null ? null : points.get(user.id);
        return track == null || track.isEmpty() ? null : track.get(track.size() - 1);
    }

    private List<Contact> contactsOf(User user) {
        List<Contact> list = new ArrayList<>();
        for (Contact c : contacts.values()) {
            if (c.userId == user.id) {
                list.add(c);
            }
        }
        return list;
    }

    private static Map<String, Object> userMap(User u) {
        return map("id", u.id, "phone", u.phone, "is_vip", u.isVip);
    }

    private static Map<String, Object> result(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static Map<String, Object> data(Map<String, Object> result, Object data) {
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A stored time in epoch seconds, in the form create_time is answered in. */
    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static long timeField(String s, long missing) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return missing;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> decodeForm(String s) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return form;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            form.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Map) {
            sb.append('{');
            String separator = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(separator);
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                separator = ",";
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                sb.append(separator);
                writeJson(sb, item);
                separator = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
