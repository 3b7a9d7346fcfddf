/*
 * Stand-in for the screen-casting cloud (not part of the app), as the casting SDK stand-ins (CloudApiClient,
 * CastController) reach it in-process: corps ("castCorps"), the corp tokens that a venue's code hands out
 * ("castTokens"), and the sender sessions it keeps ("castSessions"), on the running backend's store. With no
 * backend running the cloud cannot be reached: each call answers null.
 */
package com.selvivan.stub;

import com.google.gson.JsonObject;

import static com.selvivan.stub.Operations.text;

public final class CastOperations {
    /** Choose-corp answers: the token is unknown, or it has no uses left. */
    public static final int TOKEN_NOT_FOUND = 340018;
    public static final int TOKEN_EXPIRED = 340027;
    /** Auth code answers: the corp is unknown, or the token is not one the cloud gave for that corp. */
    public static final int CORP_NOT_FOUND = 30006;
    public static final int TOKEN_INVALID = 30007;
    /** Sign-in answer: the auth code is not the corp's. */
    public static final int AUTH_CODE_WRONG = 1001;

    private CastOperations() {
    }

    /**
     * The choose-corp answer for a corp token, {"ret", "msg", "data": {"corpid", "token": {"rest", "sign"}}};
     * each choice uses the token once.
     */
    public static JsonObject chooseCorp(String corpToken) {
        Store store = BackendServer.runningStore();
        if (store == null) {
            return null;
        }
        synchronized (store) {
            JsonObject answer = new JsonObject();
            JsonObject token = store.first("castTokens", "token", corpToken);
            if (token == null) {
                return answer(answer, TOKEN_NOT_FOUND, "corp token not found");
            }
            int rest = token.get("rest").getAsInt();
            if (rest <= 0) {
                return answer(answer, TOKEN_EXPIRED, "corp token expired");
            }
            token.addProperty("rest", rest - 1);
            JsonObject data = new JsonObject();
            data.addProperty("corpid", text(token, "corpId"));
            JsonObject sign = new JsonObject();
            sign.addProperty("rest", rest - 1);
            sign.addProperty("sign", text(token, "sign"));
            data.add("token", sign);
            answer.add("data", data);
            return answer(answer, 0, "ok");
        }
    }

    /** {"ret", "authCode"}: the corp's auth code for a token sign the cloud gave for it. */
    public static JsonObject authCode(String corpId, String sign) {
        Store store = BackendServer.runningStore();
        if (store == null) {
            return null;
        }
        synchronized (store) {
            JsonObject answer = new JsonObject();
            JsonObject corp = store.first("castCorps", "corpId", corpId);
            if (corp == null) {
                return answer(answer, CORP_NOT_FOUND, "corp not found");
            }
            JsonObject token = store.first("castTokens", "sign", sign);
            if (token == null || !corpId.equals(text(token, "corpId"))) {
                return answer(answer, TOKEN_INVALID, "token not valid for the corp");
            }
            answer.addProperty("authCode", text(corp, "authCode"));
            return answer(answer, 0, "ok");
        }
    }

    /**
     * Signs a sender device in to a corp with the corp's auth code and keeps its session:
     * {"ret", "castScheme", "corpName", "uiConfig"}.
     */
    public static JsonObject signIn(String corpId, String authCode, String deviceName) {
        Store store = BackendServer.runningStore();
        if (store == null) {
            return null;
        }
        synchronized (store) {
            JsonObject answer = new JsonObject();
            JsonObject corp = store.first("castCorps", "corpId", corpId);
            if (corp == null || !text(corp, "authCode").equals(authCode)) {
                return answer(answer, AUTH_CODE_WRONG, "auth code not valid for the corp");
            }
            signOut(corpId, deviceName);
            JsonObject session = new JsonObject();
            session.addProperty("corpId", corpId);
            session.addProperty("deviceName", deviceName);
            store.add("castSessions", session);
            answer.add("castScheme", corp.get("castScheme"));
            answer.addProperty("corpName", text(corp, "corpName"));
            answer.addProperty("uiConfig", corp.has("uiConfig") ? text(corp, "uiConfig") : "");
            return answer(answer, 0, "ok");
        }
    }

    /** Ends the device's session with the corp, if it has one. */
    public static void signOut(String corpId, String deviceName) {
        Store store = BackendServer.runningStore();
        if (store == null) {
            return;
        }
        synchronized (store) {
            store.all("castSessions").asList().removeIf(s -> corpId.equals(text(s.getAsJsonObject(), "corpId"))
                    && deviceName.equals(text(s.getAsJsonObject(), "deviceName")));
        }
    }

    private static JsonObject answer(JsonObject answer, int ret, String msg) {
        answer.addProperty("ret", ret);
        answer.addProperty("msg", msg);
        return answer;
    }
}
