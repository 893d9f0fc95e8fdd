// Stand-in for the app's API server: its in-memory state, seed data, generated images and update file.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

class Store {

    static class User {
        int id;
        String account;
        String nickname;
        String head;
        transient String password;
    }

    static class Report {
        int id;
        String name;
        String phone;
        int type;
        int pay_status;
        String pay_type = "";
        int yys_status;
        String create_time;
        String overdue_time;
        transient User owner;
        transient String id_card;
    }

    static class Msg {
        int id;
        String title;
        String content;
        String create_time;
    }

    static class Feedback {
        String account;
        String content;
        String qq;
        String mobile;
        List<String> images = new ArrayList<>();
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] PRICE = {"", "9.90", "19.90", "29.90", "9.90"};

    final String base;
    final JsonObject data;
    final Path uploads;
    final Random random = new Random();
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    final List<Report> reports = new ArrayList<>();
    final List<Msg> messages = new ArrayList<>();
    final List<Feedback> feedback = new CopyOnWriteArrayList<>();
    final List<String> clicks = new CopyOnWriteArrayList<>();
    byte[] apk;

    Store(String base) throws IOException {
        this.base = base;
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data", "stubs/standin/products.json"))), UTF_8);
        data = new Gson().fromJson(text.replace("{base}", base), JsonObject.class);
        uploads = Files.createTempDirectory("standin-uploads");
        User demo = addUser("13800000000", "123456", "演示用户");
        String[] names = {"张伟", "王芳", "李娜", "刘洋"};
        LocalDateTime now = LocalDateTime.now();
        for (int i = 1; i <= 12; i++) {
            Report r = addReport(demo, names[i % 4], "13800000000", "110101199001011234", i % 4 + 1, now.minusDays(12 - i));
            if (i % 3 != 0) paid(r, i % 2 + 1);
        }
        for (int i = 1; i <= 45; i++) {
            Msg m = new Msg();
            m.id = i;
            m.title = "系统消息 " + i;
            m.content = "这是第 " + i + " 条系统消息，感谢您的使用。";
            m.create_time = now.minusHours(6L * (45 - i)).format(TIME);
            messages.add(0, m);
        }
    }

    User addUser(String phone, String pwd, String nickname) {
        User u = new User();
        u.id = users.size() + 1;
        u.account = phone;
        u.password = pwd;
        u.nickname = nickname;
        u.head = base + "img/head.png";
        users.put(phone, u);
        return u;
    }

    User known(String phone) {
        User u = users.get(phone);
        if (u == null) throw new ApiServer.Refuse(1003, "该手机号未注册");
        return u;
    }

    User user(Req q) {
        User u = tokens.get(q.token);
        if (u == null) throw new ApiServer.Refuse(401, "请先登录");
        return u;
    }

    String login(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return token;
    }

    void sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + " (" + purpose + "): " + code);
    }

    void useCode(String purpose, String phone, String code) {
        if (code.isEmpty() || !codes.remove(purpose + ":" + phone, code)) throw new ApiServer.Refuse(1001, "验证码错误");
    }

    Report addReport(User owner, String name, String phone, String idCard, int type, LocalDateTime time) {
        Report r = new Report();
        r.id = reports.size() + 1;
        r.owner = owner;
        r.name = name;
        r.phone = phone;
        r.id_card = idCard;
        r.type = type;
        r.create_time = time.format(TIME);
        r.overdue_time = time.plusDays(30).format(TIME);
        reports.add(r);
        return r;
    }

    Report report(String id) {
        for (Report r : reports) if (String.valueOf(r.id).equals(id)) return r;
        throw new ApiServer.Refuse(404, "不存在");
    }

    void paid(Report r, int payType) {
        r.pay_status = 1;
        r.pay_type = payType == 1 ? "微信" : "支付宝";
        r.yys_status = payType == 1 ? 2 : 1;
    }

    String payString(Report r, int payType) {
        // The sign here is only a random uppercase hex string, not a signature computed over the
        // other parameters with a merchant key as WeChat Pay and Alipay require, so a real payment
        // SDK or gateway would reject both the WeChat parameter object and the Alipay order string
        // built below.
        String sign = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        if (payType == 1) {
            JsonObject p = new JsonObject();
            p.addProperty("appid", "YOUR_WX_APP_ID");
            p.addProperty("partnerid", "1900000109");
            p.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("noncestr", Long.toHexString(random.nextLong()));
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.addProperty("sign", sign);
            return p.toString();
        }
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + "{\"out_trade_no\":\"" + r.id + "\",\"total_amount\":\"" + PRICE[r.type] + "\",\"subject\":\"信用报告\"}"
                + "&sign=" + sign;
    }

    List<JsonObject> products(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("product")) {
            if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    String save(Req.Part p) throws IOException {
        int dot = p.filename.lastIndexOf('.');
        String name = UUID.randomUUID() + (dot < 0 ? ".png" : p.filename.substring(dot));
        Files.write(uploads.resolve(name), p.data);
        return name;
    }

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[240 * 160];
        Arrays.fill(px, name.hashCode() & 0xFFFFFF | 0x303030);
        img.setRGB(0, 0, 240, 160, px, 0, 240);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    byte[] apk() throws IOException {
        if (apk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("Update file served by the API stand-in; not a signed build of the app.\n".getBytes(UTF_8));
                zip.putNextEntry(new ZipEntry("payload.bin"));
                byte[] b = new byte[300 * 1024];
                new Random(4).nextBytes(b);
                zip.write(b);
            }
            apk = out.toByteArray();
        }
        return apk;
    }
}
