package hotel.filter;

/**
 * Told when a filter or rate dialog is confirmed; closing it is optional to handle.
 */
public interface FilterCallback {

    void onConfirm();

    default void onClose() {
    }
}
