/*
 * Factory helpers that return AtomicSubscription instances, plus a shared singleton that is
 * permanently unsubscribed.
 */
package app.rx.subscriptions;

import rx.functions.Action0;
import rx.Subscription;

public final class Subscriptions {
    public static final EmptySubscription EMPTY = new EmptySubscription();

    public static Subscription createSubscription(Action0 action) {
        return AtomicSubscription.createWithAction(action);
    }

    /**
     * Holds a null action, so isUnsubscribed stays false until unsubscribe is called.
     */
    public static Subscription createEmptySubscription() {
        return AtomicSubscription.createEmpty();
    }

    /**
     * Always returns the same EMPTY instance: its unsubscribe does nothing and its isUnsubscribed
     * is always true.
     */
    public static Subscription getUnsubscribed() {
        return EMPTY;
    }

    public static final class EmptySubscription implements Subscription {
        @Override
        public void unsubscribe() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }
    }
}
