/*
 * Screen callbacks that receive save and delete results and loading state.
 */
package app.card;

public interface CardEditView {
    void onCardDeleted(boolean success);
    void onCardSaved(boolean success);
    void finishedRequest();
    void prepareRequest(boolean showLoading);

}
