package hotel.select;

import com.selvivan.business.more.hotelselect.HotelItem;

import java.util.List;

/**
 * The hotel picker: a lettered list, its letter index and search results.
 */
public interface HotelSelectView {

    void showHotelList(List<HotelItem> hotelItemList);

    void showIndexLetters(List<String> letters);

    void showSearchResults(List<HotelItem> hotelSelections);
}
