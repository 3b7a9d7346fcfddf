package event;

/**
 * Posted when a destination search ends with a pick: the city or hotel name picked.
 */
public class SearchKeywordEvent {

    private final String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
