/*
 * Stand-in backend's hotel operations (not part of the app): the hotel detail with the rooms and rates of a
 * hotel for the asked dates and guests (hotelDetailService.queryHotelDetail), and the price calendar, one
 * price per day from the rates (searchSuggestService.queryCalendarPrice), and the upgrade of a booked stay to
 * another room for points (hotelOrderService.modifyReservation); a reservation with redeemType "AlriVex" (an extra
 * night award) is booked for the award's points. Hotels, rooms and rates come from the Store
 * ("hotels", "rooms", "rates", and "pointsRates": points per night by redeem type, e.g. "RoomUpgrade").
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
import static com.selvivan.stub.Operations.text;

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
            // A redemption search ("redeemType") also gets the points rates of that kind; an upgrade of a booked
            // stay ("RoomUpgrade", with its confirmationNo) gets only those, for rooms other than the booked one.
            String redeemType = text(q, "redeemType");
            boolean upgrade = "RoomUpgrade".equals(redeemType);
            JsonObject upgradeOrder = upgrade ? store.first("orders", "confirmationNo", text(q, "confirmationNo")) : null;
            JsonObject signedIn = Operations.signedInMember(store, headers);
            int balance = signedIn != null && signedIn.has("points") ? signedIn.get("points").getAsInt() : 0;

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
                for (JsonObject rate : store.find("rates", r -> !upgrade && hotelCode.equals(r.get("hotelCode").getAsString())
                        && roomCode.equals(r.get("roomCode").getAsString())
                        && (rateCodes.isEmpty() || rateCodes.contains(r.get("rateCode").getAsString())))) {
                    JsonObject quoted = money(store, rate.get("price").getAsBigDecimal(), rate.get("currency").getAsString(), text(q, "currency"));
                    BigDecimal nightly = quoted.get("amount").getAsBigDecimal();
                    String currency = text(quoted, "currency");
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
                    product.addProperty("reservationText", "Book");
                    product.add("packagePerks", new JsonArray());
                    boolean memberOnly = rate.has("memberOnly") && rate.get("memberOnly").getAsBoolean();
                    if (memberOnly) {
                        // A member rate is checked before the reservation: it needs a signed-in member.
                        product.addProperty("preCheckType", "MEMBER_RATE");
                    }
                    // The value the rate-type filter matches (see RATE_TYPES).
                    product.addProperty("rateType", memberOnly ? RATE_TYPES[0] : RATE_TYPES[1]);
                    JsonObject charges = new JsonObject();
                    charges.add("roomCharge", price(nightly.multiply(BigDecimal.valueOf(nights * roomNum)), currency).get("money"));
                    charges.add("totalCharge", price(nightly.multiply(BigDecimal.valueOf(nights * roomNum)), currency).get("money"));
                    product.add("roomProductDiscountInfo", charges);
                    productRates.add(product);
                }
                JsonArray pointsRates = new JsonArray();
                for (JsonObject rate : store.find("pointsRates", r -> !redeemType.isEmpty() && redeemType.equals(text(r, "redeemType"))
                        && hotelCode.equals(r.get("hotelCode").getAsString()) && roomCode.equals(r.get("roomCode").getAsString())
                        && (upgradeOrder == null || !roomCode.equals(text(upgradeOrder, "roomCode"))))) {
                    int points = rate.get("points").getAsInt() * (int) nights * roomNum;
                    JsonObject product = new JsonObject();
                    product.add("rateCode", rate.get("rateCode"));
                    product.add("rateName", rate.get("rateName"));
                    product.addProperty("roomTypeCode", roomCode);
                    product.addProperty("roomCode", roomCode);
                    product.add("roomName", room.get("roomName"));
                    product.add("bedName", rate.get("bedName"));
                    product.addProperty("redeemPoints", points);
                    // Redeemable by a guest not yet signed in (who signs in first) or by a member with enough points.
                    product.addProperty("exchange", signedIn == null || balance >= points);
                    product.addProperty("reservationText", upgrade ? "Upgrade" : "Redeem");
                    pointsRates.add(product);
                }
                if (productRates.size() == 0 && pointsRates.size() == 0) {
                    continue;
                }
                JsonObject roomRate = new JsonObject();
                roomRate.addProperty("canBook", true);
                roomRate.addProperty("pointsCanBook", pointsRates.size() > 0);
                roomRate.add("originRate", new JsonObject());
                roomRate.add("productRates", productRates);
                roomRate.add("pointsRates", pointsRates);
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
            // Where the address opens the map: the hotel's place, its map and brand.
            for (String field : new String[] {"latitude", "longitude", "mapType", "brand"}) {
                detail.add(field, hotel.get(field));
            }
            detail.addProperty("mapCountry", text(store.first("countries", "code", text(hotel, "country")), "name"));
            if (hotel.has("notesTitle")) {
                detail.add("contentTitle", hotel.get("notesTitle"));
            }
            if (hotel.has("timeZone")) {
                detail.add("timeZone", hotel.get("timeZone"));
            }
            detail.addProperty("maxRoomOccupancy", String.valueOf(maxOccupancy));
            detail.add("facility", facility);
            detail.add("rooms", rooms);
            // What the page shares: the hotel, by any channel (the link itself comes from shareService; Copy link copies
            // copyContent, the hotel's page).
            JsonObject share = new JsonObject();
            share.add("title", hotel.get("hotelName"));
            share.add("desc", hotel.get("address"));
            share.addProperty("showMore", true);
            share.addProperty("shareCopyLink", true);
            share.addProperty("copyContent", System.getProperty("app.host") + "hotels/" + hotelCode);
            detail.add("shareInfo", share);
            JsonArray gallery = gallery(store, hotelCode);
            int pictures = 0;
            for (JsonElement category : gallery) {
                pictures += category.getAsJsonObject().getAsJsonArray("images").size();
            }
            detail.addProperty("picturesNum", pictures);
            detail.add("headPictures", gallery);
            JsonObject i18n = new JsonObject();
            i18n.addProperty("roomDetail", "Price details");
            i18n.addProperty("filterNoResult", "No rooms match the filters");
            detail.add("i18nContent", i18n);
            detail.add("rateMappingCondition", rateTypeFilter());
            JsonArray deals = new JsonArray();
            JsonObject member = Operations.signedInMember(store, headers);
            for (JsonObject deal : store.find("activityDeals", d -> hotelCode.equals(d.get("hotelCode").getAsString()))) {
                boolean joined = member != null && joined(store, member, deal);
                JsonObject out = deal.deepCopy();
                JsonObject button = new JsonObject();
                button.addProperty("name", joined ? "Joined" : "Join");
                button.addProperty("active", !joined);
                out.add("awardButton", button);
                deals.add(out);
            }
            if (deals.size() > 0) {
                JsonObject activityDeal = new JsonObject();
                activityDeal.add("activityDealDetailList", deals);
                detail.add("activityDeal", activityDeal);
            }
            JsonObject data = new JsonObject();
            data.add("hotelDetail", detail);
            // The hotel's live chat, when it has one (its floating chat button).
            data.add("chatInfo", hotel.get("chatInfo"));
            // The corporate-rate button: for a member whose corporate email is about to expire or has expired.
            if (member != null) {
                data.add("specialRateButton", MembershipOperations.corporateRateButton(store, member));
            }
            return data;
        });
        BackendServer.register("hotelOrderService.reservationPreCheck", (query, store, headers) -> {
            JsonObject q = args(query);
            JsonObject rate = rate(store, q);
            JsonObject data = new JsonObject();
            if (rate == null) {
                data.addProperty("actionType", "NO_ROOM_RATE");
                data.addProperty("bizText", "This rate is no longer available");
            } else if (rate.has("memberOnly") && rate.get("memberOnly").getAsBoolean()
                    && Operations.signedInMember(store, headers) == null) {
                data.addProperty("actionType", "LOGIN_REQUIRED");
                data.addProperty("bizText", "Please sign in to book the member rate");
            } else {
                data.addProperty("actionType", "CONTINUE_RESERVATION");
            }
            return data;
        });
        BackendServer.register("hotelOrderService.reservation", (query, store, headers) -> {
            JsonObject q = query.has("reservationQuery") ? query.getAsJsonObject("reservationQuery") : args(query);
            JsonObject member = Operations.signedInMember(store, headers);
            if (member == null) {
                throw new BackendException(16004, "Please sign in first");
            }
            JsonObject reservation = new JsonObject();
            JsonObject data = new JsonObject();
            data.add("reservation", reservation);
            // An extra-night award (redeemType AlriVex) books the award's points rate.
            boolean award = "AlriVex".equals(text(q, "redeemType"));
            JsonObject rate = award ? awardRate(store, q) : rate(store, q);
            if (rate == null) {
                reservation.add("roomStatus", roomStatus("NO_ROOM_RATE", "This rate is no longer available"));
                return data;
            }
            LocalDate checkIn = date(q, "checkInDate");
            LocalDate checkOut = date(q, "checkOutDate");
            if (checkIn == null || checkOut == null || !checkOut.isAfter(checkIn)) {
                throw new BackendException(400, "Check-out must be after check-in");
            }
            int roomNum = Math.max(1, number(q, "roomNum", 1));
            JsonObject room = room(store, rate.get("hotelCode").getAsString(), rate.get("roomCode").getAsString());
            if (guestsPerRoom(q, roomNum) > room.get("maxGuests").getAsInt()) {
                reservation.add("roomStatus", roomStatus("OVER_OCCUPANCY", "Too many guests for this room"));
                return data;
            }
            long nights = ChronoUnit.DAYS.between(checkIn, checkOut) * roomNum;
            int points = award ? rate.get("points").getAsInt() * (int) nights : 0;
            int balance = member.has("points") ? member.get("points").getAsInt() : 0;
            if (points > balance) {
                reservation.add("roomStatus", roomStatus("NOT_ENOUGH_POINTS", "Not enough points for this award"));
                return data;
            }
            BigDecimal amount = award ? BigDecimal.ZERO : rate.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(nights));
            // Numbered after the highest order so far: O1001 goes with C100001.
            int last = 1000;
            for (JsonElement e : store.all("orders")) {
                String id = e.getAsJsonObject().get("orderId").getAsString().replaceAll("\\D", "");
                last = Math.max(last, id.isEmpty() ? 0 : Integer.parseInt(id));
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "O" + (last + 1));
            order.addProperty("confirmationNo", "C" + (99000 + last + 1));
            order.addProperty("memberNo", member.get("memberNo").getAsString());
            order.add("hotelCode", rate.get("hotelCode"));
            order.add("roomCode", rate.get("roomCode"));
            order.add("rateCode", rate.get("rateCode"));
            order.addProperty("checkIn", checkIn.toString());
            order.addProperty("checkOut", checkOut.toString());
            order.addProperty("guestLastName", text(member, "lastName"));
            order.addProperty("status", "RESERVED");
            order.addProperty("amount", new BigDecimal(amount.stripTrailingZeros().toPlainString()));
            JsonObject hotel = store.first("hotels", "hotelCode", rate.get("hotelCode").getAsString());
            if (award) {
                order.addProperty("points", points);
                member.addProperty("points", balance - points);
                RewardOperations.addMovement(store, member, text(rate, "rateName"), text(hotel, "hotelName") + ", " + text(order, "confirmationNo"), -points);
            } else {
                order.add("currency", rate.get("currency"));
            }
            store.add("orders", order);

            reservation.add("orderId", order.get("orderId"));
            reservation.add("confirmationNo", order.get("confirmationNo"));
            reservation.add("hotelCode", order.get("hotelCode"));
            reservation.add("hotelName", hotel.get("hotelName"));
            reservation.add("roomCode", order.get("roomCode"));
            reservation.add("roomName", room.get("roomName"));
            reservation.add("rateCode", order.get("rateCode"));
            reservation.add("rateName", rate.get("rateName"));
            reservation.add("checkInDate", order.get("checkIn"));
            reservation.add("checkOutDate", order.get("checkOut"));
            reservation.addProperty("roomNum", roomNum);
            if (award) {
                reservation.addProperty("redeemPoints", points);
            } else {
                reservation.add("totalPrice", price(amount, rate.get("currency").getAsString()));
            }
            return data;
        });
        BackendServer.register("hotelOrderService.modifyReservation", (query, store, headers) -> {
            JsonObject q = args(query);
            JsonObject member = Operations.signedInMember(store, headers);
            if (member == null) {
                throw new BackendException(16004, "Please sign in first");
            }
            String memberNo = member.get("memberNo").getAsString();
            JsonObject order = store.find("orders", o -> memberNo.equals(text(o, "memberNo"))
                    && text(q, "orderId").equals(o.get("orderId").getAsString())).stream().findFirst().orElse(null);
            if (order == null) {
                throw new BackendException(404, "Reservation not found");
            }
            JsonObject modify = new JsonObject();
            JsonObject data = new JsonObject();
            data.add("modifyReservation", modify);
            JsonObject room = room(store, order.get("hotelCode").getAsString(), text(q, "roomCode"));
            // The points are the upgrade rate's for the stay's nights, whatever the app sends.
            JsonObject upgrade = store.find("pointsRates", r -> "RoomUpgrade".equals(text(r, "redeemType"))
                    && order.get("hotelCode").getAsString().equals(text(r, "hotelCode")) && text(q, "roomCode").equals(text(r, "roomCode"))
                    && text(q, "ratePlanCode").equals(text(r, "rateCode"))).stream().findFirst().orElse(null);
            int points = upgrade == null ? 0 : upgrade.get("points").getAsInt() * (int) ChronoUnit.DAYS.between(
                    LocalDate.parse(text(order, "checkIn")), LocalDate.parse(text(order, "checkOut"))) * number(order, "rooms", 1);
            int balance = member.has("points") ? member.get("points").getAsInt() : 0;
            if (!"RESERVED".equals(text(order, "status"))) {
                modify.add("roomStatus", roomStatus("NOT_MODIFIABLE", "This reservation can no longer be upgraded"));
            } else if (room == null || upgrade == null || room.get("roomCode").equals(order.get("roomCode"))) {
                modify.add("roomStatus", roomStatus("NO_ROOM_RATE", "This room is no longer available"));
            } else if (points > balance) {
                modify.add("roomStatus", roomStatus("NOT_ENOUGH_POINTS", "Not enough points for this upgrade"));
            } else {
                // The upgrade moves the stay to the new room and redeems its points.
                order.add("roomCode", room.get("roomCode"));
                order.addProperty("upgradePoints", points);
                member.addProperty("points", balance - points);
                modify.add("orderId", order.get("orderId"));
                modify.add("confirmationNo", order.get("confirmationNo"));
                modify.add("hotelCode", order.get("hotelCode"));
                modify.add("roomCode", room.get("roomCode"));
                modify.add("roomName", room.get("roomName"));
                modify.addProperty("redeemPoints", points);
            }
            return data;
        });
        BackendServer.register("hotelPictureService.queryHotelPictures", (query, store, headers) -> {
            String hotelCode = text(args(query), "hotelCode");
            if (store.first("hotels", "hotelCode", hotelCode) == null) {
                throw new BackendException(404, "Hotel not found");
            }
            JsonObject data = new JsonObject();
            data.add("galleryList", gallery(store, hotelCode));
            return data;
        });
        BackendServer.register("activityService.activityParticipationForBookingFlow", (query, store, headers) -> {
            JsonObject q = args(query);
            JsonObject member = Operations.signedInMember(store, headers);
            if (member == null) {
                throw new BackendException(16004, "Please sign in first");
            }
            JsonObject deal = store.find("activityDeals", d -> text(q, "activityCode").equals(d.get("activityCode").getAsString())
                    && text(q, "awardCode").equals(d.get("awardItemId").getAsString())).stream().findFirst().orElse(null);
            if (deal == null) {
                throw new BackendException(404, "Offer not found");
            }
            JsonObject data = new JsonObject();
            if (joined(store, member, deal)) {
                data.addProperty("status", "JOINED");
                data.addProperty("participationResult", "You have already joined this offer");
            } else {
                JsonObject participation = new JsonObject();
                participation.add("memberNo", member.get("memberNo"));
                participation.add("activityCode", deal.get("activityCode"));
                participation.add("awardItemId", deal.get("awardItemId"));
                participation.addProperty("joinedAt", System.currentTimeMillis());
                store.add("activityParticipations", participation);
                data.addProperty("status", "SUCCESS");
                data.addProperty("participationResult", "Offer joined: " + deal.get("campaignDescription").getAsString());
            }
            return data;
        });
        BackendServer.register("configService.queryExperimentHotelCodes", (query, store, headers) -> {
            JsonArray codes = new JsonArray();
            for (JsonObject hotel : store.find("hotels", h -> h.has("experiment") && h.get("experiment").getAsBoolean())) {
                codes.add(hotel.get("hotelCode"));
            }
            JsonObject data = new JsonObject();
            data.add("hotelCodes", codes);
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

    /** The rate types the detail page can filter the rates by: member-only rates and the others. */
    private static final String[] RATE_TYPES = {"Member rate", "Public rate"};

    /** The detail page's filter: one tag over all rates, "Rate type", whose values match each rate's "rateType". */
    private static JsonObject rateTypeFilter() {
        JsonArray values = new JsonArray();
        for (String type : RATE_TYPES) {
            JsonObject value = new JsonObject();
            value.addProperty("name", type);
            value.addProperty("nameEn", type);
            values.add(value);
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("code", "RATE_TYPE");
        tag.addProperty("name", "Rate type");
        tag.addProperty("nameEn", "Rate type");
        tag.addProperty("filterKey", "rateType");
        tag.addProperty("filterType", "productRates");
        tag.addProperty("displayMethod", "extend");
        tag.addProperty("priorityDisplay", true);
        tag.addProperty("outSortIndex", 1);
        tag.add("tagValues", values);
        JsonArray tags = new JsonArray();
        tags.add(tag);
        JsonObject filter = new JsonObject();
        filter.addProperty("action", "USE_ALL_FILTER");
        filter.add("allFilterTags", tags);
        return filter;
    }

    /** The rate a booking names: hotelCode, roomCode (or roomTypeCode) and ratePlanCode; null when there is none. */
    private static JsonObject rate(Store store, JsonObject q) {
        String roomCode = text(q, "roomCode").isEmpty() ? text(q, "roomTypeCode") : text(q, "roomCode");
        return store.find("rates", r -> text(q, "hotelCode").equals(r.get("hotelCode").getAsString())
                && roomCode.equals(r.get("roomCode").getAsString())
                && text(q, "ratePlanCode").equals(r.get("rateCode").getAsString())).stream().findFirst().orElse(null);
    }

    private static JsonObject awardRate(Store store, JsonObject q) {
        return store.find("pointsRates", r -> "AlriVex".equals(text(r, "redeemType")) && text(q, "hotelCode").equals(text(r, "hotelCode"))
                && text(q, "roomTypeCode").equals(text(r, "roomCode")) && text(q, "ratePlanCode").equals(text(r, "rateCode")))
                .stream().findFirst().orElse(null);
    }

    private static JsonObject room(Store store, String hotelCode, String roomCode) {
        return store.find("rooms", r -> hotelCode.equals(r.get("hotelCode").getAsString())
                && roomCode.equals(r.get("roomCode").getAsString())).stream().findFirst().orElse(null);
    }

    private static JsonObject roomStatus(String code, String text) {
        JsonObject status = new JsonObject();
        status.addProperty("roomStatusCode", code);
        status.addProperty("continueBook", false);
        status.addProperty("text", text);
        return status;
    }

    private static boolean joined(Store store, JsonObject member, JsonObject deal) {
        return !store.find("activityParticipations", p -> member.get("memberNo").equals(p.get("memberNo"))
                && deal.get("activityCode").equals(p.get("activityCode"))
                && deal.get("awardItemId").equals(p.get("awardItemId"))).isEmpty();
    }

    /** A hotel's photos by category, in the order the categories first appear: [{category, images: [{urlSmall, urlBig, desc}]}]. */
    private static JsonArray gallery(Store store, String hotelCode) {
        JsonArray out = new JsonArray();
        java.util.Map<String, JsonArray> byCategory = new java.util.LinkedHashMap<>();
        for (JsonObject picture : store.find("hotelPictures", p -> hotelCode.equals(p.get("hotelCode").getAsString()))) {
            JsonArray images = byCategory.computeIfAbsent(picture.get("category").getAsString(), c -> {
                JsonObject category = new JsonObject();
                category.addProperty("category", c);
                category.addProperty("categoryOrder", out.size());
                category.add("images", new JsonArray());
                out.add(category);
                return category.getAsJsonArray("images");
            });
            JsonObject image = new JsonObject();
            image.add("urlSmall", picture.get("url"));
            image.add("urlBig", picture.get("url"));
            image.add("desc", picture.get("desc"));
            images.add(image);
        }
        return out;
    }

    /** The call's argument: posted either as the "query" map itself or wrapped once more under "query". */
    private static JsonObject args(JsonObject query) {
        return query.has("query") && query.get("query").isJsonObject() ? query.getAsJsonObject("query") : query;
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
        JsonObject price = new JsonObject();
        price.add("money", money(amount, currency));
        return price;
    }

    private static JsonObject money(BigDecimal amount, String currency) {
        JsonObject money = new JsonObject();
        money.addProperty("amount", amount.stripTrailingZeros().toPlainString());
        money.addProperty("currency", currency);
        return money;
    }

    /** The amount quoted in the member's display currency ("currency") where "exchangeRates" has the pair, else as it is. */
    static JsonObject money(Store store, BigDecimal amount, String currency, String displayCurrency) {
        JsonObject exchange = store.find("exchangeRates", x -> text(x, "from").equals(currency)
                && text(x, "to").equals(displayCurrency)).stream().findFirst().orElse(null);
        return exchange == null ? money(amount, currency)
                : money(amount.multiply(exchange.get("rate").getAsBigDecimal()).setScale(0, java.math.RoundingMode.HALF_UP), displayCurrency);
    }
}
