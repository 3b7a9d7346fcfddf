/*
 * Keeps a duplicate-free observer list and a changed flag. Notifications go out only after
 * setChanged, and each one clears the flag again. Observers are called outside the lock, in
 * reverse order of registration.
 */
package com.selvivan.framework.data;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Observable {
    private boolean changed = false;
    private final ArrayList<DataObserver> observers;

    public Observable() {
        observers = new ArrayList<>();
    }

    /**
     * Null is rejected with NullPointerException. Adding an observer that is already present does
     * nothing, so each observer is notified once per round.
     */
    public synchronized void addObserver(DataObserver observer) {
        if (observer == null) {
            throw new NullPointerException();
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void deleteObserver(DataObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        notifyObservers(null);
    }

    /**
     * Takes a snapshot of the observers and clears the flag under the lock, then calls them
     * without holding it. An observer may add or remove observers during the callback without
     * changing this round. Without a prior setChanged nothing is sent.
     */
    public void notifyObservers(Object object) {
        DataObserver[] arrLocal;

        synchronized (this) {
            if (!hasChanged())
                return;
            arrLocal = observers.toArray(new DataObserver[observers.size()]);

            clearChanged();
        }

        // Iterates from last to first, so the most recently added observer is called first.
        for (int i = arrLocal.length - 1; i >= 0; i--)
            arrLocal[i].onUpdate(this, object);
    }

    public void notifyObservers(Object object, int position) {
        DataObserver[] arrLocal;

        synchronized (this) {
            if (!hasChanged()) {
                return;
            }
            arrLocal = observers.toArray(new DataObserver[observers.size()]);

            clearChanged();
        }

        for (int i = arrLocal.length - 1; i >= 0; i--)
            arrLocal[i].onUpdateWithIndex(this, object, position);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    public synchronized void setChanged() {
        changed = true;
    }

    public synchronized void clearChanged() {
        changed = false;
    }

    public synchronized boolean hasChanged() {
        return changed;
    }

    public synchronized int countObservers() {
        return observers.size();
    }
}
