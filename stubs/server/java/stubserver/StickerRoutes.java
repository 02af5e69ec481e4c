// Stand-in for the backend's sticker and translation side, which can't be had here. Stickers: a
// small set of sticker packages of the stand-in's own making (plain names, each sticker a solid
// square PNG it serves under /stub/stickers/), the packages each user added, the stickers each user
// liked. Translation: each user's default setting, per-chat settings and role account, and the
// channels and languages offered. /biz/translate/translate stands in for an outside machine
// translation service: its "translation" is the text marked with the target language, "[to] text".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbedor.imsdk.proto.message.IMServerMessage;
import com.lorbedor.imsdk.proto.message.UserTranslateConfigUploadMessage;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class StickerRoutes {

    public static final String IMAGE_PREFIX = "/stub/stickers/";
    public static final int NOT_FOUND = 40004;
    public static final int BAD_REQUEST = 40001;

    private static final String[][] PACKAGES = {
            {"Shapes", "circle", "square", "triangle", "star"},
            {"Weather", "sun", "rain", "snow", "wind"},
            {"Moods", "happy", "sleepy", "angry", "surprised"},
    };
    /** Channel code, channel name, then its languages as slug:name. */
    private static final String[][] CHANNELS = {
            {"plain", "Plain", "en:English", "fr:French", "de:German"},
            {"marked", "Marked", "es:Spanish", "it:Italian"},
    };

    private final String base;
    /** set id -> package (without the per-user isDownLoad) */
    private final Map<String, JsonObject> packages = new LinkedHashMap<>();
    /** sticker id -> sticker */
    private final Map<String, JsonObject> stickers = new LinkedHashMap<>();
    /** uid -> set ids added, in order */
    private final Map<String, Set<String>> added = new ConcurrentHashMap<>();
    /** uid -> liked stickers */
    private final Map<String, List<JsonObject>> liked = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> defaults = new ConcurrentHashMap<>();
    /** uid -> (dialog id -> setting) */
    private final Map<String, Map<String, JsonObject>> chatSettings = new ConcurrentHashMap<>();
    /** account -> role account (with its password and the uid it is bound to) */
    private final Map<String, JsonObject> roleAccounts = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    private StickerRoutes(String base) {
        this.base = base;
        for (int p = 0; p < PACKAGES.length; p++) {
            String setId = "set-" + (p + 1);
            JsonArray list = new JsonArray();
            for (int s = 1; s < PACKAGES[p].length; s++) {
                String id = setId + "-" + s;
                JsonObject sticker = new JsonObject();
                sticker.addProperty("id", id);
                sticker.addProperty("name", PACKAGES[p][s]);
                sticker.addProperty("fileName", id + ".png");
                sticker.addProperty("contentUrl", imageUrl(id));
                sticker.addProperty("thumbUrl", imageUrl(id));
                sticker.addProperty("width", 64);
                sticker.addProperty("height", 64);
                sticker.addProperty("size", png(id).length);
                sticker.addProperty("sort", s);
                sticker.addProperty("stickersSetId", setId);
                stickers.put(id, sticker);
                list.add(sticker);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", setId);
            bean.addProperty("name", PACKAGES[p][0]);
            bean.addProperty("description", PACKAGES[p][0] + " stickers");
            bean.addProperty("coverFile", imageUrl(setId + "-1"));
            bean.addProperty("thumbUrl", imageUrl(setId + "-1"));
            bean.add("stickersList", list);
            packages.put(setId, bean);
        }
    }

    public static StickerRoutes install(StubServer server, ImTcpServer im) {
        StickerRoutes r = new StickerRoutes("http://" + server.address());
        server.context(IMAGE_PREFIX, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(IMAGE_PREFIX.length());
            String id = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
            byte[] bytes = r.stickers.containsKey(id) ? png(id) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.route("/biz/stickersSet/findNotUseList", call -> {
            Set<String> mine = r.addedBy(call.param("userUid"));
            List<JsonObject> rows = new ArrayList<>();
            r.packages.forEach((id, bean) -> {
                if (!mine.contains(id)) {
                    rows.add(r.packageFor(bean, false));
                }
            });
            return StubServer.ok(page(rows, call, "rows"));
        });
        server.route("/biz/stickersSet/findYetUseList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : r.addedBy(call.param("userUid"))) {
                rows.add(r.packageFor(r.packages.get(id), true));
            }
            return StubServer.ok(rows);
        });
        server.route("/biz/stickersSet/add", call -> {
            String id = call.param("stickersSetId");
            if (!r.packages.containsKey(id)) {
                return StubServer.fail(NOT_FOUND, "no such sticker package");
            }
            r.addedBy(call.param("userUid")).add(id);
            return StubServer.ok(id);
        });
        server.route("/biz/stickersSet/remove", call -> {
            String id = call.param("stickersSetId");
            if (!r.addedBy(call.param("userUid")).remove(id)) {
                return StubServer.fail(NOT_FOUND, "sticker package not added");
            }
            return StubServer.ok(id);
        });
        server.route("/biz/stickersSet/getInfo", call -> r.packageAnswer(call.param("stickersSetId"), call));
        server.route("/biz/stickersSet/getInfoByStickersId", call -> {
            JsonObject sticker = r.stickers.get(call.param("stickersId"));
            return r.packageAnswer(sticker == null ? null : sticker.get("stickersSetId").getAsString(), call);
        });
        server.route("/biz/stickers/findList", call -> {
            String name = call.param("name");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject sticker : r.stickers.values()) {
                if (name == null || sticker.get("name").getAsString().toLowerCase().contains(name.trim().toLowerCase())) {
                    records.add(sticker);
                }
            }
            return StubServer.ok(page(records, call, "records"));
        });
        server.route("/biz/stickersCollect/findList", call ->
                StubServer.ok(new ArrayList<>(r.likedBy(call.param("userUid")))));
        server.route("/biz/stickersCollect/add", call -> {
            String key = call.param("stickersKey");
            if (key == null || call.param("contentUrl") == null) {
                return StubServer.fail(BAD_REQUEST, "no sticker to collect");
            }
            List<JsonObject> mine = r.likedBy(call.param("userUid"));
            mine.removeIf(s -> key.equals(s.get("stickersKey").getAsString()));
            // An entry's id is its sticker key: the app removes a sticker it liked by the id it holds.
            JsonObject entry = new JsonObject();
            entry.addProperty("id", key);
            for (String field : new String[]{"stickersKey", "contentUrl", "thumbUrl", "width", "height", "size"}) {
                entry.add(field, call.body.get(field));
            }
            mine.add(0, entry);
            return StubServer.ok(entry.get("id").getAsString());
        });
        server.route("/biz/stickersCollect/remove", call -> {
            JsonElement idList = call.body.get("idList");
            List<String> gone = new ArrayList<>();
            if (idList != null && idList.isJsonArray()) {
                idList.getAsJsonArray().forEach(e -> gone.add(e.getAsString()));
            }
            if (!r.likedBy(call.param("userUid")).removeIf(s -> gone.contains(s.get("id").getAsString()))) {
                return StubServer.fail(NOT_FOUND, "no such collected sticker");
            }
            return StubServer.ok(String.join(",", gone));
        });

        server.route("/biz/translate/channel", call -> {
            JsonArray rows = new JsonArray();
            for (String[] channel : CHANNELS) {
                JsonObject row = new JsonObject();
                row.addProperty("channelCode", channel[0]);
                row.addProperty("channelName", channel[1]);
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        server.route("/biz/translate/channelConfig", call -> {
            JsonArray rows = new JsonArray();
            for (String[] channel : CHANNELS) {
                JsonObject row = new JsonObject();
                row.addProperty("id", channel[0]);
                row.addProperty("name", channel[1]);
                row.addProperty("qps", 10);
                row.add("lang_table", languages(channel));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        server.route("/biz/translate/language", call -> {
            String code = call.param("channelCode");
            for (String[] channel : CHANNELS) {
                if (code == null || channel[0].equals(code)) {
                    return StubServer.ok(languages(channel));
                }
            }
            return StubServer.fail(NOT_FOUND, "no such channel");
        });
        // The outside translation service's stand-in: the text marked with the target language.
        server.route("/biz/translate/translate", call -> {
            String to = call.param("to");
            if (to == null || to.isEmpty()) {
                return StubServer.fail(BAD_REQUEST, "no target language");
            }
            String content = call.param("content");
            // A machine translation service returns the content rendered in the target language,
            // but this stub returns the content unchanged behind the marker, so content "hi" with
            // to "fr" gives "[fr] hi", and missing content gives only the marker and a trailing
            // space instead of a failure.
            return StubServer.ok("[" + to + "] " + (content == null ? "" : content));
        });
        server.route("/biz/userTranslateDefault", call -> StubServer.ok(r.defaults.get(uid(call))));
        server.route("/biz/userTranslateDefault/upload", call -> {
            JsonObject config = call.body.deepCopy();
            config.addProperty("userUid", uid(call));
            r.defaults.put(uid(call), config);
            return StubServer.ok(new ArrayList<String>(config.keySet()));
        });
        server.route("/biz/userTranslate/all", call ->
                StubServer.ok(new ArrayList<>(r.chatSettings.getOrDefault(uid(call), Map.of()).values())));
        server.route("/biz/userTranslate/uploadConfig", call -> {
            String dialog = call.param("dialogId");
            if (dialog == null) {
                return StubServer.fail(BAD_REQUEST, "no dialog");
            }
            Map<String, JsonObject> mine = r.chatSettings.computeIfAbsent(uid(call), k -> new ConcurrentHashMap<>());
            JsonObject setting = call.body.deepCopy();
            JsonObject old = mine.get(dialog);
            setting.addProperty("id", old != null ? old.get("id").getAsLong() : r.ids.getAndIncrement());
            mine.put(dialog, setting);
            // The user's other sessions hear of the change over the IM link; the session that sent it holds it already.
            if (!im.isLinkToken(uid(call), call.headers.get("token"))) {
                im.notify(uid(call), IMServerMessage.newBuilder()
                        .setSMsgType(IMServerMessage.ServerMsgType.UserTranslateConfigUploadMessage)
                        .setUserTranslateConfigUploadMessage(UserTranslateConfigUploadMessage.newBuilder()
                                .setId(setting.get("id").getAsLong()).setDialogId(dialog)
                                .setChannel(text(setting, "channel")).setChannelName(text(setting, "channelName"))
                                .setTargetLang(text(setting, "targetLang")).setTargetLangName(text(setting, "targetLangName"))
                                .setTranslateSwitch(number(setting, "translateSwitch"))
                                .setReceiveChannel(text(setting, "receiveChannel"))
                                .setReceiveChannelName(text(setting, "receiveChannelName"))
                                .setReceiveTargetLang(text(setting, "receiveTargetLang"))
                                .setReceiveTargetLangName(text(setting, "receiveTargetLangName"))
                                .setReceiveTranslateSwitch(number(setting, "receiveTranslateSwitch"))).build());
            }
            return StubServer.ok(new ArrayList<String>(setting.keySet()));
        });
        server.route("/biz/translate/account/info", call -> {
            for (JsonObject account : r.roleAccounts.values()) {
                if (uid(call).equals(account.get("userUid").getAsString())) {
                    JsonObject info = account.deepCopy();
                    info.remove("password");
                    return StubServer.ok(info);
                }
            }
            return StubServer.ok(null);
        });
        server.route("/biz/translate/register", call -> {
            String account = call.param("account");
            if (account == null || call.param("password") == null || r.roleAccounts.containsKey(account)) {
                return StubServer.fail(BAD_REQUEST, "account taken or incomplete");
            }
            JsonObject role = new JsonObject();
            role.addProperty("id", String.valueOf(r.ids.getAndIncrement()));
            role.addProperty("username", account);
            role.addProperty("password", call.param("password"));
            role.addProperty("grade", "1");
            role.addProperty("term_used", "0");
            role.addProperty("term", "100000");
            role.addProperty("userUid", uid(call));
            r.roleAccounts.put(account, role);
            return StubServer.ok(role.get("id").getAsString());
        });
        server.route("/biz/translate/binding", call -> {
            JsonObject role = r.roleAccounts.get(String.valueOf(call.param("account")));
            if (role == null || !role.get("password").getAsString().equals(call.param("password"))) {
                return StubServer.fail(BAD_REQUEST, "wrong account or password");
            }
            role.addProperty("userUid", uid(call));
            return StubServer.ok(role.get("id").getAsString());
        });
        server.route("/biz/translate/unbinding", call -> {
            JsonObject role = r.roleAccounts.get(String.valueOf(call.param("account")));
            if (role == null || !uid(call).equals(role.get("userUid").getAsString())) {
                return StubServer.fail(NOT_FOUND, "account not bound");
            }
            role.addProperty("userUid", "");
            return StubServer.ok(role.get("id").getAsString());
        });
        return r;
    }

    private String packageAnswer(String setId, StubServer.Call call) {
        JsonObject bean = setId == null ? null : packages.get(setId);
        if (bean == null) {
            return StubServer.fail(NOT_FOUND, "no such sticker package");
        }
        return StubServer.ok(packageFor(bean, addedBy(call.param("userUid")).contains(setId)));
    }

    private JsonObject packageFor(JsonObject bean, boolean isAdded) {
        JsonObject copy = bean.deepCopy();
        copy.addProperty("isDownLoad", isAdded);
        return copy;
    }

    private Set<String> addedBy(String uid) {
        return added.computeIfAbsent(uid == null ? "" : uid, k -> ConcurrentHashMap.newKeySet());
    }

    private List<JsonObject> likedBy(String uid) {
        return liked.computeIfAbsent(uid == null ? "" : uid, k -> new CopyOnWriteArrayList<>());
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static long number(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0L;
    }

    private static String uid(StubServer.Call call) {
        String uid = call.param("userUid");
        return uid == null ? "" : uid;
    }

    private String imageUrl(String id) {
        return base + IMAGE_PREFIX + id + ".png";
    }

    private static JsonArray languages(String[] channel) {
        JsonArray langs = new JsonArray();
        for (int i = 2; i < channel.length; i++) {
            String[] slugName = channel[i].split(":");
            JsonObject lang = new JsonObject();
            lang.addProperty("slug", slugName[0]);
            lang.addProperty("inner", slugName[0]);
            lang.addProperty("name", slugName[1]);
            lang.addProperty("popular", i == 2);
            lang.addProperty("target", true);
            langs.add(lang);
        }
        return langs;
    }

    /** A 64x64 square of one colour, the colour following from the sticker's id. */
    private static byte[] png(String id) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject page(List<JsonObject> all, StubServer.Call call, String listName) {
        int size = parse(call.param("pageSize"));
        int number = Math.max(1, parse(call.param("pageNumber")));
        size = size <= 0 ? Math.max(1, all.size()) : size;
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("size", size);
        page.addProperty("pages", Math.max(1, (all.size() + size - 1) / size));
        page.addProperty("current", number);
        page.add(listName, list);
        return page;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
