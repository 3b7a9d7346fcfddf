/*
 * Two tracking hooks with empty bodies; calling either sends no event.
 */
package app.analytics;

public class PlaceholderTracking {

    public static void trackR6uupdateAddModifyClick() {
    }

    public static void trackR6uupdateInstagram() {
    }
}
