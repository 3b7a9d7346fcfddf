package com.selvivan.framework.util;

import android.content.Context;

import com.selvivan.business.search.model.HistoryModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

/**
 * The destination search history in the "history.txt" object file: a LinkedList of
 * HistoryModel, newest first, at most three entries (the rule the special-code history follows).
 */
public class SearchHistoryUtils {

    private static final String FILE_NAME = "history.txt";
    private static final int MAX_SIZE = 3;

    private SearchHistoryUtils() {
    }

    @SuppressWarnings("unchecked")
    private static LinkedList<HistoryModel> load(Context context) {
        Object stored = FileIOUtils.getObject(context, FILE_NAME);
        return stored instanceof LinkedList ? (LinkedList<HistoryModel>) stored : new LinkedList<>();
    }

    /** Puts the pick first, dropping an earlier entry for the same destination. */
    public static synchronized void saveHistory(Context context, String type, String city, String country, String hotel,
                                                String hotelCode, String timeZone, String searchKey, int maxPer,
                                                String cityEn, String countryEn, String planDinner, String feeNote,
                                                boolean showNonStandardPolicy) {
        LinkedList<HistoryModel> history = load(context);
        for (Iterator<HistoryModel> iterator = history.iterator(); iterator.hasNext(); ) {
            HistoryModel item = iterator.next();
            if (item != null && Objects.equals(type, item.getType()) && Objects.equals(city, item.getCity())
                    && Objects.equals(hotelCode, item.getHotelCode()) && Objects.equals(searchKey, item.getSearchKey())) {
                iterator.remove();
            }
        }
        while (history.size() >= MAX_SIZE) {
            history.removeLast();
        }
        history.addFirst(new HistoryModel(type, city, country, hotel, hotelCode, timeZone, searchKey, maxPer,
                cityEn, countryEn, planDinner, feeNote, showNonStandardPolicy));
        FileIOUtils.saveObject(context, FILE_NAME, history);
    }

    /**
     * Stores a new occupancy limit on the newest entry when it is that destination (the hotel
     * name for a hotel search, the search key otherwise).
     */
    public static synchronized void saveLatestHistory(Context context, String key, int maxPer) {
        LinkedList<HistoryModel> history = load(context);
        if (history.isEmpty() || history.getFirst() == null) {
            return;
        }
        HistoryModel latest = history.getFirst();
        String latestKey = "HOTEL".equals(latest.getType()) ? latest.getHotel() : latest.getSearchKey();
        if (!Objects.equals(key, latestKey)) {
            return;
        }
        history.set(0, new HistoryModel(latest.getType(), latest.getCity(), latest.getCountry(), latest.getHotel(),
                latest.getHotelCode(), latest.getTimeZone(), latest.getSearchKey(), maxPer, latest.getCityEn(),
                latest.getCountryEn(), latest.getPlanDinner(), latest.getFeeNote(), latest.getShowNonStandardPolicy()));
        FileIOUtils.saveObject(context, FILE_NAME, history);
    }
}
