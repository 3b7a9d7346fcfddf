/*
 * Stand-in backend's operations for smart room control (not part of the app): the devices of the room of the
 * member's stay in house ("roomDevices" in the store, each with its attributes by index: "1002" on/off,
 * "1004" curtain open, "1005" mode, "1006" fan speed, "1007" temperature), the hotel's room modes
 * ("roomPolicies") and the mode each room is in ("smartRooms"). A command changes the device in the store;
 * the next fetch shows it. A stay that is not in house (or not the member's) answers NO_ACCESS.
 */
package com.selvivan.stub;

import static com.selvivan.stub.Operations.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SmartRoomOperations {
    private static final Map<String, String> TYPE_NAMES = Map.of("102", "Lights", "103", "Air conditioner", "104", "Curtains");

    private SmartRoomOperations() {
    }

    static void register() {
        BackendServer.register("appIhpService.fetchDevices", (query, store, headers) -> {
            JsonObject order = stay(store, headers, text(query, "orderNo"));
            if (order == null) {
                return noAccess();
            }
            List<JsonObject> devices = devices(store, order);
            JsonObject data = result("SUCCESS", null);
            JsonObject base = new JsonObject();
            base.add("hotelCode", order.get("hotelCode"));
            base.add("orderNo", order.get("orderId"));
            base.add("branchId", order.get("hotelCode"));
            base.addProperty("roomId", roomId(order));
            base.add("roomNo", order.get("roomNo"));
            data.add("baseInfo", base);
            JsonObject room = store.first("smartRooms", "roomId", roomId(order));
            JsonArray policies = new JsonArray();
            for (JsonObject p : store.find("roomPolicies", p -> text(p, "hotelCode").equals(text(order, "hotelCode")))) {
                JsonObject item = new JsonObject();
                for (String f : new String[]{"policyId", "policyType", "policyName"}) {
                    item.add(f, p.get(f));
                }
                item.addProperty("switchValue", text(room, "policyId").equals(text(p, "policyId")) ? "1" : "0");
                policies.add(item);
            }
            data.add("roomPolicyInfo", section("Room modes", "policies", policies));
            // Do not disturb (120) and make up room (122) exclude each other; the option with no device is "neither".
            JsonArray controls = new JsonArray();
            boolean anyOn = false;
            for (JsonObject d : devices) {
                if ("120".equals(text(d, "deviceType")) || "122".equals(text(d, "deviceType"))) {
                    JsonObject item = row(d, "name");
                    item.addProperty("trackingName", text(d, "deviceName").toLowerCase());
                    controls.add(item);
                    anyOn |= "1".equals(attribute(d, "1002"));
                }
            }
            if (controls.size() > 0) {
                JsonObject neither = new JsonObject();
                neither.addProperty("name", "Neither");
                neither.addProperty("switchValue", anyOn ? "0" : "1");
                neither.addProperty("trackingName", "neither");
                controls.add(neither);
                data.add("disturbControlInfo", section("Privacy", "controlInfos", controls));
            }
            // One row per kind of device that has its own page; heating rows are switched in place.
            JsonArray rows = new JsonArray();
            Map<String, JsonObject> kinds = new LinkedHashMap<>();
            for (JsonObject d : devices) {
                String type = text(d, "deviceType");
                if (TYPE_NAMES.containsKey(type) && !kinds.containsKey(type)) {
                    JsonObject kind = new JsonObject();
                    kind.addProperty("deviceType", type);
                    kind.addProperty("deviceName", TYPE_NAMES.get(type));
                    kinds.put(type, kind);
                    rows.add(kind);
                } else if ("121".equals(type)) {
                    rows.add(row(d, "deviceName"));
                }
            }
            data.add("roomDeviceInfo", section("Devices", "devices", rows));
            return data;
        });
        // The room's devices of one kind, grouped by area, each with its attributes as a JSON array text.
        BackendServer.register("appIhpService.fetchDeviceDetail", (query, store, headers) -> {
            JsonObject order = stay(store, headers, text(query, "orderNo"));
            if (order == null || !roomId(order).equals(text(query, "roomId"))) {
                return noAccess();
            }
            String type = text(query, "deviceType");
            Map<String, JsonArray> areas = new LinkedHashMap<>();
            for (JsonObject d : devices(store, order)) {
                if (type.equals(text(d, "deviceType"))) {
                    JsonArray details = new JsonArray();
                    for (Map.Entry<String, JsonElement> a : d.getAsJsonObject("attributes").entrySet()) {
                        JsonObject detail = new JsonObject();
                        detail.addProperty("index", a.getKey());
                        detail.add("value", a.getValue());
                        if ("1007".equals(a.getKey()) && d.has("temperatureRange")) {
                            detail.add("contentInfo", d.get("temperatureRange"));
                        }
                        details.add(detail);
                    }
                    JsonObject item = new JsonObject();
                    for (String f : new String[]{"deviceId", "deviceName", "aliasId"}) {
                        item.add(f, d.get(f));
                    }
                    item.addProperty("details", details.toString());
                    areas.computeIfAbsent(text(d, "area"), k -> new JsonArray()).add(item);
                }
            }
            if (areas.isEmpty()) {
                return result("FAIL", "This room has no such device");
            }
            JsonArray list = new JsonArray();
            areas.forEach((area, details) -> {
                JsonObject group = new JsonObject();
                group.addProperty("deviceAreaName", area);
                group.add("deviceDetails", details);
                list.add(group);
            });
            JsonObject data = result("SUCCESS", null);
            data.addProperty("deviceType", type);
            data.add("areaDeviceDetails", list);
            return data;
        });
        BackendServer.register("appIhpService.operateDevice", (query, store, headers) -> {
            JsonArray ids = new JsonArray();
            ids.add(text(query, "deviceId"));
            return operate(store, headers, text(query, "orderNo"), ids, query.getAsJsonArray("attributes"));
        });
        // One attribute list for every device, or one attribute per device in the same order.
        BackendServer.register("appIhpService.batchOperateDevice", (query, store, headers) ->
                operate(store, headers, text(query, "orderNo"), query.getAsJsonArray("deviceIds"), query.getAsJsonArray("attributes")));
        // A room mode sets the attributes it names on every device of each kind it names.
        BackendServer.register("appIhpService.changeRoomPolicy", (query, store, headers) -> {
            JsonObject order = stay(store, headers, text(query, "orderNo"));
            if (order == null || !roomId(order).equals(text(query, "roomId"))) {
                return noAccess();
            }
            JsonObject policy = store.find("roomPolicies", p -> text(p, "policyId").equals(text(query, "policyId"))
                    && text(p, "hotelCode").equals(text(order, "hotelCode"))).stream().findFirst().orElse(null);
            if (policy == null) {
                return result("FAIL", "This room mode is not available");
            }
            JsonObject settings = policy.getAsJsonObject("settings");
            for (JsonObject d : devices(store, order)) {
                if (settings.has(text(d, "deviceType"))) {
                    for (Map.Entry<String, JsonElement> a : settings.getAsJsonObject(text(d, "deviceType")).entrySet()) {
                        d.getAsJsonObject("attributes").add(a.getKey(), a.getValue());
                    }
                }
            }
            JsonObject room = store.first("smartRooms", "roomId", roomId(order));
            if (room == null) {
                room = new JsonObject();
                room.addProperty("roomId", roomId(order));
                store.add("smartRooms", room);
            }
            room.add("policyId", policy.get("policyId"));
            return result("SUCCESS", null);
        });
    }

    private static JsonObject operate(Store store, Map<String, String> headers, String orderNo, JsonArray ids, JsonArray attributes) {
        JsonObject order = stay(store, headers, orderNo);
        if (order == null) {
            return noAccess();
        }
        List<JsonObject> devices = devices(store, order);
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i).getAsString();
            if (devices.stream().noneMatch(d -> id.equals(text(d, "deviceId")))) {
                return result("FAIL", "This device is not in your room");
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i).getAsString();
            JsonObject device = devices.stream().filter(d -> id.equals(text(d, "deviceId"))).findFirst().get();
            for (int j = 0; j < attributes.size(); j++) {
                if (attributes.size() == ids.size() && j != i) {
                    continue;
                }
                JsonObject a = attributes.get(j).getAsJsonObject();
                device.getAsJsonObject("attributes").addProperty(text(a, "index"), text(a, "value"));
            }
        }
        return result("SUCCESS", null);
    }

    /** The signed-in member's order with this number while it is in house, or null. */
    private static JsonObject stay(Store store, Map<String, String> headers, String orderNo) {
        JsonObject member = Operations.signedInMember(store, headers);
        return store.find("orders", o -> member != null && orderNo.equals(text(o, "orderId"))
                && text(member, "memberNo").equals(text(o, "memberNo")) && "CHECKED_IN".equals(text(o, "status")))
                .stream().findFirst().orElse(null);
    }

    private static String roomId(JsonObject order) {
        return text(order, "hotelCode") + "-" + text(order, "roomNo");
    }

    private static List<JsonObject> devices(Store store, JsonObject order) {
        return store.find("roomDevices", d -> text(d, "hotelCode").equals(text(order, "hotelCode"))
                && text(d, "roomNo").equals(text(order, "roomNo")));
    }

    private static String attribute(JsonObject device, String index) {
        return text(device.getAsJsonObject("attributes"), index);
    }

    /** A device as a row of the home page: its id, kind, name (under the given field) and on/off. */
    private static JsonObject row(JsonObject device, String nameField) {
        JsonObject item = new JsonObject();
        item.add("deviceId", device.get("deviceId"));
        item.add("deviceType", device.get("deviceType"));
        item.add(nameField, device.get("deviceName"));
        item.addProperty("switchValue", attribute(device, "1002"));
        return item;
    }

    private static JsonObject section(String title, String field, JsonArray items) {
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.add(field, items);
        return section;
    }

    private static JsonObject noAccess() {
        return result("NO_ACCESS", "Room control is open to the guest of a stay in house only");
    }

    private static JsonObject result(String status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("resultStatus", status);
        if (message != null) {
            data.addProperty("resultMessage", message);
        }
        return data;
    }
}
