package app.rx.subscriptions;

import ul.Disposable;
import yl.ReplaceableSubscription;

public final class SerialSubscription implements Disposable {
    public final ReplaceableSubscription subscription = new ReplaceableSubscription();

    /**
     * Null is rejected here, before it reaches the replaceable holder.
     */
    public void setSubscription(Disposable subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        this.subscription.replace(subscription);
    }

    @Override
    public boolean isUnsubscribed() {
        return subscription.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        subscription.unsubscribe();
    }
}
