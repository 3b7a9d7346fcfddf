/*
 * Turns a Retrofit Call into an Observable source that starts the request asynchronously on each
 * subscription. The result or failure is handed to a CallProducer, which the subscriber also uses
 * for unsubscription and demand.
 */
package com.selvivan.framework.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.exceptions.Exceptions;
import rx.Observable;
import rx.Subscriber;

/**
 * 异步执行{@link Call}的订阅源
 */
public class CallOnSubscribe<T> implements Observable.OnSubscribe<Response<T>> {
    public final Call<T> retrofitCall;

    public CallOnSubscribe(Call<T> retrofitCall) {
        this.retrofitCall = retrofitCall;
    }

    /**
     * 订阅时执行这个方法
     */
    @Override
    public void call(final Subscriber<? super Response<T>> subscriber) {
        // A Retrofit Call can be executed only once, so each subscription runs its own clone.
        Call<T> call = retrofitCall.clone();
        final CallProducer producer = new CallProducer<>(call, subscriber);
        // Adding the producer links it to unsubscription, and setProducer routes downstream
        // requests to it.
        subscriber.add(producer);
        subscriber.setProducer(producer);

        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {//onFailure主要捕获的是网络问题
                // Fatal errors such as VirtualMachineError are rethrown here instead of being
                // emitted as onError.
                Exceptions.throwIfFatal(t);
                producer.emitError(t);
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                producer.emitResponse(response);
            }
        });

    }
}
