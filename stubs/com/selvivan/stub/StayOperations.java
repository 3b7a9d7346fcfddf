/*
 * Stand-in backend's operations for the stay (not part of the app): the stay page's banners, recommendations and
 * score survey ("boutiqueBanners", "hotelRecommendations", "scoreSurveys"), the check-in progress and kiosk state of
 * the member's order, identity (eID) check-in, which checks the order in and gives it a free room of its type
 * ("hotelRooms"), and the bill of a stay worked out from its rate.
 */
package com.selvivan.stub;

import static com.selvivan.stub.Operations.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

import com.selvivan.stub.BackendServer.BackendException;

final class StayOperations {

    private StayOperations() {
    }

    static void register() {
        // Up to size banners of the hotel; none: no data.
        BackendServer.register("promotionService.queryBoutiqueAdvertising", (query, store, headers) -> {
            List<JsonObject> banners = store.find("boutiqueBanners", b -> text(b, "hotelCode").equals(text(query, "hotelCode")));
            if (banners.isEmpty()) {
                return null;
            }
            JsonArray items = new JsonArray();
            int size = query.has("size") ? query.get("size").getAsInt() : banners.size();
            banners.stream().limit(size).forEach(b -> {
                JsonObject item = new JsonObject();
                item.add("image", b.get("image"));
                item.add("url", b.get("url"));
                items.add(item);
            });
            JsonObject data = new JsonObject();
            data.add("hotelCode", query.get("hotelCode"));
            data.addProperty("autoScroll", items.size() > 1);
            data.addProperty("autoScrollTimer", 5);
            data.add("itemInfos", items);
            return data;
        });
        // The hotel's recommendations of the asked types, in the order asked, each with at most pageSize items.
        BackendServer.register("promotionService.searchByMultiType", (query, store, headers) -> {
            int pageSize = query.has("pageSize") ? query.get("pageSize").getAsInt() : 5;
            JsonArray result = new JsonArray();
            if (query.has("types")) {
                for (com.google.gson.JsonElement type : query.getAsJsonArray("types")) {
                    store.find("hotelRecommendations", r -> text(r, "hotelCode").equals(text(query, "hotelCode"))
                            && type.getAsString().equals(text(r, "type"))).forEach(r -> {
                        JsonObject item = r.deepCopy();
                        item.remove("hotelCode");
                        JsonArray infos = new JsonArray();
                        r.getAsJsonArray("itemInfos").forEach(i -> {
                            if (infos.size() < pageSize) {
                                infos.add(i);
                            }
                        });
                        item.add("itemInfos", infos);
                        result.add(item);
                    });
                }
            }
            JsonObject data = new JsonObject();
            data.add("recommendTypeItems", result);
            return data;
        });
        // The survey for the business and country (or for any country); none while the viewer asked not to be reminded.
        BackendServer.register("npsService.queryScoreInfo", (query, store, headers) -> {
            String viewer = viewer(store, headers);
            boolean remindOff = store.find("scoreReminders", r -> viewer.equals(text(r, "viewer"))
                    && !LocalDate.parse(text(r, "until")).isBefore(LocalDate.now())).size() > 0;
            JsonObject survey = store.find("scoreSurveys", s -> text(s, "bizType").equals(text(query, "bizType"))
                    && (!s.has("countryCode") || text(s, "countryCode").equals(text(query, "countryCode"))))
                    .stream().findFirst().orElse(null);
            return remindOff || survey == null ? null : survey;
        });
        BackendServer.register("npsService.submitScore", (query, store, headers) -> {
            JsonObject score = query.deepCopy();
            score.addProperty("viewer", viewer(store, headers));
            store.add("scores", score);
            return null;
        });
        BackendServer.register("npsService.closeRemind", (query, store, headers) -> {
            JsonObject reminder = new JsonObject();
            reminder.addProperty("viewer", viewer(store, headers));
            reminder.addProperty("until", LocalDate.now().plusDays(query.has("closeDays") ? query.get("closeDays").getAsInt() : 30).toString());
            store.add("scoreReminders", reminder);
            return null;
        });
        BackendServer.register("checkInService.fastCheckedIn", (query, store, headers) -> progress(store, order(store, headers, text(query, "orderNo"))));
        // Identity check-in with the eID mini program's result ({"verified", "lastName", "firstName"}): a stay arriving
        // today or tomorrow at a hotel that takes it is checked in and given a free room of its type.
        BackendServer.register("checkInService.handleEidResult", (query, store, headers) -> {
            JsonObject order = order(store, headers, text(query, "orderNo"));
            JsonObject hotel = store.first("hotels", "hotelCode", text(order, "hotelCode"));
            long daysToGo = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(text(order, "checkIn")));
            JsonObject auth;
            try {
                auth = JsonParser.parseString(text(query, "authResult")).getAsJsonObject();
            } catch (RuntimeException e) {
                auth = null;
            }
            if (hotel == null || !hotel.has("supportEid")) {
                return eid("HOTEL_UN_SUPPORT", "This hotel does not offer check-in with your ID");
            } else if (order.has("eidGuest") && text(order, "eidGuest").equalsIgnoreCase(text(query, "lastName"))) {
                return eid("ALREADY_HANDLED_EID", "This guest's ID has already been checked");
            } else if (!"RESERVED".equals(text(order, "status")) || daysToGo < 0 || daysToGo > 1) {
                return eid("ORDER_STATUS_UN_SUPPORT", "Online check-in opens the day before arrival");
            } else if (auth == null || !auth.has("verified")) {
                return eid("EID_INFO_INVALID", "The ID check result could not be read");
            } else if (!auth.get("verified").getAsBoolean()) {
                return eid("EID_RESULT_NOT_SUCCESS", "Your ID could not be verified");
            } else if (!text(auth, "lastName").equalsIgnoreCase(text(order, "guestLastName"))) {
                return eid("GUEST_NAME_NOT_SAME", "The name on the ID is not the guest's name on the booking");
            }
            JsonObject room = store.find("hotelRooms", r -> text(r, "hotelCode").equals(text(order, "hotelCode"))
                    && text(r, "roomCode").equals(text(order, "roomCode"))
                    && store.find("orders", o -> "CHECKED_IN".equals(text(o, "status")) && text(o, "hotelCode").equals(text(r, "hotelCode"))
                    && text(o, "roomNo").equals(text(r, "roomNo"))).isEmpty()).stream().findFirst().orElse(null);
            if (room == null) {
                return eid("ROOM_TYPE_UN_SUPPORT", "No room of this type is ready yet; please check in at the front desk");
            }
            order.addProperty("status", "CHECKED_IN");
            order.add("roomNo", room.get("roomNo"));
            order.addProperty("eidGuest", text(query, "lastName"));
            return eid("SUCCESS", "You are checked in to room " + text(room, "roomNo"));
        });
    }

    /** What the member's order's check-in has come to: steps, guests, the kiosk button and the bill. */
    private static JsonObject progress(Store store, JsonObject order) throws BackendException {
        String status = text(order, "status");
        if (!"RESERVED".equals(status) && !"CHECKED_IN".equals(status)) {
            throw new BackendException(400, "This stay is not open for check-in");
        }
        boolean in = "CHECKED_IN".equals(status);
        JsonObject hotel = store.first("hotels", "hotelCode", text(order, "hotelCode"));
        boolean key = !store.find("hotelServices", s -> "BLE_KEY".equals(text(s, "service"))
                && text(s, "hotelCode").equals(text(order, "hotelCode"))).isEmpty();
        String guest = text(order, "guestFirstName").isEmpty() ? text(order, "guestLastName")
                : text(order, "guestFirstName") + " " + text(order, "guestLastName");
        JsonObject data = new JsonObject();
        data.add("hotelCode", order.get("hotelCode"));
        data.addProperty("arriveTime", "After 14:00, " + text(order, "checkIn"));
        data.addProperty("checkedInTips", in ? "You are checked in. Welcome to " + text(hotel, "hotelName")
                : "Check in online before you arrive");
        if (in) {
            data.add("roomNo", order.get("roomNo"));
        }
        data.addProperty("hasSmartLock", key);
        data.addProperty("revokedSmartLockText", "Checking in with your ID replaces the room key on this phone.");
        JsonArray names = new JsonArray();
        names.add(guest);
        data.add("checkInGuest", names);
        JsonObject lock = new JsonObject();
        lock.addProperty("title", hotel != null && hotel.has("kiosk") ? "Collect your room card at the lobby kiosk" : "Your check-in");
        JsonArray steps = new JsonArray();
        steps.add(step("Check in online", in ? "Done" : "Confirm your ID", "Your card is not charged until you leave", in || order.has("eidGuest")));
        steps.add(step("Room assignment", in ? "Room " + text(order, "roomNo") : "Your room is assigned when you check in", "", in));
        steps.add(step(key ? "Room key" : "Collect your card", key ? "Use the mobile key on this phone" : "Scan your code at the kiosk",
                "Ask the front desk for help at any time", false));
        lock.add("steps", steps);
        data.add("smartLock", lock);
        JsonObject g = new JsonObject();
        g.add("firstName", order.get("guestFirstName"));
        g.add("lastName", order.get("guestLastName"));
        g.addProperty("guestType", "MAIN");
        g.addProperty("guestTypeDesc", "Main guest");
        if (in) {
            g.addProperty("eidStatus", "Checked in");
        } else if (hotel != null && hotel.has("supportEid")) {
            JsonObject button = new JsonObject();
            button.addProperty("type", "HANDLE_EID");
            button.addProperty("name", "Check in with your ID");
            button.addProperty("scheme", "pages/eid/check?orderNo=" + text(order, "orderId"));
            button.addProperty("clickable", true);
            g.add("button", button);
        }
        JsonArray guests = new JsonArray();
        guests.add(g);
        data.add("onlineCheckInGuests", guests);
        // The kiosk prints the card for the stay's code once the stay is checked in.
        JsonObject button = new JsonObject();
        button.addProperty("btnStatus", in ? "PROCEED" : "PROCESSING");
        button.addProperty("name", "Collect room card");
        button.addProperty("tipsName", "Kiosk code " + text(order, "confirmationNo"));
        button.addProperty("tipsText", in ? "" : "Your room is not ready yet; the kiosk takes your code once you are checked in");
        data.add("checkButton", button);
        JsonObject bill = bill(store, order);
        JsonObject card = new JsonObject();
        card.addProperty("title", "Your bill");
        card.addProperty("content", "Charges are settled with the card held for this stay");
        card.addProperty("payMethod", "Card held at booking");
        JsonObject room = new JsonObject();
        JsonObject amount = new JsonObject();
        amount.add("currency", bill.get("currency"));
        amount.add("amount", bill.get("total"));
        room.add("hotel", amount);
        card.add("roomPrice", room);
        data.add("creditCard", card);
        return data;
    }

    /** The room charges of the stay: each night at its rate's price, and their total. */
    static JsonObject bill(Store store, JsonObject order) {
        JsonObject rate = store.find("rates", r -> text(r, "hotelCode").equals(text(order, "hotelCode"))
                && text(r, "roomCode").equals(text(order, "roomCode")) && text(r, "rateCode").equals(text(order, "rateCode")))
                .stream().findFirst().orElse(null);
        double price = rate == null ? 0 : rate.get("price").getAsDouble();
        LocalDate day = LocalDate.parse(text(order, "checkIn"));
        JsonArray nights = new JsonArray();
        for (; day.isBefore(LocalDate.parse(text(order, "checkOut"))); day = day.plusDays(1)) {
            JsonObject night = new JsonObject();
            night.addProperty("date", day.toString());
            night.addProperty("rateName", text(rate, "rateName"));
            night.addProperty("amount", String.format("%.2f", price));
            nights.add(night);
        }
        JsonObject bill = new JsonObject();
        bill.add("currency", order.get("currency"));
        bill.add("nights", nights);
        bill.addProperty("total", String.format("%.2f", price * nights.size()));
        return bill;
    }

    private static JsonObject step(String title, String content, String tips, boolean finished) {
        JsonObject step = new JsonObject();
        step.addProperty("title", title);
        step.addProperty("content", content);
        step.addProperty("tips", tips);
        step.addProperty("finished", finished);
        return step;
    }

    private static JsonObject eid(String status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("retStatus", status);
        data.addProperty("retMessage", message);
        return data;
    }

    /** The signed-in member's order with this number. */
    private static JsonObject order(Store store, Map<String, String> headers, String orderNo) throws BackendException {
        JsonObject member = Operations.member(store, headers);
        return store.find("orders", o -> !orderNo.isEmpty() && orderNo.equals(text(o, "orderId"))
                && text(member, "memberNo").equals(text(o, "memberNo"))).stream().findFirst()
                .orElseThrow(() -> new BackendException(404, "Order not found"));
    }

    private static String viewer(Store store, Map<String, String> headers) {
        JsonObject member = Operations.signedInMember(store, headers);
        return member != null ? text(member, "memberNo") : headers.getOrDefault("deviceid", "device");
    }
}
