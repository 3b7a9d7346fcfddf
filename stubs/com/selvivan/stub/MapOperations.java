/*
 * Stand-in backend's operations for the hotel surroundings map (not part of the app): the points of
 * interest around a hotel ("pois" in the store), grouped by kind.
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import com.selvivan.stub.BackendServer.BackendException;

final class MapOperations {

    private MapOperations() {
    }

    static void register() {
        // The hotel's points of the asked kind ("ALL": every kind), numbered from 1 within each kind in
        // store order, with the hotel's address.
        BackendServer.register("mapService.fetchPeripheralInfo", (query, store, headers) -> {
            JsonObject poiQuery = query.has("poiQuery") ? query.getAsJsonObject("poiQuery") : new JsonObject();
            String hotelCode = poiQuery.has("hotelCode") && !poiQuery.get("hotelCode").isJsonNull()
                    ? poiQuery.get("hotelCode").getAsString() : "";
            JsonObject hotel = store.first("hotels", "hotelCode", hotelCode);
            if (hotel == null) {
                throw new BackendException(404, "Hotel not found");
            }
            String type = poiQuery.has("type") ? poiQuery.get("type").getAsString() : "ALL";
            Map<String, JsonArray> byType = new LinkedHashMap<>();
            for (JsonObject poi : store.find("pois", p -> hotelCode.equals(p.get("hotelCode").getAsString()))) {
                String poiType = poi.get("poiType").getAsString();
                if (!"ALL".equals(type) && !type.equals(poiType)) {
                    continue;
                }
                JsonArray list = byType.computeIfAbsent(poiType, k -> new JsonArray());
                JsonObject detail = new JsonObject();
                detail.add("name", poi.get("name"));
                detail.addProperty("orderNum", list.size() + 1);
                detail.add("distance", poi.get("distance"));
                detail.add("latitude", poi.get("latitude"));
                detail.add("longitude", poi.get("longitude"));
                list.add(detail);
            }
            JsonArray poiInfos = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byType.entrySet()) {
                JsonObject info = new JsonObject();
                info.addProperty("poiType", e.getKey());
                info.add("poiDetailList", e.getValue());
                poiInfos.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("hotelAddress", hotel.get("address"));
            data.add("poiInfos", poiInfos);
            return data;
        });
    }
}
