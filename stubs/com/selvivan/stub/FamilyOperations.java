/*
 * Stand-in backend's family members and BelviRa operations (not part of the app). gcNomineesService.*: the
 * member's nominees in "nominees" (adult or child, relationship code, contacts; an adult named by membership
 * number is active at once, another adult is invited, a child is active), at most settings.nomineeMax of them;
 * invitations sent in "nomineeNotifications"; a nominee can also be kept as a frequent guest ("freGuests", at most
 * settings.freGuestMax). gcBelviraService.*: the children enrolled in BelviRa ("belviraChildren"; the first
 * enrolment gives the member a BelviRa id) and the adults invited to join ("belviraAudits"); the child
 * relationships and invitation texts in "belviraConfig".
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.UUID;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.text;

final class FamilyOperations {

    private static final String[] RELATIONSHIPS = {"spouse_partner", "child", "parent", "grand_parent", "sibling"};

    private FamilyOperations() {
    }

    static void register() {
        BackendServer.register("gcNomineesService.fetchNominees", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            boolean unMask = query.has("unMask") && query.get("unMask").getAsBoolean();
            JsonArray list = new JsonArray();
            for (JsonObject nominee : nominees(store, member)) {
                JsonObject item = nominee.deepCopy();
                item.remove("memberNo");
                item.addProperty("name", (text(nominee, "firstName") + " " + text(nominee, "lastName")).trim());
                item.addProperty("selectable", "Active".equals(text(nominee, "nomineesStatus")));
                if (!unMask && item.has("phone")) {
                    String number = text(item.getAsJsonObject("phone"), "number");
                    item.getAsJsonObject("phone").addProperty("number", number.length() < 7 ? number
                            : number.substring(0, 3) + "****" + number.substring(number.length() - 4));
                }
                list.add(item);
            }
            return list;
        });
        BackendServer.register("gcNomineesService.nomineesConfig", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonObject data = new JsonObject();
            data.addProperty("nomineeAddCount", nominees(store, member).size());
            data.addProperty("nomineeAddMaxCount", max(store, "nomineeMax", 5));
            data.addProperty("nomineeMaxCountPerProfile", max(store, "nomineeMax", 5));
            data.addProperty("dayOfFrozen", 30);
            return data;
        });
        BackendServer.register("gcNomineesService.addGCNominees", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            if (nominees(store, member).size() >= max(store, "nomineeMax", 5)) {
                return result("MAX_COUNT", "You have added the most family members allowed");
            }
            JsonObject nominee = new JsonObject();
            nominee.addProperty("nomineesId", "N" + UUID.randomUUID().toString().substring(0, 8));
            nominee.addProperty("memberNo", text(member, "memberNo"));
            nominee.addProperty("createTime", LocalDate.now().toString());
            String refused = apply(store, member, nominee, query);
            if (refused != null) {
                return result("FAIL", refused);
            }
            store.add("nominees", nominee);
            if (query.has("addFreGuest") && query.get("addFreGuest").getAsBoolean()
                    && store.find("freGuests", g -> text(member, "memberNo").equals(text(g, "memberNo"))).size() < max(store, "freGuestMax", 10)) {
                JsonObject guest = new JsonObject();
                guest.addProperty("memberNo", text(member, "memberNo"));
                guest.addProperty("nomineesId", text(nominee, "nomineesId"));
                guest.addProperty("firstName", text(nominee, "firstName"));
                guest.addProperty("lastName", text(nominee, "lastName"));
                store.add("freGuests", guest);
            }
            return result("SUCCESS", null);
        });
        // status DEL removes the nominee; UPDATE changes its details as addGCNominees checks them.
        BackendServer.register("gcNomineesService.updateGCNominees", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonObject nominee = nominee(store, member, text(query, "nomineesId"));
            if (nominee == null) {
                return result("NOT_FOUND", "This family member is no longer in your list");
            }
            if ("DEL".equals(text(query, "status"))) {
                store.all("nominees").remove(nominee);
                store.all("freGuests").remove(store.first("freGuests", "nomineesId", text(nominee, "nomineesId")));
                return result("SUCCESS", null);
            }
            JsonObject changed = nominee.deepCopy();
            String refused = apply(store, member, changed, query);
            if (refused != null) {
                return result("FAIL", refused);
            }
            for (String key : changed.keySet()) {
                nominee.add(key, changed.get(key));
            }
            return result("SUCCESS", null);
        });
        // An invitation to an invited adult by SMS or email; at most three a day.
        BackendServer.register("gcNomineesService.notifyRegister", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonObject nominee = nominee(store, member, text(query, "nomineeId"));
            String type = text(query, "notifyType");
            if (nominee == null) {
                return result("NOT_FOUND", "This family member is no longer in your list");
            }
            String to = "Sms".equals(type) && nominee.has("phone") ? text(nominee.getAsJsonObject("phone"), "areaCode") + " "
                    + text(nominee.getAsJsonObject("phone"), "number") : "Email".equals(type) ? text(nominee, "email") : "";
            if (to.trim().isEmpty()) {
                return result("FAIL", "No " + ("Sms".equals(type) ? "mobile number" : "email address") + " for this family member");
            }
            String today = LocalDate.now().toString();
            if (store.find("nomineeNotifications", n -> text(nominee, "nomineesId").equals(text(n, "nomineeId"))
                    && today.equals(text(n, "sentOn"))).size() >= 3) {
                return result("MAX_TIME", "You have sent the most invitations for today");
            }
            JsonObject notification = new JsonObject();
            notification.addProperty("nomineeId", text(nominee, "nomineesId"));
            notification.addProperty("notifyType", type);
            notification.addProperty("to", to.trim());
            notification.addProperty("sentOn", today);
            store.add("nomineeNotifications", notification);
            System.out.println("[gateway] " + type + " to " + to.trim() + ": " + text(member, "firstName")
                    + " invites you to join their family membership");
            return result("SUCCESS", null);
        });
        BackendServer.register("gcFreGuestService.fetchFreGuestList", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            List<JsonObject> guests = store.find("freGuests", g -> text(member, "memberNo").equals(text(g, "memberNo")));
            JsonObject data = new JsonObject();
            data.addProperty("remainingCount", Math.max(0, max(store, "freGuestMax", 10) - guests.size()));
            return data;
        });
        registerBelvira();
    }

    private static void registerBelvira() {
        BackendServer.register("gcBelviraService.belviraConfig", (query, store, headers) -> {
            Operations.member(store, headers);
            JsonObject config = store.all("belviraConfig").size() == 0 ? new JsonObject() : store.all("belviraConfig").get(0).getAsJsonObject();
            return config.deepCopy();
        });
        // The family members who can be enrolled: adults with a membership of their own and children under 18,
        // not enrolled or invited yet.
        BackendServer.register("gcBelviraService.fetchGCNominees", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonArray adults = new JsonArray();
            JsonArray children = new JsonArray();
            for (JsonObject nominee : nominees(store, member)) {
                if ("adult".equals(text(nominee, "nomineeType")) && !text(nominee, "nomineeMemberNo").isEmpty()
                        && store.first("belviraAudits", "invitationGcMemberId", text(nominee, "nomineeMemberNo")) == null) {
                    JsonObject adult = new JsonObject();
                    for (String field : new String[] {"firstName", "lastName", "nomineeMemberNo", "relationship"}) {
                        adult.addProperty(field, text(nominee, field));
                    }
                    adults.add(adult);
                } else if ("child".equals(text(nominee, "nomineeType")) && under18(text(nominee, "dateOfBirth"))
                        && store.first("belviraChildren", "childProfileId", text(nominee, "nomineesId")) == null) {
                    JsonObject child = new JsonObject();
                    child.addProperty("firstName", text(nominee, "firstName"));
                    child.addProperty("lastName", text(nominee, "lastName"));
                    child.addProperty("dateOfBirth", text(nominee, "dateOfBirth"));
                    child.addProperty("relationShipCode", text(nominee, "relationship"));
                    child.addProperty("relationship", relationName(store, text(nominee, "relationship")));
                    child.addProperty("nomineesProfileId", text(nominee, "nomineesId"));
                    children.add(child);
                }
            }
            JsonObject data = new JsonObject();
            data.add("famxAuditNomineesList", adults);
            data.add("famxchildNomineesList", children);
            return data;
        });
        BackendServer.register("gcBelviraService.addBelviraChildMember", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonArray children = query.has("addChildBelviraInfoList") ? query.getAsJsonArray("addChildBelviraInfoList") : new JsonArray();
            if (children.size() == 0) {
                return result("FAIL", "Please choose a child to enrol");
            }
            for (JsonElement e : children) {
                JsonObject child = e.getAsJsonObject();
                if (text(child, "childFirstName").trim().isEmpty() || text(child, "childLastName").trim().isEmpty()
                        || !text(child, "gender").matches("M|F") || !under18(text(child, "birthday"))) {
                    return result("FAIL", "Please check the child's name, gender and date of birth (under 18)");
                }
            }
            if (text(member, "belviraId").isEmpty()) {
                member.addProperty("belviraId", "BV" + text(member, "memberNo"));
                member.addProperty("belviraTokens", 0);
            }
            for (JsonElement e : children) {
                JsonObject child = e.getAsJsonObject().deepCopy();
                child.addProperty("memberNo", text(member, "memberNo"));
                child.addProperty("enrolledOn", LocalDate.now().toString());
                store.add("belviraChildren", child);
            }
            return result("SUCCESS", null);
        });
        // Invites an adult with a membership of their own; the membership number and last name must match.
        BackendServer.register("gcBelviraService.addBelviraAuditMember", (query, store, headers) -> {
            JsonObject member = Operations.member(store, headers);
            JsonObject invited = store.first("members", "memberNo", text(query, "invitationGcMemberId").trim());
            if (invited == null || invited == member || !text(invited, "lastName").equalsIgnoreCase(text(query, "invitationLastName").trim())) {
                return result("FAIL", "No other member matches this membership number and last name");
            }
            if (store.first("belviraAudits", "invitationGcMemberId", text(invited, "memberNo")) != null) {
                return result("FAIL", "This member has been invited already");
            }
            JsonObject audit = new JsonObject();
            audit.addProperty("memberNo", text(member, "memberNo"));
            audit.addProperty("invitationGcMemberId", text(invited, "memberNo"));
            audit.addProperty("status", "PENDING");
            store.add("belviraAudits", audit);
            JsonObject data = result("SUCCESS", null);
            data.addProperty("invitationGcMemberId", text(invited, "memberNo"));
            data.addProperty("invitationName", (text(invited, "firstName") + " " + text(invited, "lastName")).trim());
            return data;
        });
    }

    /**
     * Copies the query's details onto the nominee as addGCNominees and updateGCNominees take them; null when they
     * are complete, else what is missing.
     */
    private static String apply(Store store, JsonObject member, JsonObject nominee, JsonObject query) {
        String type = query.has("nomineeType") ? text(query, "nomineeType") : text(nominee, "nomineeType");
        for (String field : new String[] {"firstName", "lastName", "relationship", "email", "country", "dateOfBirth", "nomineeMemberNo"}) {
            if (query.has(field) && !query.get(field).isJsonNull()) {
                nominee.addProperty(field, text(query, field).trim());
            }
        }
        if (query.has("phone") && query.get("phone").isJsonObject()) {
            nominee.add("phone", query.get("phone").deepCopy());
        }
        nominee.addProperty("nomineeType", type);
        if (!java.util.Arrays.asList(RELATIONSHIPS).contains(text(nominee, "relationship"))) {
            return "Please choose the relationship";
        }
        if ("child".equals(type)) {
            if (text(nominee, "firstName").isEmpty() || text(nominee, "lastName").isEmpty()) {
                return "Please enter the child's first and last name";
            }
            if (!under18(text(nominee, "dateOfBirth"))) {
                return "A child family member must be under 18";
            }
            nominee.addProperty("nomineesStatus", "Active");
            return null;
        }
        if (!text(nominee, "nomineeMemberNo").isEmpty()) {
            JsonObject other = store.first("members", "memberNo", text(nominee, "nomineeMemberNo"));
            if (other == null || other == member || !text(other, "lastName").equalsIgnoreCase(text(nominee, "lastName"))) {
                return "No other member matches this membership number and last name";
            }
            nominee.addProperty("firstName", text(other, "firstName"));
            nominee.addProperty("nomineesStatus", "Active");
            return null;
        }
        if (text(nominee, "firstName").isEmpty() || text(nominee, "lastName").isEmpty()) {
            return "Please enter the first and last name";
        }
        if (!nominee.has("nomineesStatus")) {
            nominee.addProperty("nomineesStatus", "Invited");
        }
        return null;
    }

    private static boolean under18(String birthday) {
        try {
            LocalDate born = LocalDate.parse(birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
            return !born.isAfter(LocalDate.now()) && born.plusYears(18).isAfter(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static String relationName(Store store, String code) {
        JsonObject config = store.all("belviraConfig").size() == 0 ? new JsonObject() : store.all("belviraConfig").get(0).getAsJsonObject();
        for (JsonElement e : config.has("belviraChildRelationshipList") ? config.getAsJsonArray("belviraChildRelationshipList") : new JsonArray()) {
            if (code.equals(text(e.getAsJsonObject(), "code"))) {
                return text(e.getAsJsonObject(), "name");
            }
        }
        return code;
    }

    private static List<JsonObject> nominees(Store store, JsonObject member) {
        return store.find("nominees", n -> text(member, "memberNo").equals(text(n, "memberNo")));
    }

    private static JsonObject nominee(Store store, JsonObject member, String id) {
        return nominees(store, member).stream().filter(n -> id.equals(text(n, "nomineesId"))).findFirst().orElse(null);
    }

    private static int max(Store store, String setting, int otherwise) {
        return store.settings().has(setting) ? store.settings().get(setting).getAsInt() : otherwise;
    }

    private static JsonObject result(String statusCode, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("statusCode", statusCode);
        if (message != null) {
            data.addProperty("errorMessage", message);
        }
        return data;
    }
}
