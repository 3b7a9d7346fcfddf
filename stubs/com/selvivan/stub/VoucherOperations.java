/*
 * Stand-in backend's voucher operations (not part of the app): the member's vouchers by tab (valid, used,
 * expired or refunded) with their filters, counts and sort orders, the voucher-mall orders (unpaid trades and
 * the coupon orders bought), a voucher's detail, refunds, closing an unpaid trade, gifting vouchers by a link
 * and cancelling the gift, the hotels and dates a voucher can be used at, and the voucher centre's float.
 * The work is done on the Store's "vouchers" (one per code, of a member, from a coupon "orders" record or
 * given free, of a "deals" product), "voucherTrades" (voucher-mall purchases not paid yet), "gifts",
 * "giftCards" and "giftingRules". It also answers, before the operation of another part that it wraps,
 * for what concerns vouchers: a coupon order's refund (couponService.cancel) moves its vouchers with it, the
 * payment status (apiService.request) of an unpaid voucher trade, and a hotel search made with a voucher
 * (hotelEntryService.searchHotel).
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import com.selvivan.stub.BackendServer.BackendException;
import com.selvivan.stub.BackendServer.Operation;
import static com.selvivan.stub.Operations.member;
import static com.selvivan.stub.Operations.text;

final class VoucherOperations {

    private static final String[] SORTS = {"SORT_BY_EXPIRE_DATE", "Expiring soonest", "SORT_BY_CREATE_DATE", "Newest first"};
    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        String[] names = {"HOSPITALITY", "Stays", "F&B", "Dining", "SPA", "Spa",
                "PURCHASED", "Bought", "FREE", "Free", "POINTS", "Redeemed with points",
                "USED", "Used", "GIFTED", "Gifted", "EXPIRED", "Expired", "REFUNDED", "Refunded",
                "VALID", "Valid", "GIFTING", "Being gifted", "PENDING_PAYMENT", "To pay", "CANCELLED", "Cancelled",
                "SORT_TYPE", "Sort", "CLASSIFICATION", "Category", "SOURCE_VOUCHER", "Source",
                "NOT_AVAILABLE_STATUS", "Status", "CANCELLATION_REFUND_STATUS", "Status",
                "CHARGEABLE", "Prepaid voucher", "AWARD", "Award"};
        for (int i = 0; i < names.length; i += 2) {
            NAMES.put(names[i], names[i + 1]);
        }
    }

    private VoucherOperations() {
    }

    static void register() {
        BackendServer.register("couponService.voucherOrderList", (query, store, headers) -> voucherList(query, store, headers, true));
        BackendServer.register("couponService.voucherSummaryList", (query, store, headers) -> voucherList(query, store, headers, false));
        // The filters of a tab, each option named with how many of the member's vouchers in the tab it holds.
        BackendServer.register("couponService.voucherSummaryTabInfo", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String tab = text(query, "tabType");
            List<JsonObject> inTab = store.find("vouchers", v -> owns(member, v) && tab.equals(tab(v)));
            JsonArray infos = new JsonArray();
            for (JsonElement e : array(query, "subTabTypes")) {
                String subType = e.getAsString();
                JsonArray options = new JsonArray();
                if ("SORT_TYPE".equals(subType)) {
                    for (int i = 0; i < SORTS.length; i += 2) {
                        options.add(option(SORTS[i], SORTS[i + 1]));
                    }
                } else {
                    Map<String, Integer> counts = new TreeMap<>();
                    for (JsonObject v : inTab) {
                        counts.merge(facet(store, v, subType), 1, Integer::sum);
                    }
                    counts.forEach((code, n) -> options.add(option(code, NAMES.getOrDefault(code, code) + " (" + n + ")")));
                }
                JsonObject info = new JsonObject();
                info.addProperty("subType", subType);
                info.addProperty("subName", NAMES.getOrDefault(subType, subType));
                info.add("subDataList", options);
                infos.add(info);
            }
            JsonObject data = new JsonObject();
            data.addProperty("tabType", tab);
            data.add("summaryTabInfos", infos);
            return data;
        });
        BackendServer.register("couponService.mallOrderList", VoucherOperations::mallOrders);
        BackendServer.register("couponService.orderDetail", VoucherOperations::detail);
        // A refund: the coupon order (or each order of a trade) goes back with its vouchers, which must all be unused
        // and not held by a gift; the order itself is refunded by the orders part's operation.
        Operation orderRefund = BackendServer.operation("couponService.cancel");
        Operation refund = (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String tradeId = text(query, "tradeId");
            List<JsonObject> orders = store.find("orders", o -> text(member, "memberNo").equals(text(o, "memberNo"))
                    && (tradeId.isEmpty() ? text(query, "orderId").equals(text(o, "orderId")) : tradeId.equals(text(o, "tradeId"))));
            if (orders.isEmpty()) {
                throw new BackendException(404, "Order not found");
            }
            JsonObject data = new JsonObject();
            for (JsonObject order : orders) {
                if (!refundable(store, order)) {
                    data.addProperty("statusCode", "FAIL");
                    data.addProperty("message", "This voucher has been used or gifted and can no longer be refunded");
                    return data;
                }
            }
            for (JsonObject order : orders) {
                JsonObject one = new JsonObject();
                one.addProperty("orderId", text(order, "orderId"));
                data = orderRefund.run(one, store, headers).getAsJsonObject();
                store.find("vouchers", v -> text(order, "orderId").equals(text(v, "orderId"))).forEach(v -> v.addProperty("status", "REFUNDED"));
            }
            data.addProperty("message", "Your refund has been accepted. The amount goes back to your original payment method.");
            return data;
        };
        BackendServer.register("couponService.cancel", refund);
        BackendServer.register("couponService.tradeCancel", refund);
        // Closing an unpaid voucher trade cancels it; a paid or closed one stays as it is.
        BackendServer.register("couponService.close", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject trade = store.find("voucherTrades", t -> owns(member, t) && text(query, "tradeId").equals(text(t, "tradeId")))
                    .stream().findFirst().orElseThrow(() -> new BackendException(404, "Order not found"));
            JsonObject data = new JsonObject();
            data.addProperty("tradeId", text(trade, "tradeId"));
            boolean open = "PENDING_PAYMENT".equals(text(trade, "status"));
            if (open) {
                trade.addProperty("status", "CANCELLED");
            }
            data.addProperty("statusCode", open ? "SUCCESS" : "FAIL");
            data.addProperty("tipMessage", open ? "Your order has been cancelled" : "This order has already been paid or closed");
            return data;
        });
        // The payment host's status of an unpaid voucher trade's payment; other payments are the orders part's.
        Operation orderPayment = BackendServer.operation("apiService.request");
        BackendServer.register("apiService.request", (query, store, headers) -> {
            JsonObject trade = store.first("voucherTrades", "payTransactionId", text(query, "transactionId"));
            if (trade == null || !"QUERY".equals(text(query, "transType"))) {
                return orderPayment.run(query, store, headers);
            }
            String status = text(trade, "status");
            JsonObject data = new JsonObject();
            data.addProperty("payStatus", "PENDING_PAYMENT".equals(status) ? "WAIT_FOR" : "CANCELLED".equals(status) ? "CLOSED" : "SUCCESS");
            data.addProperty("success", false);
            return data;
        });
        BackendServer.register("couponService.giftList", (query, store, headers) -> {
            member(store, headers);
            JsonObject data = new JsonObject();
            JsonArray gifts = new JsonArray();
            store.all("giftCards").forEach(g -> gifts.add(g.deepCopy()));
            data.add("gifts", gifts);
            store.all("giftingRules").forEach(r -> data.addProperty("rule", text(r.getAsJsonObject(), "text")));
            return data;
        });
        BackendServer.register("couponService.transfer", VoucherOperations::transfer);
        // Cancelling a gift releases the vouchers of the order that the member's open gifts hold.
        BackendServer.register("couponService.cancelTransfer", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            List<JsonObject> held = store.find("vouchers", v -> owns(member, v) && "GIFTING".equals(text(v, "status"))
                    && text(query, "orderId").equals(text(v, "orderId")));
            JsonObject data = new JsonObject();
            if (held.isEmpty()) {
                data.addProperty("statusCode", "FAIL");
                data.addProperty("msg", "There is no gift to cancel");
                return data;
            }
            for (JsonObject v : held) {
                JsonObject gift = store.first("gifts", "giftId", text(v, "giftId"));
                if (gift != null) {
                    gift.addProperty("status", "CANCELLED");
                }
                v.addProperty("status", "VALID");
                v.remove("giftId");
            }
            data.addProperty("statusCode", "SUCCESS");
            data.addProperty("msg", "The gift is cancelled and the voucher is yours again");
            return data;
        });
        // The cities of a voucher's hotels, by the first letter of their names.
        BackendServer.register("couponService.getCityListForHotelCodes", (query, store, headers) -> {
            Map<String, Map<String, JsonArray>> byLetter = new TreeMap<>();
            Map<String, JsonObject> cityOf = new LinkedHashMap<>();
            for (JsonObject hotel : hotels(store, array(query, "hotelCodeList"))) {
                String city = text(hotel, "cityName");
                cityOf.putIfAbsent(city, hotel);
                byLetter.computeIfAbsent(city.substring(0, 1).toUpperCase(Locale.ROOT), l -> new TreeMap<>())
                        .computeIfAbsent(city, c -> new JsonArray()).add(hotelData(store, hotel));
            }
            JsonArray cityList = new JsonArray();
            byLetter.forEach((letter, cities) -> {
                JsonArray cityData = new JsonArray();
                cities.forEach((city, list) -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("cityName", city);
                    c.addProperty("cityNameEn", city);
                    c.addProperty("countryCode", text(cityOf.get(city), "country"));
                    c.addProperty("countryName", "CN".equals(text(cityOf.get(city), "country")) ? "China" : "Singapore");
                    c.addProperty("timeZone", text(cityOf.get(city), "timeZone"));
                    c.add("hotelData", list);
                    cityData.add(c);
                });
                JsonObject group = new JsonObject();
                group.addProperty("cityTitle", letter);
                group.add("cityData", cityData);
                cityList.add(group);
            });
            JsonObject data = new JsonObject();
            data.add("cityList", cityList);
            return data;
        });
        // A voucher's hotels whose name or city holds the keyword.
        BackendServer.register("searchSuggestService.searchByHotelCodes", (query, store, headers) -> {
            String keyWord = text(query, "keyWord").trim().toLowerCase(Locale.ROOT);
            JsonArray resultList = new JsonArray();
            for (JsonObject hotel : hotels(store, array(query, "hotelCodes"))) {
                if ((text(hotel, "hotelName") + " " + text(hotel, "cityName")).toLowerCase(Locale.ROOT).contains(keyWord)) {
                    resultList.add(hotelData(store, hotel));
                }
            }
            JsonObject data = new JsonObject();
            data.add("resultList", resultList);
            return data;
        });
        // The arrival dates a voucher allows at a hotel: the stay of the voucher's nights within its validity,
        // on none of its product's closed weekdays.
        BackendServer.register("couponService.fetchCalendarByCouponRate", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject voucher = store.find("vouchers", v -> owns(member, v) && "VALID".equals(text(v, "status"))
                    && text(query, "voucherId").equals(text(v, "voucherNo"))).stream().findFirst().orElse(null);
            LocalDate from = LocalDate.parse(text(query, "fromDate"));
            JsonArray dates = new JsonArray();
            int range = 0;
            if (voucher != null && !expired(voucher)) {
                JsonObject deal = deal(store, voucher);
                int nights = Math.max(1, deal.has("nights") ? deal.get("nights").getAsInt() : 1);
                LocalDate end = LocalDate.parse(text(voucher, "expiry"));
                range = (int) Math.min(180, java.time.temporal.ChronoUnit.DAYS.between(from, end));
                for (LocalDate d = from; !d.plusDays(nights).isAfter(end); d = d.plusDays(1)) {
                    if (stayAllowed(deal, voucher, text(query, "hotelCode"), d, nights)) {
                        JsonObject date = new JsonObject();
                        date.addProperty("date", d.toString());
                        dates.add(date);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("availabilityDates", dates);
            data.addProperty("dateRange", range);
            data.addProperty("emptyTips", "No dates are open for this voucher at this hotel");
            return data;
        });
        // A search with a voucher: at one of its hotels, on dates it allows, for its rate; the hotel's detail then
        // carries the voucher's code. Any other search is the search part's.
        Operation search = BackendServer.operation("hotelEntryService.searchHotel");
        BackendServer.register("hotelEntryService.searchHotel", (query, store, headers) -> {
            JsonObject q = query.has("hotelEntryQuery") ? query.getAsJsonObject("hotelEntryQuery") : query;
            if (!"voucher".equals(text(q, "rateFilterType"))) {
                return search.run(query, store, headers);
            }
            JsonObject member = member(store, headers);
            JsonObject voucher = store.find("vouchers", v -> owns(member, v) && "VALID".equals(text(v, "status"))
                    && text(q, "prepaidVoucherId").equals(text(v, "voucherNo"))).stream().findFirst()
                    .orElseThrow(() -> new BackendException(404, "This voucher can no longer be used"));
            JsonObject deal = deal(store, voucher);
            String hotelCode = text(q, "hotelCode");
            LocalDate checkIn = LocalDate.parse(text(q, "checkInDate").substring(0, 10));
            LocalDate checkOut = LocalDate.parse(text(q, "checkOutDate").substring(0, 10));
            int nights = (int) java.time.temporal.ChronoUnit.DAYS.between(checkIn, checkOut);
            if (nights < 1 || expired(voucher) || checkOut.isAfter(LocalDate.parse(text(voucher, "expiry")))
                    || !stayAllowed(deal, voucher, hotelCode, checkIn, nights)) {
                throw new BackendException(409, "The voucher can't be used at this hotel on these dates");
            }
            JsonObject voucherSearch = q.deepCopy();
            voucherSearch.addProperty("type", "HOTEL");
            JsonArray rates = new JsonArray();
            rates.add(text(deal, "rateCode"));
            voucherSearch.add("rateCodeList", rates);
            JsonObject data = search.run(voucherSearch, store, headers).getAsJsonObject();
            if (data.has("hotelDetail")) {
                JsonObject transparent = new JsonObject();
                transparent.addProperty("prepaidVoucherId", text(voucher, "voucherNo"));
                data.getAsJsonObject("hotelDetail").addProperty("transparentData", transparent.toString());
            }
            return data;
        });
        // The member's valid vouchers for a stay being booked (the Booking page's picker): usable ones, the others with why.
        BackendServer.register("couponService.queryBookingVouchers", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String hotelCode = text(query, "hotelCode");
            LocalDate checkIn = LocalDate.parse(text(query, "checkInDate").substring(0, 10));
            LocalDate checkOut = LocalDate.parse(text(query, "checkOutDate").substring(0, 10));
            int nights = (int) java.time.temporal.ChronoUnit.DAYS.between(checkIn, checkOut);
            JsonArray available = new JsonArray();
            JsonArray unavailable = new JsonArray();
            for (JsonObject voucher : store.find("vouchers", v -> owns(member, v) && "VALID".equals(status(v)))) {
                JsonObject deal = deal(store, voucher);
                String reason = !"HOSPITALITY".equals(text(deal, "businessClass")) ? "Not for room stays"
                        : checkOut.isAfter(LocalDate.parse(text(voucher, "expiry"))) ? "Expires before check-out"
                        : !array(deal, "hotelCodes").contains(new com.google.gson.JsonPrimitive(hotelCode)) ? "Not valid at this hotel"
                        : !stayAllowed(deal, voucher, hotelCode, checkIn, nights) ? "Not valid for these dates" : null;
                JsonObject item = new JsonObject();
                item.addProperty("orderId", voucher.has("orderId") ? text(voucher, "orderId") : text(voucher, "voucherNo"));
                item.addProperty("voucherNo", text(voucher, "voucherNo"));
                item.addProperty("briefName", text(deal, "name"));
                item.addProperty("validStartDate", text(voucher, "start"));
                item.addProperty("validEndDate", text(voucher, "expiry"));
                item.addProperty("voucherType", text(deal, "dealType"));
                if (reason == null) {
                    available.add(item);
                } else {
                    JsonArray reasons = new JsonArray();
                    reasons.add(reason);
                    item.add("unAvailableReasons", reasons);
                    unavailable.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("availableList", available);
            data.add("unAvailableList", unavailable);
            return data;
        });
        BackendServer.register("couponService.queryMyVoucherCenter", (query, store, headers) -> {
            JsonObject data = new JsonObject();
            data.addProperty("whetherFloating", store.first("voucherCenterFloats", "page", "MyVoucherCenter") != null);
            return data;
        });
    }

    // ---------------------------------------------------------------- lists

    /** A tab of the member's vouchers, filtered and sorted as asked, a page of them; by trade (or order) or one by one. */
    private static JsonElement voucherList(JsonObject query, Store store, Map<String, String> headers, boolean byOrder) throws BackendException {
        JsonObject member = member(store, headers);
        String tab = text(query, "voucherType");
        Map<String, List<String>> filters = new LinkedHashMap<>();
        String sort = SORTS[0];
        for (JsonElement e : array(query, "subVoucherTypes")) {
            JsonObject sub = e.getAsJsonObject();
            List<String> codes = new ArrayList<>();
            array(sub, "subDataList").forEach(c -> codes.add(c.getAsString()));
            if ("SORT_TYPE".equals(text(sub, "subType"))) {
                sort = codes.isEmpty() ? sort : codes.get(0);
            } else {
                filters.put(text(sub, "subType"), codes);
            }
        }
        List<JsonObject> found = store.find("vouchers", v -> owns(member, v) && tab.equals(tab(v))
                && filters.entrySet().stream().allMatch(f -> f.getValue().contains(facet(store, v, f.getKey()))));
        found.sort(SORTS[2].equals(sort) ? Comparator.comparing((JsonObject v) -> text(v, "start")).reversed()
                : Comparator.comparing((JsonObject v) -> text(v, "expiry")));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject v : found) {
            JsonObject order = store.first("orders", "orderId", text(v, "orderId"));
            String key = !byOrder ? text(v, "voucherNo") : !text(order, "tradeId").isEmpty() ? text(order, "tradeId")
                    : v.has("orderId") ? text(v, "orderId") : text(v, "voucherNo");
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(v);
        }
        List<List<JsonObject>> items = new ArrayList<>(groups.values());
        int size = Math.max(1, number(query, "offset", 10));
        int page = Math.max(0, number(query, "page", 0));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(items.size(), (page + 1) * size); i++) {
            list.add(summary(store, items.get(i)));
            // Every list of the vouchers tab, quick or synced, marks the vouchers it lists as seen (the tab's unread mark).
            if ("VOUCHER_ORDER_QUERY".equals(text(query, "queryFrom"))) {
                items.get(i).forEach(v -> v.addProperty("read", true));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", items.size());
        data.add("voucherSummaryList", list);
        return data;
    }

    /** One list row: the first voucher of a group (the codes of one trade or order, or one code) and how many there are. */
    private static JsonObject summary(Store store, List<JsonObject> group) {
        JsonObject v = group.get(0);
        JsonObject deal = deal(store, v);
        JsonObject order = v.has("orderId") ? store.first("orders", "orderId", text(v, "orderId")) : null;
        String status = status(v);
        JsonObject s = new JsonObject();
        s.addProperty("orderId", text(v, "orderId"));
        s.addProperty("certId", text(v, "voucherNo"));
        s.addProperty("voucherCode", text(v, "voucherNo"));
        s.addProperty("voucherRedeemCode", text(v, "voucherNo"));
        s.addProperty("voucherCount", group.size());
        s.addProperty("periodStartDate", shown(text(v, "start")));
        s.addProperty("periodEndDate", shown(text(v, "expiry")));
        s.addProperty("voucherClass", text(deal, "dealType"));
        s.addProperty("voucherClassText", NAMES.getOrDefault(text(deal, "dealType"), "Free voucher"));
        s.addProperty("voucherTypeEn", text(deal, "dealType"));
        s.addProperty("voucherName", text(deal, "name"));
        s.addProperty("voucherStatus", status);
        s.addProperty("voucherStatusText", NAMES.getOrDefault(status, status));
        s.addProperty("noReadyUse", !"VALID".equals(status));
        s.addProperty("businessClass", text(deal, "businessClass"));
        s.addProperty("businessUnit", hotelNames(store, deal));
        s.addProperty("areaGroup", array(deal, "hotelCodes").size() > 1 ? "CROSS" : "SINGLE");
        s.addProperty("dealCode", text(deal, "dealCode"));
        s.addProperty("classificationType", "SINGLE");
        s.addProperty("transfer", "VALID".equals(status) && deal.has("transferable") && deal.get("transferable").getAsBoolean());
        s.addProperty("payStatus", "REFUNDED".equals(status) ? "REFUND_SUCCESS" : "PAID");
        if (deal.has("points")) {
            s.add("points", deal.get("points"));
        }
        if (order != null) {
            s.addProperty("tradeId", text(order, "tradeId"));
            s.addProperty("orderStatus", text(order, "status"));
            s.add("payTotalAmount", price(order.get("amount"), text(order, "currency")));
        }
        if (deal.has("price")) {
            s.add("price", price(deal.get("price"), text(deal, "currency")));
        }
        return s;
    }

    /**
     * The voucher-mall orders of a tab: the trades waiting for payment (while their time lasts), or the coupon
     * orders under way (vouchers still to use), completed (used) or refunded, with cancelled trades.
     */
    private static JsonElement mallOrders(JsonObject query, Store store, Map<String, String> headers) throws BackendException {
        JsonObject member = member(store, headers);
        String tab = text(query, "mallTabType");
        JsonArray list = new JsonArray();
        for (JsonObject trade : store.find("voucherTrades", t -> owns(member, t))) {
            boolean open = "PENDING_PAYMENT".equals(text(trade, "status"));
            if (open ? !"WAIT_PAY_ORDER".equals(tab) : !"EXPIRED_CANCELED_ORDER".equals(tab)) {
                continue;
            }
            JsonObject deal = store.first("deals", "dealCode", text(trade, "dealCode"));
            JsonObject info = new JsonObject();
            info.addProperty("orderId", text(trade, "orderId"));
            info.addProperty("voucherName", text(deal, "name"));
            info.addProperty("voucherClass", text(deal, "dealType"));
            info.addProperty("dealCode", text(deal, "dealCode"));
            info.addProperty("businessUnit", hotelNames(store, deal));
            info.addProperty("orderStatus", text(trade, "status"));
            info.addProperty("voucherStatusText", NAMES.get(text(trade, "status")));
            info.addProperty("voucherCount", number(trade, "quantity", 1));
            info.add("payTotalAmount", price(trade.get("amount"), text(trade, "currency")));
            JsonObject s = new JsonObject();
            s.addProperty("tradeId", text(trade, "tradeId"));
            s.addProperty("orderType", "VOUCHER_ORDER");
            if (open) {
                s.addProperty("paymentRemainingSeconds", number(trade, "paymentRemainingSeconds", 0));
                s.addProperty("paymentRemainingText", "Pay within {0} minutes");
                s.add("againPay", named("Pay now"));
                s.add("cancelButton", named("Cancel order"));
                s.addProperty("cancelButtonTips", "Cancel this order? The vouchers will not be issued.");
                JsonObject tradeInfo = new JsonObject();
                JsonObject payAmount = new JsonObject();
                payAmount.add("amount", trade.get("amount"));
                payAmount.addProperty("currency", text(trade, "currency"));
                tradeInfo.add("payAmount", payAmount);
                tradeInfo.addProperty("purchaseNum", number(trade, "quantity", 1));
                tradeInfo.addProperty("tradeId", text(trade, "tradeId"));
                tradeInfo.addProperty("transactionId", text(trade, "payTransactionId"));
                tradeInfo.addProperty("orderInfoUrl", "/mall/order");
                s.add("tradeInfo", tradeInfo);
            }
            JsonArray infos = new JsonArray();
            infos.add(info);
            s.add("mallVoucherOrderInfos", infos);
            list.add(s);
        }
        List<String> states = "PROCESSING_ORDER".equals(tab) ? List.of("VALID") : "COMPLETED_ORDER".equals(tab) ? List.of("REDEEMED", "USED")
                : "EXPIRED_CANCELED_ORDER".equals(tab) ? List.of("REFUNDED") : List.of();
        for (JsonObject order : store.find("orders", o -> "coupon".equals(text(o, "orderType")) && states.contains(text(o, "status"))
                && text(member, "memberNo").equals(text(o, "memberNo")))) {
            List<JsonObject> vouchers = store.find("vouchers", v -> text(order, "orderId").equals(text(v, "orderId")));
            if (vouchers.isEmpty()) {
                continue;
            }
            JsonObject info = summary(store, vouchers);
            info.addProperty("voucherStatusText", NAMES.getOrDefault(text(order, "status"), "Used"));
            JsonObject s = new JsonObject();
            s.addProperty("tradeId", text(order, "tradeId"));
            s.addProperty("orderType", "VOUCHER_ORDER");
            JsonArray infos = new JsonArray();
            infos.add(info);
            s.add("mallVoucherOrderInfos", infos);
            list.add(s);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", list.size());
        data.add("voucherSummaryList", list);
        return data;
    }

    // ---------------------------------------------------------------- detail

    /**
     * A voucher's detail: by its code (certId), by its order (orderId) or by its trade (tradeId with one of the
     * codes); its codes of the same state, what it is, where and when it can be used, whether it can be refunded
     * or gifted, and its state's texts. "noShowButton" (a detail opened from a booking) offers no action.
     */
    private static JsonElement detail(JsonObject query, Store store, Map<String, String> headers) throws BackendException {
        JsonObject member = member(store, headers);
        String certId = text(query, "certId");
        String orderId = text(query, "orderId");
        String tradeId = text(query, "tradeId");
        JsonObject first = store.find("vouchers", v -> owns(member, v) && (!certId.isEmpty() ? certId.equals(text(v, "voucherNo"))
                : !orderId.isEmpty() ? orderId.equals(text(v, "orderId"))
                : !tradeId.isEmpty() && tradeId.equals(text(store.first("orders", "orderId", text(v, "orderId")), "tradeId"))
                && (text(query, "voucherCode").isEmpty() || text(query, "voucherCode").equals(text(v, "voucherNo")))))
                .stream().findFirst().orElse(null);
        JsonObject data = new JsonObject();
        if (first == null) {
            data.addProperty("statusCode", "FAIL");
            data.addProperty("tipMessage", "This voucher is no longer in your account");
            return data;
        }
        String status = status(first);
        // The codes of the same state: of the trade when the detail is a trade's, else of the order.
        List<JsonObject> codes = !tradeId.isEmpty() ? store.find("vouchers", v -> owns(member, v) && status.equals(status(v))
                && tradeId.equals(text(store.first("orders", "orderId", text(v, "orderId")), "tradeId")))
                : first.has("orderId") ? store.find("vouchers", v -> text(first, "orderId").equals(text(v, "orderId")) && status.equals(status(v)))
                : List.of(first);
        JsonObject deal = deal(store, first);
        JsonObject order = first.has("orderId") ? store.first("orders", "orderId", text(first, "orderId")) : null;
        boolean valid = "VALID".equals(status);
        boolean actions = !(query.has("noShowButton") && !query.get("noShowButton").isJsonNull() && query.get("noShowButton").getAsBoolean());
        boolean cross = array(deal, "hotelCodes").size() > 1;

        JsonObject certificate = new JsonObject();
        JsonArray certCodes = new JsonArray();
        codes.forEach(v -> certCodes.add(text(v, "voucherNo")));
        certificate.add("certCodes", certCodes);
        JsonObject validDate = new JsonObject();
        validDate.addProperty("startDate", shown(text(first, "start")));
        validDate.addProperty("endDate", shown(text(first, "expiry")));
        certificate.add("validDate", validDate);
        certificate.addProperty("voucherTypeEn", text(deal, "dealType"));
        certificate.addProperty("certificateVerificationType", "VOUCHER");
        // A trade's detail of several codes is refunded as a whole trade, only while every order of it may be.
        List<JsonObject> refunded = !tradeId.isEmpty() && codes.size() > 1
                ? store.find("orders", o -> tradeId.equals(text(o, "tradeId")) && owns(member, o)) : order == null ? List.of() : List.of(order);
        certificate.addProperty("showRefund", actions && !refunded.isEmpty() && refunded.stream().allMatch(o -> refundable(store, o)));
        JsonArray hotelInfos = new JsonArray();
        for (JsonObject hotel : hotels(store, array(deal, "hotelCodes"))) {
            JsonObject h = new JsonObject();
            h.addProperty("hotelCode", text(hotel, "hotelCode"));
            h.addProperty("hotelName", text(hotel, "hotelName"));
            h.addProperty("hotelNameEn", text(hotel, "hotelName"));
            h.addProperty("hotelBrand", "Selvivan");
            hotelInfos.add(h);
            certificate.addProperty("hotelPhone", text(hotel, "phone"));
        }
        certificate.add("applicableHotelInfos", hotelInfos);
        certificate.add("hotelCodes", array(deal, "hotelCodes"));
        JsonObject how = new JsonObject();
        how.addProperty("contentTitle", "About this voucher");
        how.addProperty("contentText", text(deal, "description"));
        JsonObject use = new JsonObject();
        use.addProperty("contentTitle", "How to use");
        use.addProperty("contentText", text(deal, "howToUse"));
        JsonArray contents = new JsonArray();
        contents.add(how);
        contents.add(use);
        JsonObject metadata = new JsonObject();
        metadata.add("contents", contents);
        JsonArray metadataInfos = new JsonArray();
        metadataInfos.add(metadata);
        certificate.add("dealMetadataInfos", metadataInfos);
        JsonArray certificates = new JsonArray();
        certificates.add(certificate);
        data.add("certificates", certificates);

        data.addProperty("statusCode", "SUCCESS");
        data.addProperty("orderId", text(first, "orderId"));
        data.addProperty("tradeId", order == null ? "" : text(order, "tradeId"));
        data.addProperty("dealCode", text(deal, "dealCode"));
        data.addProperty("dealName", text(deal, "name"));
        data.addProperty("dealType", text(deal, "dealType"));
        data.addProperty("nameId", text(deal, "dealCode"));
        data.addProperty("areaGroup", cross ? "CROSS" : "SINGLE");
        data.addProperty("classificationType", "SINGLE");
        data.addProperty("certStatus", status);
        data.addProperty("voucherStatus", status);
        data.addProperty("dealStatus", valid || "GIFTING".equals(status) ? status : "CLOSED");
        data.addProperty("dealStatusText", NAMES.getOrDefault(status, status));
        if ("REFUNDED".equals(status)) {
            data.addProperty("refundStatus", "REFUND_SUCCESS");
            data.addProperty("refundStatusText", "Refunded to your original payment method");
        }
        if ("GIFTING".equals(status)) {
            data.addProperty("tips", "Gifted by link, waiting for your friend to accept");
        }
        if (order != null) {
            data.add("orderPrice", price(order.get("amount"), text(order, "currency")));
            data.add("fapiaoPrice", price(order.get("amount"), text(order, "currency")));
        }
        data.addProperty("payType", "AWARD".equals(text(deal, "dealType")) ? "POINTS" : "CASH");
        data.addProperty("showQRCode", valid);
        data.addProperty("showQRCodeConfig", false);
        data.addProperty("existsTrade", false);
        // A trade of several vouchers that has a live invoice already: its invoices are handled together.
        String trade = order == null ? "" : text(order, "tradeId");
        data.addProperty("existsFaPiaoTrade", !trade.isEmpty() && store.find("orders", o -> trade.equals(text(o, "tradeId"))).size() > 1
                && !store.find("faPiaos", f -> !"VOID".equals(text(f, "faPiaoStatus")) && trade.equals(text(f, "tradeId"))).isEmpty());
        data.addProperty("requiresFullTransactionRefund", refunded.size() > 1);
        data.addProperty("transfer", actions && valid && deal.has("transferable") && deal.get("transferable").getAsBoolean());
        data.addProperty("transferTips", "This voucher can't be gifted");
        data.addProperty("useTips", text(deal, "howToUse"));
        JsonObject deduction = new JsonObject();
        if (deal.has("rateCode")) {
            deduction.addProperty("onlineRedeemType", actions && valid ? "AVAILABLE" : "DISABLE");
            deduction.addProperty("deductionInfoType", "ROOM_NIGHT");
            deduction.addProperty("rateCode", text(deal, "rateCode"));
            deduction.addProperty("nightNum", number(deal, "nights", 1));
            deduction.addProperty("searchType", "HOTEL");
            if (!cross) {
                JsonObject hotel = hotels(store, array(deal, "hotelCodes")).get(0);
                JsonObject hotelInfo = new JsonObject();
                hotelInfo.addProperty("hotelCode", text(hotel, "hotelCode"));
                hotelInfo.addProperty("hotelName", text(hotel, "hotelName"));
                hotelInfo.addProperty("hotelNameEn", text(hotel, "hotelName"));
                hotelInfo.addProperty("timeZone", text(hotel, "timeZone"));
                hotelInfo.addProperty("roomNum", "1");
                hotelInfo.addProperty("maxRoomOccupancy", text(hotelData(store, hotel), "maxRoomOccupancy"));
                deduction.add("hotelInfo", hotelInfo);
            }
            data.addProperty("stayPeriodTips", "Arrivals until " + shown(text(first, "expiry")) + ", " + number(deal, "nights", 1)
                    + " night a voucher" + (array(deal, "closedWeekdays").size() > 0 ? "; no arrival on " + text(deal, "closedText") : ""));
        } else {
            deduction.addProperty("onlineRedeemType", actions ? "WITHOUT" : "DISABLE");
        }
        data.add("deductionInfo", deduction);
        // The invoice of the order, from the live one (not void) that covers it; none yet is INIT.
        JsonObject invoice = order == null ? null : store.find("faPiaos", f -> !"VOID".equals(text(f, "faPiaoStatus"))
                && array(f, "orderIds").contains(new com.google.gson.JsonPrimitive(text(order, "orderId")))).stream().findFirst().orElse(null);
        JsonObject faPiao = new JsonObject();
        faPiao.addProperty("faPiaoStatus", invoice == null ? "INIT" : text(invoice, "faPiaoStatus"));
        faPiao.addProperty("faPiaoTips", "An invoice has been issued for this voucher. Please void it before asking for a refund.");
        faPiao.addProperty("oldFaPiaoStatus", text(query, "oldFaPiaoStatus"));
        faPiao.addProperty("faPiaoText", "Request an invoice");
        faPiao.addProperty("faPiaoCenterInvoicing", cross);
        faPiao.addProperty("showFaPiao", actions && order != null && "CHARGEABLE".equals(text(deal, "dealType")) && (valid || invoice != null));
        data.add("faPiao", faPiao);
        return data;
    }

    // ---------------------------------------------------------------- gifting

    /**
     * Gifts vouchers by a link: those of an order, or a count of a trade's; they must be unused and of a product
     * that may be gifted, and they are held (GIFTING) until the friend accepts or the gift is cancelled.
     */
    private static JsonElement transfer(JsonObject query, Store store, Map<String, String> headers) throws BackendException {
        JsonObject member = member(store, headers);
        String tradeId = text(query, "tradeId");
        List<JsonObject> free = store.find("vouchers", v -> owns(member, v) && "VALID".equals(status(v))
                && (tradeId.isEmpty() ? text(query, "orderId").equals(text(v, "orderId"))
                : tradeId.equals(text(store.first("orders", "orderId", text(v, "orderId")), "tradeId"))));
        int count = tradeId.isEmpty() ? free.size() : number(query, "transferCount", 1);
        JsonObject data = new JsonObject();
        if (count < 1 || count > free.size()) {
            data.addProperty("statusCode", "FAIL");
            data.addProperty("msg", free.isEmpty() ? "There is no voucher to gift" : "You can gift 1 to " + free.size() + " vouchers");
            return data;
        }
        JsonObject deal = deal(store, free.get(0));
        if (!deal.has("transferable") || !deal.get("transferable").getAsBoolean()) {
            data.addProperty("statusCode", "FAIL");
            data.addProperty("msg", "This voucher can't be gifted");
            return data;
        }
        String giftId = "G" + (store.all("gifts").size() + 1);
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", giftId);
        gift.addProperty("memberNo", text(member, "memberNo"));
        gift.addProperty("status", "OPEN");
        for (String field : new String[]{"title", "blessing", "imageUrl", "bgImage"}) {
            gift.addProperty(field, text(query, field));
        }
        JsonArray voucherNos = new JsonArray();
        for (JsonObject v : free.subList(0, count)) {
            v.addProperty("status", "GIFTING");
            v.addProperty("giftId", giftId);
            voucherNos.add(text(v, "voucherNo"));
        }
        gift.add("voucherNos", voucherNos);
        gift.addProperty("link", "pages/gift/receive?giftId=" + giftId);
        store.add("gifts", gift);
        data.addProperty("statusCode", "SUCCESS");
        data.addProperty("redirectUrl", text(gift, "link"));
        return data;
    }

    // ---------------------------------------------------------------- rules

    /** The voucher's state: an unused voucher past its last day has expired. */
    static String status(JsonObject v) {
        return expired(v) && "VALID".equals(text(v, "status")) ? "EXPIRED" : text(v, "status");
    }

    private static boolean expired(JsonObject v) {
        return LocalDate.parse(text(v, "expiry")).isBefore(LocalDate.now());
    }

    /** The tab a voucher shows in: valid (also while held by a gift), no longer available, or expired / refunded. */
    private static String tab(JsonObject v) {
        switch (status(v)) {
            case "VALID":
            case "GIFTING":
                return "UNUSED";
            case "USED":
            case "GIFTED":
                return "NOT_AVAILABLE";
            default:
                return "CANCELLATION_REFUND";
        }
    }

    /** The voucher's value for a filter of the tabs. */
    private static String facet(Store store, JsonObject v, String subType) {
        switch (subType) {
            case "CLASSIFICATION":
                return text(deal(store, v), "businessClass");
            case "SOURCE_VOUCHER":
                return text(v, "source");
            default:
                return status(v);
        }
    }

    /** A coupon order may be refunded while it is valid, its product allows it and none of its vouchers is used, gifted or expired. */
    private static boolean refundable(Store store, JsonObject order) {
        List<JsonObject> vouchers = store.find("vouchers", v -> text(order, "orderId").equals(text(v, "orderId")));
        JsonObject deal = vouchers.isEmpty() ? new JsonObject() : deal(store, vouchers.get(0));
        return "VALID".equals(text(order, "status")) && deal.has("refundable") && deal.get("refundable").getAsBoolean()
                && vouchers.stream().allMatch(v -> "VALID".equals(status(v)));
    }

    /** Whether a stay of these nights from this day is open to the voucher: at one of its hotels, within its days, on none of its closed weekdays. */
    private static boolean stayAllowed(JsonObject deal, JsonObject voucher, String hotelCode, LocalDate arrival, int nights) {
        if (!array(deal, "hotelCodes").contains(new com.google.gson.JsonPrimitive(hotelCode)) || nights != number(deal, "nights", 1)
                || arrival.isBefore(LocalDate.parse(text(voucher, "start"))) || arrival.isBefore(LocalDate.now())) {
            return false;
        }
        for (int i = 0; i < nights; i++) {
            if (array(deal, "closedWeekdays").contains(new com.google.gson.JsonPrimitive(arrival.plusDays(i).getDayOfWeek().name()))) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- lookups

    private static boolean owns(JsonObject member, JsonObject record) {
        return text(member, "memberNo").equals(text(record, "memberNo"));
    }

    private static JsonObject deal(Store store, JsonObject voucher) {
        JsonObject deal = store.first("deals", "dealCode", text(voucher, "dealCode"));
        return deal != null ? deal : new JsonObject();
    }

    private static List<JsonObject> hotels(Store store, JsonArray codes) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement code : codes) {
            JsonObject hotel = store.first("hotels", "hotelCode", code.getAsString());
            if (hotel != null) {
                out.add(hotel);
            }
        }
        return out;
    }

    private static String hotelNames(Store store, JsonObject deal) {
        List<JsonObject> hotels = hotels(store, array(deal, "hotelCodes"));
        return hotels.size() == 1 ? text(hotels.get(0), "hotelName") : hotels.size() + " hotels";
    }

    /** A hotel as the applicable-hotel lists give it, with the most guests a room of it takes. */
    private static JsonObject hotelData(Store store, JsonObject hotel) {
        int most = 0;
        for (JsonObject room : store.find("rooms", r -> text(hotel, "hotelCode").equals(text(r, "hotelCode")))) {
            most = Math.max(most, room.get("maxGuests").getAsInt());
        }
        JsonObject h = new JsonObject();
        h.addProperty("hotel", text(hotel, "hotelName"));
        h.addProperty("hotelCode", text(hotel, "hotelCode"));
        h.addProperty("city", text(hotel, "cityName"));
        h.addProperty("country", text(hotel, "country"));
        h.addProperty("timeZone", text(hotel, "timeZone"));
        h.addProperty("maxRoomOccupancy", most);
        return h;
    }

    /** A day as the voucher screens show it, 2025.03.01 (they join two with a dash). */
    private static String shown(String day) {
        return day.replace('-', '.');
    }

    private static JsonObject price(JsonElement amount, String currency) {
        JsonObject price = new JsonObject();
        price.addProperty("amount", amount == null ? "0" : amount.getAsString());
        price.addProperty("currency", currency);
        return price;
    }

    private static JsonObject option(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        o.addProperty("isSelected", false);
        return o;
    }

    private static JsonObject named(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    private static JsonArray array(JsonObject o, String field) {
        return o != null && o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static int number(JsonObject o, String field, int fallback) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
