/*
 * Stand-in backend's account and profile operations (not part of the app): the account tab's figures (added to
 * gcService.fetchUserInfo's answer by accountDetails), the safety tip, the login email and phone changes (checked
 * against the one-time code mfaService.sendValidateCode issued for that address), the password change, WeChat and
 * Google binding, account deletion, communication preferences, the profile the invoice form reads and the digital
 * member card. The changes that the app asks a step-up verification for (email, phone, password, binding,
 * deletion) need a valid step-up ticket of the session (mfaTickets, issued by MfaOperations).
 * Seed: "levels" (the nights and tier points that reach each level, its benefits), "deleteReasons",
 * "contactPreferences" (the channels and their defaults), "registerActivities" (the welcome-voucher popup);
 * members may carry tierPoints, wechatNickName, googleMail, safetyTip, language, contactPreferences.
 * Member changes in "members" / "memberContacts"; deletion requests in "deleteRequests".
 * Payment cards, frequent-flyer memberships and corporate emails: MembershipOperations; family and BelviRa:
 * FamilyOperations.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.UUID;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.member;
import static com.selvivan.stub.Operations.text;

final class ProfileOperations {

    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private ProfileOperations() {
    }

    static void register() {
        MembershipOperations.register();
        FamilyOperations.register();
        registerSettings();
        registerProfile();
    }

    private static void registerSettings() {
        // The password-length tip of account settings: closed for a day or for good.
        BackendServer.register("gcService.opSafetyTips", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String operation = text(query, "operation");
            if (!"CLOSE_ONEDAY".equals(operation) && !"CLOSE_FOREVER".equals(operation)) {
                throw new BackendException(400, "Unknown operation " + operation);
            }
            member.addProperty("safetyTipClosed", "CLOSE_FOREVER".equals(operation) ? "FOREVER" : LocalDate.now().toString());
            return status("SUCCESS", null);
        });
        BackendServer.register("gcService.operateLoginEmail", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String email = text(query, "loginEmail").trim();
            // The member's own current address is verified on its code alone; another one needs a step-up ticket.
            if (!email.equalsIgnoreCase(text(member, "email"))) {
                requireTicket(store, headers);
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return status("FAIL", "Please enter a valid email address");
            }
            if (!store.find("members", m -> m != member && email.equalsIgnoreCase(text(m, "email"))).isEmpty()) {
                return status("EMAIL_EXISTS", "Another member already uses this email address");
            }
            String refused = useCode(store, member, query, "", email, "gcService.operateLoginEmail");
            if (refused != null) {
                return status("FAIL", refused);
            }
            member.addProperty("email", email);
            contacts(store, member).addProperty("emailVerifyStatus", "VERIFIED");
            JsonObject data = status("SUCCESS", null);
            data.addProperty("accessTicket", session(headers));
            return data;
        });
        BackendServer.register("gcService.operateLoginPhone", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            String phone = text(query, "loginPhone").trim();
            String area = text(query, "loginPhoneArea").replace("+", "").trim();
            // The member's own current area and number are verified on the code alone; any other needs a step-up ticket.
            String current = text(member, "phoneArea").isEmpty() ? text(store.first("memberContacts", "memberNo", text(member, "memberNo")), "phoneArea") : text(member, "phoneArea");
            if (!phone.equals(text(member, "mobile")) || !area.equals(current)) {
                requireTicket(store, headers);
            }
            if (!phone.matches("\\d{5,15}")) {
                return status("FAIL", "Please enter a valid mobile number");
            }
            if (!store.find("members", m -> m != member && phone.equals(text(m, "mobile"))).isEmpty()) {
                return status("PHONE_EXISTS", "Another member already uses this mobile number");
            }
            String refused = useCode(store, member, query, area, phone, "gcService.operateLoginPhone");
            if (refused != null) {
                return status("FAIL", refused);
            }
            member.addProperty("mobile", phone);
            member.addProperty("phoneArea", area);
            JsonObject contacts = contacts(store, member);
            contacts.addProperty("phoneArea", area);
            contacts.addProperty("phoneVerifyStatus", "VERIFIED");
            JsonObject data = status("SUCCESS", null);
            data.addProperty("accessTicket", session(headers));
            return data;
        });
        // The old password must match (a member without one sets a first password); the new one needs 8 to 20
        // characters with letters and digits.
        BackendServer.register("gcService.updateGCPassword", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            requireTicket(store, headers);
            String newPassword = AccountOperations.decrypt(text(query, "newPassword"));
            if (member.has("password") && !text(member, "password").equals(AccountOperations.decrypt(text(query, "oldPassword")))) {
                return status("OLD_PASSWORD_ERROR", "The current password is wrong");
            }
            if (newPassword == null || !newPassword.matches("(?=.*[A-Za-z])(?=.*\\d).{8,20}")) {
                return status("FAIL", "Use 8 to 20 characters with letters and digits");
            }
            member.addProperty("password", newPassword);
            return status("SUCCESS", null);
        });
        // No WeChat or Google service is reachable from here, so an authorisation code or ID token can't be
        // confirmed: binding answers as their sign-in does (not signed in). Unbinding drops a binding the member has.
        BackendServer.register("gcService.bindWeChat", (query, store, headers) -> {
            member(store, headers);
            requireTicket(store, headers);
            return bindAnswer("FAIL", "WeChat could not confirm this sign-in, please try again");
        });
        BackendServer.register("gcService.unBindWeChat", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            if (text(member, "wechatNickName").isEmpty()) {
                return bindAnswer("NOT_BIND", "No WeChat account is linked");
            }
            member.remove("wechatNickName");
            return bindAnswer("SUCCESS", null);
        });
        BackendServer.register("gcService.bindGoogle", (query, store, headers) -> {
            member(store, headers);
            requireTicket(store, headers);
            return bindAnswer("FAIL", "Google could not confirm this sign-in, please try again");
        });
        BackendServer.register("gcService.unBindGoogle", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            if (text(member, "googleMail").isEmpty()) {
                return bindAnswer("NOT_BIND", "No Google account is linked");
            }
            member.remove("googleMail");
            return bindAnswer("SUCCESS", null);
        });
        BackendServer.register("gcService.queryDeleteAccountInfo", (query, store, headers) -> deleteInfo(store, member(store, headers)));
        BackendServer.Operation applyDelete = (query, store, headers) -> {
            JsonObject member = member(store, headers);
            requireTicket(store, headers);
            // The chosen reasons' codes, a parent's before its child's, joined by "-".
            JsonArray reasons = new JsonArray();
            for (String code : text(query, "logoutCauseCode").split("-")) {
                if (!code.trim().isEmpty()) {
                    reasons.add(code.trim());
                }
            }
            if (reasons.size() == 0) {
                throw new BackendException(400, "Please choose a reason");
            }
            if (pendingDelete(store, member) == null) {
                JsonObject request = new JsonObject();
                request.addProperty("requestId", UUID.randomUUID().toString());
                request.addProperty("memberNo", text(member, "memberNo"));
                request.add("reasons", reasons);
                request.addProperty("requestedAt", LocalDate.now().toString());
                request.addProperty("status", "PENDING");
                store.add("deleteRequests", request);
            }
            return deleteInfo(store, member);
        };
        BackendServer.register("gcService.applyDeleteAccountRequest", applyDelete);
        BackendServer.register("gcService.applyDeleteAccountRequestV2", applyDelete);
        BackendServer.register("gcService.fetchGCContactPreference", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject chosen = member.has("contactPreferences") ? member.getAsJsonObject("contactPreferences") : new JsonObject();
            JsonArray preferences = new JsonArray();
            for (JsonObject channel : store.find("contactPreferences", c -> true)) {
                boolean on = chosen.has(text(channel, "key")) ? "Enabled".equals(text(chosen, text(channel, "key")))
                        : channel.get("defaultOn").getAsBoolean();
                JsonObject option = new JsonObject();
                option.addProperty("content", text(channel, "content"));
                option.addProperty("code", on ? "Enabled" : "Disabled");
                option.addProperty("defaults", on);
                JsonArray options = new JsonArray();
                options.add(option);
                JsonObject preference = new JsonObject();
                preference.addProperty("key", text(channel, "key"));
                preference.add("htmlOptionList", options);
                preferences.add(preference);
            }
            JsonObject basicInfo = new JsonObject();
            basicInfo.addProperty("language", text(member, "language").isEmpty() ? "English" : text(member, "language"));
            JsonObject data = new JsonObject();
            data.add("preferences", preferences);
            data.add("basicInfo", basicInfo);
            return data;
        });
        BackendServer.register("gcService.updateGCContactPreferences", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject chosen = member.has("contactPreferences") ? member.getAsJsonObject("contactPreferences") : new JsonObject();
            for (JsonElement e : query.has("preferences") ? query.getAsJsonArray("preferences") : new JsonArray()) {
                JsonObject preference = e.getAsJsonObject();
                String key = text(preference, "type");
                String value = text(preference, "value");
                if (store.first("contactPreferences", "key", key) == null || !"Enabled".equals(value) && !"Disabled".equals(value)) {
                    throw new BackendException(400, "Unknown preference " + key + " " + value);
                }
                chosen.addProperty(key, value);
            }
            member.add("contactPreferences", chosen);
            String language = query.has("basicInfo") ? text(query.getAsJsonObject("basicInfo"), "language") : "";
            if (!language.isEmpty()) {
                member.addProperty("language", language);
            }
            return null;
        });
    }

    private static void registerProfile() {
        // The name and contacts the invoice form fills in.
        // The digital member card; its QR token lasts a minute and is issued again when asked to refresh or expired.
        BackendServer.register("gcService.cardImage", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            long now = System.currentTimeMillis();
            boolean refresh = query.has("refreshToken") && query.get("refreshToken").getAsBoolean();
            if (refresh || !member.has("cardTokenUntil") || member.get("cardTokenUntil").getAsLong() <= now) {
                member.addProperty("cardToken", text(member, "memberNo") + "-" + UUID.randomUUID().toString().substring(0, 8));
                member.addProperty("cardTokenUntil", now + 60_000L);
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", (text(member, "firstName") + " " + text(member, "lastName")).trim());
            data.addProperty("level", level(member));
            data.addProperty("cardMemberId", text(member, "memberNo"));
            data.addProperty("enrollTime", text(member, "enrolledOn"));
            data.addProperty("expirationTime", text(member, "levelUntil"));
            data.addProperty("memberBarCodeToken", text(member, "cardToken"));
            data.addProperty("pointTotal", member.has("points") ? member.get("points").getAsString() : "0");
            data.addProperty("countDown", (member.get("cardTokenUntil").getAsLong() - now + 999) / 1000);
            return data;
        });
        // The welcome-voucher popup after joining: the member's welcome vouchers not shown before.
        BackendServer.register("couponService.queryGCRegisterActivityOrder", (query, store, headers) -> {
            JsonObject member = member(store, headers);
            JsonObject activity = store.find("registerActivities", a -> true).stream().findFirst().orElse(null);
            java.util.List<JsonObject> welcome = store.find("vouchers", v -> text(member, "memberNo").equals(text(v, "memberNo"))
                    && "REGISTER".equals(text(v, "source")) && !(v.has("popupShown") && v.get("popupShown").getAsBoolean()));
            JsonObject data = new JsonObject();
            data.addProperty("success", activity != null && !welcome.isEmpty());
            if (activity == null || welcome.isEmpty()) {
                return data;
            }
            JsonArray icons = new JsonArray();
            for (JsonObject voucher : welcome) {
                voucher.addProperty("popupShown", true);
                JsonObject icon = new JsonObject();
                icon.addProperty("iconName", text(voucher, "name"));
                icon.addProperty("iconUrl", "");
                icons.add(icon);
            }
            for (String field : new String[] {"title", "popupContentText", "popupFooterText", "buttonText"}) {
                data.addProperty(field, text(activity, field));
            }
            data.addProperty("voucherName", text(welcome.get(0), "name"));
            data.add("iconInfoList", icons);
            return data;
        });
    }

    /**
     * What the account tab and account settings show beyond the contacts gcService.fetchUserInfo gives: level,
     * progress to the next level (nights stayed and tier points this year), benefits, bindings, the safety tip and
     * the BelviRa state.
     */
    static void accountDetails(Store store, JsonObject member, JsonObject gcInfo) {
        String level = level(member);
        gcInfo.addProperty("level", level);
        int nights = nightsThisYear(store, member);
        int tierPoints = member.has("tierPoints") ? member.get("tierPoints").getAsInt() : 0;
        JsonObject next = nextLevel(store, level);
        JsonArray conditions = new JsonArray();
        conditions.add(condition("night", nights, next == null ? 0 : next.get("nights").getAsInt(), true));
        conditions.add(condition("tierPoint", tierPoints, next == null ? 0 : next.get("tierPoints").getAsInt(), false));
        gcInfo.add("upgradeConditions", conditions);
        JsonObject grading = new JsonObject();
        grading.addProperty("nights", nights);
        grading.addProperty("tierPoints", tierPoints);
        grading.addProperty("rolloverNight", member.has("rolloverNights") ? member.get("rolloverNights").getAsInt() : 0);
        grading.addProperty("rolloverText", "Nights above your level's need carry over to next year.");
        gcInfo.add("gradingLevel", grading);
        JsonObject current = store.first("levels", "level", level);
        JsonObject benefits = new JsonObject();
        benefits.addProperty("title", current == null ? "" : text(current, "name") + " benefits");
        benefits.add("benefitItemList", current != null && current.has("benefits") ? current.get("benefits") : new JsonArray());
        gcInfo.add("benefitEntrance", benefits);
        gcInfo.addProperty("bindWx", !text(member, "wechatNickName").isEmpty());
        gcInfo.addProperty("wxNickName", text(member, "wechatNickName"));
        gcInfo.addProperty("bindGoogle", !text(member, "googleMail").isEmpty());
        gcInfo.addProperty("googleMail", text(member, "googleMail"));
        gcInfo.addProperty("notSetPwd", !member.has("password"));
        String closed = text(member, "safetyTipClosed");
        if (!text(member, "safetyTip").isEmpty() && !"FOREVER".equals(closed) && !LocalDate.now().toString().equals(closed)) {
            gcInfo.addProperty("safetyPromptInfo", text(member, "safetyTip"));
        }
        if (!text(member, "belviraId").isEmpty()) {
            gcInfo.addProperty("belviraId", text(member, "belviraId"));
            JsonObject tokens = new JsonObject();
            tokens.addProperty("total", member.has("belviraTokens") ? member.get("belviraTokens").getAsString() : "0");
            gcInfo.add("belviraTokens", tokens);
        } else {
            gcInfo.addProperty("notJoinBelviraText", "Enrol your child in BelviRa to collect tokens on family stays.");
        }
    }

    /** The member's level code (GOLD, JADE, DIAMOND, POLARIS); a member without one is GOLD. */
    static String level(JsonObject member) {
        String level = text(member, "level").toUpperCase(java.util.Locale.ROOT);
        return level.matches("JADE|DIAMOND|POLARIS") ? level : "GOLD";
    }

    private static JsonObject nextLevel(Store store, String level) {
        JsonArray levels = store.all("levels");
        for (int i = 0; i + 1 < levels.size(); i++) {
            if (level.equals(text(levels.get(i).getAsJsonObject(), "level"))) {
                return levels.get(i + 1).getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject condition(String type, int current, int needed, boolean isDefault) {
        JsonObject condition = new JsonObject();
        condition.addProperty("type", type);
        condition.addProperty("current", current);
        condition.addProperty("nextLevel", needed);
        condition.addProperty("need", Math.max(0, needed - current));
        condition.addProperty("defaults", isDefault);
        return condition;
    }

    /** Nights of the member's stays checked out this calendar year. */
    private static int nightsThisYear(Store store, JsonObject member) {
        int year = LocalDate.now().getYear();
        int nights = 0;
        for (JsonObject order : store.find("orders", o -> text(member, "memberNo").equals(text(o, "memberNo"))
                && "CHECKED_OUT".equals(text(o, "status")))) {
            LocalDate in = LocalDate.parse(text(order, "checkIn"));
            LocalDate out = LocalDate.parse(text(order, "checkOut"));
            if (out.getYear() == year) {
                nights += (int) ChronoUnit.DAYS.between(in.getYear() == year ? in : LocalDate.of(year, 1, 1), out);
            }
        }
        return nights;
    }

    private static JsonObject deleteInfo(Store store, JsonObject member) {
        JsonObject data = new JsonObject();
        JsonObject pending = pendingDelete(store, member);
        if (pending != null) {
            data.addProperty("processState", "COMMITTED");
            data.addProperty("pendingProcessTips", "We received your request on " + text(pending, "requestedAt")
                    + ". Your account will be closed within 15 days; until then you can still use it.");
            data.addProperty("applySuccessTips", "Your request has been received. Your account will be closed within 15 days.");
            return data;
        }
        long vouchers = store.find("vouchers", v -> text(member, "memberNo").equals(text(v, "memberNo")) && "VALID".equals(text(v, "status"))).size();
        data.addProperty("processState", "UNCOMMITTED");
        data.addProperty("notes", "Closing your account can't be undone. You will lose your "
                + (member.has("points") ? member.get("points").getAsString() : "0") + " points, " + vouchers
                + " valid voucher(s), your " + text(store.first("levels", "level", level(member)), "name")
                + " level and its benefits, and your family and BelviRa memberships.");
        data.addProperty("deleteAccountRemindTips", "Tell us why you are leaving.");
        data.add("deleteAccountReasonResponses", store.all("deleteReasons").deepCopy());
        return data;
    }

    private static JsonObject pendingDelete(Store store, JsonObject member) {
        return store.find("deleteRequests", r -> text(member, "memberNo").equals(text(r, "memberNo"))
                && "PENDING".equals(text(r, "status"))).stream().findFirst().orElse(null);
    }

    /** A change the app verifies first needs the session's step-up ticket (MfaOperations), still valid. */
    static void requireTicket(Store store, Map<String, String> headers) throws BackendException {
        String session = session(headers);
        long now = System.currentTimeMillis();
        if (store.find("mfaTickets", t -> session.equals(text(t, "session")) && t.get("expiresAt").getAsLong() > now).isEmpty()) {
            throw new BackendException(403, "Please verify your identity first");
        }
    }

    private static String session(Map<String, String> headers) {
        return headers.getOrDefault("token", headers.getOrDefault("authorization", headers.getOrDefault("credential", "")));
    }

    static JsonObject contacts(Store store, JsonObject member) {
        JsonObject contacts = store.first("memberContacts", "memberNo", text(member, "memberNo"));
        if (contacts == null) {
            contacts = new JsonObject();
            contacts.addProperty("memberNo", text(member, "memberNo"));
            store.add("memberContacts", contacts);
        }
        return contacts;
    }

    /**
     * Uses up the one-time code (validateId / validateCode of the query) that mfaService.sendValidateCode sent to
     * this area (blank for email) and address for this service; null when it matches, else why it doesn't.
     */
    private static String useCode(Store store, JsonObject member, JsonObject query, String area, String address, String service) {
        JsonObject code = store.first("validateCodes", "validateId", text(query, "validateId"));
        if (code == null || !text(member, "memberNo").equals(text(code, "memberNo"))
                || !area.equals(text(code, "phoneArea").replace("+", "").trim())
                || !address.equalsIgnoreCase(text(code, "toAddress")) || !text(code, "service").startsWith(service)) {
            return "Please ask for a verification code for this address first";
        }
        if (System.currentTimeMillis() - code.get("sentAt").getAsLong() > CODE_LIFETIME_MS) {
            return "The verification code has expired, please ask for a new one";
        }
        if (!text(code, "code").equals(text(query, "validateCode"))) {
            return "The verification code is wrong, please try again";
        }
        store.all("validateCodes").remove(code);
        return null;
    }

    static JsonObject status(String statusCode, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("statusCode", statusCode);
        if (message != null) {
            data.addProperty("errMsg", message);
            data.addProperty("errorMessage", message);
        }
        return data;
    }

    private static JsonObject bindAnswer(String status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("retStatus", status);
        if (message != null) {
            data.addProperty("retMessage", message);
        }
        return data;
    }
}
