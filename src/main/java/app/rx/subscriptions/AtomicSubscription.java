package app.rx.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import ul.Disposable;
import xl.Action;

/**
 * Runs its action at most once. EMPTY_ACTION in the reference marks the unsubscribed state.
 */
public final class AtomicSubscription implements Disposable {
    public static final Action EMPTY_ACTION = new Action() {
        @Override
        public void call() {
        }
    };

    public final AtomicReference<Action> action;

    /**
     * With no action (null), isUnsubscribed stays false until unsubscribe is called, and nothing
     * runs then.
     */
    public AtomicSubscription() {
        action = new AtomicReference<Action>();
    }

    public AtomicSubscription(Action action) {
        this.action = new AtomicReference<Action>(action);
    }

    public static AtomicSubscription createWithAction(Action action) {
        return new AtomicSubscription(action);
    }

    public static AtomicSubscription createEmpty() {
        return new AtomicSubscription();
    }

    @Override
    public boolean isUnsubscribed() {
        return action.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        Action action = this.action.get();
        if (action != EMPTY_ACTION) {
            // getAndSet makes sure only one racing caller receives the real action, so it cannot
            // run twice.
            action = this.action.getAndSet(EMPTY_ACTION);
            if (action != null && action != EMPTY_ACTION) {
                action.call();
            }
        }
    }
}
