/*
 * Stand-in backend's invoice (fapiao) operations (not part of the app). An invoice ("faPiaos") belongs to a member
 * and covers one or more of the member's voucher orders ("orders" of orderType coupon/voucher, grouped by
 * "tradeId"); an order is invoiced while a live (not VOID) invoice covers it. A request checks the title (a saved
 * company title needs its tax number), the email and that the orders are still free; voiding an invoice frees its
 * orders. Also the member's saved company titles ("faPiaoTitles"), the profile that prefills the recipient
 * ("members", "memberAddresses") and the hotel-issued e-invoices of stays ("hotelFapiaos").
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.member;
import static com.selvivan.stub.Operations.text;

final class InvoiceOperations {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private InvoiceOperations() {
    }

    static void register() {
        BackendServer.register("gcFaPiaoService.fetchFaPiaoList", (query, store, headers) -> {
            String memberNo = text(member(store, headers), "memberNo");
            JsonArray titles = new JsonArray();
            for (JsonObject t : store.find("faPiaoTitles", t -> memberNo.equals(text(t, "memberNo")))) {
                JsonObject title = t.deepCopy();
                title.remove("memberNo");
                titles.add(title);
            }
            return titles;
        });
        // The member's profile; unMask false gives the phone and email masked, as the app shows them.
        BackendServer.register("gcService.fetchUserProfile", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            boolean unMask = query.has("unMask") && query.get("unMask").getAsBoolean();
            JsonObject contact = new JsonObject();
            contact.addProperty("email", unMask ? text(member, "email") : maskEmail(text(member, "email")));
            JsonObject mobile = new JsonObject();
            mobile.addProperty("areaCode", text(ProfileOperations.contacts(store, member), "phoneArea"));
            mobile.addProperty("number", unMask ? text(member, "mobile") : maskPhone(text(member, "mobile")));
            JsonArray mobiles = new JsonArray();
            mobiles.add(mobile);
            JsonObject phone = new JsonObject();
            phone.add("mobiles", mobiles);
            contact.add("phone", phone);
            JsonObject address = store.first("memberAddresses", "memberNo", text(member, "memberNo"));
            if (address != null) {
                JsonObject mailing = new JsonObject();
                for (String part : new String[] {"country", "province", "city", "district", "street", "room"}) {
                    mailing.addProperty(part, text(address, part));
                }
                contact.add("mailingAddress", mailing);
            }
            JsonObject basic = new JsonObject();
            basic.addProperty("name", (text(member, "firstName") + " " + text(member, "lastName")).trim());
            basic.add("contactInfo", contact);
            JsonObject data = new JsonObject();
            data.add("basicInfo", basic);
            return data;
        });
        BackendServer.register("orderService.submitCouponFapiao", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String memberNo = text(member, "memberNo");
            List<String> orderIds = strings(query.get("orderIds"));
            if (orderIds.isEmpty() && !text(query, "orderId").isEmpty()) {
                orderIds.add(text(query, "orderId"));
            }
            JsonObject delivery = query.has("deliveryInformation") && query.get("deliveryInformation").isJsonObject()
                    ? query.getAsJsonObject("deliveryInformation") : new JsonObject();
            boolean byEmail = "prepaidCardSalesStatic".equals(text(query, "faPiaoContent"));
            String email = unmask(text(delivery, "recipientEmail"), text(member, "email"), maskEmail(text(member, "email")));
            // A re-application replaces the invoice it was opened from: that one is voided first.
            JsonObject replaced = query.has("reOpenFaPiao") && query.get("reOpenFaPiao").getAsBoolean()
                    ? ownInvoice(store, memberNo, text(query, "couponFaPiaoId")) : null;

            if (orderIds.isEmpty()) {
                return refused("Please choose the orders to invoice");
            }
            List<JsonObject> orders = new ArrayList<>();
            for (String orderId : orderIds) {
                JsonObject order = voucherOrder(store, memberNo, orderId);
                if (order == null) {
                    return refused("Order " + orderId + " cannot be invoiced");
                }
                JsonObject covering = liveInvoiceOf(store, orderId);
                if (covering != null && covering != replaced) {
                    return refused("Order " + orderId + " already has an invoice");
                }
                orders.add(order);
            }
            JsonObject invoice = new JsonObject();
            if ("Company".equals(text(query, "type"))) {
                JsonObject title = store.find("faPiaoTitles", t -> memberNo.equals(text(t, "memberNo"))
                        && text(query, "faPiaoId").equals(text(t, "id"))).stream().findFirst().orElse(null);
                if (title == null) {
                    return refused("Please choose a company title");
                }
                if (text(title, "taxIdentificationNo").isEmpty()) {
                    return refused("The company title " + text(title, "name") + " has no tax number");
                }
                invoice.addProperty("type", "Company");
                invoice.addProperty("name", text(title, "name"));
                invoice.addProperty("corporateTaxNo", text(title, "taxIdentificationNo"));
                invoice.addProperty("faPiaoId", text(title, "id"));
            } else {
                if (text(query, "name").trim().isEmpty()) {
                    return refused("Please enter the invoice title");
                }
                invoice.addProperty("type", "Personal");
                invoice.addProperty("name", text(query, "name").trim());
            }
            if (!EMAIL.matcher(email).matches()) {
                return refused("Please enter a valid email address");
            }
            invoice.addProperty("email", email);
            if (!byEmail) {
                String recipient = text(delivery, "recipient");
                String mobile = unmask(text(delivery, "mobileNo"), text(member, "mobile"), maskPhone(text(member, "mobile")));
                String address = text(delivery, "address");
                if (recipient.isEmpty() || mobile.isEmpty() || address.isEmpty()) {
                    return refused("Please enter the recipient, phone and address");
                }
                invoice.addProperty("recipient", recipient);
                invoice.addProperty("mobileNo", mobile);
                invoice.addProperty("address", address);
            }
            if (replaced != null) {
                replaced.addProperty("faPiaoStatus", "VOID");
            }
            BigDecimal amount = BigDecimal.ZERO;
            JsonArray covered = new JsonArray();
            for (JsonObject order : orders) {
                amount = amount.add(order.get("amount").getAsBigDecimal());
                covered.add(text(order, "orderId"));
            }
            String id = "F" + (8000 + store.all("faPiaos").size() + 1);
            invoice.addProperty("couponFaPiaoId", id);
            invoice.addProperty("memberNo", memberNo);
            invoice.add("orderIds", covered);
            invoice.addProperty("tradeId", text(orders.get(0), "tradeId"));
            invoice.addProperty("faPiaoContent", byEmail ? "prepaidCardSalesStatic" : "hotelServices");
            invoice.addProperty("sendWay", byEmail ? "email" : "delivery");
            // An e-invoice is issued at once; a paper one stays requested until the hotel posts it.
            invoice.addProperty("faPiaoStatus", byEmail ? "ISSUED" : "INIT");
            invoice.addProperty("amount", amount.setScale(2).toPlainString());
            invoice.addProperty("currency", text(orders.get(0), "currency"));
            invoice.addProperty("requestSubmittedTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            store.add("faPiaos", invoice);
            JsonObject data = new JsonObject();
            data.addProperty("statusCode", 0);
            data.addProperty("couponFaPiaoId", id);
            return data;
        });
        // By couponFaPiaoId, or by orderId: the latest invoice of that order.
        BackendServer.register("orderService.queryFaPiao", (query, store, headers) -> {
            String memberNo = text(member(store, headers), "memberNo");
            JsonObject invoice = text(query, "couponFaPiaoId").isEmpty()
                    ? latestInvoiceOf(store, memberNo, text(query, "orderId"))
                    : ownInvoice(store, memberNo, text(query, "couponFaPiaoId"));
            if (invoice == null) {
                throw new BackendException(404, "No invoice has been requested for this order");
            }
            return detail(invoice);
        });
        BackendServer.register("orderService.resendFaPiao", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String id = text(query, "couponFaPiaoId");
            JsonObject invoice = id.isEmpty() ? latestInvoiceOf(store, text(member, "memberNo"), text(query, "orderId"))
                    : ownInvoice(store, text(member, "memberNo"), id);
            JsonObject data = new JsonObject();
            String email = text(query, "email");
            if (invoice == null || !"ISSUED".equals(text(invoice, "faPiaoStatus"))) {
                data.addProperty("statusCode", 1);
                data.addProperty("message", "Only an issued invoice can be sent again");
            } else if (!EMAIL.matcher(email).matches()) {
                data.addProperty("statusCode", 1);
                data.addProperty("message", "Please enter a valid email address");
            } else {
                JsonObject resend = new JsonObject();
                resend.addProperty("email", email);
                resend.addProperty("time", LocalDateTime.now().toString());
                if (!invoice.has("resends")) {
                    invoice.add("resends", new JsonArray());
                }
                invoice.getAsJsonArray("resends").add(resend);
                data.addProperty("statusCode", 0);
            }
            return data;
        });
        // The invoice becomes void and its orders can be invoiced again; one already void is refused with the
        // hotel's number to call.
        BackendServer.register("orderService.voidFaPiao", (query, store, headers) -> {
            JsonObject invoice = ownInvoice(store, text(member(store, headers), "memberNo"), text(query, "couponFaPiaoId"));
            if (invoice == null) {
                throw new BackendException(404, "Invoice not found");
            }
            JsonObject data = new JsonObject();
            if ("VOID".equals(text(invoice, "faPiaoStatus"))) {
                JsonObject order = store.first("orders", "orderId", invoice.getAsJsonArray("orderIds").get(0).getAsString());
                JsonObject hotel = order == null ? null : store.first("hotels", "hotelCode", text(order, "hotelCode"));
                data.addProperty("statusCode", "1");
                data.addProperty("errorTelPhone", text(hotel, "phone"));
                data.addProperty("tipMessage", "This invoice is already void. Please call the hotel for help.");
                return data;
            }
            invoice.addProperty("faPiaoStatus", "VOID");
            data.addProperty("statusCode", "0");
            data.addProperty("errorTelPhone", "");
            data.addProperty("tipMessage", "");
            return data;
        });
        // The invoices of a trade's orders, newest first, a page at a time.
        BackendServer.register("orderService.queryFaPiaoList", (query, store, headers) -> {
            String memberNo = text(member(store, headers), "memberNo");
            List<JsonObject> found = store.find("faPiaos", f -> memberNo.equals(text(f, "memberNo"))
                    && text(query, "tradeId").equals(text(f, "tradeId")));
            found.sort(Comparator.comparing((JsonObject f) -> text(f, "requestSubmittedTime")).reversed());
            int size = number(query, "pageSize", 10);
            int from = (Math.max(1, number(query, "currentPage", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                JsonObject record = detail(found.get(i));
                record.addProperty("requestSubmittedTime", text(found.get(i), "requestSubmittedTime"));
                list.add(record);
            }
            JsonObject data = new JsonObject();
            data.add("queryFapiaoResponseList", list);
            return data;
        });
        // By tradeId: the trade's orders that no live invoice covers yet (the ones to apply for);
        // by couponFaPiaoId: the orders that invoice covers.
        BackendServer.register("couponService.queryOrderForInvoice", (query, store, headers) -> {
            String memberNo = text(member(store, headers), "memberNo");
            List<JsonObject> orders = new ArrayList<>();
            if (!text(query, "couponFaPiaoId").isEmpty()) {
                JsonObject invoice = ownInvoice(store, memberNo, text(query, "couponFaPiaoId"));
                for (String orderId : invoice == null ? new ArrayList<String>() : strings(invoice.get("orderIds"))) {
                    orders.add(store.first("orders", "orderId", orderId));
                }
            } else {
                orders = store.find("orders", o -> !text(query, "tradeId").isEmpty()
                        && text(query, "tradeId").equals(text(o, "tradeId")) && memberNo.equals(text(o, "memberNo"))
                        && invoiceable(o) && liveInvoiceOf(store, text(o, "orderId")) == null);
            }
            JsonArray infos = new JsonArray();
            for (JsonObject order : orders) {
                JsonObject info = new JsonObject();
                info.addProperty("orderId", text(order, "orderId"));
                info.addProperty("certCode", text(order, "certCode"));
                JsonObject pay = new JsonObject();
                pay.addProperty("amount", order.get("amount").getAsBigDecimal().setScale(2).toPlainString());
                pay.addProperty("currency", text(order, "currency"));
                info.add("orderPayAmount", pay);
                info.addProperty("orderStatus", text(order, "status"));
                info.addProperty("orderStatusText", orderStatusText(order));
                if (order.has("redeemLastTime")) {
                    info.addProperty("redeemLastTime", text(order, "redeemLastTime"));
                }
                info.addProperty("deliveryOrder", false);
                infos.add(info);
            }
            JsonObject data = new JsonObject();
            JsonObject first = orders.isEmpty() ? null : orders.get(0);
            data.addProperty("dealCode", text(first, "dealCode"));
            data.addProperty("dealName", text(first, "voucherName"));
            data.add("orderForFaPiaoInfos", infos);
            return data;
        });
        // The e-invoice a hotel issues for a stay of the member.
        BackendServer.register("electronicFapiaoService.fapiaoDetail", (query, store, headers) -> {
            String memberNo = text(member(store, headers), "memberNo");
            JsonObject order = store.first("orders", "orderId", text(query, "orderId"));
            JsonObject fapiao = store.first("hotelFapiaos", "orderId", text(query, "orderId"));
            if (order == null || !memberNo.equals(text(order, "memberNo")) || fapiao == null) {
                throw new BackendException(404, "No invoice has been requested for this reservation");
            }
            JsonObject data = fapiao.deepCopy();
            data.remove("orderId");
            data.addProperty("faPiaoStatusText", hotelStatusText(text(fapiao, "faPiaoStatus")));
            data.addProperty("canModify", "APPLIED".equals(text(fapiao, "faPiaoStatus")) || "ISSUED".equals(text(fapiao, "faPiaoStatus")));
            return data;
        });
    }

    /** The invoice as the detail page reads it (InvoiceDetail), its buttons following its status. */
    private static JsonObject detail(JsonObject invoice) {
        String status = text(invoice, "faPiaoStatus");
        boolean byEmail = "email".equals(text(invoice, "sendWay"));
        JsonObject d = new JsonObject();
        for (String field : new String[] {"couponFaPiaoId", "type", "name", "corporateTaxNo", "faPiaoId", "email",
                "recipient", "mobileNo", "address", "sendWay", "faPiaoContent", "faPiaoStatus"}) {
            if (invoice.has(field)) {
                d.add(field, invoice.get(field));
            }
        }
        JsonObject price = new JsonObject();
        price.addProperty("amount", text(invoice, "amount"));
        price.addProperty("currency", text(invoice, "currency"));
        d.add("price", price);
        JsonObject fapiaoPrice = new JsonObject();
        fapiaoPrice.addProperty("amount", invoice.get("amount").getAsBigDecimal());
        fapiaoPrice.addProperty("currency", text(invoice, "currency"));
        d.add("fapiaoPrice", fapiaoPrice);
        d.add("orderIds", invoice.get("orderIds"));
        d.addProperty("orderCount", invoice.getAsJsonArray("orderIds").size());
        d.addProperty("showOrderList", invoice.getAsJsonArray("orderIds").size() > 1);
        d.addProperty("faPiaoCategoryText", byEmail ? "Electronic general invoice" : "Paper general invoice");
        d.addProperty("faPiaoContentText", byEmail ? "Prepaid card sales" : "Hotel services");
        d.addProperty("faPiaoStatusText", "ISSUED".equals(status) ? "Issued" : "VOID".equals(status) ? "Void" : "Being issued");
        d.addProperty("showInvalidButton", !"VOID".equals(status));
        d.addProperty("showResendButton", "ISSUED".equals(status) && byEmail);
        d.addProperty("resendButtonText", "Send again");
        // An e-invoice can be applied for again once issued or void (the old one is voided); a paper one is
        // requested anew once void.
        d.addProperty("reopenButtonState", "INIT".equals(status) ? "NO_LINK" : "DISPLAY");
        d.addProperty("reopenButtonText", "INIT".equals(status) ? "Apply again once issued" : "Apply again");
        d.addProperty("showOpenFaPiaoButton", "VOID".equals(status));
        d.addProperty("openFaPiaoText", "Request a new invoice");
        return d;
    }

    private static JsonObject refused(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("statusCode", 1);
        data.addProperty("message", message);
        return data;
    }

    /** The member's voucher (coupon) order that may be invoiced: paid for and not refunded, cancelled or deleted. */
    private static JsonObject voucherOrder(Store store, String memberNo, String orderId) {
        JsonObject order = store.first("orders", "orderId", orderId);
        return order != null && memberNo.equals(text(order, "memberNo")) && invoiceable(order) ? order : null;
    }

    private static boolean invoiceable(JsonObject order) {
        String type = text(order, "orderType");
        String status = text(order, "status");
        return ("coupon".equals(type) || "voucher".equals(type)) && !order.has("deleted")
                && order.get("amount").getAsBigDecimal().signum() > 0
                && !"REFUNDED".equals(status) && !"CANCELLED".equals(status);
    }

    private static JsonObject ownInvoice(Store store, String memberNo, String couponFaPiaoId) {
        JsonObject invoice = store.first("faPiaos", "couponFaPiaoId", couponFaPiaoId);
        return invoice != null && memberNo.equals(text(invoice, "memberNo")) ? invoice : null;
    }

    /** The invoice that covers the order and is not void, or null. */
    private static JsonObject liveInvoiceOf(Store store, String orderId) {
        return store.find("faPiaos", f -> !"VOID".equals(text(f, "faPiaoStatus")) && strings(f.get("orderIds")).contains(orderId))
                .stream().findFirst().orElse(null);
    }

    /** The member's invoice of the order, the live one before a void one, the latest of those. */
    private static JsonObject latestInvoiceOf(Store store, String memberNo, String orderId) {
        List<JsonObject> found = store.find("faPiaos", f -> memberNo.equals(text(f, "memberNo")) && strings(f.get("orderIds")).contains(orderId));
        found.sort(Comparator.comparing((JsonObject f) -> !"VOID".equals(text(f, "faPiaoStatus")))
                .thenComparing(f -> text(f, "requestSubmittedTime")));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static String orderStatusText(JsonObject order) {
        switch (text(order, "status")) {
            case "VALID":
                return "Valid";
            case "REDEEMED":
                return "Redeemed";
            case "GIFTED_OUT":
                return "Gifted";
            default:
                return text(order, "status");
        }
    }

    private static String hotelStatusText(String status) {
        switch (status) {
            case "ISSUED":
                return "Issued";
            case "APPLIED":
                return "Requested";
            case "PAPER_FAPIAO_ISSUED":
                return "Paper invoice issued";
            default:
                return "No invoice amount";
        }
    }

    /** A value the app sent back as it was shown masked stands for the member's own value. */
    private static String unmask(String sent, String own, String masked) {
        return sent.contains("*") && sent.equals(masked) ? own : sent;
    }

    static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at < 2 ? email : email.substring(0, 2) + "**" + email.substring(at);
    }

    static String maskPhone(String phone) {
        return phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    private static int number(JsonObject o, String field, int fallback) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : fallback;
    }
}
