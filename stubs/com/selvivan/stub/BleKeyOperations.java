/*
 * Stand-in backend's mobile room-key operations (not part of the app), and the room-key vendor's key server that
 * the mobile keys SDK stand-in talks to.
 * A stay allows a mobile key when its hotel (or the order itself) names a smartLockType, the order is reserved or
 * checked in and its check-out is today or later. smartLockService.registerDevice gives the signed-in member's phone
 * an invitation code ("devices", status PENDING); the phone's SDK redeems it at the key server, which makes the
 * device REGISTERED. smartLockService.issueSmartKey asks for a key for a checked-in stay on a registered phone
 * ("smartKeys", status ISSUING); the key server encodes it by the second status query (searchIssueStatus answers
 * ISSUED), and the phone's SDK then finds it on its next update.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.member;
import static com.selvivan.stub.Operations.text;

public final class BleKeyOperations {

    private BleKeyOperations() {
    }

    static void register() {
        // Whether the member may register a phone ahead of issuing: a stay with a smart lock.
        BackendServer.register("smartLockService.checkUserRegisterStatus", (query, store, headers) -> {
            JsonObject member = Operations.signedInMember(store, headers);
            JsonObject stay = member == null ? null : stays(store, member).stream().findFirst().orElse(null);
            JsonObject data = new JsonObject();
            data.addProperty("canRegister", stay != null);
            if (stay != null) {
                data.addProperty("smartLockType", lockType(store, stay));
            }
            return data;
        });
        BackendServer.register("smartLockService.supportOrders", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            List<JsonObject> stays = stays(store, member);
            stays.sort(Comparator.comparing(o -> text(o, "checkIn")));
            JsonObject data = new JsonObject();
            if (stays.isEmpty()) {
                JsonObject left = store.find("orders", o -> text(member, "memberNo").equals(text(o, "memberNo"))
                        && "CHECKED_OUT".equals(text(o, "status")) && !lockType(store, o).isEmpty()).stream().findFirst().orElse(null);
                data.addProperty("resultType", left != null ? "ORDER_CHECKED_OUT" : "NO_AVAIL_ORDERS");
                data.addProperty("text", left != null ? "Your stay has ended, so its mobile key is no longer valid."
                        : "You have no reservation with a mobile key.");
                data.addProperty("phone", left != null ? text(hotel(store, left), "phone") : "");
                return data;
            }
            JsonArray orders = new JsonArray();
            for (JsonObject stay : stays) {
                orders.add(orderItem(store, member, stay));
            }
            data.addProperty("resultType", "SUCCESS");
            data.addProperty("smartLockType", lockType(store, stays.get(0)));
            data.addProperty("text", "Hold your phone near the door lock to open your room.");
            data.add("orders", orders);
            return data;
        });
        BackendServer.register("smartLockService.registerDevice", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject device = device(store, member);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("keyDeviceId", "dev-" + UUID.randomUUID());
                device.addProperty("memberNo", text(member, "memberNo"));
                store.add("devices", device);
            }
            JsonObject stay = stays(store, member).stream().findFirst().orElse(null);
            String type = text(query, "smartLockType");
            device.addProperty("smartLockType", type.isEmpty() && stay != null ? lockType(store, stay) : type);
            device.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            device.addProperty("status", "PENDING");
            JsonObject data = new JsonObject();
            data.add("keyDeviceId", device.get("keyDeviceId"));
            data.add("token", device.get("token"));
            data.add("smartLockType", device.get("smartLockType"));
            return data;
        });
        BackendServer.register("smartLockService.issueSmartKey", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String orderId = text(query, "orderId");
            JsonObject order = store.find("orders", o -> orderId.equals(text(o, "orderId"))
                    && text(member, "memberNo").equals(text(o, "memberNo"))).stream().findFirst().orElse(null);
            JsonObject data = new JsonObject();
            if (order != null && "CHECKED_OUT".equals(text(order, "status"))) {
                return refused(data, "ORDER_CHECKED_OUT", "Your stay has ended, so no key can be issued.", text(hotel(store, order), "phone"));
            }
            if (order == null || !stays(store, member).contains(order)) {
                return refused(data, "NO_AVAIL_ORDERS", "This reservation has no mobile key.", "");
            }
            if (!"CHECKED_IN".equals(text(order, "status")) || text(order, "roomNo").isEmpty()) {
                return refused(data, "CHECK_FAILED", "Your key can be issued once you have checked in.", "");
            }
            JsonObject device = device(store, member);
            if (device == null || !"REGISTERED".equals(text(device, "status"))) {
                return refused(data, "ISSUE_FAILED", "Please register this phone for mobile keys first.", "");
            }
            JsonObject key = key(store, order, device);
            if (key == null) {
                key = new JsonObject();
                key.addProperty("orderId", orderId);
                key.addProperty("memberNo", text(member, "memberNo"));
                key.add("keyDeviceId", device.get("keyDeviceId"));
                key.addProperty("credentialId", String.valueOf(100000000L + (long) (Math.random() * 900000000L)));
                key.addProperty("label", text(order, "hotelCode") + ":" + text(order, "roomNo") + ":" + text(order, "confirmationNo"));
                key.addProperty("status", "ISSUING");
                key.addProperty("rounds", 0);
                store.add("smartKeys", key);
            }
            data.addProperty("resultType", "SUCCESS");
            data.add("keyStatus", key.get("status"));
            data.add("credentialId", key.get("credentialId"));
            data.addProperty("onlineCheckIn", false);
            return data;
        });
        BackendServer.register("smartLockService.searchIssueStatus", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String orderId = text(query, "orderId");
            JsonObject order = store.find("orders", o -> orderId.equals(text(o, "orderId"))
                    && text(member, "memberNo").equals(text(o, "memberNo"))).stream().findFirst().orElse(null);
            JsonObject key = order == null ? null : key(store, order, device(store, member));
            JsonObject data = new JsonObject();
            if (key == null) {
                data.addProperty("keyStatus", "NOT_ISSUED");
                data.addProperty("text", "No key was requested for this reservation.");
                return data;
            }
            if ("ISSUING".equals(text(key, "status"))) {
                int rounds = key.get("rounds").getAsInt() + 1;
                key.addProperty("rounds", rounds);
                if (rounds >= 2) {
                    key.addProperty("status", "ISSUED");
                }
            }
            data.add("keyStatus", key.get("status"));
            data.add("credentialId", key.get("credentialId"));
            return data;
        });
    }

    // The key server, as the mobile keys SDK stand-in reaches it. Null / empty when it cannot be reached.

    /** Redeems an invitation code: the device that holds it becomes REGISTERED; its id is the endpoint's, else null. */
    public static String redeemInvitation(String code) {
        Store store = BackendServer.runningStore();
        if (store == null || code == null) {
            return null;
        }
        synchronized (store) {
            JsonObject device = store.first("devices", "token", code);
            if (device == null || !"PENDING".equals(text(device, "status"))) {
                return null;
            }
            device.addProperty("status", "REGISTERED");
            return text(device, "keyDeviceId");
        }
    }

    /** Whether the key server still knows the endpoint as registered. */
    public static boolean endpointRegistered(String endpointId) {
        Store store = BackendServer.runningStore();
        if (store == null || endpointId == null) {
            return false;
        }
        synchronized (store) {
            JsonObject device = store.first("devices", "keyDeviceId", endpointId);
            return device != null && "REGISTERED".equals(text(device, "status"));
        }
    }

    /** The issued keys of a registered endpoint, each {card number, label}. */
    public static List<String[]> issuedKeys(String endpointId) {
        List<String[]> keys = new ArrayList<>();
        Store store = BackendServer.runningStore();
        if (store == null || !endpointRegistered(endpointId)) {
            return keys;
        }
        synchronized (store) {
            for (JsonObject key : store.find("smartKeys", k -> endpointId.equals(text(k, "keyDeviceId")) && "ISSUED".equals(text(k, "status")))) {
                keys.add(new String[] {text(key, "credentialId"), text(key, "label")});
            }
        }
        return keys;
    }

    /** The endpoint leaves the key server; its device is no longer registered. */
    public static void unregisterEndpoint(String endpointId) {
        Store store = BackendServer.runningStore();
        if (store == null || endpointId == null) {
            return;
        }
        synchronized (store) {
            JsonObject device = store.first("devices", "keyDeviceId", endpointId);
            if (device != null) {
                device.addProperty("status", "UNREGISTERED");
            }
        }
    }

    private static JsonObject refused(JsonObject data, String resultType, String text, String phone) {
        data.addProperty("resultType", resultType);
        data.addProperty("text", text);
        data.addProperty("phone", phone);
        return data;
    }

    /** The member's stays that allow a mobile key: reserved or checked in, not yet past check-out, with a smart lock. */
    private static List<JsonObject> stays(Store store, JsonObject member) {
        String today = LocalDate.now().toString();
        return store.find("orders", o -> text(member, "memberNo").equals(text(o, "memberNo")) && !lockType(store, o).isEmpty()
                && ("RESERVED".equals(text(o, "status")) || "CHECKED_IN".equals(text(o, "status")))
                && text(o, "checkOut").compareTo(today) >= 0);
    }

    private static String lockType(Store store, JsonObject order) {
        String type = text(order, "smartLockType");
        return type.isEmpty() ? text(hotel(store, order), "smartLockType") : type;
    }

    private static JsonObject hotel(Store store, JsonObject order) {
        return store.first("hotels", "hotelCode", text(order, "hotelCode"));
    }

    private static JsonObject device(Store store, JsonObject member) {
        return store.first("devices", "memberNo", text(member, "memberNo"));
    }

    /** The order's latest key on this device, or null. */
    private static JsonObject key(Store store, JsonObject order, JsonObject device) {
        JsonObject found = null;
        for (JsonObject k : store.find("smartKeys", k -> text(order, "orderId").equals(text(k, "orderId"))
                && device != null && text(device, "keyDeviceId").equals(text(k, "keyDeviceId")))) {
            found = k;
        }
        return found;
    }

    private static JsonObject orderItem(Store store, JsonObject member, JsonObject order) {
        JsonObject hotel = hotel(store, order);
        JsonObject key = key(store, order, device(store, member));
        boolean inHouse = "CHECKED_IN".equals(text(order, "status")) && !text(order, "roomNo").isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", text(order, "orderId"));
        o.addProperty("confirmNo", text(order, "confirmationNo"));
        o.addProperty("bluetoothReservationId", text(order, "confirmationNo"));
        o.addProperty("hotelCode", text(order, "hotelCode"));
        o.addProperty("hotelName", text(hotel, "hotelName"));
        o.addProperty("hotelPhone", text(hotel, "phone"));
        o.addProperty("roomNo", text(order, "roomNo"));
        o.addProperty("checkOutDate", text(order, "checkOut"));
        o.addProperty("smartLockType", lockType(store, order));
        o.addProperty("keyStatus", key == null ? "NOT_ISSUED" : text(key, "status"));
        o.addProperty("credentialId", key == null ? "" : text(key, "credentialId"));
        o.addProperty("clickable", inHouse);
        o.addProperty("lockButtonTips", inHouse ? "" : "Your key can be issued once you have checked in.");
        o.addProperty("supportEid", false);
        return o;
    }
}
