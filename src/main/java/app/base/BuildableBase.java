/*
 * Abstract base whose only constructor passes a RequestObservable builder straight to the
 * superclass.
 */
package app.base;

import app.request.RequestObservable;

public abstract class BuildableBase<T> extends RequestObservable<T> {
    public BuildableBase(RequestObservable.Builder<T> builder) {
        super(builder);
    }
}
