/*
 * Stand-in backend's sign-in, join and activation operations (not part of the app).
 * sendCaptchaProviderService.sendValidateCode issues a six-digit one-time code for one inner service (sign-in, join,
 * activation) to a phone or email address, keeps it in "sentCodes" and reports it in this log, as an SMS or mail
 * gateway would; the inner service then checks it once. loginService.login checks the password, or the code, of the
 * member found by member number, email or phone and opens a session in "sessions"; a member with clauses still to
 * accept ("pendingClauses", texts in "clauses") gets them in "legalAgreement", which loginService.loginClauseConfirm
 * settles; its gcInfo tells whether the member's phone and email are verified and whether to prompt for it
 * (see verification()). gcService.register creates a member who can then sign in, gcService.fillUserInfo adds the profile,
 * orderListService.automationBindOrderQuery finds the new member's earlier stays booked without an account, and
 * gcService.activateAccountByPhone activates a membership (status INACTIVE) whose details match.
 * The app encrypts passwords with an RSA public key before posting; the stand-in has its own key pair
 * (publicKey()) and decrypts with its private key, so a password sent under any other key does not match.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.text;

public final class AccountOperations {

    private static final KeyPair KEYS = newKeyPair();
    private static final int RESEND_GAP_SECONDS = 60;
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountOperations() {
    }

    /** Base64 X.509 public key whose private half the stand-in decrypts passwords with. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    static void register() {
        BackendServer.register("sendCaptchaProviderService.sendValidateCode", (query, store, headers) -> {
            String type = text(query, "type");
            String toAddress = text(query, "toAddress");
            String service = innerService(text(query, "service"));
            if (toAddress.isEmpty()) {
                throw new BackendException(400, "A phone number or email address is needed");
            }
            JsonObject data = new JsonObject();
            long now = System.currentTimeMillis();
            for (JsonObject sent : store.find("sentCodes", c -> service.equals(text(c, "service"))
                    && address(toAddress).equalsIgnoreCase(text(c, "toAddress")))) {
                long waited = now - sent.get("sentAt").getAsLong();
                if (waited < RESEND_GAP_SECONDS * 1000L) {
                    int wait = (int) (RESEND_GAP_SECONDS - waited / 1000);
                    data.addProperty("statusCode", "RESEND_SUBMIT");
                    data.addProperty("countDown", wait);
                    data.addProperty("errMsg", "Please wait " + wait + " seconds before asking for another code");
                    return data;
                }
            }
            JsonObject code = new JsonObject();
            code.addProperty("validateId", UUID.randomUUID().toString());
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            code.addProperty("type", type);
            code.addProperty("toAddress", address(toAddress));
            code.addProperty("service", service);
            code.addProperty("sentAt", now);
            store.add("sentCodes", code);
            System.out.println("[gateway] " + type + " to " + toAddress + ": your verification code is "
                    + code.get("code").getAsString());
            data.addProperty("statusCode", "SUCCESS");
            data.addProperty("validateId", code.get("validateId").getAsString());
            data.addProperty("countDown", RESEND_GAP_SECONDS);
            return data;
        });
        BackendServer.register("loginService.login", (query, store, headers) -> {
            JsonObject member = findMember(store, query);
            JsonObject data = new JsonObject();
            String loginInType = query.has("nationalNumber") ? "PHONE" : text(query, "gcMemberId").contains("@") ? "EMAIL" : "GC";
            data.addProperty("loginInType", loginInType);
            if (query.has("verificationCode")) {
                String to = query.has("nationalNumber") ? text(query, "countryCode") + text(query, "nationalNumber") : text(query, "gcMemberId");
                if (!useCode(store, query, "validateId", "verificationCode", "loginService.login", to)) {
                    data.add("loginError", loginError("GC_LOGIN_ACCOUNT_VERIFY_ERROR", "The verification code is wrong or has expired", 0));
                    return data;
                }
            }
            if (member == null) {
                data.add("loginError", loginError("GC_LOGIN_ACCOUNT_NO_EXISTS", "No member found with these details", 0));
                return data;
            }
            if ("INACTIVE".equals(text(member, "status"))) {
                data.add("loginError", loginError("INACTIVE_SLC_EXISTS", "This membership has not been activated yet. Activate it now?", 0));
                return data;
            }
            if (!query.has("verificationCode")) {
                if (!member.has("password")) {
                    data.add("loginError", loginError("NOT_SET_PASSWORD", "No password has been set for this membership yet. Please sign in with a one-time code.", 0));
                    return data;
                }
                if (!member.get("password").getAsString().equals(decrypt(text(query, "password")))) {
                    int failures = member.has("failedLogins") ? member.get("failedLogins").getAsInt() + 1 : 1;
                    member.addProperty("failedLogins", failures);
                    data.add("loginError", loginError("GC_LOGIN_ACCOUNT_PASSWORD_ERROR", "Wrong password, please try again", Math.max(0, 5 - failures)));
                    return data;
                }
            }
            member.remove("failedLogins");
            data.addProperty("confirmationNo", text(query, "confirmationNo"));
            signIn(store, member, data);
            verification(store, member, data.getAsJsonObject("gcInfo"), query.has("skipCount") && query.get("skipCount").getAsBoolean());
            JsonObject legalAgreement = new JsonObject();
            if (member.has("pendingClauses")) {
                for (JsonElement type : member.getAsJsonArray("pendingClauses")) {
                    JsonObject clause = store.first("clauses", "clauseType", type.getAsString());
                    legalAgreement.addProperty(type.getAsString(), clause == null ? "" : text(clause, "law"));
                }
            }
            data.add("legalAgreement", legalAgreement);
            return data;
        });
        // The member accepts the clauses that sign-in listed; all of them are needed.
        BackendServer.register("loginService.loginClauseConfirm", (query, store, headers) -> {
            JsonObject member = store.first("members", "memberNo", text(query, "gcMemberId"));
            if (member == null) {
                throw new BackendException(404, "No member found with these details");
            }
            JsonArray accepted = query.has("clauseTypes") ? query.getAsJsonArray("clauseTypes") : new JsonArray();
            JsonArray pending = member.has("pendingClauses") ? member.getAsJsonArray("pendingClauses") : new JsonArray();
            for (JsonElement type : pending) {
                if (!accepted.contains(type)) {
                    throw new BackendException(400, "Please accept all the updated terms to go on");
                }
            }
            JsonArray acceptedBefore = member.has("acceptedClauses") ? member.getAsJsonArray("acceptedClauses") : new JsonArray();
            acceptedBefore.addAll(pending);
            member.add("acceptedClauses", acceptedBefore);
            member.remove("pendingClauses");
            return null;
        });
        BackendServer.register("gcService.register", (query, store, headers) -> {
            JsonObject data = new JsonObject();
            String model = text(query, "registerModel");
            boolean byEmail = "EMAIL".equals(text(query, "captchaType"));
            String to = byEmail ? text(query, "email") : text(query, "areaCode") + text(query, "phone");
            if (!"VERIFICATION_CODE_FAST".equals(model) && !"WX_FAST".equals(model)
                    || !useCode(store, query, "validateId", "captchaCode", "gcService.register", to)) {
                data.addProperty("registerCode", "VERIFY_CAPTCHA_FAILED");
                data.addProperty("message", "The verification code is wrong or has expired");
                return data;
            }
            JsonObject existing = byEmail
                    ? store.find("members", m -> text(query, "email").equalsIgnoreCase(text(m, "email"))).stream().findFirst().orElse(null)
                    : store.first("members", "mobile", text(query, "phone"));
            if (existing != null) {
                boolean inactive = "INACTIVE".equals(text(existing, "status"));
                data.addProperty("registerCode", inactive ? "INACTIVE_SLC_EXISTS" : byEmail ? "EMAIL_EXISTS_LOGIN" : "PHONE_EXISTS");
                data.addProperty("message", inactive ? "A membership with these details exists but is not activated yet. Activate it now?"
                        : "A member already uses this " + (byEmail ? "email address" : "mobile number") + ". Please sign in.");
                JsonObject gcInfo = new JsonObject();
                gcInfo.addProperty("gcMemberId", inactive ? text(existing, "memberNo") : "");
                data.add("gcInfo", gcInfo);
                return data;
            }
            String password = decrypt(text(query, "password"));
            if (!"WX_FAST".equals(model) && password == null) {
                data.addProperty("registerCode", "PASSWORD_ERROR");
                data.addProperty("message", "The password could not be read, please try again");
                return data;
            }
            long last = 100000000L;
            for (JsonElement m : store.all("members")) {
                last = Math.max(last, Long.parseLong(m.getAsJsonObject().get("memberNo").getAsString()));
            }
            JsonObject member = new JsonObject();
            member.addProperty("memberNo", String.valueOf(last + 1));
            if (password != null) {
                member.addProperty("password", password);
            }
            if (byEmail) {
                member.addProperty("email", text(query, "email"));
            } else {
                member.addProperty("mobile", text(query, "phone"));
                member.addProperty("phoneArea", text(query, "areaCode").replace("+", ""));
            }
            member.addProperty("firstName", text(query, "firstName"));
            member.addProperty("lastName", text(query, "lastName"));
            member.addProperty("level", "Club");
            member.addProperty("points", 0);
            member.add("acceptedClauses", query.has("clauseTypes") ? query.get("clauseTypes") : new JsonArray());
            if (query.has("preferences")) {
                member.add("preferences", query.get("preferences"));
            }
            if (!text(query, "enrollmentCode").isEmpty()) {
                member.addProperty("enrollmentCode", text(query, "enrollmentCode"));
            }
            store.add("members", member);

            JsonObject signedIn = new JsonObject();
            signIn(store, member, signedIn);
            JsonObject loginResponse = new JsonObject();
            loginResponse.add("credential", signedIn.get("credential"));
            loginResponse.add("gcMemberId", signedIn.get("gcMemberId"));
            loginResponse.add("lastName", signedIn.get("lastName"));
            loginResponse.add("loginEmail", signedIn.get("loginEmail"));
            loginResponse.add("userName", signedIn.get("userName"));
            data.addProperty("registerCode", "REGISTER_SUCCESS");
            data.add("loginResponse", loginResponse);
            data.add("gcInfo", signedIn.get("gcInfo"));
            data.add("accessTicket", signedIn.get("credential"));
            data.addProperty("registerActivityIsOpen", false);
            data.addProperty("confirmationNo", text(query, "confirmationNo"));
            data.addProperty("registerBindOrder", !unboundStays(store, member).isEmpty());
            return data;
        });
        BackendServer.register("gcService.fillUserInfo", (query, store, headers) -> {
            JsonObject member = Operations.signedInMember(store, headers);
            if (member == null || !text(member, "memberNo").equals(text(query, "gcMemberId"))) {
                throw new BackendException(401, "Please sign in first");
            }
            for (String field : new String[] {"gender", "country", "birth"}) {
                if (!text(query, field).isEmpty()) {
                    member.addProperty(field, text(query, field));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("statusCode", "SUCCESS");
            data.addProperty("msg", "Your details have been saved");
            return data;
        });
        // After joining: the stays booked without an account under the new member's email and last name, grouped by
        // the guest profile they were made under, as the bind list shows them.
        BackendServer.register("orderListService.automationBindOrderQuery", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            List<JsonObject> found = unboundStays(store, member);
            for (JsonObject order : found) {
                JsonObject group = groups.computeIfAbsent(text(order, "profileId"), id -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("profileId", id);
                    g.addProperty("account", text(order, "guestEmail"));
                    g.add("orders", new JsonArray());
                    return g;
                });
                JsonObject hotel = store.first("hotels", "hotelCode", text(order, "hotelCode"));
                JsonObject room = OrderOperations.roomOf(store, order);
                JsonObject item = new JsonObject();
                item.addProperty("orderId", text(order, "orderId"));
                item.addProperty("hotelName", hotel == null ? "" : text(hotel, "hotelName"));
                item.addProperty("roomName", text(room, "roomName"));
                item.addProperty("checkInDate", text(order, "checkIn"));
                item.addProperty("checkOutDate", text(order, "checkOut"));
                item.addProperty("nightNum", ChronoUnit.DAYS.between(LocalDate.parse(text(order, "checkIn")), LocalDate.parse(text(order, "checkOut"))));
                item.addProperty("status", text(order, "status"));
                JsonObject price = new JsonObject();
                price.add("amount", order.get("amount"));
                price.add("currency", order.get("currency"));
                item.add("orderPrice", price);
                group.getAsJsonArray("orders").add(item);
            }
            JsonArray accountOrders = new JsonArray();
            groups.values().forEach(accountOrders::add);
            JsonObject data = new JsonObject();
            data.add("accountOrders", accountOrders);
            data.addProperty("orderCount", String.valueOf(found.size()));
            return data;
        });
        BackendServer.register("gcService.activateAccountByPhone", (query, store, headers) -> {
            JsonObject data = new JsonObject();
            String to = text(query, "areaCode") + text(query, "phone");
            if (!useCode(store, query, "validateId", "validateCode", "gcService.activateAccountByPhone", to)) {
                data.addProperty("statusCode", "VALIDATE_FAILED");
                data.addProperty("returnMessage", "The verification code is wrong or has expired");
                return data;
            }
            JsonObject member = store.first("members", "memberNo", text(query, "gcMemberId"));
            if (member == null || !text(member, "lastName").equalsIgnoreCase(text(query, "lastName"))
                    || !text(member, "email").equalsIgnoreCase(text(query, "email"))) {
                data.addProperty("statusCode", "MEMBER_NOT_MATCH");
                data.addProperty("returnMessage", "These details do not match a membership");
                return data;
            }
            if (!"INACTIVE".equals(text(member, "status"))) {
                data.addProperty("statusCode", "ACTIVATE");
                data.addProperty("returnMessage", "This membership is already active. Please sign in.");
                return data;
            }
            member.addProperty("status", "ACTIVE");
            member.addProperty("mobile", text(query, "phone"));
            member.addProperty("phoneArea", text(query, "areaCode").replace("+", ""));
            JsonObject activation = new JsonObject();
            activation.addProperty("queryId", UUID.randomUUID().toString());
            activation.addProperty("ticket", UUID.randomUUID().toString());
            activation.addProperty("memberNo", text(member, "memberNo"));
            store.add("activations", activation);
            data.addProperty("statusCode", "VALIDATE_SUCCESS");
            data.add("ticket", activation.get("ticket"));
            data.add("queryId", activation.get("queryId"));
            return data;
        });
    }

    /** Opens a session for the member and fills the signed-in answer the app saves (credential, names, gcInfo). */
    private static void signIn(Store store, JsonObject member, JsonObject data) {
        String memberNo = member.get("memberNo").getAsString();
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("memberNo", memberNo);
        session.addProperty("createdAt", System.currentTimeMillis());
        store.add("sessions", session);

        String firstName = text(member, "firstName");
        String lastName = text(member, "lastName");
        data.addProperty("gcMemberId", memberNo);
        data.addProperty("credential", session.get("token").getAsString());
        data.addProperty("userName", (firstName + " " + lastName).trim());
        data.addProperty("lastName", lastName);
        data.addProperty("loginEmail", text(member, "email"));
        JsonObject gcInfo = new JsonObject();
        gcInfo.addProperty("gcMemberId", memberNo);
        gcInfo.addProperty("profileId", memberNo);
        gcInfo.addProperty("firstName", firstName);
        gcInfo.addProperty("lastName", lastName);
        gcInfo.addProperty("level", text(member, "level"));
        gcInfo.addProperty("loginEmail", text(member, "email"));
        gcInfo.addProperty("loginPhone", text(member, "mobile"));
        gcInfo.addProperty("accessTicket", session.get("token").getAsString());
        JsonObject points = new JsonObject();
        points.addProperty("total", member.has("points") ? member.get("points").getAsString() : "0");
        gcInfo.add("points", points);
        data.add("gcInfo", gcInfo);
    }

    /**
     * The member's phone and email with their verify states ("memberContacts"; no record: neither verified). A member
     * who has verified neither is told so (showNotVerifyMessage) with the skips of that prompt left
     * (settings.verifySkipsAllowed less those used; none left: the prompt can't be skipped). Each sign-in that shows
     * the prompt uses one skip; one that asks not to count (skipCount, as from a booking) uses none.
     */
    private static void verification(Store store, JsonObject member, JsonObject gcInfo, boolean skipCount) {
        JsonObject contacts = store.first("memberContacts", "memberNo", text(member, "memberNo"));
        String phone = text(member, "mobile");
        String email = text(member, "email");
        String phoneStatus = phone.isEmpty() ? "NOT_FILLED" : contacts != null && contacts.has("phoneVerifyStatus") ? text(contacts, "phoneVerifyStatus") : "NOT_VERIFIED";
        String emailStatus = email.isEmpty() ? "NOT_FILLED" : contacts != null && contacts.has("emailVerifyStatus") ? text(contacts, "emailVerifyStatus") : "NOT_VERIFIED";
        String area = text(member, "phoneArea");
        gcInfo.addProperty("loginPhoneArea", area.isEmpty() && contacts != null ? text(contacts, "phoneArea") : area);
        gcInfo.addProperty("encryptLoginPhone", phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        gcInfo.addProperty("encryptEmail", email.indexOf('@') < 1 ? email : email.charAt(0) + "***" + email.substring(email.indexOf('@')));
        gcInfo.addProperty("phoneVerifyStatus", phoneStatus);
        gcInfo.addProperty("emailVerifyStatus", emailStatus);
        boolean notVerified = !"VERIFIED".equals(phoneStatus) && !"VERIFIED".equals(emailStatus);
        int used = member.has("verifySkipsUsed") ? member.get("verifySkipsUsed").getAsInt() : 0;
        int allowed = store.settings().has("verifySkipsAllowed") ? store.settings().get("verifySkipsAllowed").getAsInt() : 0;
        int remainder = Math.max(0, allowed - used);
        gcInfo.addProperty("showNotVerifyMessage", notVerified);
        gcInfo.addProperty("verifySkipRemainder", remainder);
        if (notVerified && !skipCount && remainder > 0) {
            member.addProperty("verifySkipsUsed", used + 1);
        }
    }

    /**
     * Checks the one-time code named by the query's id and code fields: issued for this inner service to this
     * address, not older than CODE_LIFETIME_MS and not used before. A matching code is used up.
     */
    static boolean useCode(Store store, JsonObject query, String idField, String codeField, String service, String to) {
        JsonObject sent = store.first("sentCodes", "validateId", text(query, idField));
        if (sent == null || sent.has("usedAt") || !service.equals(text(sent, "service"))
                || !address(to).equalsIgnoreCase(text(sent, "toAddress")) || !text(sent, "code").equals(text(query, codeField))
                || System.currentTimeMillis() - sent.get("sentAt").getAsLong() > CODE_LIFETIME_MS) {
            return false;
        }
        sent.addProperty("usedAt", System.currentTimeMillis());
        return true;
    }

    /** "loginService.login(LoginQuery LoginQuery)" -> "loginService.login". */
    private static String innerService(String service) {
        return service.contains("(") ? service.substring(0, service.indexOf('(')) : service;
    }

    /** A phone number with its area code, or an email address, in one form: "+86 138..." and "86138..." alike. */
    private static String address(String to) {
        return to.replace("+", "").replace(" ", "");
    }

    /** Bookings not in any account, not cancelled, made under the member's email and last name. */
    private static List<JsonObject> unboundStays(Store store, JsonObject member) {
        String email = text(member, "email");
        return store.find("orders", o -> !o.has("memberNo") && o.has("profileId") && !"CANCELLED".equals(text(o, "status"))
                && !email.isEmpty() && email.equalsIgnoreCase(text(o, "guestEmail"))
                && text(member, "lastName").equalsIgnoreCase(text(o, "guestLastName")));
    }

    /** By "gcMemberId" (a member number, or an email address) or by "nationalNumber" (the mobile number). */
    private static JsonObject findMember(Store store, JsonObject query) {
        if (query.has("nationalNumber")) {
            return store.first("members", "mobile", text(query, "nationalNumber"));
        }
        String id = text(query, "gcMemberId");
        if (id.contains("@")) {
            return store.find("members", m -> id.equalsIgnoreCase(text(m, "email"))).stream().findFirst().orElse(null);
        }
        return id.isEmpty() ? null : store.first("members", "memberNo", id);
    }

    private static JsonObject loginError(String status, String reason, int loginCount) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("reason", reason);
        error.addProperty("loginCount", loginCount);
        return error;
    }


    /** The plain password, or null when it was not encrypted with publicKey(). */
    static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One key pair per JVM: app.rsa.key is a JVM-wide setting, while each Robolectric sandbox loads these classes
     * (and starts a backend) of its own; the pair is kept with the system properties so that every backend holds
     * the private half of the key the setting names.
     */
    private static KeyPair newKeyPair() {
        synchronized (System.getProperties()) {
            Object kept = System.getProperties().get("backend.rsa.keyPair");
            if (kept instanceof KeyPair) {
                return (KeyPair) kept;
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                KeyPair pair = generator.generateKeyPair();
                System.getProperties().put("backend.rsa.keyPair", pair);
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
