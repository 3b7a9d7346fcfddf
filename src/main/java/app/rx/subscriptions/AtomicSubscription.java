/*
 * Wraps an unsubscribe callback in an atomic reference so it runs at most once, even when
 * unsubscribe is called from several threads at the same time. Unsubscribing swaps in a shared
 * no-op sentinel, and isUnsubscribed reports true only while that sentinel is held.
 */
package app.rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action0;
import rx.Subscription;

public final class AtomicSubscription implements Subscription {
    /**
     * The sentinel is compared by identity; unsubscribe never calls it.
     */
    public static final Action0 EMPTY_ACTION = new Action0() {
        @Override
        public void call() {
        }
    };

    public final AtomicReference<Action0> action;

    public AtomicSubscription() {
        action = new AtomicReference<Action0>();
    }

    public AtomicSubscription(Action0 action) {
        this.action = new AtomicReference<Action0>(action);
    }

    public static AtomicSubscription createWithAction(Action0 action) {
        return new AtomicSubscription(action);
    }

    public static AtomicSubscription createEmpty() {
        return new AtomicSubscription();
    }

    @Override
    public boolean isUnsubscribed() {
        // A subscription made with no action holds null, so it reads as still subscribed until
        // unsubscribe stores the sentinel.
        return action.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        Action0 action = this.action.get();
        if (action != EMPTY_ACTION) {
            // The first get is only a cheap early exit; getAndSet settles any race, so only the
            // thread that swaps out a real action calls it.
            action = this.action.getAndSet(EMPTY_ACTION);
            if (action != null && action != EMPTY_ACTION) {
                action.call();
            }
        }
    }
}
