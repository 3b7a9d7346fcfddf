// Stand-in for Fresco (com.facebook.datasource.DataSource): the coming result of an image fetch.
package com.facebook.datasource;

import java.util.concurrent.Executor;

public interface DataSource<T> {
    boolean isFinished();

    /** The result (the caller takes it and must close it), or null when there is none. */
    T getResult();

    Throwable getFailureCause();

    void subscribe(DataSubscriber<T> dataSubscriber, Executor executor);
}
