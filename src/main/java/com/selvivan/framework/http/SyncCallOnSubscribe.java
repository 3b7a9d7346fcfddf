/*
 * Works like CallOnSubscribe, except that the cloned Call runs synchronously with execute() on the
 * subscribing thread. Subscribing therefore blocks until the CallProducer has been given either
 * the response or the failure.
 */
package com.selvivan.framework.http;

import retrofit2.Call;
import retrofit2.Response;
import rx.exceptions.Exceptions;
import rx.Observable;
import rx.Subscriber;

/** A {@link Observable.OnSubscribe} for {@link Call}. */
public class SyncCallOnSubscribe<T> implements Observable.OnSubscribe<Response<T>> {
  public final Call<T> retrofitCall;

  public SyncCallOnSubscribe(Call<T> retrofitCall) {
    this.retrofitCall = retrofitCall;
  }

  @Override public void call(final Subscriber<? super Response<T>> subscriber) {
    Call<T> call = retrofitCall.clone();
    final CallProducer producer = new CallProducer<>(call, subscriber);
    subscriber.add(producer);
    subscriber.setProducer(producer);

    Response<T> response;
    try {
      response = call.execute();
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      producer.emitError(t);
      // Returning here means only one of emitError and emitResponse runs for a subscription.
      return;
    }
    producer.emitResponse(response);
  }
}
