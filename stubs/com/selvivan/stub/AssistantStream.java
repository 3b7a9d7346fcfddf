/*
 * Stand-in backend's AI assistant stream (not part of the app): the gateway's server-sent-events path (/v2/api/sse)
 * that the assistant page posts a question to ({"query": {"question": ...}}). It answers as an event stream
 * (text/event-stream), one "data:" event each: a text line, then each hotel of the store whose city or name the
 * question names ({"type": "hotel", ...}), then {"type": "done"}. A question it cannot place gets the cities it
 * knows. No question is a bad request (HTTP 400).
 */
package com.selvivan.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.selvivan.stub.Operations.text;

final class AssistantStream {

    private AssistantStream() {
    }

    static void handle(HttpExchange exchange, Store store) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject query = request.has("query") && request.get("query").isJsonObject() ? request.getAsJsonObject("query") : null;
        String question = text(query, "question").toLowerCase(Locale.ROOT);
        if (question.isEmpty()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        JsonArray events = new JsonArray();
        synchronized (store) {
            List<JsonObject> hotels = store.find("hotels", h -> question.contains(text(h, "cityName").toLowerCase(Locale.ROOT))
                    || question.contains(text(h, "hotelName").toLowerCase(Locale.ROOT)));
            if (hotels.isEmpty()) {
                Set<String> cities = new LinkedHashSet<>();
                store.find("hotels", h -> true).forEach(h -> cities.add(text(h, "cityName")));
                events.add(event("text", "Which city would you like to stay in? We have hotels in " + String.join(", ", cities) + "."));
            } else {
                events.add(event("text", "Here are our hotels for you:"));
                for (JsonObject hotel : hotels) {
                    JsonObject item = event("hotel", text(hotel, "hotelName") + ", " + text(hotel, "address"));
                    item.add("hotelCode", hotel.get("hotelCode"));
                    events.add(item);
                }
            }
        }
        events.add(event("done", ""));
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < events.size(); i++) {
                out.write(("data: " + events.get(i) + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
        System.out.println("[backend] assistant stream -> " + events.size() + " events");
    }

    private static JsonObject event(String type, String content) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("content", content);
        return event;
    }
}
