/*
 * Stand-in backend's sign-in operations (not part of the app): loginService.login checks the password of the
 * member found by member number, email or phone and opens a session in "sessions".
 * The app encrypts passwords with an RSA public key before posting; the stand-in has its own key pair
 * (publicKey()) and decrypts with its private key, so a password sent under any other key does not match.
 */
package com.selvivan.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;

public final class AccountOperations {

    private static final KeyPair KEYS = newKeyPair();

    private AccountOperations() {
    }

    /** Base64 X.509 public key whose private half the stand-in decrypts passwords with. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    static void register() {
        BackendServer.register("loginService.login", (query, store, headers) -> {
            JsonObject member = findMember(store, query);
            JsonObject data = new JsonObject();
            String loginInType = query.has("nationalNumber") ? "PHONE" : text(query, "gcMemberId").contains("@") ? "EMAIL" : "GC";
            data.addProperty("loginInType", loginInType);
            if (member == null) {
                data.add("loginError", loginError("GC_LOGIN_ACCOUNT_NO_EXISTS", "No member found with these details", 0));
                return data;
            }
            if (!member.get("password").getAsString().equals(decrypt(text(query, "password")))) {
                int failures = member.has("failedLogins") ? member.get("failedLogins").getAsInt() + 1 : 1;
                member.addProperty("failedLogins", failures);
                data.add("loginError", loginError("GC_LOGIN_ACCOUNT_PASSWORD_ERROR", "Wrong password, please try again", Math.max(0, 5 - failures)));
                return data;
            }
            member.remove("failedLogins");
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
            data.addProperty("confirmationNo", text(query, "confirmationNo"));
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
            return data;
        });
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

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The plain password, or null when it was not encrypted with publicKey(). */
    private static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
