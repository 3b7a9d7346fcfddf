/*
 * Stand-in backend's operations (not part of the app), one registration per "<bean>.<method>" that the
 * app posts. Each does its work on the Store; parts of the app add theirs here.
 */
package com.selvivan.stub;

import com.google.gson.JsonObject;

import java.util.Map;

import com.selvivan.stub.BackendServer.BackendException;

final class Operations {

    private Operations() {
    }

    static void registerAll() {
        AccountOperations.register();
        HotelOperations.register();
        SearchOperations.register();
        HomeOperations.register();
        OrderOperations.register();
        MfaOperations.register();
        MapOperations.register();
        ProfileOperations.register();
        // Start: request statistics that the app uploads are kept, one record per upload.
        BackendServer.register("statsService.uploadRequestStats", (query, store, headers) -> {
            JsonObject record = query.deepCopy();
            record.addProperty("receivedAt", System.currentTimeMillis());
            store.add("requestStats", record);
            return null;
        });
        // Start: a device may register for a room key when the signed-in member has a stay with a smart lock.
        BackendServer.register("smartLockService.checkUserRegisterStatus", (query, store, headers) -> {
            JsonObject member = signedInMember(store, headers);
            JsonObject data = new JsonObject();
            JsonObject stay = member == null ? null : store.find("orders", o -> member.get("memberNo").equals(o.get("memberNo"))
                    && o.has("smartLockType")).stream().findFirst().orElse(null);
            data.addProperty("canRegister", stay != null);
            if (stay != null) {
                data.add("smartLockType", stay.get("smartLockType"));
            }
            return data;
        });
        BackendServer.register("smartLockService.registerDevice", (query, store, headers) -> {
            JsonObject member = signedInMember(store, headers);
            if (member == null) {
                throw new BackendException(401, "Please sign in first");
            }
            JsonObject device = new JsonObject();
            device.addProperty("deviceId", "dev-" + (store.all("devices").size() + 1));
            device.addProperty("memberNo", member.get("memberNo").getAsString());
            device.add("smartLockType", query.get("smartLockType"));
            store.add("devices", device);
            return device;
        });
    }

    /** The field as text, "" when the object or the field is absent or null. */
    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The member whose session token the request carries (header "token" or "authorization", or the body's user.credential), or null. */
    static JsonObject signedInMember(Store store, Map<String, String> headers) {
        String token = headers.getOrDefault("token", headers.getOrDefault("authorization", headers.get("credential")));
        if (token == null) {
            return null;
        }
        JsonObject session = store.first("sessions", "token", token);
        return session == null ? null : store.first("members", "memberNo", session.get("memberNo").getAsString());
    }
}
