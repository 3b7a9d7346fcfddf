/*
 * Stand-in backend's operations for the start and the home screens (not part of the app): the static-data
 * sync the main screen runs at start, the preferences the app commits, and the home page's parts worked out
 * from the store: the notice in force, promotions, the signed-in member's summary and unread marks, the
 * second floor's stay cards (from "orders") and the express check-out of a stay in house, the discover feed
 * with likes and exposures, the voucher-centre float, the voucher page banners, the questionnaire and the
 * rewards centre.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.member;
import static com.selvivan.stub.Operations.text;

final class HomeOperations {

    /** Items of the discover feed per page; the app takes a shorter page as the last one. */
    private static final int DISCOVER_PAGE_SIZE = 10;
    /** The discover feed's item kinds and the query field naming the ids of each that the app already shows. */
    private static final String[][] EXCLUDE_FIELDS = {{"HOTEL", "hotelExcludeIds"}, {"DEAL", "dealExcludeIds"},
            {"OFFER", "offerExcludeIds"}, {"ADVERTISING", "advertisingExcludeIds"},
            {"HOTEL_DISCOVERY", "hotelDiscoveryExcludeIds"}, {"MOMENT", "momentExcludeIds"}};

    private HomeOperations() {
    }

    static void register() {
        // Static data sync: for each file the app lists with its local version, a newer version in the
        // store comes back as UPDATE with its content; the others come back unchanged.
        BackendServer.register("configService.provisioning", (query, store, headers) -> {
            JsonArray configs = new JsonArray();
            JsonObject param = query.has("configParam") ? query.getAsJsonObject("configParam") : new JsonObject();
            JsonArray checkList = param.has("checkList") ? param.getAsJsonArray("checkList") : new JsonArray();
            for (JsonElement e : checkList) {
                JsonObject check = e.getAsJsonObject();
                String file = check.get("file").getAsString();
                int local = check.has("version") ? check.get("version").getAsInt() : 0;
                JsonObject stored = store.first("staticConfigs", "file", file);
                JsonObject config = new JsonObject();
                config.addProperty("file", file);
                config.addProperty("appCode", param.has("appCode") ? param.get("appCode").getAsString() : "mobile");
                if (stored != null && stored.get("version").getAsInt() > local) {
                    config.addProperty("status", "UPDATE");
                    config.add("version", stored.get("version"));
                    config.add("dataContent", stored.get("dataContent"));
                } else {
                    config.addProperty("status", "NONE");
                    config.addProperty("version", local);
                }
                configs.add(config);
            }
            JsonObject data = new JsonObject();
            data.add("configs", configs);
            return data;
        });
        // The device's preferences (push, currency, recommendations, and the app's language from the request's context),
        // kept per signed-in member or per device.
        BackendServer.register("gcService.commitUserPreference", (query, store, headers) -> {
            JsonObject member = Operations.signedInMember(store, headers);
            String owner = member != null ? member.get("memberNo").getAsString() : headers.getOrDefault("deviceid", "device");
            JsonObject preference = store.first("userPreferences", "owner", owner);
            if (preference == null) {
                preference = new JsonObject();
                preference.addProperty("owner", owner);
                store.add("userPreferences", preference);
            }
            for (String key : query.keySet()) {
                preference.add(key, query.get(key));
            }
            if (headers.containsKey("lang")) {
                preference.addProperty("language", headers.get("lang"));
            }
            return preference.deepCopy();
        });
        // The bar at the bottom of home: promotions for the user's place (those with a centre and a radius
        // apply within it, the others everywhere), split by whether they are for signed-in members.
        BackendServer.register("promotionService.queryLbsBottomPromotion", (query, store, headers) -> {
            double lat = query.has("latitude") ? query.get("latitude").getAsDouble() : 0;
            double lng = query.has("longitude") ? query.get("longitude").getAsDouble() : 0;
            JsonArray loggedIn = new JsonArray();
            JsonArray unLoggedIn = new JsonArray();
            for (JsonObject promotion : store.find("bottomPromotions", p -> !p.has("radiusKm")
                    || (lat != 0 || lng != 0) && distanceKm(lat, lng, p.get("latitude").getAsDouble(),
                    p.get("longitude").getAsDouble()) <= p.get("radiusKm").getAsDouble())) {
                JsonObject item = promotion.deepCopy();
                item.remove("forMembers");
                (promotion.get("forMembers").getAsBoolean() ? loggedIn : unLoggedIn).add(item);
            }
            JsonObject data = new JsonObject();
            data.add("loggedInList", loggedIn);
            data.add("unLoggedInList", unLoggedIn);
            return data;
        });
        registerHome();
    }

    private static void registerHome() {
        // The notice bar: the newest notice in force today, with the special notices in force; none in force
        // gives no data.
        BackendServer.register("homeService.getNotice", (query, store, headers) -> {
            LocalDate today = LocalDate.now();
            JsonObject notice = store.find("notices", n -> inForce(n, today)).stream()
                    .max(Comparator.comparing(n -> text(n, "validFrom"))).orElse(null);
            if (notice == null) {
                return null;
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"title", "notice", "buttonText", "buttonUrl"}) {
                data.addProperty(field, text(notice, field));
            }
            JsonArray special = new JsonArray();
            for (JsonObject s : store.find("specialNotices", n -> inForce(n, today))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"language", "notice", "alertMessage", "buttonText"}) {
                    item.addProperty(field, text(s, field));
                }
                special.add(item);
            }
            data.add("specialNotice", special);
            return data;
        });
        // Home promotions in force, by slot and order; one limited to cities or countries shows only where
        // the device is.
        BackendServer.register("promotionService.advertisingPromotion", (query, store, headers) -> {
            LocalDate today = LocalDate.now();
            String city = text(query, "deviceCitySettingFilter");
            String country = text(query, "deviceCountrySettingFilter");
            List<JsonObject> promotions = store.find("homePromotions", p -> inForce(p, today)
                    && (!p.has("cities") || contains(p.getAsJsonArray("cities"), city))
                    && (!p.has("countries") || contains(p.getAsJsonArray("countries"), country)));
            promotions.sort(Comparator.comparingInt(p -> p.has("order") ? p.get("order").getAsInt() : 0));
            JsonArray autoScroll = new JsonArray();
            JsonArray firstFix = new JsonArray();
            JsonObject fixed = new JsonObject();
            for (JsonObject p : promotions) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"image", "scheme", "trackingId", "label", "title", "subTitle"}) {
                    if (p.has(field)) {
                        item.add(field, p.get(field));
                    }
                }
                item.addProperty("order", p.has("order") ? p.get("order").getAsInt() : 0);
                switch (text(p, "slot")) {
                    case "AUTO_SCROLL":
                        autoScroll.add(item);
                        break;
                    case "FIRST_FIX":
                        firstFix.add(item);
                        break;
                    case "SECOND_FIX":
                        if (!fixed.has("secondFixPromotion")) {
                            fixed.add("secondFixPromotion", item);
                        }
                        break;
                    case "THIRD_FIX":
                        if (!fixed.has("thirdFixPromotion")) {
                            fixed.add("thirdFixPromotion", item);
                        }
                        break;
                    default:
                        break;
                }
            }
            fixed.add("firstfixPromotions", firstFix);
            JsonObject data = new JsonObject();
            data.add("autoScrollPromotions", autoScroll);
            data.add("multipleFixPromotions", fixed);
            return data;
        });
        // The signed-in member's profile; phone and email come masked unless the query asks for them whole.
        BackendServer.register("gcService.fetchUserInfo", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            boolean unMask = query.has("unMask") && query.get("unMask").getAsBoolean();
            JsonObject contacts = store.first("memberContacts", "memberNo", text(member, "memberNo"));
            String phone = text(member, "mobile");
            String email = text(member, "email");
            JsonObject gcInfo = new JsonObject();
            gcInfo.addProperty("gcMemberId", text(member, "memberNo"));
            gcInfo.addProperty("profileId", text(member, "memberNo"));
            gcInfo.addProperty("firstName", text(member, "firstName"));
            gcInfo.addProperty("lastName", text(member, "lastName"));
            gcInfo.addProperty("userName", (text(member, "firstName") + " " + text(member, "lastName")).trim());
            gcInfo.addProperty("level", text(member, "level"));
            gcInfo.addProperty("loginPhone", unMask ? phone : maskPhone(phone));
            gcInfo.addProperty("loginEmail", unMask ? email : maskEmail(email));
            gcInfo.addProperty("primaryPhone", unMask ? phone : maskPhone(phone));
            gcInfo.addProperty("primaryEmail", unMask ? email : maskEmail(email));
            gcInfo.addProperty("encryptLoginPhone", maskPhone(phone));
            gcInfo.addProperty("encryptEmail", maskEmail(email));
            String area = contacts == null ? "" : text(contacts, "phoneArea");
            gcInfo.addProperty("loginPhoneArea", area);
            gcInfo.addProperty("primaryPhoneArea", area);
            gcInfo.addProperty("phoneVerifyStatus", verifyStatus(phone, contacts, "phoneVerifyStatus"));
            gcInfo.addProperty("emailVerifyStatus", verifyStatus(email, contacts, "emailVerifyStatus"));
            gcInfo.addProperty("messageUnread", !store.find("messages", m -> text(m, "memberNo")
                    .equals(text(member, "memberNo")) && !(m.has("hasRead") && m.get("hasRead").getAsBoolean())).isEmpty());
            JsonObject points = new JsonObject();
            points.addProperty("total", member.has("points") ? member.get("points").getAsString() : "0");
            gcInfo.add("points", points);
            ProfileOperations.accountDetails(store, member, gcInfo);
            JsonObject data = new JsonObject();
            data.add("gcInfo", gcInfo);
            return data;
        });
        // The unread mark of the voucher tab: the member holds a valid voucher not yet seen.
        BackendServer.register("gcService.accountMessageInfo", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject data = new JsonObject();
            data.addProperty("voucherUnRead", !store.find("vouchers", v -> text(v, "memberNo").equals(text(member, "memberNo"))
                    && "VALID".equals(VoucherOperations.status(v)) && !(v.has("read") && v.get("read").getAsBoolean())).isEmpty());
            return data;
        });
        // The questionnaire open today that the member has not answered; none gives no data.
        BackendServer.register("gcService.queryQuestionnaire", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            LocalDate today = LocalDate.now();
            JsonObject open = store.find("questionnaires", q -> inForce(q, today)
                    && !(q.has("answeredBy") && contains(q.getAsJsonArray("answeredBy"), text(member, "memberNo"))))
                    .stream().findFirst().orElse(null);
            if (open == null) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.addProperty("questionnaireUrl", text(open, "questionnaireUrl"));
            return data;
        });
        // The second floor: the signed-in member's stays in house and those to come, in house first.
        BackendServer.register("homeService.secondFloor", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            LocalDate today = LocalDate.now();
            List<JsonObject> stays = store.find("orders", o -> text(o, "memberNo").equals(text(member, "memberNo"))
                    && ("CHECKED_IN".equals(text(o, "status"))
                    || "RESERVED".equals(text(o, "status")) && !LocalDate.parse(text(o, "checkOut")).isBefore(today)));
            stays.sort(Comparator.comparing((JsonObject o) -> !"CHECKED_IN".equals(text(o, "status")))
                    .thenComparing(o -> text(o, "checkIn")));
            JsonArray cards = new JsonArray();
            for (JsonObject order : stays) {
                cards.add(stayCard(store, member, order, today));
            }
            JsonObject data = new JsonObject();
            data.add("secondFloorOrderList", cards);
            return data;
        });
        // Express check-out of the member's stay: a stay in house is checked out now (valid "3": the app
        // shows the check-out complete page) with its bill; one checked out before answers the same; any
        // other stay is refused with a message.
        BackendServer.register("checkOutService.fastCheckOut", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String orderNo = text(query, "orderNo");
            JsonObject order = store.find("orders", o -> orderNo.equals(text(o, "orderId"))
                    && text(member, "memberNo").equals(text(o, "memberNo"))).stream().findFirst().orElse(null);
            if (order == null) {
                throw new BackendException(404, "Order not found");
            }
            JsonObject data = new JsonObject();
            if ("CHECKED_IN".equals(text(order, "status"))) {
                order.addProperty("status", "CHECKED_OUT");
                order.addProperty("checkedOutAt", LocalDateTime.now().toString());
            } else if (!"CHECKED_OUT".equals(text(order, "status"))) {
                data.addProperty("valid", "1");
                data.addProperty("validMsg", "Only a stay in house can be checked out");
                return data;
            }
            data.addProperty("valid", "3");
            data.add("orderNo", order.get("orderId"));
            data.add("confirmationNo", order.get("confirmationNo"));
            data.add("checkedOutAt", order.get("checkedOutAt"));
            data.add("bill", StayOperations.bill(store, order));
            return data;
        });
        // One page of the discover feed for a destination (all destinations when no city is asked for):
        // the hotels there and the content of the store; page 1 also brings the destinations and the entries
        // of the row of icons.
        BackendServer.register("homeService.getDiscoverPage", (query, store, headers) -> {
            JsonObject member = Operations.signedInMember(store, headers);
            String city = text(query, "city");
            int page = query.has("currentPage") ? Math.max(1, query.get("currentPage").getAsInt()) : 1;
            Set<String> excluded = new HashSet<>();
            for (String[] kind : EXCLUDE_FIELDS) {
                if (query.has(kind[1]) && query.get(kind[1]).isJsonArray()) {
                    for (JsonElement id : query.getAsJsonArray(kind[1])) {
                        excluded.add(kind[0] + ":" + id.getAsString());
                    }
                }
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject hotel : store.find("hotels", h -> city.isEmpty() || city.equalsIgnoreCase(text(h, "cityName")))) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "HOTEL");
                item.add("itemId", hotel.get("hotelCode"));
                item.add("code", hotel.get("hotelCode"));
                item.add("hotelCode", hotel.get("hotelCode"));
                item.add("name", hotel.get("hotelName"));
                item.add("hotelName", hotel.get("hotelName"));
                item.add("subTitle", hotel.get("cityName"));
                items.add(item);
            }
            for (JsonObject content : store.find("discoverContents", c -> city.isEmpty() || city.equalsIgnoreCase(text(c, "city")))) {
                JsonObject item = content.deepCopy();
                item.remove("city");
                if ("MOMENT".equals(text(content, "type"))) {
                    String code = text(content, "code");
                    item.addProperty("likeCount", store.find("contentLikes", l -> code.equals(text(l, "contentId"))).size());
                    item.addProperty("liked", member != null && !store.find("contentLikes", l -> code.equals(text(l, "contentId"))
                            && text(member, "memberNo").equals(text(l, "memberNo"))).isEmpty());
                }
                items.add(item);
            }
            items.removeIf(i -> excluded.contains(text(i, "type") + ":" + text(i, "itemId")));
            int from = excluded.isEmpty() ? (page - 1) * DISCOVER_PAGE_SIZE : 0;
            JsonArray pageItems = new JsonArray();
            for (int i = from; i < Math.min(items.size(), from + DISCOVER_PAGE_SIZE); i++) {
                pageItems.add(items.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("itemInfos", pageItems);
            if (page == 1) {
                JsonArray destinations = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (JsonElement e : store.all("hotels")) {
                    String cityName = text(e.getAsJsonObject(), "cityName");
                    if (seen.add(cityName)) {
                        JsonObject destination = new JsonObject();
                        destination.addProperty("city", cityName);
                        destination.addProperty("cityEn", cityName);
                        destinations.add(destination);
                    }
                }
                data.add("destinationInfoEntityList", destinations);
                List<JsonObject> entries = store.find("homeEntries", x -> true);
                entries.sort(Comparator.comparingInt(x -> x.has("order") ? x.get("order").getAsInt() : 0));
                JsonArray banners = new JsonArray();
                for (JsonObject entry : entries) {
                    JsonObject banner = entry.deepCopy();
                    banner.remove("order");
                    banners.add(banner);
                }
                data.add("homeBanners", banners);
            }
            return data;
        });
        // A like or unlike of a moment by the signed-in member; answers the moment's count of likes.
        BackendServer.register("contentService.updateLike", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String contentId = text(query, "contentId");
            if (store.first("discoverContents", "code", contentId) == null) {
                throw new BackendException(404, "Content not found");
            }
            String memberNo = text(member, "memberNo");
            JsonArray likes = store.all("contentLikes");
            for (int i = likes.size() - 1; i >= 0; i--) {
                JsonObject like = likes.get(i).getAsJsonObject();
                if (contentId.equals(text(like, "contentId")) && memberNo.equals(text(like, "memberNo"))) {
                    likes.remove(i);
                }
            }
            if ("like".equalsIgnoreCase(text(query, "actionType"))) {
                JsonObject like = new JsonObject();
                like.addProperty("contentId", contentId);
                like.addProperty("memberNo", memberNo);
                likes.add(like);
            }
            JsonObject data = new JsonObject();
            data.addProperty("likeCount", store.find("contentLikes", l -> contentId.equals(text(l, "contentId"))).size());
            return data;
        });
        // Exposures of discover cards, one record per item shown, with the member or device that saw it.
        BackendServer.register("exposureService.saveExposure", (query, store, headers) -> {
            JsonObject member = Operations.signedInMember(store, headers);
            String viewer = member != null ? text(member, "memberNo") : headers.getOrDefault("deviceid", "device");
            JsonArray itemList = query.has("itemList") && query.get("itemList").isJsonArray() ? query.getAsJsonArray("itemList") : new JsonArray();
            for (JsonElement e : itemList) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                record.addProperty("viewer", viewer);
                store.add("exposures", record);
            }
            return null;
        });
        // Whether the voucher-centre icon floats on a page (for a hotel, when one is named).
        BackendServer.register("couponService.queryVoucherCenterFloat", (query, store, headers) -> {
            String page = text(query, "page");
            String hotelCode = text(query, "hotelCode");
            JsonObject data = new JsonObject();
            data.addProperty("whetherFloating", !store.find("voucherCenterFloats", f -> page.equals(text(f, "page"))
                    && (!f.has("hotelCode") || hotelCode.equals(text(f, "hotelCode")))).isEmpty());
            return data;
        });
        // The banners of a page of vouchers, grouped by language.
        BackendServer.register("homeService.getHomeBanner", (query, store, headers) -> {
            String sourceType = text(query, "sourceType");
            JsonObject banners = new JsonObject();
            for (JsonObject b : store.find("pageBanners", x -> sourceType.equals(text(x, "sourceType")))) {
                String language = text(b, "language");
                if (!banners.has(language)) {
                    banners.add(language, new JsonArray());
                }
                JsonObject banner = new JsonObject();
                for (String field : new String[]{"imageUrl", "imageCaption", "imageCaptionUrl"}) {
                    banner.addProperty(field, text(b, field));
                }
                banners.getAsJsonArray(language).add(banner);
            }
            JsonObject data = new JsonObject();
            data.add("homeBanners", banners);
            return data;
        });
        // The rewards centre: banners, the missions in force (for a member, those open to the member's
        // level) and, for a guest, the invitation to sign in.
        BackendServer.register("activityService.queryRewardsCenter", (query, store, headers) -> {
            JsonObject member = Operations.signedInMember(store, headers);
            LocalDate today = LocalDate.now();
            JsonObject centre = store.all("rewardsCentre").size() > 0 ? store.all("rewardsCentre").get(0).getAsJsonObject() : new JsonObject();
            JsonObject data = new JsonObject();
            if (member == null) {
                JsonObject addition = new JsonObject();
                addition.addProperty("rewardsLoginTips", text(centre, "loginTips"));
                data.add("additionInfo", addition);
            }
            JsonArray bannerList = new JsonArray();
            for (JsonObject b : store.find("rewardsBanners", x -> inForce(x, today))) {
                JsonObject banner = new JsonObject();
                banner.addProperty("imageURL", text(b, "imageURL"));
                banner.addProperty("backgroundImage", text(b, "backgroundImage"));
                bannerList.add(banner);
            }
            JsonObject bannerInfo = new JsonObject();
            bannerInfo.addProperty("autoScroll", centre.has("autoScroll") && centre.get("autoScroll").getAsBoolean());
            bannerInfo.addProperty("autoScrollTime", centre.has("autoScrollSeconds") ? centre.get("autoScrollSeconds").getAsLong() : 5);
            bannerInfo.add("bannerList", bannerList);
            data.add("bannerInfo", bannerInfo);
            JsonArray cards = new JsonArray();
            for (JsonObject mission : store.find("rewardsMissions", m -> inForce(m, today) && (member == null
                    || !m.has("levels") || contains(m.getAsJsonArray("levels"), text(member, "level"))))) {
                JsonObject card = mission.deepCopy();
                for (String field : new String[]{"validFrom", "validTo", "levels"}) {
                    card.remove(field);
                }
                cards.add(card);
            }
            data.add("cardList", cards);
            return data;
        });
    }

    /** One stay card of the second floor, as the app's order item reads it. */
    private static JsonObject stayCard(Store store, JsonObject member, JsonObject order, LocalDate today) {
        JsonObject hotel = store.first("hotels", "hotelCode", text(order, "hotelCode"));
        boolean inHouse = "CHECKED_IN".equals(text(order, "status"));
        LocalDate checkIn = LocalDate.parse(text(order, "checkIn"));
        JsonObject card = new JsonObject();
        card.add("orderNo", order.get("orderId"));
        card.add("confirmationNumber", order.get("confirmationNo"));
        card.add("hotelCode", order.get("hotelCode"));
        card.addProperty("name", hotel == null ? "" : text(hotel, "hotelName"));
        card.addProperty("telephone", hotel == null ? "" : text(hotel, "phone"));
        card.addProperty("timeZone", hotel == null ? "" : text(hotel, "timeZone"));
        // Arrival from 14:00 and departure by 12:00 at the hotel.
        card.addProperty("startDate", text(order, "checkIn") + " 14:00:00");
        card.addProperty("endDate", text(order, "checkOut") + " 12:00:00");
        card.addProperty("lateNumber", ChronoUnit.DAYS.between(checkIn, LocalDate.parse(text(order, "checkOut"))));
        card.addProperty("roomNum", "1");
        card.add("orderStatusCode", order.get("status"));
        card.addProperty("orderStatus", inHouse ? "In house" : "Upcoming");
        JsonObject checkButton = new JsonObject();
        if (inHouse) {
            // In house: the room number, check-out open beside the room key, and the hotel's stay entrances
            // (room key and control, in-room dining, service, parking, activities) as the store lists them.
            card.addProperty("reservationRoomNumber", text(order, "roomNo"));
            card.addProperty("checkBtnStage", 4);
            checkButton.addProperty("name", "Check out");
            checkButton.addProperty("active", true);
            checkButton.addProperty("smartAndCheckoutTogether", true);
            for (JsonObject e : store.find("stayEntrances", x -> text(order, "hotelCode").equals(text(x, "hotelCode")))) {
                JsonObject entrance = e.deepCopy();
                entrance.remove("hotelCode");
                entrance.remove("entrance");
                card.add(text(e, "entrance"), entrance);
            }
        } else {
            // To come: a welcome, and online check-in open from the day before arrival.
            card.addProperty("greetingText", "We look forward to welcoming you, " + text(member, "firstName"));
            card.addProperty("checkBtnStage", 1);
            checkButton.addProperty("name", "Check in");
            checkButton.addProperty("active", !checkIn.isAfter(today.plusDays(1)));
        }
        card.add("checkButton", checkButton);
        return card;
    }

    /** A record with validFrom / validTo (either may be left out) is in force from the one day to the other. */
    private static boolean inForce(JsonObject record, LocalDate today) {
        return (!record.has("validFrom") || !LocalDate.parse(text(record, "validFrom")).isAfter(today))
                && (!record.has("validTo") || !LocalDate.parse(text(record, "validTo")).isBefore(today));
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static String verifyStatus(String contact, JsonObject contacts, String field) {
        if (contact.isEmpty()) {
            return "NOT_FILLED";
        }
        return contacts != null && contacts.has(field) ? text(contacts, field) : "NOT_VERIFIED";
    }

    private static String maskPhone(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at < 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }


    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
