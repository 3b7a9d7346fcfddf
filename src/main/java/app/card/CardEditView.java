package app.card;

/**
 * Screen callbacks that CardEditPresenter forwards model results to.
 */
public interface CardEditView {
    void onCardDeleted(boolean b);
    void onCardSaved(boolean b);
    void finishedRequest();
    void prepareRequest(boolean b);

}
