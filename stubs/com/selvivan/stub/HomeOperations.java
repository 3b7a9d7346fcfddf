/*
 * Stand-in backend's operations for the start and the home screens (not part of the app): the static-data
 * sync the main screen runs at start and the preferences the app commits.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeOperations {

    private HomeOperations() {
    }

    static void register() {
        // Static data sync: for each file the app lists with its local version, a newer version in the
        // store comes back as UPDATE with its content; the others come back unchanged.
        BackendServer.register("configService.provisioning", (query, store, headers) -> {
            JsonArray configs = new JsonArray();
            JsonObject param = query.has("configParam") ? query.getAsJsonObject("configParam") : new JsonObject();
            JsonArray checkList = param.has("checkList") ? param.getAsJsonArray("checkList") : new JsonArray();
            for (JsonElement e : checkList) {
                JsonObject check = e.getAsJsonObject();
                String file = check.get("file").getAsString();
                int local = check.has("version") ? check.get("version").getAsInt() : 0;
                JsonObject stored = store.first("staticConfigs", "file", file);
                JsonObject config = new JsonObject();
                config.addProperty("file", file);
                config.addProperty("appCode", param.has("appCode") ? param.get("appCode").getAsString() : "mobile");
                if (stored != null && stored.get("version").getAsInt() > local) {
                    config.addProperty("status", "UPDATE");
                    config.add("version", stored.get("version"));
                    config.add("dataContent", stored.get("dataContent"));
                } else {
                    config.addProperty("status", "NONE");
                    config.addProperty("version", local);
                }
                configs.add(config);
            }
            JsonObject data = new JsonObject();
            data.add("configs", configs);
            return data;
        });
        // The device's preferences (push, currency, recommendations), kept per signed-in member or per device.
        BackendServer.register("gcService.commitUserPreference", (query, store, headers) -> {
            JsonObject member = Operations.signedInMember(store, headers);
            String owner = member != null ? member.get("memberNo").getAsString() : headers.getOrDefault("deviceid", "device");
            JsonObject preference = store.first("userPreferences", "owner", owner);
            if (preference == null) {
                preference = new JsonObject();
                preference.addProperty("owner", owner);
                store.add("userPreferences", preference);
            }
            for (String key : query.keySet()) {
                preference.add(key, query.get(key));
            }
            return preference.deepCopy();
        });
        // The bar at the bottom of home: promotions for the user's place (those with a centre and a radius
        // apply within it, the others everywhere), split by whether they are for signed-in members.
        BackendServer.register("promotionService.queryLbsBottomPromotion", (query, store, headers) -> {
            double lat = query.has("latitude") ? query.get("latitude").getAsDouble() : 0;
            double lng = query.has("longitude") ? query.get("longitude").getAsDouble() : 0;
            JsonArray loggedIn = new JsonArray();
            JsonArray unLoggedIn = new JsonArray();
            for (JsonObject promotion : store.find("bottomPromotions", p -> !p.has("radiusKm")
                    || (lat != 0 || lng != 0) && distanceKm(lat, lng, p.get("latitude").getAsDouble(),
                    p.get("longitude").getAsDouble()) <= p.get("radiusKm").getAsDouble())) {
                JsonObject item = promotion.deepCopy();
                item.remove("forMembers");
                (promotion.get("forMembers").getAsBoolean() ? loggedIn : unLoggedIn).add(item);
            }
            JsonObject data = new JsonObject();
            data.add("loggedInList", loggedIn);
            data.add("unLoggedInList", unLoggedIn);
            return data;
        });
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
