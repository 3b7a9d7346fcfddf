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
        BleKeyOperations.register();
        InvoiceOperations.register();
        MessageOperations.register();
        RewardOperations.register();
        WebOperations.register();
        StayOperations.register();
        SmartRoomOperations.register();
        ProfileOperations.register();
        // After the parts whose operations it wraps for vouchers (refund, payment status, hotel search).
        VoucherOperations.register();
        VdOperations.register();
        // Start: request statistics that the app uploads are kept, one record per upload.
        BackendServer.register("statsService.uploadRequestStats", (query, store, headers) -> {
            JsonObject record = query.deepCopy();
            record.addProperty("receivedAt", System.currentTimeMillis());
            store.add("requestStats", record);
            return null;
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

    /** The signed-in member; a request without a session is refused (401). */
    static JsonObject member(Store store, Map<String, String> headers) throws BackendException {
        JsonObject member = signedInMember(store, headers);
        if (member == null) {
            throw new BackendException(401, "Please sign in first");
        }
        return member;
    }
}
