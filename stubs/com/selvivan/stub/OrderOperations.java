/*
 * Stand-in backend's order operations (not part of the app): the member's order list (upcoming / all, by
 * kind and status, paged, a stay's card with its hotel's shortcuts from "hotelServices"), the cancel preview
 * with its penalty and the cancel itself, delete, coupon refund
 * and delete, the payment status of an unpaid booking and cancelling its payment, the order detail (the stay page's data for
 * a stay to come or in house), finding a booking by confirmation number and
 * last name, and claiming (binding) bookings made under the member's name into the account. The work is
 * done on the Store's "orders" (hotel bookings, and "voucher" / "coupon" orders by "orderType"), "hotels",
 * "rooms" and "cancelPolicies" (per rate code: free cancellation until N days before arrival, then a
 * penalty of some nights; without freeCancelDays never free).
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.member;
import static com.selvivan.stub.Operations.text;

public final class OrderOperations {

    /** The list pages hold ten orders each; a request asks for "offset" orders from page * 10. */
    private static final int PAGE_SIZE = 10;

    private OrderOperations() {
    }

    static void register() {
        BackendServer.register("orderListService.fetchBizOrderList", (query, store, headers) -> {
            JsonObject q = arg(query, "orderListQuery");
            JsonObject member = Operations.signedInMember(store, headers);
            String list = text(q, "userOrderStatus").isEmpty() ? "all" : text(q, "userOrderStatus");
            String kind = text(q, "orderConsumeType").isEmpty() ? "all" : text(q, "orderConsumeType");
            String classify = text(q, "orderStatusClassify").isEmpty() ? "ALL" : text(q, "orderStatusClassify");
            Set<String> guestOrderNos = strings(q.get("orderNos"));
            LocalDate today = LocalDate.now();

            List<JsonObject> found = store.find("orders", o -> !o.has("deleted")
                    && (member != null ? member.get("memberNo").getAsString().equals(text(o, "memberNo"))
                    : guestOrderNos.contains(text(o, "orderId")))
                    && ("all".equalsIgnoreCase(kind) || kind.equalsIgnoreCase(type(o)))
                    && ("upcoming".equalsIgnoreCase(list) ? active(o, today) && type(o).equals("voucher".equalsIgnoreCase(kind) ? "voucher" : "hotel")
                    : inClassify(o, classify.toUpperCase(), today)));
            Comparator<JsonObject> byArrival = Comparator.comparing(o -> text(o, "checkIn"));
            found.sort("upcoming".equalsIgnoreCase(list) ? byArrival : byArrival.reversed());

            int page = Math.max(0, number(q, "page", 0));
            int count = Math.max(1, number(q, "offset", PAGE_SIZE));
            JsonArray orderList = new JsonArray();
            for (int i = page * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE + count); i++) {
                orderList.add(listItem(store, found.get(i), today));
            }
            JsonObject data = new JsonObject();
            data.add("orderList", orderList);
            data.addProperty("totalCount", found.size());
            data.add("menus", codes("all", "All reservations", "hotel", "Rooms", "voucher", "Vouchers"));
            if (!"upcoming".equalsIgnoreCase(list)) {
                data.add("orderStatusClassifies", codes("ALL", "All", "PENDING", "Pending payment",
                        "UPCOMING", "Upcoming", "COMPLETED", "Completed"));
            }
            return data;
        });
        BackendServer.register("orderService.editBookingPreview", (query, store, headers) -> {
            JsonObject order = ownOrder(store, headers, text(query, "orderId"));
            if (!cancellable(order, LocalDate.now())) {
                throw new BackendException(409, "This reservation can no longer be cancelled");
            }
            JsonObject policy = policy(store, order);
            BigDecimal penalty = penalty(store, order, LocalDate.now());
            JsonObject penaltyInfo = new JsonObject();
            penaltyInfo.addProperty("penaltyAmount", penalty);
            penaltyInfo.addProperty("penaltyPoint", 0);
            penaltyInfo.addProperty("currency", text(order, "currency"));
            JsonArray policies = new JsonArray();
            policies.add(policyLine("TWO", "Cancellation policy", policyText(order, policy), null));
            policies.add(policyLine("THREE", "Cancellation charge", penalty.signum() == 0
                    ? "Free of charge if cancelled now"
                    : text(order, "currency") + " " + penalty.toPlainString() + " will be charged if cancelled now",
                    "Reservation " + text(order, "confirmationNo")));
            JsonObject data = new JsonObject();
            data.add("penaltyInfo", penaltyInfo);
            data.add("cancellationPolicies", policies);
            return data;
        });
        BackendServer.register("orderListService.cancelBooking", (query, store, headers) -> {
            JsonObject q = arg(query, "orderListCancelQuery");
            JsonObject order = ownOrder(store, headers, text(q, "orderNo"));
            LocalDate today = LocalDate.now();
            JsonObject data = new JsonObject();
            if (!cancellable(order, today)) {
                data.addProperty("resultStatusFlag", false);
                data.addProperty("resultMsg", "This reservation can no longer be cancelled");
                data.add("orderList", listItem(store, order, today));
                return data;
            }
            // The charge the guest agreed to must still be the charge of now.
            BigDecimal penalty = penalty(store, order, today);
            JsonObject agreed = q.has("penaltyInfo") && q.get("penaltyInfo").isJsonObject() ? q.getAsJsonObject("penaltyInfo") : new JsonObject();
            BigDecimal agreedAmount = agreed.has("penaltyAmount") ? agreed.get("penaltyAmount").getAsBigDecimal() : BigDecimal.ZERO;
            if (agreedAmount.compareTo(penalty) != 0) {
                data.addProperty("resultStatusFlag", false);
                data.addProperty("resultMsg", "The cancellation charge has changed, please review it again");
                data.add("orderList", listItem(store, order, today));
                return data;
            }
            order.addProperty("status", "CANCELLED");
            order.addProperty("cancellationNo", "X" + text(order, "confirmationNo").replaceAll("\\D", ""));
            order.addProperty("penalty", penalty);
            data.addProperty("resultStatusFlag", true);
            data.add("orderList", listItem(store, order, today));
            return data;
        });
        BackendServer.register("orderListService.removeBooking", (query, store, headers) -> {
            JsonObject q = arg(query, "orderListRemoveQuery");
            JsonObject order = ownOrder(store, headers, text(q, "orderNo"));
            return removed(order, removable(order, LocalDate.now()));
        });
        BackendServer.register("orderListService.deleteVoucher", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject order = store.find("orders", o -> "voucher".equals(type(o))
                    && text(query, "confirmationNo").equals(text(o, "confirmationNo"))
                    && text(member, "memberNo").equals(text(o, "memberNo"))).stream().findFirst().orElse(null);
            if (order == null) {
                throw new BackendException(404, "Order not found");
            }
            return removed(order, removable(order, LocalDate.now()));
        });
        BackendServer.register("couponService.delete", (query, store, headers) -> {
            JsonObject order = ownOrder(store, headers, text(query, "orderId"));
            JsonObject data = new JsonObject();
            boolean ok = removable(order, LocalDate.now());
            if (ok) {
                order.addProperty("deleted", true);
            }
            data.addProperty("statusCode", ok ? "SUCCESS" : "FAIL");
            return data;
        });
        BackendServer.register("couponService.cancel", (query, store, headers) -> {
            JsonObject order = ownOrder(store, headers, text(query, "orderId"));
            JsonObject data = new JsonObject();
            data.addProperty("orderId", text(order, "orderId"));
            // Only an unused coupon is refunded.
            if (!"VALID".equals(text(order, "status"))) {
                data.addProperty("statusCode", "FAIL");
                data.addProperty("message", "This order can no longer be refunded");
                return data;
            }
            order.addProperty("status", "REFUNDED");
            data.addProperty("statusCode", "SUCCESS");
            data.addProperty("orderStatus", "REFUNDED");
            data.addProperty("orderStatusText", statusText(order));
            data.addProperty("refundShow", false);
            data.addProperty("deleteShow", true);
            return data;
        });
        BackendServer.register("hotelOrderService.cancelPayment", (query, store, headers) -> {
            JsonObject order = ownOrder(store, headers, text(query, "orderId"));
            if (!"PENDING_PAYMENT".equals(text(order, "status"))) {
                throw new BackendException(409, "This reservation has no payment to cancel");
            }
            order.addProperty("status", "CANCELLED");
            JsonObject data = new JsonObject();
            data.addProperty("resultStatusFlag", true);
            return data;
        });
        // The payment host's status query for an order's payment transaction: an unpaid booking is still
        // waiting for payment, a cancelled one's payment is closed, any other is paid.
        BackendServer.register("apiService.request", (query, store, headers) -> {
            if (!"QUERY".equals(text(query, "transType"))) {
                throw new BackendException(400, "Unsupported transaction type");
            }
            JsonObject order = store.first("orders", "payTransactionId", text(query, "transactionId"));
            if (order == null) {
                throw new BackendException(404, "Transaction not found");
            }
            String status = text(order, "status");
            JsonObject data = new JsonObject();
            data.addProperty("payStatus", "PENDING_PAYMENT".equals(status) ? "WAIT_FOR" : "CANCELLED".equals(status) ? "CLOSED" : "SUCCESS");
            data.addProperty("success", !"PENDING_PAYMENT".equals(status) && !"CANCELLED".equals(status));
            return data;
        });
        BackendServer.register("orderService.queryOrderDetail", (query, store, headers) -> {
            JsonObject q = arg(query, "param");
            JsonObject member = Operations.signedInMember(store, headers);
            String orderId = text(q, "orderId");
            String confirmationNo = text(q, "confirmationNo");
            // A member opens their own orders; a guest opens an order by its numbers.
            JsonObject order = store.find("orders", o -> (orderId.isEmpty() || orderId.equals(text(o, "orderId")))
                    && (confirmationNo.isEmpty() || confirmationNo.equals(text(o, "confirmationNo")))
                    && (member == null || text(member, "memberNo").equals(text(o, "memberNo")))
                    && !(orderId.isEmpty() && confirmationNo.isEmpty())).stream().findFirst().orElse(null);
            if (order == null) {
                throw new BackendException(404, "Order not found");
            }
            LocalDate today = LocalDate.now();
            String status = text(order, "status");
            String kind = "CHECKED_IN".equals(status) ? "INHOUSE" : "RESERVED".equals(status) && active(order, today) ? "UPCOMING" : "DETAIL";
            JsonObject data = new JsonObject();
            data.addProperty("type", kind);
            // A stay to come or in house opens the stay page, which reads its own shape; any other order opens the detail page.
            data.addProperty("DETAIL".equals(kind) ? "detail" : "INHOUSE".equals(kind) ? "inHouseOrder" : "upcomingOrder",
                    ("DETAIL".equals(kind) ? detail(store, order, today) : stay(store, order, today)).toString());
            return data;
        });
        // An award-voucher order of the member, by its confirmation number.
        BackendServer.register("redeemPointsService.voucherDetail", (query, store, headers) -> {
            JsonObject q = arg(query, "voucherDetailQuery");
            JsonObject member = member(store, headers);
            JsonObject order = store.find("orders", o -> "voucher".equals(type(o)) && !o.has("deleted")
                    && text(q, "confirmationNo").equals(text(o, "confirmationNo"))
                    && text(member, "memberNo").equals(text(o, "memberNo"))).stream().findFirst().orElse(null);
            if (order == null) {
                throw new BackendException(404, "Voucher not found");
            }
            JsonObject hotel = hotelOf(store, order);
            JsonObject data = new JsonObject();
            data.addProperty("type", order.has("voucherType") ? text(order, "voucherType") : "ACCOMMODATION");
            data.addProperty("statusCode", "VALID".equals(text(order, "status")) ? "ISSUED" : text(order, "status"));
            data.addProperty("statusText", statusText(order));
            data.addProperty("confirmationNo", text(order, "confirmationNo"));
            data.addProperty("points", number(order, "points", 0));
            data.addProperty("voucherName", text(order, "voucherName"));
            data.addProperty("voucherNumber", text(order, "voucherCode"));
            data.addProperty("expiryDate", text(order, "checkOut"));
            data.addProperty("hotelCode", text(order, "hotelCode"));
            data.addProperty("hotelName", text(hotel, "hotelName"));
            data.addProperty("hotelPhone", text(hotel, "phone"));
            data.addProperty("userName", (text(member, "firstName") + " " + text(member, "lastName")).trim());
            data.addProperty("userEmail", text(member, "email"));
            data.addProperty("country", text(hotel, "country"));
            data.addProperty("phone", text(member, "mobile"));
            data.addProperty("cancellationPolicy", "Award vouchers cannot be cancelled or refunded once issued.");
            return data;
        });
        // Finding a booking: the confirmation number and the guest's last name must both match.
        BackendServer.register("orderListService.searchOrder", (query, store, headers) -> {
            String confirmationNo = text(query, "confirmationNo").trim();
            String lastName = text(query, "lastName").trim();
            LocalDate today = LocalDate.now();
            JsonArray orderList = new JsonArray();
            JsonObject first = null;
            for (JsonObject o : store.find("orders", o -> !o.has("deleted") && confirmationNo.equalsIgnoreCase(text(o, "confirmationNo"))
                    && lastName.equalsIgnoreCase(text(o, "guestLastName")))) {
                JsonObject item = listItem(store, o, today);
                JsonObject flat = item.getAsJsonObject(item.has("hotel") ? "hotel" : "coupon").deepCopy();
                flat.add("orderType", item.get("orderType"));
                flat.add("city", item.get("city"));
                orderList.add(flat);
                first = first == null ? o : first;
            }
            JsonObject data = new JsonObject();
            data.add("orderList", orderList);
            if (first != null) {
                data.addProperty("orderDetail", detail(store, first, today).toString());
            }
            return data;
        });
        // Bookings made under the member's name but not in the account, by confirmation number or by hotel
        // and stay dates, grouped by the guest profile they were made under.
        BackendServer.register("orderListService.bindOrderQuery", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String type = text(query, "type");
            List<JsonObject> found = store.find("orders", o -> claimable(o, member)
                    && ("CONFIRMATION_NO".equals(type) ? text(query, "confirmationNo").trim().equalsIgnoreCase(text(o, "confirmationNo"))
                    : text(query, "hotelCode").equals(text(o, "hotelCode"))
                    && ("HOTEL_CODE".equals(type) || text(query, "checkInDate").equals(text(o, "checkIn"))
                    && text(query, "checkOutDate").equals(text(o, "checkOut")))));
            JsonObject data = new JsonObject();
            if (found.isEmpty()) {
                data.addProperty("popupMessage", "No booking found under your name with these details");
                return data;
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject o : found) {
                JsonObject group = groups.computeIfAbsent(text(o, "profileId"), id -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("profileId", id);
                    g.addProperty("account", text(o, "guestEmail"));
                    g.add("orders", new JsonArray());
                    return g;
                });
                group.getAsJsonArray("orders").add(bindItem(store, o));
            }
            JsonArray accountOrders = new JsonArray();
            groups.values().forEach(accountOrders::add);
            data.add("accountOrders", accountOrders);
            data.addProperty("orderCount", String.valueOf(found.size()));
            data.addProperty("selectReservationTips", "Select the guest profiles whose reservations you want to add to your account");
            return data;
        });
        BackendServer.register("orderListService.mergeOrder", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            Set<String> profileIds = strings(query.get("profileIds"));
            List<JsonObject> orders = store.find("orders", o -> claimable(o, member) && profileIds.contains(text(o, "profileId")));
            for (JsonObject o : orders) {
                o.addProperty("memberNo", text(member, "memberNo"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("statusCode", orders.isEmpty() ? "FAIL" : "SUCCESS");
            if (orders.isEmpty()) {
                data.addProperty("popupMessage", "These reservations could not be added to your account");
            }
            return data;
        });
    }

    // ---------------------------------------------------------------- rules

    private static String type(JsonObject order) {
        return order.has("orderType") ? text(order, "orderType") : "hotel";
    }

    /** Not yet over: a hotel stay that is booked, unpaid or in house and not checked out; an unused, unexpired voucher or coupon. */
    private static boolean active(JsonObject order, LocalDate today) {
        String status = text(order, "status");
        boolean open = "hotel".equals(type(order)) ? "RESERVED".equals(status) || "PENDING_PAYMENT".equals(status) || "CHECKED_IN".equals(status)
                : "VALID".equals(status);
        return open && !LocalDate.parse(text(order, "checkOut")).isBefore(today);
    }

    private static boolean inClassify(JsonObject order, String classify, LocalDate today) {
        switch (classify) {
            case "PENDING":
                return "PENDING_PAYMENT".equals(text(order, "status"));
            case "UPCOMING":
                return active(order, today) && !"PENDING_PAYMENT".equals(text(order, "status"));
            case "COMPLETED":
                return !active(order, today);
            default:
                return true;
        }
    }

    private static boolean cancellable(JsonObject order, LocalDate today) {
        return "hotel".equals(type(order)) && "RESERVED".equals(text(order, "status"))
                && !LocalDate.parse(text(order, "checkIn")).isBefore(today);
    }

    private static boolean removable(JsonObject order, LocalDate today) {
        return !active(order, today);
    }

    private static boolean claimable(JsonObject order, JsonObject member) {
        return !order.has("memberNo") && order.has("profileId") && !"CANCELLED".equals(text(order, "status"))
                && text(member, "lastName").equalsIgnoreCase(text(order, "guestLastName"));
    }

    private static JsonObject policy(Store store, JsonObject order) {
        JsonObject policy = store.first("cancelPolicies", "rateCode", text(order, "rateCode"));
        return policy != null ? policy : new JsonObject();
    }

    private static long nights(JsonObject order) {
        return Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(text(order, "checkIn")), LocalDate.parse(text(order, "checkOut"))));
    }

    /** The charge for cancelling today: none before the free-cancellation deadline, else the policy's nights at the order's nightly price. */
    private static BigDecimal penalty(Store store, JsonObject order, LocalDate today) {
        JsonObject policy = policy(store, order);
        LocalDate checkIn = LocalDate.parse(text(order, "checkIn"));
        if (policy.has("freeCancelDays") && today.isBefore(checkIn.minusDays(policy.get("freeCancelDays").getAsInt()).plusDays(1))) {
            return BigDecimal.ZERO;
        }
        int penaltyNights = policy.has("penaltyNights") ? policy.get("penaltyNights").getAsInt() : 1;
        BigDecimal nightly = order.get("amount").getAsBigDecimal().divide(BigDecimal.valueOf(nights(order)), 2, RoundingMode.HALF_UP);
        return new BigDecimal(nightly.multiply(BigDecimal.valueOf(Math.min(penaltyNights, nights(order)))).stripTrailingZeros().toPlainString());
    }

    private static String policyText(JsonObject order, JsonObject policy) {
        int penaltyNights = policy.has("penaltyNights") ? policy.get("penaltyNights").getAsInt() : 1;
        String charge = penaltyNights + (penaltyNights > 1 ? " nights" : " night") + " will be charged";
        if (!policy.has("freeCancelDays")) {
            return "This rate cannot be cancelled free of charge: " + charge + ".";
        }
        LocalDate deadline = LocalDate.parse(text(order, "checkIn")).minusDays(policy.get("freeCancelDays").getAsInt());
        return "Free cancellation until " + deadline + "; after that " + charge + ".";
    }

    private static String statusText(JsonObject order) {
        switch (text(order, "status")) {
            case "RESERVED":
                return "Reserved";
            case "PENDING_PAYMENT":
                return "Pending payment";
            case "CHECKED_IN":
                return "In house";
            case "CHECKED_OUT":
                return "Completed";
            case "CANCELLED":
                return "Cancelled";
            case "VALID":
                return "Valid";
            case "USED":
            case "REDEEMED":
                return "Used";
            case "REFUNDED":
                return "Refunded";
            default:
                return text(order, "status");
        }
    }

    // ---------------------------------------------------------------- answers

    /** One order as the list gives it: {orderType, city, hotel: {...}} or {orderType: "coupon", coupon: {...}}. */
    private static JsonObject listItem(Store store, JsonObject order, LocalDate today) {
        JsonObject hotel = hotelOf(store, order);
        JsonObject item = new JsonObject();
        item.addProperty("orderType", type(order));
        item.addProperty("city", text(hotel, "cityName"));
        if ("coupon".equals(type(order))) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("orderId", text(order, "orderId"));
            coupon.addProperty("dealName", text(order, "voucherName"));
            coupon.addProperty("orderStatus", text(order, "status"));
            coupon.addProperty("orderStatusText", statusText(order));
            coupon.addProperty("validEndDate", text(order, "checkOut"));
            coupon.addProperty("refundShow", "VALID".equals(text(order, "status")));
            coupon.addProperty("deleteShow", removable(order, today));
            coupon.addProperty("deleteAlertMessage", "Remove this voucher order from your list? It can't be restored.");
            coupon.add("orderPrice", price(order));
            JsonArray certCodes = new JsonArray();
            certCodes.add(text(order, "certCode"));
            coupon.add("certCodes", certCodes);
            item.add("coupon", coupon);
            return item;
        }
        boolean voucher = "voucher".equals(type(order));
        JsonObject h = new JsonObject();
        h.addProperty("name", text(hotel, "hotelName"));
        h.addProperty("hotelCode", text(order, "hotelCode"));
        // The list reads stay dates as local date-times: arrival from 14:00, departure by 12:00.
        h.addProperty("startDate", text(order, "checkIn") + (voucher ? " 00:00:00" : " 14:00:00"));
        h.addProperty("endDate", text(order, "checkOut") + (voucher ? " 23:59:59" : " 12:00:00"));
        h.addProperty("lateNumber", voucher ? 0 : nights(order));
        h.addProperty("adultNum", String.valueOf(number(order, "adults", 1)));
        h.addProperty("childNum", String.valueOf(number(order, "children", 0)));
        h.addProperty("roomNum", String.valueOf(number(order, "rooms", 1)));
        h.addProperty("orderNo", text(order, "orderId"));
        h.addProperty("orderStatus", statusText(order));
        h.addProperty("orderStatusCode", text(order, "status"));
        h.addProperty("confirmationNumber", text(order, "confirmationNo"));
        if (order.has("cancellationNo")) {
            h.addProperty("cancellationNumber", text(order, "cancellationNo"));
        }
        h.addProperty("cancel", cancellable(order, today));
        h.addProperty("remove", removable(order, today));
        // A points voucher's row offers to redeem again (the non-room awards list).
        h.addProperty("bookAgain", voucher ? order.has("points") : !active(order, today));
        boolean unpaid = "PENDING_PAYMENT".equals(text(order, "status"));
        h.addProperty("immediatePayment", unpaid);
        h.addProperty("cancelPayment", unpaid);
        if (unpaid) {
            h.addProperty("payTransactionId", text(order, "payTransactionId"));
            h.addProperty("bookingId", text(order, "orderId"));
            h.addProperty("paymentRemainingSeconds", number(order, "paymentRemainingSeconds", 0));
            h.addProperty("paymentRemainingText", "Pay within %s minutes");
        }
        h.addProperty("timeZone", text(hotel, "timeZone"));
        h.addProperty("telephone", text(hotel, "phone"));
        h.addProperty("cancelTitle", "Cancel reservation " + text(order, "confirmationNo") + "?");
        if (!voucher && active(order, today)) {
            shortcuts(store, order, h);
        }
        if (voucher) {
            h.addProperty("voucherName", text(order, "voucherName"));
            h.addProperty("voucherCode", text(order, "voucherCode"));
            h.addProperty("priceTitle", "Redeemed with points");
        }
        if (order.has("points")) {
            JsonObject points = new JsonObject();
            points.add("points", order.get("points"));
            points.addProperty("pointsType", "POINTS_REDEEM");
            h.add("points", points);
        } else {
            h.add("originPrice", price(order));
            h.add("price", price(order));
        }
        item.add("hotel", h);
        return item;
    }

    /**
     * The shortcuts on the card of a stay to come or in house, from its hotel's services ("hotelServices"): service
     * requests (a web page), hotel activities, room control and the mobile key (usable once in house), and in house
     * its room number and in-room dining (a web page). A service's "url" may begin with {h5Domain}, the web host.
     */
    private static void shortcuts(Store store, JsonObject order, JsonObject h) {
        boolean inHouse = "CHECKED_IN".equals(text(order, "status")) && order.has("roomNo");
        if (inHouse) {
            h.addProperty("reservationRoomNumber", text(order, "roomNo"));
        }
        for (JsonObject service : store.find("hotelServices", s -> text(order, "hotelCode").equals(text(s, "hotelCode")))) {
            JsonObject button = new JsonObject();
            switch (text(service, "service")) {
                case "SMART_ROOM":
                case "BLE_KEY":
                    button.addProperty("name", text(service, "name"));
                    button.addProperty("active", inHouse);
                    h.add("SMART_ROOM".equals(text(service, "service")) ? "smartControlButton" : "smartLockButton", button);
                    break;
                case "ACTIVITIES":
                    button.addProperty("btnName", text(service, "name"));
                    h.add("activityButton", button);
                    break;
                case "IRD":
                case "SERVICE_REQUEST":
                    if (inHouse || "SERVICE_REQUEST".equals(text(service, "service"))) {
                        button.addProperty("field", text(service, "service"));
                        button.addProperty("bizCode", text(service, "bizCode"));
                        button.addProperty("desc", text(service, "name"));
                        button.addProperty("targetUrl", text(service, "url").replace("{h5Domain}", System.getProperty("app.host", "")));
                        h.add("IRD".equals(text(service, "service")) ? "irdEntrance" : "serviceEntrance", button);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** The detail page's data for one order. */
    private static JsonObject detail(Store store, JsonObject order, LocalDate today) {
        JsonObject hotel = hotelOf(store, order);
        JsonObject room = roomOf(store, order);
        JsonObject d = new JsonObject();
        d.addProperty("orderNo", text(order, "orderId"));
        d.addProperty("confirmationNo", text(order, "confirmationNo"));
        d.addProperty("status", text(order, "status"));
        d.addProperty("statusText", statusText(order));
        d.addProperty("hotelCode", text(order, "hotelCode"));
        d.addProperty("hotelName", text(hotel, "hotelName"));
        d.addProperty("hotelAddress", text(hotel, "address"));
        d.addProperty("hotelPhone", text(hotel, "phone"));
        d.addProperty("roomName", text(room, "roomName"));
        d.addProperty("checkInDate", text(order, "checkIn"));
        d.addProperty("checkOutDate", text(order, "checkOut"));
        d.addProperty("nights", nights(order));
        d.addProperty("guestLastName", text(order, "guestLastName"));
        d.add("price", price(order));
        d.addProperty("cancellable", cancellable(order, today));
        return d;
    }

    /**
     * The stay page's data for a stay to come or in house: its dates as local date-times (arrival from 14:00,
     * departure by 12:00) with their weekdays, a greeting line, its hotel and room, the check-in / check-out
     * button (check-in open from the day before arrival) and the room control and mobile key from the
     * hotel's services (usable once in house).
     */
    private static JsonObject stay(Store store, JsonObject order, LocalDate today) {
        JsonObject hotel = hotelOf(store, order);
        JsonObject room = roomOf(store, order);
        boolean inHouse = "CHECKED_IN".equals(text(order, "status"));
        LocalDate checkIn = LocalDate.parse(text(order, "checkIn"));
        LocalDate checkOut = LocalDate.parse(text(order, "checkOut"));
        long daysToGo = ChronoUnit.DAYS.between(today, checkIn);
        JsonObject s = new JsonObject();
        s.addProperty("orderId", text(order, "orderId"));
        s.addProperty("confirmationNo", text(order, "confirmationNo"));
        s.addProperty("checkInDate", checkIn + " 14:00:00");
        s.addProperty("checkInWeekName", checkIn.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        s.addProperty("checkOutDate", checkOut + " 12:00:00");
        s.addProperty("checkOutWeekName", checkOut.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        s.addProperty("nights", nights(order));
        s.addProperty("adultNum", String.valueOf(number(order, "adults", 1)));
        s.addProperty("childNum", String.valueOf(number(order, "children", 0)));
        s.addProperty("roomNum", String.valueOf(number(order, "rooms", 1)));
        s.addProperty("headMsg", inHouse ? "Enjoy your stay; check-out is by 12:00 on " + checkOut
                : daysToGo <= 0 ? "Your stay begins today" : "Your stay begins in " + daysToGo + (daysToGo > 1 ? " days" : " day"));
        if (inHouse && order.has("roomNo")) {
            s.addProperty("roomNumber", text(order, "roomNo"));
        }
        JsonObject h = new JsonObject();
        h.addProperty("hotelCode", text(order, "hotelCode"));
        h.addProperty("hotelName", text(hotel, "hotelName"));
        h.addProperty("hotelAddress", text(hotel, "address"));
        h.addProperty("city", text(hotel, "cityName"));
        h.addProperty("country", text(hotel, "country"));
        h.addProperty("phone", text(hotel, "phone"));
        h.addProperty("timeZone", text(hotel, "timeZone"));
        h.addProperty("roomCode", text(order, "roomCode"));
        h.addProperty("roomName", text(room, "roomName"));
        // The hotel on the map and, for a driver, in its local language (taxi card).
        for (String field : new String[]{"latitude", "longitude", "mapType", "brand"}) {
            h.addProperty(field, text(hotel, field));
        }
        h.addProperty("mapCountry", text(store.first("countries", "code", text(hotel, "country")), "name"));
        h.addProperty("sameLocalName", text(hotel, "localHotelName").isEmpty());
        h.addProperty("localHotelName", text(hotel, "localHotelName").isEmpty() ? text(hotel, "hotelName") : text(hotel, "localHotelName"));
        h.addProperty("localHotelAddress", text(hotel, "localHotelAddress").isEmpty() ? text(hotel, "address") : text(hotel, "localHotelAddress"));
        store.find("hotelPictures", p -> text(order, "hotelCode").equals(text(p, "hotelCode"))).stream().findFirst()
                .ifPresent(p -> h.addProperty("headImage", text(p, "url")));
        s.add("hotel", h);
        s.addProperty("supportEid", hotel != null && hotel.has("supportEid"));
        if (inHouse) {
            s.add("bill", StayOperations.bill(store, order));
        }
        JsonObject checkButton = new JsonObject();
        checkButton.addProperty("name", inHouse ? "Check out" : "Check in");
        checkButton.addProperty("active", inHouse || daysToGo <= 1);
        s.add("checkButton", checkButton);
        s.addProperty("fastCheckStage", inHouse || daysToGo <= 1 ? 0 : 1);
        JsonObject shortcuts = new JsonObject();
        JsonObject phone = new JsonObject();
        phone.addProperty("show", !text(hotel, "phone").isEmpty());
        shortcuts.add("phone", phone);
        s.add("shortcutButton", shortcuts);
        for (JsonObject service : store.find("hotelServices", x -> text(order, "hotelCode").equals(text(x, "hotelCode")))) {
            if ("SMART_ROOM".equals(text(service, "service")) || "BLE_KEY".equals(text(service, "service"))) {
                JsonObject button = new JsonObject();
                button.addProperty("name", text(service, "name"));
                button.addProperty("active", inHouse);
                s.add("SMART_ROOM".equals(text(service, "service")) ? "smartControlButton" : "smartLockButton", button);
                if (inHouse && "SMART_ROOM".equals(text(service, "service"))) {
                    // The express check-out page's entry to the room's native controls.
                    JsonObject ihp = new JsonObject();
                    ihp.addProperty("type", "SMART_ROOM");
                    s.add("ihpBtn", ihp);
                }
            } else if ("ACTIVITIES".equals(text(service, "service"))) {
                JsonObject button = new JsonObject();
                button.addProperty("title", text(service, "name"));
                button.addProperty("description", "What is on at the hotel during your stay");
                button.addProperty("btnName", "See activities");
                s.add("activityButton", button);
            }
        }
        return s;
    }

    private static JsonObject bindItem(Store store, JsonObject order) {
        JsonObject hotel = hotelOf(store, order);
        JsonObject room = roomOf(store, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", text(order, "orderId"));
        o.addProperty("hotelName", text(hotel, "hotelName"));
        o.addProperty("roomName", text(room, "roomName"));
        o.addProperty("checkInDate", text(order, "checkIn"));
        o.addProperty("checkOutDate", text(order, "checkOut"));
        o.addProperty("nightNum", nights(order));
        o.addProperty("status", statusText(order));
        JsonObject price = new JsonObject();
        price.add("amount", order.get("amount"));
        price.add("currency", order.get("currency"));
        o.add("orderPrice", price);
        return o;
    }

    private static JsonObject removed(JsonObject order, boolean ok) {
        if (ok) {
            order.addProperty("deleted", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("resultStatusFlag", ok);
        if (!ok) {
            data.addProperty("resultMsg", "Only past or cancelled reservations can be deleted");
        }
        return data;
    }

    private static JsonObject price(JsonObject order) {
        JsonObject price = new JsonObject();
        price.addProperty("amount", order.has("amount") ? order.get("amount").getAsString() : "0");
        price.addProperty("currency", text(order, "currency"));
        return price;
    }

    private static JsonObject policyLine(String level, String title, String content, String tip) {
        JsonObject line = new JsonObject();
        line.addProperty("titleLevel", level);
        line.addProperty("title", title);
        line.addProperty("content", content);
        if (tip != null) {
            line.addProperty("tip", tip);
        }
        return line;
    }

    private static JsonArray codes(String... codeNames) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < codeNames.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("code", codeNames[i]);
            o.addProperty("name", codeNames[i + 1]);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- lookups

    /** The signed-in member's order with this order number. */
    private static JsonObject ownOrder(Store store, Map<String, String> headers, String orderId) throws BackendException {
        JsonObject member = member(store, headers);
        JsonObject order = store.first("orders", "orderId", orderId);
        if (order == null || order.has("deleted") || !text(member, "memberNo").equals(text(order, "memberNo"))) {
            throw new BackendException(404, "Order not found");
        }
        return order;
    }

    private static JsonObject hotelOf(Store store, JsonObject order) {
        JsonObject hotel = store.first("hotels", "hotelCode", text(order, "hotelCode"));
        return hotel != null ? hotel : new JsonObject();
    }

    /** The order's room record, an empty object when the store has none. */
    static JsonObject roomOf(Store store, JsonObject order) {
        return store.find("rooms", r -> text(order, "hotelCode").equals(text(r, "hotelCode"))
                && text(order, "roomCode").equals(text(r, "roomCode"))).stream().findFirst().orElse(new JsonObject());
    }

    /** The named argument object, or the query itself when the app sent the fields unwrapped. */
    private static JsonObject arg(JsonObject query, String name) {
        JsonElement e = query.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : query;
    }


    private static int number(JsonObject o, String field, int fallback) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Set<String> strings(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.add(x.getAsString());
                }
            }
        }
        return out;
    }
}
