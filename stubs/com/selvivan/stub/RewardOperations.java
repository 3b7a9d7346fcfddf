/*
 * Stand-in backend's rewards operations (not part of the app): the non-room awards and the search for hotels or
 * cities that offer one ("nonRoomAwards", "nonRoomAwardTerms"); the member's point movements ("pointTransactions")
 * over a range of months; points to airline miles at the programme's rate ("ffpProgrammes", the member's
 * "ffpMemberships", which the flyer screens of MembershipOperations add and change), which takes the points, records the movement and a confirmation ("milesRedemptions") that can be
 * mailed to another address ("sentEmails"), with the texts of "milesTerms"; the redemption authorisation requests of outlets ("authorizationRecords"),
 * which the member approves; and the reservations that points can upgrade or extend ("pointsRates" by redeem type).
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.member;
import static com.selvivan.stub.Operations.text;

final class RewardOperations {

    private static final DateTimeFormatter RECORD_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private RewardOperations() {
    }

    static void register() {
        BackendServer.register("redeemPointsService.getNonRoomRewards", (query, store, headers) -> {
            JsonObject data = terms(store, "nonRoomAwardTerms").deepCopy();
            JsonArray awards = new JsonArray();
            for (JsonObject award : store.find("nonRoomAwards", a -> true)) {
                JsonObject item = award.deepCopy();
                item.remove("hotelCodes");
                awards.add(item);
            }
            data.add("nonRoomAwards", awards);
            return data;
        });
        // The hotels that offer the award, in the city or the one hotel chosen, if the member has the points for them.
        BackendServer.register("redeemPointsService.voucherSearch", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject award = store.first("nonRoomAwards", "voucherCode", text(query, "voucherCode"));
            if (award == null) {
                throw new BackendException(404, "This award is no longer offered");
            }
            int num = Integer.parseInt(text(query, "num"));
            JsonObject data = new JsonObject();
            data.add("type", query.get("type"));
            if (num * award.get("points").getAsInt() > points(member)) {
                data.addProperty("statusCode", "POINTS_NO_ENOUGH");
                return data;
            }
            String type = text(query, "type");
            String dest = text(query, "dest");
            JsonArray hotels = new JsonArray();
            for (JsonElement code : award.getAsJsonArray("hotelCodes")) {
                JsonObject hotel = store.first("hotels", "hotelCode", code.getAsString());
                if ("HOTEL".equalsIgnoreCase(type) ? dest.equals(text(hotel, "hotelCode"))
                        : dest.equalsIgnoreCase(text(hotel, "cityName")) || dest.equalsIgnoreCase(text(hotel, "cityCode"))) {
                    JsonObject h = new JsonObject();
                    for (String field : new String[]{"hotelCode", "hotelName", "cityName", "address"}) {
                        h.add(field, hotel.get(field));
                    }
                    hotels.add(h);
                }
            }
            data.addProperty("statusCode", hotels.size() == 0 ? "NO_HOTEL" : "SEARCH_SUCCESS");
            data.add("hotelList", hotels);
            data.add("voucherCode", award.get("voucherCode"));
            data.add("voucherName", query.get("voucherName"));
            data.addProperty("num", num);
            data.addProperty("points", num * award.get("points").getAsInt());
            return data;
        });
        // The member's movements of the last timeRange months, newest first.
        BackendServer.register("redeemPointsService.transactionHistory", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            LocalDate from = LocalDate.now().minusMonths(query.get("timeRange").getAsInt());
            List<JsonObject> found = store.find("pointTransactions", t -> text(member, "memberNo").equals(text(t, "memberNo"))
                    && !LocalDate.parse(text(t, "transactionDate")).isBefore(from));
            found.sort(Comparator.comparing((JsonObject t) -> text(t, "transactionDate")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject t : found) {
                JsonObject item = t.deepCopy();
                item.remove("memberNo");
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("transactionList", list);
            return data;
        });
        BackendServer.register("redeemMilesService.queryGcFfpPreferences", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonArray infos = new JsonArray();
            for (JsonObject membership : store.find("ffpMemberships", m -> text(member, "memberNo").equals(text(m, "memberNo")))) {
                infos.add(ffpInfo(store, membership));
            }
            JsonObject data = new JsonObject();
            data.add("gcFfpInfos", infos);
            data.add("tips", terms(store, "milesTerms").get("tips"));
            return data;
        });
        // The rate of the programme asked for (or the member's first one), what the member can convert, and how much.
        BackendServer.register("redeemMilesService.conversionMiles", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String ffpCode = text(query, "ffpCode");
            JsonObject membership = store.find("ffpMemberships", m -> text(member, "memberNo").equals(text(m, "memberNo"))
                    && (ffpCode.isEmpty() || ffpCode.equals(text(m, "ffpCode")))).stream().findFirst().orElse(null);
            JsonObject program = store.first("ffpProgrammes", "ffpCode", membership != null ? text(membership, "ffpCode")
                    : ffpCode.isEmpty() ? text(store.all("ffpProgrammes").get(0).getAsJsonObject(), "ffpCode") : ffpCode);
            if (program == null) {
                throw new BackendException(404, "Unknown frequent flyer programme");
            }
            JsonObject data = new JsonObject();
            data.add("conversionPoints", program.get("conversionPoints"));
            data.add("incrementPoints", program.get("incrementPoints"));
            data.add("conversionRatio", program.get("conversionRatio"));
            data.add("conversionLabel", program.get("conversionLabel"));
            data.addProperty("conversionDesc", String.format("%,d points = %,.0f %s with %s", program.get("conversionPoints").getAsInt(),
                    program.get("conversionPoints").getAsInt() * program.get("conversionRatio").getAsDouble(), text(program, "conversionLabel"), text(program, "ffpName")));
            data.addProperty("conversionUnitTableDesc", "See the conversion table");
            data.addProperty("gcTotalPoints", points(member));
            data.addProperty("cancelPolicyTitle", "Cancellation");
            data.add("cancelPolicy", terms(store, "milesTerms").get("cancelPolicy"));
            if (membership != null) {
                data.add("gcFfpInfo", ffpInfo(store, membership));
            }
            if (program.has("promotionTitle")) {
                JsonObject promotion = new JsonObject();
                promotion.add("promotionTitle", program.get("promotionTitle"));
                promotion.add("promotionDesc", program.get("promotionDesc"));
                data.add("promotionFfpInfo", promotion);
            }
            return data;
        });
        // Takes the points for the miles once the session is verified: the movement is recorded and can be mailed.
        BackendServer.register("redeemMilesService.redeemMiles", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            if (!verified(store, headers)) {
                throw new BackendException(403, "Please verify your identity first");
            }
            JsonObject data = new JsonObject();
            JsonObject membership = store.find("ffpMemberships", m -> text(member, "memberNo").equals(text(m, "memberNo"))
                    && text(query, "ffpCode").equals(text(m, "ffpCode")) && text(query, "ffpGcId").equals(text(m, "ffpGcId")))
                    .stream().findFirst().orElse(null);
            JsonObject program = store.first("ffpProgrammes", "ffpCode", text(query, "ffpCode"));
            int consume = (int) Double.parseDouble(text(query, "consumePoints"));
            if (membership == null || program == null) {
                return result(data, "FFP_NUMBER_INVALID", "This frequent flyer number is not linked to your account");
            }
            int min = program.get("conversionPoints").getAsInt();
            if (consume < min || (consume - min) % program.get("incrementPoints").getAsInt() != 0) {
                return result(data, "REDEEM_FAILED", "Points can be converted from " + min + " in steps of " + program.get("incrementPoints"));
            }
            if (consume > points(member)) {
                return result(data, "POINTS_NOT_ENOUGH", "You do not have enough points for this conversion");
            }
            long miles = Math.round(consume * program.get("conversionRatio").getAsDouble());
            if (Math.round(Double.parseDouble(text(query, "convertibilityDistance"))) != miles) {
                JsonObject rise = new JsonObject();
                rise.addProperty("conversionDistance", miles);
                rise.addProperty("riseDesc", String.format("The rate has changed: %,d points now give %,d %s.", consume, miles, text(program, "conversionLabel")));
                data.add("redeemMilesPointsRise", rise);
                return result(data, "RATIO_RISE", "");
            }
            member.addProperty("points", points(member) - consume);
            addMovement(store, member, "Converted to " + text(program, "ffpName"), text(membership, "ffpGcId") + ": " + miles + " " + text(program, "conversionLabel"), -consume);
            JsonObject detail = new JsonObject();
            detail.addProperty("emailId", UUID.randomUUID().toString());
            detail.addProperty("memberNo", text(member, "memberNo"));
            detail.add("ffpCode", program.get("ffpCode"));
            detail.add("ffpName", program.get("ffpName"));
            detail.add("ffpGcId", membership.get("ffpGcId"));
            detail.addProperty("gcAwardPoints", String.valueOf(consume));
            detail.addProperty("gcAwardPointsText", "Points converted");
            detail.addProperty("convertibilityDistance", String.valueOf(miles));
            detail.add("conversionLabel", program.get("conversionLabel"));
            detail.addProperty("guestInfoTitle", "Member");
            detail.addProperty("guestName", text(member, "firstName") + " " + text(member, "lastName"));
            detail.addProperty("cancelPolicyTitle", "Cancellation");
            detail.add("cancelPolicy", terms(store, "milesTerms").get("cancelPolicy"));
            detail.addProperty("emailText", "A confirmation has been sent to " + text(member, "email"));
            detail.addProperty("redeemResMsg", "Your conversion has been submitted");
            detail.addProperty("redeemExtMsg", "The miles will reach your " + text(program, "ffpName") + " account within 7 days.");
            store.add("milesRedemptions", detail);
            JsonObject shown = detail.deepCopy();
            shown.remove("memberNo");
            data.add("airMilesDetail", shown);
            return result(data, "REDEEM_SUCCESS", "");
        });
        BackendServer.register("redeemMilesService.sendOtherEmail", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject redemption = store.find("milesRedemptions", r -> text(r, "emailId").equals(text(query, "emailId"))
                    && text(member, "memberNo").equals(text(r, "memberNo"))).stream().findFirst().orElse(null);
            if (redemption == null) {
                throw new BackendException(404, "Conversion not found");
            }
            JsonObject mail = new JsonObject();
            mail.add("emailId", redemption.get("emailId"));
            mail.add("to", query.get("otherEmail"));
            store.add("sentEmails", mail);
            JsonObject data = new JsonObject();
            data.addProperty("resultTips", "The confirmation has been sent to " + text(query, "otherEmail"));
            return data;
        });
        // The member's authorisation requests created in the date range, newest first, a page at a time.
        BackendServer.register("gcAuthorizationService.queryUserRecord", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String start = text(query, "createStartTime");
            String end = text(query, "createEndTime");
            List<JsonObject> found = store.find("authorizationRecords", r -> text(member, "memberNo").equals(text(r, "memberNo"))
                    && text(r, "startDate").compareTo(start) >= 0 && text(r, "startDate").compareTo(end) < 0);
            found.sort(Comparator.comparing((JsonObject r) -> text(r, "startDate")).reversed());
            int size = query.get("pageSize").getAsInt();
            int from = (query.get("pageNum").getAsInt() - 1) * size;
            JsonArray page = new JsonArray();
            for (JsonObject record : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
                page.add(record(record));
            }
            JsonObject data = new JsonObject();
            data.add("authorizationRecordVoList", page);
            data.addProperty("totalSize", found.size());
            return data;
        });
        BackendServer.register("gcAuthorizationService.queryUserRecordById", (query, store, headers) ->
                record(ownRecord(store, headers, text(query, "recordId"))));
        // A pending request that has not expired becomes approved; the answer's context says whether it did.
        BackendServer.register("gcAuthorizationService.userAuthorizationConfirm", (query, store, headers) -> {
            JsonObject record = ownRecord(store, headers, text(query, "recordId"));
            boolean pending = "PENDING".equals(text(record(record), "result"));
            if (pending) {
                record.addProperty("result", "SUCCESS");
                record.addProperty("authorizationTime", LocalDateTime.now().format(RECORD_TIME));
            }
            JsonObject data = record(record);
            JsonObject context = new JsonObject();
            context.addProperty("requestStatus", pending ? 1 : 0);
            context.addProperty("message", pending ? "Approved" : "This request can no longer be approved");
            JsonObject envelope = new JsonObject();
            envelope.add("context", context);
            data.add("@envelope", envelope);
            return data;
        });
        // The member's coming reservations that points can upgrade (a better room at the hotel) or extend by a night
        // (not one whose following night the member already holds at the hotel).
        BackendServer.register("orderListService.fetchRedeemPointsOrderList", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String redeemType = text(query, "redeemType");
            boolean upgrade = "RoomUpgrade".equals(redeemType);
            JsonArray list = new JsonArray();
            for (JsonObject order : store.find("orders", o -> text(member, "memberNo").equals(text(o, "memberNo"))
                    && "RESERVED".equals(text(o, "status")) && LocalDate.parse(text(o, "checkIn")).isAfter(LocalDate.now())
                    && (upgrade || store.find("orders", n -> text(o, "memberNo").equals(text(n, "memberNo")) && "RESERVED".equals(text(n, "status"))
                    && text(o, "hotelCode").equals(text(n, "hotelCode")) && text(o, "checkOut").equals(text(n, "checkIn"))).isEmpty()))) {
                JsonObject award = store.find("pointsRates", r -> redeemType.equals(text(r, "redeemType"))
                        && text(order, "hotelCode").equals(text(r, "hotelCode"))
                        && upgrade != text(order, "roomCode").equals(text(r, "roomCode"))).stream().findFirst().orElse(null);
                if (award == null) {
                    continue;
                }
                LocalDate checkIn = upgrade ? LocalDate.parse(text(order, "checkIn")) : LocalDate.parse(text(order, "checkOut"));
                LocalDate checkOut = upgrade ? LocalDate.parse(text(order, "checkOut")) : checkIn.plusDays(1);
                int points = award.get("points").getAsInt() * (int) ChronoUnit.DAYS.between(checkIn, checkOut);
                JsonObject item = new JsonObject();
                item.add("orderId", order.get("orderId"));
                item.add("confirmationNo", order.get("confirmationNo"));
                item.add("hotelCode", order.get("hotelCode"));
                item.add("hotelName", store.first("hotels", "hotelCode", text(order, "hotelCode")).get("hotelName"));
                item.addProperty("checkInDate", checkIn.toString());
                item.addProperty("checkOutDate", checkOut.toString());
                item.addProperty("roomNum", "1");
                item.addProperty("adultNum", order.has("adults") ? text(order, "adults") : "1");
                item.addProperty("childNum", "0");
                item.add("roomTypeCode", order.get("roomCode"));
                item.add("roomName", OrderOperations.roomOf(store, order).get("roomName"));
                if (!upgrade) {
                    // The extra night is booked at the award's points rate.
                    item.add("specialCode", award.get("rateCode"));
                }
                item.addProperty("lateNumber", upgrade ? 0 : 1);
                item.addProperty("redeemPoints", String.valueOf(points));
                item.addProperty("redeemPointsDesc", String.format("%,d points (%s)", points, text(award, "rateName")));
                item.addProperty("bookable", points <= points(member));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("orderList", list);
            return data;
        });
    }

    /** Records a movement of the member's points, as redeemPointsService.transactionHistory lists them. */
    static void addMovement(Store store, JsonObject member, String type, String description, int points) {
        JsonObject movement = new JsonObject();
        movement.addProperty("memberNo", text(member, "memberNo"));
        movement.addProperty("transactionDate", LocalDate.now().toString());
        movement.addProperty("type", type);
        movement.addProperty("description", description);
        movement.addProperty("totalPoints", String.format("%,d", points));
        store.add("pointTransactions", movement);
    }

    private static JsonObject result(JsonObject data, String status, String tips) {
        data.addProperty("resultStatus", status);
        data.addProperty("resultTips", tips);
        return data;
    }

    /** The one record of a collection of terms and texts. */
    private static JsonObject terms(Store store, String collection) {
        return store.all(collection).get(0).getAsJsonObject();
    }

    private static int points(JsonObject member) {
        return member.has("points") ? member.get("points").getAsInt() : 0;
    }

    /** The session holds an access ticket that has not expired (mfaService.issueTicket gives one). */
    private static boolean verified(Store store, Map<String, String> headers) {
        String token = headers.getOrDefault("token", headers.getOrDefault("authorization", headers.get("credential")));
        long now = System.currentTimeMillis();
        return token != null && !store.find("mfaTickets", t -> token.equals(text(t, "session"))
                && t.get("expiresAt").getAsLong() > now).isEmpty();
    }

    private static JsonObject ffpInfo(Store store, JsonObject membership) {
        JsonObject program = store.first("ffpProgrammes", "ffpCode", text(membership, "ffpCode"));
        JsonObject info = new JsonObject();
        info.add("ffpCode", program.get("ffpCode"));
        info.add("ffpName", program.get("ffpName"));
        info.add("ffpGcId", membership.get("ffpGcId"));
        info.add("convertible", program.get("convertible"));
        info.add("numberPref", program.get("numberPref"));
        info.add("text", program.get("text"));
        return info;
    }

    private static JsonObject ownRecord(Store store, Map<String, String> headers, String recordId) throws BackendException {
        JsonObject member = member(store, headers);
        JsonObject record = store.first("authorizationRecords", "recordId", recordId);
        if (record == null || !text(member, "memberNo").equals(text(record, "memberNo"))) {
            throw new BackendException(404, "Authorisation request not found");
        }
        return record;
    }

    /** The request as the app shows it: a pending one past its expiry has failed. */
    private static JsonObject record(JsonObject stored) {
        JsonObject record = stored.deepCopy();
        record.remove("memberNo");
        String result = text(record, "result");
        if ("PENDING".equals(result) && text(record, "expiryDate").compareTo(LocalDateTime.now().format(RECORD_TIME)) < 0) {
            result = "FAILURE";
            record.addProperty("result", result);
        }
        record.addProperty("resultMessage", "PENDING".equals(result) ? "Waiting for your approval"
                : "SUCCESS".equals(result) ? "Approved" : "Expired");
        record.addProperty("expiryMessage", "Approve by " + text(record, "expiryDate"));
        return record;
    }
}
