package app.rx.subscriptions;

import ul.Disposable;
import xl.Action;

/**
 * EMPTY is one shared instance that always reports unsubscribed. createEmptySubscription instead
 * returns a new one that is still open.
 */
public final class Subscriptions {
    public static final EmptySubscription EMPTY = new EmptySubscription();

    public static Disposable createSubscription(Action action) {
        return AtomicSubscription.createWithAction(action);
    }

    public static Disposable createEmptySubscription() {
        return AtomicSubscription.createEmpty();
    }

    public static Disposable getUnsubscribed() {
        return EMPTY;
    }

    public static final class EmptySubscription implements Disposable {
        @Override
        public void unsubscribe() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }
    }
}
