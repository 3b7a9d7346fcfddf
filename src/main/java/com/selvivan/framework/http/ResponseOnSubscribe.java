/*
 * Adapts a source of Retrofit Responses into one that checks each Response's HTTP status.
 * Successful responses are passed on unchanged, and an unsuccessful one becomes an HttpException
 * sent to onError. ResponseSubscriber wraps the downstream subscriber, and its errored flag keeps
 * a later onCompleted or onError from the source from reaching a downstream that has already
 * terminated.
 */
package com.selvivan.framework.http;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.exceptions.CompositeException;
import rx.exceptions.Exceptions;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.plugins.RxJavaPlugins;
import rx.Observable;
import rx.Subscriber;

public class ResponseOnSubscribe<T> implements Observable.OnSubscribe<T> {
  public final Observable.OnSubscribe<Response<T>> source;

  public ResponseOnSubscribe(Observable.OnSubscribe<Response<T>> source) {
    this.source = source;
  }

  @Override public void call(Subscriber<? super T> subscriber) {
    source.call(new ResponseSubscriber(subscriber));
  }

  public static class ResponseSubscriber<R> extends Subscriber<Response<R>> {
    public final Subscriber downstream;
    public boolean errored;

    public ResponseSubscriber(Subscriber<? super R> downstream) {
      // super(downstream) shares the downstream's subscription list and backpressure, so
      // unsubscribing one side affects both.
      super(downstream);
      this.downstream = downstream;
    }

    @Override public void onCompleted() {
      // After an HTTP error, downstream has already received its terminal event, so completion is
      // dropped.
      if (!errored) {
        downstream.onCompleted();
      }
    }

    @Override public void onError(Throwable throwable) {
      if (!errored) {
        downstream.onError(throwable);
      } else {
        // This should never happen! onNext handles and forwards errors automatically.
        Throwable broken = new AssertionError("This should never happen! Report as a Retrofit bug"
            + " with the full stacktrace.");
        // Downstream is already terminated, so the late error goes to the RxJava plugin handler,
        // wrapped with the original as its cause.
        broken.initCause(throwable);
        RxJavaPlugins.getInstance().getErrorHandler().handleError(broken);
      }
    }

    @Override public void onNext(Response<R> response) {
      if (response.isSuccessful()) {
        downstream.onNext(response);
      } else {
        // Set before onError runs so that any later terminal event from the source is not
        // forwarded a second time.
        errored = true;
        HttpException t = new HttpException(response);
        try {
          downstream.onError(t);
        } catch (OnCompletedFailedException
                | OnErrorFailedException
                | OnErrorNotImplementedException e) {
          // Already forwarded downstream
          RxJavaPlugins.getInstance().getErrorHandler().handleError(e);
        } catch (Throwable inner) {
          // If downstream's onError throws a non-fatal error, that error and the HTTP error are
          // reported together to the plugin handler and do not propagate back into the source.
          Exceptions.throwIfFatal(inner);
          CompositeException composite = new CompositeException(t, inner);
          RxJavaPlugins.getInstance().getErrorHandler().handleError(composite);
        }
      }
    }
  }
}
