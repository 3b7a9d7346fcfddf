/*
 * Delegates to RxJava's SerialSubscription, which holds one current subscription and unsubscribes
 * the previous one when a new one is set. This wrapper rejects null before setting.
 */
package app.rx.subscriptions;

import rx.Subscription;

public final class SerialSubscription implements Subscription {
    public final rx.subscriptions.SerialSubscription subscription = new rx.subscriptions.SerialSubscription();

    public void setSubscription(Subscription subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        this.subscription.set(subscription);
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
