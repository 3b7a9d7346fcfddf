/*
 * Stand-in backend's operations for the video/text note detail (not part of the app): a moment of the discover
 * feed ("discoverContents", type MOMENT) with its text, author, tags and linked products ("momentDetails", one
 * per contentId), its likes ("contentLikes", kept by contentService.updateLike) and its count of shares.
 */
package com.selvivan.stub;

import static com.selvivan.stub.Operations.text;

import com.google.gson.JsonObject;

import com.selvivan.stub.BackendServer.BackendException;

final class VdOperations {

    private VdOperations() {
    }

    static void register() {
        // One note: its detail, its count of likes and whether the signed-in member likes it.
        BackendServer.register("contentService.getDetail", (query, store, headers) -> {
            String contentId = text(query, "contentId");
            JsonObject content = moment(store, contentId);
            JsonObject extra = store.first("momentDetails", "contentId", contentId);
            JsonObject detail = extra == null ? new JsonObject() : extra.deepCopy();
            detail.remove("contentId");
            detail.add("title", content.get("title"));
            detail.addProperty("likeCount", store.find("contentLikes", l -> contentId.equals(text(l, "contentId"))).size());
            JsonObject member = Operations.signedInMember(store, headers);
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            data.addProperty("liked", member != null && !store.find("contentLikes", l -> contentId.equals(text(l, "contentId"))
                    && text(member, "memberNo").equals(text(l, "memberNo"))).isEmpty());
            return data;
        });
        // A share of a note: its count of shares goes up by one.
        BackendServer.register("contentService.share", (query, store, headers) -> {
            String contentId = text(query, "contentId");
            moment(store, contentId);
            JsonObject extra = store.first("momentDetails", "contentId", contentId);
            if (extra == null) {
                extra = new JsonObject();
                extra.addProperty("contentId", contentId);
                store.add("momentDetails", extra);
            }
            extra.addProperty("shareCount", extra.has("shareCount") ? extra.get("shareCount").getAsInt() + 1 : 1);
            JsonObject data = new JsonObject();
            data.add("shareCount", extra.get("shareCount"));
            return data;
        });
    }

    private static JsonObject moment(Store store, String contentId) throws BackendException {
        JsonObject content = store.first("discoverContents", "code", contentId);
        if (content == null || !"MOMENT".equals(text(content, "type"))) {
            throw new BackendException(404, "Content not found");
        }
        return content;
    }
}
