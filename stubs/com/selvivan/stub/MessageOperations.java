/*
 * Stand-in backend's message-centre and share operations (not part of the app).
 * appPushMessageOpenService.pullMessageList gives the signed-in member's messages ("messages", newest first), ten a
 * page from page "index", grouped by the day of their createDate; pullMessage gives one of them and marks it read;
 * operateMessage marks the listed messages read ("update_read") or removes them from the store ("delete").
 * shareService.generateShareLink keeps a short link for the shared page ("shareLinks") and answers its address.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.text;

final class MessageOperations {

    private static final int PAGE_SIZE = 10;

    private MessageOperations() {
    }

    static void register() {
        BackendServer.register("appPushMessageOpenService.pullMessageList", (query, store, headers) -> {
            String memberNo = memberNo(store, headers);
            List<JsonObject> own = store.find("messages", m -> text(m, "memberNo").equals(memberNo));
            own.sort(Comparator.comparing((JsonObject m) -> text(m, "createDate")).reversed());
            int index = query.has("index") ? query.get("index").getAsInt() : 0;
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (JsonObject m : own.subList(Math.min(own.size(), index * PAGE_SIZE), Math.min(own.size(), (index + 1) * PAGE_SIZE))) {
                String day = text(m, "createDate").split(" ")[0];
                if (group == null || !day.equals(text(group, "date"))) {
                    group = new JsonObject();
                    group.addProperty("date", day);
                    group.add("list", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("list").add(m.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("messages", groups);
            data.addProperty("total", own.size());
            return data;
        });
        BackendServer.register("appPushMessageOpenService.pullMessage", (query, store, headers) -> {
            JsonObject message = own(store, headers, text(query, "msgId"));
            message.addProperty("hasRead", true);
            return message.deepCopy();
        });
        BackendServer.register("appPushMessageOpenService.operateMessage", (query, store, headers) -> {
            String operation = text(query, "operation");
            JsonElement ids = query.get("msgIds");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw new BackendException(400, "No message selected");
            }
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement id : ids.getAsJsonArray()) {
                messages.add(own(store, headers, id.getAsString()));
            }
            for (JsonObject message : messages) {
                if ("delete".equals(operation)) {
                    store.all("messages").remove(message);
                } else if ("update_read".equals(operation)) {
                    message.addProperty("hasRead", true);
                } else {
                    throw new BackendException(400, "Unknown operation " + operation);
                }
            }
            return null;
        });
        BackendServer.register("shareService.generateShareLink", (query, store, headers) -> {
            JsonObject shareInfo = new JsonObject();
            if (text(query, "linkType").isEmpty()) {
                shareInfo.addProperty("errorMessage", "This page cannot be shared");
            } else {
                String code = Integer.toString(36 * 36 * 36 + store.all("shareLinks").size(), 36);
                JsonObject link = new JsonObject();
                link.addProperty("code", code);
                link.addProperty("linkType", text(query, "linkType"));
                link.add("linkMetadata", query.get("linkMetadata"));
                link.addProperty("channel", text(query, "channel"));
                link.addProperty("memberNo", text(Operations.signedInMember(store, headers), "memberNo"));
                store.add("shareLinks", link);
                shareInfo.addProperty("redirectUrl", System.getProperty("app.host") + "s/" + code);
            }
            JsonObject data = new JsonObject();
            data.add("shareInfo", shareInfo);
            return data;
        });
    }

    private static String memberNo(Store store, Map<String, String> headers) throws BackendException {
        return text(Operations.member(store, headers), "memberNo");
    }

    /** The signed-in member's message with this id; a message that is gone (deleted, or another's) is an error. */
    private static JsonObject own(Store store, Map<String, String> headers, String msgId) throws BackendException {
        String memberNo = memberNo(store, headers);
        return store.find("messages", m -> text(m, "msgId").equals(msgId) && text(m, "memberNo").equals(memberNo))
                .stream().findFirst().orElseThrow(() -> new BackendException(404, "This message no longer exists"));
    }
}
