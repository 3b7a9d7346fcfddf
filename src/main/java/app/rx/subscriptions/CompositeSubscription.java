/*
 * Groups child subscriptions so they can be released together. Once unsubscribe runs, the group
 * stays closed, and any child added later is unsubscribed at once. The volatile flag gives
 * lock-free fast paths, but every change to the set happens under the instance lock and the flag
 * is checked again there. Children are unsubscribed outside the lock, after the set has been
 * detached, so their callbacks do not hold up other callers.
 */
package app.rx.subscriptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.exceptions.Exceptions;
import rx.Subscription;

public final class CompositeSubscription implements Subscription {
    public Set<Subscription> subscriptions;
    public volatile boolean unsubscribed;

    /**
     * Unsubscribes every child even if some of them throw. Failures are collected and then
     * rethrown together through Exceptions.throwIfAny, which does nothing when no failure occurred
     * and the list is still null.
     */
    private static void unsubscribeAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<Throwable>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }

    public void add(Subscription s) {
        // A child that is already unsubscribed is dropped without being stored.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        // The set is created lazily. Because it is a HashSet, adding the same
                        // subscription twice keeps only one entry.
                        subscriptions = new HashSet<Subscription>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }

        // Reached only when the group is already unsubscribed, so the late child is released at
        // once instead of being kept.
        s.unsubscribe();
    }

    public void clear() {
        if (unsubscribed) {
            return;
        }

        Set<Subscription> toUnsubscribe;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }

            toUnsubscribe = subscriptions;
            // Detaches the set but leaves unsubscribed false, so the group can still accept new
            // children afterwards.
            subscriptions = null;
        }

        unsubscribeAll(toUnsubscribe);
    }

    public boolean hasSubscriptions() {
        if (!unsubscribed) {
            synchronized (this) {
                return !unsubscribed && subscriptions != null && !subscriptions.isEmpty();
            }
        }
        return false;
    }

    public void remove(Subscription s) {
        if (!unsubscribed) {
            boolean removed = false;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }

                // Only a child that was actually found in the set gets unsubscribed; removing an
                // unknown subscription does nothing.
                removed = subscriptions.remove(s);
            }

            if (removed) {
                s.unsubscribe();
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Set<Subscription> toUnsubscribe;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }

                // The flag is set and the set detached in one locked step. A concurrent add
                // therefore either lands in the set being released or sees the flag and
                // unsubscribes its own child.
                unsubscribed = true;
                toUnsubscribe = subscriptions;
                subscriptions = null;
            }

            unsubscribeAll(toUnsubscribe);
        }
    }
}
