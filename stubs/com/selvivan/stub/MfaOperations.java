/*
 * Stand-in backend's step-up verification operations (not part of the app).
 * mfaService.sendValidateCode issues a six-digit code to a phone or email address, keeps it in "validateCodes" and
 * reports it in this log, as an SMS or mail gateway would; mfaService.issueTicket checks that code, or the member's
 * password, and gives an access ticket ("mfaTickets", kept per session); mfaService.checkTicketStatus tells whether
 * the session holds a valid ticket and, when not, by which verified contacts the member can get one.
 * Whether a member's phone and email are verified is kept in "memberContacts"; a member without such a record has
 * verified neither.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.text;

final class MfaOperations {

    private static final long TICKET_LIFETIME_MS = 30 * 60 * 1000L;
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    private static final int RESEND_GAP_SECONDS = 60;
    private static final SecureRandom RANDOM = new SecureRandom();

    private MfaOperations() {
    }

    static void register() {
        BackendServer.register("mfaService.checkTicketStatus", (query, store, headers) -> {
            String token = sessionToken(store, headers);
            JsonObject member = Operations.signedInMember(store, headers);
            if (token == null || member == null) {
                throw new BackendException(401, "Please sign in first");
            }
            long now = System.currentTimeMillis();
            boolean valid = !store.find("mfaTickets", t -> token.equals(text(t, "session"))
                    && t.get("expiresAt").getAsLong() > now).isEmpty();
            JsonObject contacts = contacts(store, member);
            JsonObject data = new JsonObject();
            data.addProperty("statusCode", valid ? "VALID" : "INVALID");
            data.addProperty("gcMemberId", text(member, "memberNo"));
            data.addProperty("loginPhone", text(member, "mobile"));
            data.addProperty("loginPhoneArea", text(contacts, "phoneArea"));
            data.addProperty("encryptLoginPhone", maskPhone(text(member, "mobile")));
            data.addProperty("loginEmail", text(member, "email"));
            data.addProperty("encryptEmail", maskEmail(text(member, "email")));
            data.addProperty("phoneVerifyStatus", verifyStatus(member, contacts, "mobile", "phoneVerifyStatus"));
            data.addProperty("emailVerifyStatus", verifyStatus(member, contacts, "email", "emailVerifyStatus"));
            JsonArray verifyModel = new JsonArray();
            if ("VERIFIED".equals(data.get("phoneVerifyStatus").getAsString())) {
                verifyModel.add("PHONE");
            }
            if ("VERIFIED".equals(data.get("emailVerifyStatus").getAsString())) {
                verifyModel.add("EMAIL");
            }
            data.add("verifyModel", verifyModel);
            return data;
        });
        BackendServer.register("mfaService.sendValidateCode", (query, store, headers) -> {
            String type = text(query, "type");
            String toAddress = text(query, "toAddress");
            if (!"PHONE".equals(type) && !"EMAIL".equals(type) || toAddress.isEmpty()) {
                throw new BackendException(400, "A phone number or email address is needed");
            }
            JsonObject data = new JsonObject();
            long now = System.currentTimeMillis();
            JsonObject last = null;
            for (JsonObject sent : store.find("validateCodes", c -> toAddress.equalsIgnoreCase(text(c, "toAddress"))
                    && text(query, "phoneArea").replace("+", "").equals(text(c, "phoneArea").replace("+", "")))) {
                if (last == null || sent.get("sentAt").getAsLong() > last.get("sentAt").getAsLong()) {
                    last = sent;
                }
            }
            if (last != null && now - last.get("sentAt").getAsLong() < RESEND_GAP_SECONDS * 1000L) {
                int wait = (int) (RESEND_GAP_SECONDS - (now - last.get("sentAt").getAsLong()) / 1000);
                data.addProperty("statusCode", "RESEND_SUBMIT");
                data.addProperty("countDown", wait);
                data.addProperty("errMsg", "Please wait " + wait + " seconds before asking for another code");
                return data;
            }
            JsonObject member = member(store, headers, query);
            JsonObject code = new JsonObject();
            code.addProperty("validateId", UUID.randomUUID().toString());
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            code.addProperty("type", type);
            code.addProperty("phoneArea", text(query, "phoneArea"));
            code.addProperty("toAddress", toAddress);
            code.addProperty("service", text(query, "service"));
            code.addProperty("memberNo", member == null ? "" : text(member, "memberNo"));
            code.addProperty("sentAt", now);
            store.add("validateCodes", code);
            System.out.println("[gateway] " + type + " to " + ("PHONE".equals(type) ? "+" + text(query, "phoneArea").replace("+", "") + " " : "")
                    + toAddress + ": your verification code is " + code.get("code").getAsString());
            data.addProperty("statusCode", "SUCCESS");
            data.addProperty("validateId", code.get("validateId").getAsString());
            data.addProperty("countDown", RESEND_GAP_SECONDS);
            return data;
        });
        BackendServer.register("mfaService.issueTicket", (query, store, headers) -> {
            JsonObject member = member(store, headers, query);
            if (member == null) {
                throw new BackendException(401, "Please sign in first");
            }
            JsonObject data = new JsonObject();
            String type = text(query, "type");
            if ("PASSWORD".equals(type)) {
                if (!text(member, "password").equals(AccountOperations.decrypt(text(query, "validateCode")))) {
                    return refused(data, "Wrong password, please try again");
                }
            } else {
                JsonObject code = store.first("validateCodes", "validateId", text(query, "validateId"));
                String memberNo = text(member, "memberNo");
                if (code == null || !memberNo.equals(text(code, "memberNo"))
                        || !text(code, "toAddress").equalsIgnoreCase(text(member, "mobile"))
                        && !text(code, "toAddress").equalsIgnoreCase(text(member, "email"))) {
                    return refused(data, "Please ask for a verification code first");
                }
                if (System.currentTimeMillis() - code.get("sentAt").getAsLong() > CODE_LIFETIME_MS) {
                    return refused(data, "The verification code has expired, please ask for a new one");
                }
                if (!text(code, "code").equals(text(query, "validateCode"))) {
                    return refused(data, "The verification code is wrong, please try again");
                }
                store.all("validateCodes").remove(code);
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket", UUID.randomUUID().toString());
            ticket.addProperty("memberNo", text(member, "memberNo"));
            String token = sessionToken(store, headers);
            ticket.addProperty("session", token == null ? "" : token);
            ticket.addProperty("expiresAt", System.currentTimeMillis() + TICKET_LIFETIME_MS);
            store.add("mfaTickets", ticket);
            data.addProperty("statusCode", "PASS");
            data.addProperty("accessTicket", ticket.get("ticket").getAsString());
            return data;
        });
    }

    private static JsonObject refused(JsonObject data, String message) {
        data.addProperty("statusCode", "FAIL");
        data.addProperty("errMsg", message);
        return data;
    }

    /** The signed-in member, or (signed out, as when a forgotten password is reset) the one the query names. */
    private static JsonObject member(Store store, Map<String, String> headers, JsonObject query) {
        JsonObject member = Operations.signedInMember(store, headers);
        String id = text(query, "gcMemberId");
        if (member != null || id.isEmpty()) {
            return member;
        }
        return store.find("members", m -> id.equals(text(m, "memberNo")) || id.equalsIgnoreCase(text(m, "email")))
                .stream().findFirst().orElse(null);
    }

    /** The token of the session the request carries (as Operations.signedInMember reads it), or null. */
    private static String sessionToken(Store store, Map<String, String> headers) {
        String token = headers.getOrDefault("token", headers.getOrDefault("authorization", headers.get("credential")));
        return token != null && store.first("sessions", "token", token) != null ? token : null;
    }

    private static JsonObject contacts(Store store, JsonObject member) {
        JsonObject contacts = store.first("memberContacts", "memberNo", text(member, "memberNo"));
        return contacts == null ? new JsonObject() : contacts;
    }

    private static String verifyStatus(JsonObject member, JsonObject contacts, String contactField, String statusField) {
        if (text(member, contactField).isEmpty()) {
            return "NOT_FILLED";
        }
        return contacts.has(statusField) ? text(contacts, statusField) : "NOT_VERIFIED";
    }

    private static String maskPhone(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at < 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

}
