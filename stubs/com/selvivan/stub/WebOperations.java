/*
 * Stand-in backend's operations for the web pages' bridge (not part of the app): applySTTService.login turns a
 * one-time sign-in ticket that a web page hands the app ("sttTickets") into a session of the ticket's member;
 * hotelDetailService.queryHotelMapDetail gives a hotel's map data (coordinates, map type); appScoreService.commitAppScore
 * keeps the rating a user gave the app ("appScores").
 */
package com.selvivan.stub;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.UUID;

import com.selvivan.stub.BackendServer.BackendException;
import static com.selvivan.stub.Operations.text;

final class WebOperations {

    private WebOperations() {
    }

    static void register() {
        BackendServer.register("applySTTService.login", (query, store, headers) -> {
            JsonObject ticket = store.first("sttTickets", "ticket", text(query, "ticket"));
            if (ticket == null) {
                throw new BackendException(401, "The sign-in ticket is not valid");
            }
            store.all("sttTickets").remove(ticket);
            JsonObject session = new JsonObject();
            session.addProperty("token", UUID.randomUUID().toString());
            session.add("memberNo", ticket.get("memberNo"));
            store.add("sessions", session);
            JsonObject data = new JsonObject();
            data.add("credential", session.get("token"));
            data.add("gcId", ticket.get("memberNo"));
            return data;
        });
        BackendServer.register("hotelDetailService.queryHotelMapDetail", (query, store, headers) -> {
            JsonObject hotel = store.first("hotels", "hotelCode", text(query, "hotelCode"));
            if (hotel == null) {
                throw new BackendException(404, "Hotel not found");
            }
            JsonObject country = store.first("countries", "code", text(hotel, "country"));
            JsonObject data = new JsonObject();
            data.add("hotelCode", hotel.get("hotelCode"));
            data.add("hotelName", hotel.get("hotelName"));
            data.addProperty("hotelBrand", text(hotel, "brand"));
            data.addProperty("hotelCountry", country == null ? text(hotel, "country") : text(country, "name"));
            data.addProperty("latitude", text(hotel, "latitude"));
            data.addProperty("longitude", text(hotel, "longitude"));
            data.addProperty("mapType", text(hotel, "mapType"));
            return data;
        });
        BackendServer.register("appScoreService.commitAppScore", (query, store, headers) -> {
            String scoreType = text(query, "scoreType");
            if (!Arrays.asList("LOVE_IT", "GENERALLY", "DO_NOT_REMINE").contains(scoreType)) {
                throw new BackendException(400, "Unknown score");
            }
            JsonObject member = Operations.signedInMember(store, headers);
            JsonObject score = new JsonObject();
            score.addProperty("scoreType", scoreType);
            score.addProperty("pageType", text(query, "pageType"));
            score.addProperty("memberNo", text(member, "memberNo"));
            score.addProperty("at", System.currentTimeMillis());
            store.add("appScores", score);
            return null;
        });
    }
}
