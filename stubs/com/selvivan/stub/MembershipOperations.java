/*
 * Stand-in backend's saved payment cards, frequent-flyer memberships and corporate emails (not part of the app).
 * payCardService.*: the member's cards in "paymentCards" (only the last four digits are kept), the types the
 * payment service takes in "cardTypes"; a card is added, made default or deleted; the first card and the one
 * made default is the only default. redeemMilesService.*: the programmes in "ffpProgrammes", the member's
 * numbers in "ffpMemberships" (which RewardOperations lists and converts points to). corporateEmailService.*: the member's corporate emails in "corporateCodes" (which the
 * hotel search reads for corporate rates), the companies by email domain in "corporateDomains"; binding, extending
 * or reactivating one checks the one-time code sendCaptchaProviderService.sendValidateCode sent to it.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.text;

final class MembershipOperations {

    private static final int MAX_CARDS = 6;

    private MembershipOperations() {
    }

    static void register() {
        registerCards();
        registerFlyer();
        registerCorporate();
    }

    private static void registerCards() {
        BackendServer.register("payCardService.userCardList", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonArray cards = new JsonArray();
            for (JsonObject card : cards(store, member)) {
                JsonObject item = card.deepCopy();
                item.remove("memberNo");
                cards.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("publicKey", AccountOperations.publicKey());
            data.addProperty("applyId", text(member, "memberNo"));
            data.add("cardList", cards);
            data.add("cardTypeList", store.all("cardTypes").deepCopy());
            return data;
        });
        BackendServer.register("payCardService.saveWithGc", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonObject info = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(text(query, "cardInfo")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            List<JsonObject> cards = cards(store, member);
            JsonObject card;
            if ("UPDATE".equals(text(query, "action"))) {
                card = cards.stream().filter(c -> text(c, "token").equals(text(info, "token"))).findFirst()
                        .orElseThrow(() -> new BackendException(404, "This card is no longer saved"));
            } else {
                String number = text(info, "cardNumber").replace(" ", "");
                JsonObject type = store.first("cardTypes", "type", text(info, "creditCardType"));
                if (type == null || !luhn(number)) {
                    throw new BackendException(400, "The card number is not valid");
                }
                if (text(info, "holder").trim().isEmpty()) {
                    throw new BackendException(400, "Please enter the cardholder name");
                }
                if (cards.size() >= MAX_CARDS) {
                    throw new BackendException(400, "You have saved the most cards allowed");
                }
                card = new JsonObject();
                card.addProperty("memberNo", text(member, "memberNo"));
                card.addProperty("token", UUID.randomUUID().toString());
                card.addProperty("cardNumber", "**** **** **** " + number.substring(number.length() - 4));
                card.addProperty("holder", text(info, "holder").trim().toUpperCase(Locale.ROOT));
                card.addProperty("creditCardType", text(type, "type"));
                card.addProperty("cardTypeName", text(type, "name"));
                boolean withDate = type.get("saveDate").getAsBoolean();
                card.addProperty("showDate", withDate);
                if (withDate) {
                    card.addProperty("expMonth", text(info, "expMonth"));
                    card.addProperty("expYear", text(info, "expYear"));
                }
                card.addProperty("defaultCard", false);
                store.add("paymentCards", card);
            }
            if (cards.isEmpty() || info.has("defaultCard") && info.get("defaultCard").getAsBoolean()) {
                for (JsonObject other : cards(store, member)) {
                    other.addProperty("defaultCard", other == card);
                }
            }
            return null;
        });
        BackendServer.register("payCardService.deleteGcCard", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonObject card = cards(store, member).stream().filter(c -> text(c, "token").equals(text(query, "token")))
                    .findFirst().orElseThrow(() -> new BackendException(404, "This card is no longer saved"));
            store.all("paymentCards").remove(card);
            List<JsonObject> left = cards(store, member);
            if (card.get("defaultCard").getAsBoolean() && !left.isEmpty()) {
                left.get(left.size() - 1).addProperty("defaultCard", true);
            }
            return null;
        });
    }

    private static List<JsonObject> cards(Store store, JsonObject member) {
        return store.find("paymentCards", c -> text(member, "memberNo").equals(text(c, "memberNo")));
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static void registerFlyer() {
        // The programmes whose name, alias or code holds the keyword (all for none), grouped by first letter;
        // those the member has already added are marked selected.
        BackendServer.register("redeemMilesService.search", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            String keyword = text(query, "keyword").trim().toLowerCase(Locale.ROOT);
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            List<JsonObject> programmes = store.find("ffpProgrammes", p -> keyword.isEmpty()
                    || (text(p, "ffpName") + " " + text(p, "aliasName") + " " + text(p, "ffpCode")).toLowerCase(Locale.ROOT).contains(keyword));
            programmes.sort((a, b) -> text(a, "ffpName").compareToIgnoreCase(text(b, "ffpName")));
            for (JsonObject programme : programmes) {
                String letter = text(programme, "ffpName").substring(0, 1).toUpperCase(Locale.ROOT);
                if (group == null || !letter.equals(text(group, "firstLetter"))) {
                    group = new JsonObject();
                    group.addProperty("firstLetter", letter);
                    group.add("ffpInfos", new JsonArray());
                    groups.add(group);
                }
                JsonObject info = programme.deepCopy();
                info.addProperty("selected", !store.find("ffpMemberships", f -> text(member, "memberNo").equals(text(f, "memberNo"))
                        && text(programme, "ffpCode").equals(text(f, "ffpCode"))).isEmpty());
                group.getAsJsonArray("ffpInfos").add(info);
            }
            JsonObject data = new JsonObject();
            data.add("ffpFirstLetterInfos", groups);
            return data;
        });
        // Adds a programme's membership number, or changes it; the number is letters and digits and starts as
        // the programme's numbers do.
        BackendServer.register("redeemMilesService.operationGcFfpInfo", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            ProfileOperations.requireTicket(store, headers);
            JsonObject programme = store.first("ffpProgrammes", "ffpCode", text(query, "ffpCode"));
            String number = text(query, "ffpGcId").trim().toUpperCase(Locale.ROOT);
            if (programme == null) {
                return ffpResult("OP_FFP_FAILED", "Please choose a programme from the list");
            }
            if (!number.matches("[A-Z0-9]{6,20}") || !number.startsWith(text(programme, "numberPref"))) {
                return ffpResult("CHECK_FFP_ERROR", "This is not a " + text(programme, "ffpName") + " membership number");
            }
            JsonObject existing = store.find("ffpMemberships", f -> text(member, "memberNo").equals(text(f, "memberNo"))
                    && text(programme, "ffpCode").equals(text(f, "ffpCode"))).stream().findFirst().orElse(null);
            if ("ADD".equals(text(query, "operationType"))) {
                if (existing != null) {
                    return ffpResult("OP_FFP_DUPLICATE", "You have already added " + text(programme, "ffpName"));
                }
                existing = new JsonObject();
                existing.addProperty("memberNo", text(member, "memberNo"));
                existing.addProperty("ffpCode", text(programme, "ffpCode"));
                store.add("ffpMemberships", existing);
            } else if (existing == null) {
                return ffpResult("OP_FFP_FAILED", "This membership is no longer saved");
            }
            existing.addProperty("ffpGcId", number);
            return ffpResult("OP_FFP_SUCCESS", null);
        });
    }

    private static JsonObject ffpResult(String code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("resultCode", code);
        if (message != null) {
            data.addProperty("resultMsg", message);
        }
        return data;
    }

    private static void registerCorporate() {
        BackendServer.register("corporateEmailService.corporateEmailList", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            LocalDate today = LocalDate.now();
            JsonArray list = new JsonArray();
            for (JsonObject code : corporateEmails(store, member)) {
                LocalDate expires = code.has("expireDate") ? LocalDate.parse(text(code, "expireDate")) : today.plusYears(1);
                JsonObject item = new JsonObject();
                item.addProperty("mid", text(code, "specialCodeValue"));
                item.addProperty("email", text(code, "email"));
                item.addProperty("expireDate", expires.toString());
                item.addProperty("status", status(code));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("corporateEmailList", list);
            return data;
        });
        BackendServer.register("corporateEmailService.checkCbsProfileCountByEmail", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            boolean linked = corporateEmail(store, member, text(query, "email")) != null;
            return corporateResult(linked ? "SUCCESS" : "NOT_LINKED", linked ? null : "This email is not linked to your account", null);
        });
        BackendServer.register("corporateEmailService.operateCorporateEmail", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            String type = text(query, "type");
            String email = text(query, "email").trim().toLowerCase(Locale.ROOT);
            JsonObject linked = corporateEmail(store, member, email);
            if ("DELETE".equals(type)) {
                if (linked == null) {
                    return corporateResult("NOT_LINKED", "This email is not linked to your account", null);
                }
                store.all("corporateCodes").remove(linked);
                return corporateResult("SUCCESS", null, null);
            }
            JsonObject company = null;
            if ("BIND".equals(type)) {
                String domain = email.substring(email.indexOf('@') + 1);
                company = store.first("corporateDomains", "domain", domain);
                if (company == null) {
                    return corporateResult("NOT_CORPORATE", "No corporate programme is set up for " + domain, null);
                }
                if (linked != null || !store.find("corporateCodes", c -> email.equalsIgnoreCase(text(c, "email"))).isEmpty()) {
                    return corporateResult("DUPLICATE_BIND", "This email is already linked to a membership", null);
                }
            } else if (linked == null) {
                return corporateResult("NOT_LINKED", "This email is not linked to your account", null);
            }
            if (!AccountOperations.useCode(store, query, "validateId", "verificationCode", "corporateEmailService.operateCorporateEmail", email)) {
                return corporateResult("CODE_ERROR", "The verification code is wrong or has expired", null);
            }
            if (linked == null) {
                linked = new JsonObject();
                linked.addProperty("memberNo", text(member, "memberNo"));
                linked.addProperty("email", email);
                linked.add("specialCode", company.get("specialCode"));
                linked.add("specialCodeValue", company.get("specialCodeValue"));
                store.add("corporateCodes", linked);
            }
            linked.addProperty("expireDate", LocalDate.now().plusYears(1).toString());
            return corporateResult("SUCCESS", null, text(linked, "specialCodeValue"));
        });
    }

    /** EXPIRED, EXPIRE_SOON (within 31 days) or VALID; an email with no expiry date runs a year from today. */
    private static String status(JsonObject code) {
        LocalDate today = LocalDate.now();
        LocalDate expires = code.has("expireDate") ? LocalDate.parse(text(code, "expireDate")) : today.plusYears(1);
        return expires.isBefore(today) ? "EXPIRED" : expires.isBefore(today.plusDays(31)) ? "EXPIRE_SOON" : "VALID";
    }

    /**
     * The hotel detail's corporate-rate button for the member's first corporate email that is about to expire
     * (extend it) or has expired (reactivate it); null when every one is valid.
     */
    static JsonObject corporateRateButton(Store store, JsonObject member) {
        for (JsonObject code : corporateEmails(store, member)) {
            String status = status(code);
            if (!"VALID".equals(status)) {
                boolean expired = "EXPIRED".equals(status);
                JsonObject button = new JsonObject();
                button.addProperty("name", expired ? "Reactivate your corporate rate" : "Extend your corporate rate");
                button.addProperty("email", text(code, "email"));
                button.addProperty("operationType", expired ? "REACTIVE" : "EXTEND");
                button.addProperty("show", true);
                return button;
            }
        }
        return null;
    }

    private static List<JsonObject> corporateEmails(Store store, JsonObject member) {
        return store.find("corporateCodes", c -> text(member, "memberNo").equals(text(c, "memberNo")));
    }

    private static JsonObject corporateEmail(Store store, JsonObject member, String email) {
        return corporateEmails(store, member).stream().filter(c -> email.trim().equalsIgnoreCase(text(c, "email"))).findFirst().orElse(null);
    }

    private static JsonObject corporateResult(String code, String message, String specialValue) {
        JsonObject data = new JsonObject();
        data.addProperty("resultCode", code);
        if (message != null) {
            data.addProperty("resultMessage", message);
        }
        if (specialValue != null) {
            data.addProperty("specialValue", specialValue);
        }
        return data;
    }
}
