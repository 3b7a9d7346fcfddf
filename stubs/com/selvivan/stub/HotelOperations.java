/*
 * Stand-in backend's hotel operations (not part of the app): the hotel detail with the rooms and rates of a
 * hotel for the asked dates and guests (hotelDetailService.queryHotelDetail), and the price calendar, one
 * price per day from the rates (searchSuggestService.queryCalendarPrice). Hotels, rooms and rates come from
 * the Store ("hotels", "rooms", "rates").
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.selvivan.stub.BackendServer.BackendException;

public final class HotelOperations {

    /** How far ahead the calendar gives prices: one year, the calendar's pickable range. */
    private static final int CALENDAR_DAYS = 366;

    private HotelOperations() {
    }

    static void register() {
        BackendServer.register("hotelDetailService.queryHotelDetail", (query, store, headers) -> {
            JsonObject q = args(query);
            JsonObject hotel = store.first("hotels", "hotelCode", text(q, "hotelCode"));
            if (hotel == null) {
                throw new BackendException(404, "Hotel not found");
            }
            String hotelCode = hotel.get("hotelCode").getAsString();
            LocalDate checkIn = date(q, "checkInDate");
            LocalDate checkOut = date(q, "checkOutDate");
            if (checkIn == null || checkOut == null || !checkOut.isAfter(checkIn)) {
                throw new BackendException(400, "Check-out must be after check-in");
            }
            long nights = ChronoUnit.DAYS.between(checkIn, checkOut);
            int roomNum = Math.max(1, number(q, "roomNum", 1));
            int perRoom = guestsPerRoom(q, roomNum);
            Set<String> rateCodes = strings(q.get("rateCodeList"));

            JsonArray rooms = new JsonArray();
            int maxOccupancy = 0;
            for (JsonObject room : store.find("rooms", r -> hotelCode.equals(r.get("hotelCode").getAsString()))) {
                int maxGuests = room.get("maxGuests").getAsInt();
                maxOccupancy = Math.max(maxOccupancy, maxGuests);
                if (perRoom > maxGuests) {
                    continue;
                }
                String roomCode = room.get("roomCode").getAsString();
                JsonArray productRates = new JsonArray();
                for (JsonObject rate : store.find("rates", r -> hotelCode.equals(r.get("hotelCode").getAsString())
                        && roomCode.equals(r.get("roomCode").getAsString())
                        && (rateCodes.isEmpty() || rateCodes.contains(r.get("rateCode").getAsString())))) {
                    BigDecimal nightly = rate.get("price").getAsBigDecimal();
                    String currency = rate.get("currency").getAsString();
                    JsonObject product = new JsonObject();
                    product.addProperty("rateCode", rate.get("rateCode").getAsString());
                    product.addProperty("rateName", rate.get("rateName").getAsString());
                    product.addProperty("roomTypeCode", roomCode);
                    product.addProperty("roomCode", roomCode);
                    product.addProperty("roomQuantity", roomNum);
                    product.add("price", price(nightly, currency));
                    JsonObject total = price(nightly.multiply(BigDecimal.valueOf(nights * roomNum)), currency);
                    total.addProperty("display", true);
                    product.add("totalPrice", total);
                    productRates.add(product);
                }
                if (productRates.size() == 0) {
                    continue;
                }
                JsonObject roomRate = new JsonObject();
                roomRate.addProperty("canBook", true);
                roomRate.addProperty("pointsCanBook", false);
                roomRate.add("originRate", new JsonObject());
                roomRate.add("productRates", productRates);
                JsonObject out = new JsonObject();
                out.addProperty("code", roomCode);
                out.addProperty("roomTypeCode", roomCode);
                out.addProperty("hotelCode", hotelCode);
                out.addProperty("name", room.get("roomName").getAsString());
                out.add("roomRate", roomRate);
                rooms.add(out);
            }

            JsonObject facility = new JsonObject();
            facility.addProperty("hasDining", false);
            facility.addProperty("hasFitness", false);
            facility.addProperty("hasSpa", false);
            JsonObject detail = new JsonObject();
            detail.addProperty("code", hotelCode);
            detail.add("name", hotel.get("hotelName"));
            detail.add("city", hotel.get("cityName"));
            detail.add("country", hotel.get("country"));
            detail.add("streetOne", hotel.get("address"));
            detail.add("address", hotel.get("address"));
            detail.add("phone", hotel.get("phone"));
            if (hotel.has("timeZone")) {
                detail.add("timeZone", hotel.get("timeZone"));
            }
            detail.addProperty("maxRoomOccupancy", String.valueOf(maxOccupancy));
            detail.add("facility", facility);
            detail.add("rooms", rooms);
            JsonObject data = new JsonObject();
            data.add("hotelDetail", detail);
            return data;
        });
        BackendServer.register("searchSuggestService.queryCalendarPrice", (query, store, headers) -> {
            JsonObject q = args(query);
            String hotelCode = text(q, "hotelCode");
            String city = text(q, "city");
            List<JsonObject> hotels = store.find("hotels", h -> hotelCode.isEmpty()
                    ? city.equalsIgnoreCase(h.get("cityName").getAsString()) || city.equalsIgnoreCase(h.get("cityCode").getAsString())
                    : hotelCode.equals(h.get("hotelCode").getAsString()));
            if (hotels.isEmpty()) {
                throw new BackendException(404, "No hotel found");
            }
            Set<String> codes = new HashSet<>();
            for (JsonObject h : hotels) {
                codes.add(h.get("hotelCode").getAsString());
            }
            Set<String> rateCodes = strings(q.get("rateCodeList"));
            BigDecimal lowest = null;
            for (JsonObject rate : store.find("rates", r -> codes.contains(r.get("hotelCode").getAsString())
                    && (rateCodes.isEmpty() || rateCodes.contains(r.get("rateCode").getAsString())))) {
                BigDecimal p = rate.get("price").getAsBigDecimal();
                lowest = lowest == null || p.compareTo(lowest) < 0 ? p : lowest;
            }
            JsonObject data = new JsonObject();
            JsonElement timeZone = hotels.get(0).get("timeZone");
            if (timeZone != null) {
                data.add("timeZone", timeZone);
            }
            data.addProperty("leadDayInEveryDay", 0);
            data.addProperty("minStayThroughInEveryDay", 1);
            JsonArray priceList = new JsonArray();
            LocalDate start = date(q, "startDate");
            boolean excludePrice = q.has("excludePrice") && q.get("excludePrice").getAsBoolean();
            if (start != null && lowest != null && !excludePrice) {
                // A rate has one nightly price for every day, so each day shows the lowest of them.
                for (int i = 0; i < CALENDAR_DAYS; i++) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", start.plusDays(i).toString());
                    day.addProperty("priceDisplay", lowest.stripTrailingZeros().toPlainString());
                    priceList.add(day);
                }
            }
            data.add("priceList", priceList);
            return data;
        });
    }

    /** The call's argument: posted either as the "query" map itself or wrapped once more under "query". */
    private static JsonObject args(JsonObject query) {
        return query.has("query") && query.get("query").isJsonObject() ? query.getAsJsonObject("query") : query;
    }

    private static String text(JsonObject q, String field) {
        return q.has(field) && !q.get(field).isJsonNull() ? q.get(field).getAsString() : "";
    }

    private static int number(JsonObject q, String field, int fallback) {
        String value = text(q, field);
        return value.isEmpty() ? fallback : Integer.parseInt(value.trim());
    }

    /** A date sent as "yyyy-MM-dd" or "yyyy-MM-dd 00:00:00". */
    private static LocalDate date(JsonObject q, String field) {
        String value = text(q, field);
        return value.length() < 10 ? null : LocalDate.parse(value.substring(0, 10));
    }

    private static Set<String> strings(JsonElement list) {
        Set<String> out = new HashSet<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Most guests in one room: from the per-room list "peopleCondition", else adults and children spread over the rooms. */
    private static int guestsPerRoom(JsonObject q, int roomNum) {
        int most = 0;
        JsonElement people = q.get("peopleCondition");
        if (people != null && people.isJsonArray() && people.getAsJsonArray().size() > 0) {
            for (JsonElement e : people.getAsJsonArray()) {
                JsonObject room = e.getAsJsonObject();
                most = Math.max(most, number(room, "adultNum", 0) + number(room, "childNum", 0));
            }
            return most;
        }
        int guests = number(q, "adultNum", 1) + number(q, "childNum", 0);
        return (guests + roomNum - 1) / roomNum;
    }

    private static JsonObject price(BigDecimal amount, String currency) {
        JsonObject money = new JsonObject();
        money.addProperty("amount", amount.stripTrailingZeros().toPlainString());
        money.addProperty("currency", currency);
        JsonObject price = new JsonObject();
        price.add("money", money);
        return price;
    }
}
