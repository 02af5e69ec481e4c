package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbedor.imsdk.proto.message.AtInfo;
import com.lorbedor.imsdk.proto.message.FileMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.ImageMessage;
import com.lorbedor.imsdk.proto.message.VideoMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * The collection (favourites) side of the stand-in backend: a user collects a message the IM link
 * relayed to or from them (by its sMsgId); each user's collection is listed newest first in pages,
 * shown one by one and deleted. An entry holds the message's sender and its body as JSON with the
 * field names of the message's protobuf body, as the history rows carry it.
 */
public final class CollectRoutes {

    private final Function<String, IMChatMessage> messages;
    private final AtomicLong ids = new AtomicLong(1000);
    /** uid -> the user's entries, oldest first. */
    private final Map<String, List<JsonObject>> collections = new ConcurrentHashMap<>();

    private CollectRoutes(Function<String, IMChatMessage> messages) {
        this.messages = messages;
    }

    /** messages: the relayed chat message of an sMsgId, or null. */
    public static void install(StubServer server, Function<String, IMChatMessage> messages) {
        CollectRoutes r = new CollectRoutes(messages);
        server.route("/biz/collect/save", r::save);
        server.route("/biz/collect/pageList", call -> {
            List<JsonObject> all = new ArrayList<>(r.of(call.param("userUid")));
            java.util.Collections.reverse(all);
            int size = Math.max(1, Integer.parseInt(call.param("pageSize")));
            int number = Math.max(1, Integer.parseInt(call.param("pageNumber")));
            JsonObject page = new JsonObject();
            JsonArray items = new JsonArray();
            all.stream().skip((long) (number - 1) * size).limit(size).forEach(items::add);
            page.add("items", items);
            page.addProperty("currentPage", number);
            page.addProperty("pageSize", size);
            page.addProperty("totalCount", all.size());
            page.addProperty("pages", (all.size() + size - 1) / size);
            return StubServer.ok(page);
        });
        server.route("/biz/collect/details", call -> {
            JsonObject entry = r.find(call.param("userUid"), call.param("collectId"));
            if (entry == null) {
                return StubServer.fail(40401, "no such collection");
            }
            JsonObject details = entry.deepCopy();
            details.add("id", entry.get("collectId"));
            details.addProperty("userId", call.param("userUid"));
            return StubServer.ok(details);
        });
        server.route("/biz/collect/delete", call -> {
            JsonObject entry = r.find(call.param("userUid"), call.param("collectId"));
            return StubServer.ok(entry != null && r.of(call.param("userUid")).remove(entry));
        });
    }

    private String save(StubServer.Call call) {
        String uid = String.valueOf(call.param("userUid"));
        IMChatMessage m = call.param("smsgId") == null ? null : messages.apply(call.param("smsgId"));
        if (m == null || !(uid.equals(m.getFrom()) || uid.equals(m.getToUid()) || uid.equals(m.getTo()))) {
            return StubServer.fail(40401, "no such message");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("collectId", String.valueOf(ids.incrementAndGet()));
        entry.addProperty("fromUid", m.getFrom());
        entry.addProperty("nick", m.getNick());
        entry.addProperty("icon", m.getIcon());
        entry.addProperty("sendTime", String.valueOf(m.getSendTime()));
        entry.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        entry.addProperty("body", body(m).toString());
        entry.addProperty("ctype", m.getCTypeValue());
        entry.addProperty("mtype", m.getMTypeValue());
        of(uid).add(entry);
        return StubServer.ok(true);
    }

    private List<JsonObject> of(String uid) {
        return collections.computeIfAbsent(String.valueOf(uid), k -> new CopyOnWriteArrayList<>());
    }

    private JsonObject find(String uid, String collectId) {
        for (JsonObject entry : of(uid)) {
            if (entry.get("collectId").getAsString().equals(collectId)) {
                return entry;
            }
        }
        return null;
    }

    private static JsonObject body(IMChatMessage m) {
        JsonObject b = new JsonObject();
        switch (m.getBodyCase()) {
            case TEXTMESSAGE:
                b.addProperty("content", m.getTextMessage().getContent());
                b.addProperty("translate", m.getTextMessage().getTranslate());
                break;
            case ATMESSAGE: {
                b.addProperty("content", m.getAtMessage().getContent());
                b.addProperty("translate", m.getAtMessage().getTranslate());
                JsonArray at = new JsonArray();
                for (AtInfo info : m.getAtMessage().getAtInfoList()) {
                    JsonObject one = new JsonObject();
                    one.addProperty("uId", info.getUId());
                    one.addProperty("uNick", info.getUNick());
                    at.add(one);
                }
                b.add("atInfo", at);
                break;
            }
            case IMAGEMESSAGE: {
                ImageMessage i = m.getImageMessage();
                b.addProperty("width", i.getWidth());
                b.addProperty("height", i.getHeight());
                b.addProperty("size", i.getSize());
                b.addProperty("name", i.getName());
                b.addProperty("iImg", i.getIImg());
                break;
            }
            case VIDEOMESSAGE: {
                VideoMessage v = m.getVideoMessage();
                b.addProperty("length", v.getLength());
                b.addProperty("name", v.getName());
                b.addProperty("cImg", v.getCImg());
                b.addProperty("cHeight", v.getCHeight());
                b.addProperty("cWidth", v.getCWidth());
                break;
            }
            case VOICEMESSAGE:
                b.addProperty("length", m.getVoiceMessage().getLength());
                b.addProperty("name", m.getVoiceMessage().getName());
                break;
            case FILEMESSAGE: {
                FileMessage f = m.getFileMessage();
                b.addProperty("path", f.getPath());
                b.addProperty("size", f.getSize());
                b.addProperty("name", f.getName());
                b.addProperty("ext", f.getExt());
                b.addProperty("type", f.getType());
                break;
            }
            default:
                break;
        }
        return b;
    }
}
