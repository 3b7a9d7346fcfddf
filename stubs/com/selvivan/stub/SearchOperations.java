/*
 * Stand-in backend's hotel search operations (not part of the app): the hotel search of the search entrance and
 * of the list page (hotelEntryService.searchHotel: the hotels of a city that have a rate for the dates and the
 * guests of each room, or one hotel's detail), the destination and hotel-name suggestions
 * (searchSuggestService.search: cities and hotels whose names hold the keyword, every hotel for no keyword) and
 * the corporate codes bound to the signed-in member (corporateEmailService.corporateSpecialCodeList). Hotels,
 * rooms and rates come from the Store ("hotels", "rooms", "rates", "countries", "corporateCodes"); list prices are
 * converted to the asked currency with "exchangeRates".
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.text;

final class SearchOperations {

    private SearchOperations() {
    }

    static void register() {
        BackendServer.register("hotelEntryService.searchHotel", (query, store, headers) -> {
            JsonObject q = query.has("hotelEntryQuery") && query.get("hotelEntryQuery").isJsonObject()
                    ? query.getAsJsonObject("hotelEntryQuery") : query;
            String type = text(q, "type").toUpperCase(Locale.ROOT);
            String hotelCode = text(q, "hotelCode");
            String dest = text(q, "dest").isEmpty() ? text(q, "cityEn") : text(q, "dest");
            if ("HOTEL".equals(type) ? hotelCode.isEmpty() : dest.isEmpty()) {
                throw new BackendException(400, "Please choose a destination");
            }
            LocalDate checkIn = date(q, "checkInDate");
            LocalDate checkOut = date(q, "checkOutDate");
            if (checkIn == null || checkOut == null || !checkOut.isAfter(checkIn)) {
                throw new BackendException(400, "Check-out must be after check-in");
            }
            int perRoom = guestsPerRoom(q);

            List<JsonObject> hotels = "HOTEL".equals(type)
                    ? store.find("hotels", h -> hotelCode.equals(h.get("hotelCode").getAsString()))
                    : store.find("hotels", h -> dest.equalsIgnoreCase(h.get("cityName").getAsString())
                    || dest.equalsIgnoreCase(h.get("cityCode").getAsString()));
            if ("HOTEL".equals(type) && hotels.isEmpty()) {
                throw new BackendException(404, "Hotel not found");
            }
            // Guests of one room above what any room of these hotels takes: the search is refused with the limit.
            int maxOccupancy = 0;
            for (JsonObject hotel : hotels) {
                maxOccupancy = Math.max(maxOccupancy, maxGuests(store, hotel.get("hotelCode").getAsString()));
            }
            JsonObject data = new JsonObject();
            if (!hotels.isEmpty() && perRoom > maxOccupancy) {
                JsonObject error = new JsonObject();
                error.addProperty("text", "Each room can take at most " + maxOccupancy + " guests. Please change the rooms and guests.");
                error.addProperty("maxRoomOccupancy", maxOccupancy);
                data.addProperty("type", "ROOM_OCCUPY_LIMIT");
                data.add("searchErrorInfo", error);
                return data;
            }
            if ("HOTEL".equals(type)) {
                // One hotel: its detail, with the rooms and rates for these dates and guests, as the detail service gives it.
                JsonObject detail = BackendServer.operation("hotelDetailService.queryHotelDetail").run(q, store, headers).getAsJsonObject();
                data.addProperty("type", "detail");
                data.add("hotelDetail", detail.get("hotelDetail"));
                return data;
            }
            JsonArray hotelList = new JsonArray();
            for (JsonObject hotel : hotels) {
                String code = hotel.get("hotelCode").getAsString();
                JsonObject lowest = lowestRate(store, code, perRoom);
                if (lowest == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("hotelCode", code);
                item.add("hotelName", hotel.get("hotelName"));
                item.add("cityName", hotel.get("cityName"));
                item.add("address", hotel.get("address"));
                item.add("star", hotel.get("star"));
                item.addProperty("bookable", true);
                item.addProperty("maxRoomOccupancy", String.valueOf(maxGuests(store, code)));
                item.add("price", HotelOperations.money(store, lowest.get("price").getAsBigDecimal(), text(lowest, "currency"), text(q, "currency")));
                hotelList.add(item);
            }
            data.addProperty("type", "list");
            data.add("hotelList", hotelList);
            return data;
        });
        BackendServer.register("searchSuggestService.search", (query, store, headers) -> {
            String keyWord = text(query, "keyWord").trim().toLowerCase(Locale.ROOT);
            JsonArray resultList = new JsonArray();
            // Cities first (one entry each, the largest room of their hotels), then the hotels; an empty
            // keyword gives the default list: every hotel.
            Map<String, JsonObject> cities = new LinkedHashMap<>();
            JsonArray hotels = new JsonArray();
            for (JsonObject hotel : store.find("hotels", h -> true)) {
                String city = hotel.get("cityName").getAsString();
                int maxPer = maxGuests(store, hotel.get("hotelCode").getAsString());
                if (!keyWord.isEmpty() && city.toLowerCase(Locale.ROOT).contains(keyWord)) {
                    JsonObject entry = cities.computeIfAbsent(city, c -> suggestion(store, "CITY", hotel));
                    entry.addProperty("maxRoomOccupancy", Math.max(maxPer, entry.get("maxRoomOccupancy").getAsInt()));
                }
                if (hotel.get("hotelName").getAsString().toLowerCase(Locale.ROOT).contains(keyWord)) {
                    JsonObject entry = suggestion(store, "HOTEL", hotel);
                    entry.add("hotel", hotel.get("hotelName"));
                    entry.add("hotelCode", hotel.get("hotelCode"));
                    entry.addProperty("maxRoomOccupancy", maxPer);
                    hotels.add(entry);
                }
            }
            cities.values().forEach(resultList::add);
            resultList.addAll(hotels);
            JsonObject data = new JsonObject();
            data.add("resultList", resultList);
            return data;
        });
        // The corporate codes of the signed-in member's verified corporate emails; none for a guest.
        BackendServer.register("corporateEmailService.corporateSpecialCodeList", (query, store, headers) -> {
            JsonObject member = Operations.signedInMember(store, headers);
            JsonArray codes = new JsonArray();
            if (member != null) {
                String memberNo = member.get("memberNo").getAsString();
                for (JsonObject code : store.find("corporateCodes", c -> memberNo.equals(c.get("memberNo").getAsString()))) {
                    JsonObject item = new JsonObject();
                    item.add("specialCode", code.get("specialCode"));
                    item.add("specialCodeValue", code.get("specialCodeValue"));
                    codes.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("corporateSpecialCodeList", codes);
            return data;
        });
    }

    private static JsonObject suggestion(Store store, String type, JsonObject hotel) {
        JsonObject country = store.first("countries", "code", hotel.get("country").getAsString());
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.add("city", hotel.get("cityName"));
        entry.add("cityEn", hotel.get("cityName"));
        entry.addProperty("country", country == null ? hotel.get("country").getAsString() : country.get("name").getAsString());
        entry.add("countryEn", entry.get("country"));
        if (hotel.has("timeZone")) {
            entry.add("timeZone", hotel.get("timeZone"));
        }
        entry.addProperty("maxRoomOccupancy", 0);
        return entry;
    }

    /** Most guests any room of the hotel takes. */
    private static int maxGuests(Store store, String hotelCode) {
        int most = 0;
        for (JsonObject room : store.find("rooms", r -> hotelCode.equals(r.get("hotelCode").getAsString()))) {
            most = Math.max(most, room.get("maxGuests").getAsInt());
        }
        return most;
    }

    /** The hotel's cheapest rate of a room that takes the guests of one room, or null when none does. */
    private static JsonObject lowestRate(Store store, String hotelCode, int perRoom) {
        JsonObject lowest = null;
        for (JsonObject room : store.find("rooms", r -> hotelCode.equals(r.get("hotelCode").getAsString())
                && r.get("maxGuests").getAsInt() >= perRoom)) {
            String roomCode = room.get("roomCode").getAsString();
            for (JsonObject rate : store.find("rates", r -> hotelCode.equals(r.get("hotelCode").getAsString())
                    && roomCode.equals(r.get("roomCode").getAsString()))) {
                BigDecimal price = rate.get("price").getAsBigDecimal();
                if (lowest == null || price.compareTo(lowest.get("price").getAsBigDecimal()) < 0) {
                    lowest = rate;
                }
            }
        }
        return lowest;
    }

    /** Most guests in one room: from the per-room list "peopleCondition", else adults and children spread over the rooms. */
    private static int guestsPerRoom(JsonObject q) {
        JsonElement people = q.get("peopleCondition");
        if (people != null && people.isJsonArray() && people.getAsJsonArray().size() > 0) {
            int most = 0;
            for (JsonElement e : people.getAsJsonArray()) {
                JsonObject room = e.getAsJsonObject();
                most = Math.max(most, number(room, "adultNum", 0) + number(room, "childNum", 0));
            }
            return most;
        }
        int rooms = Math.max(1, number(q, "roomNum", 1));
        return (number(q, "adultNum", 1) + number(q, "childNum", 0) + rooms - 1) / rooms;
    }


    /** A count sent as text or as a number (JS sends "2" or 2.0). */
    private static int number(JsonObject q, String field, int fallback) {
        String value = text(q, field).trim();
        return value.isEmpty() ? fallback : new BigDecimal(value).intValue();
    }

    /** A date sent as "yyyy-MM-dd" or "yyyy-MM-dd 00:00:00". */
    private static LocalDate date(JsonObject q, String field) {
        String value = text(q, field);
        return value.length() < 10 ? null : LocalDate.parse(value.substring(0, 10));
    }
}
