package history;

/**
 * Tells the home page which destination was searched last, so its title shows it.
 */
public class HistoryEvent {
    private final String title;

    public HistoryEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
