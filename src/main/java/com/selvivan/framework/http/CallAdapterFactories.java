package com.selvivan.framework.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * Call adapters for rx.Observable service methods. The observable runs the call asynchronously and
 * emits the retrofit2.Response itself, also when the method is declared as Observable<String>:
 * ApiCallback takes the body out of it. A non-2xx answer ends in an HttpException.
 */
public class CallAdapterFactories {

    public static CallAdapter.Factory create() {
        return new ResponseAdapterFactory();
    }

    static final class ResponseAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            Type emitted = getParameterUpperBound(0, (ParameterizedType) returnType);
            final Type bodyType = getRawType(emitted) == Response.class && emitted instanceof ParameterizedType
                    ? getParameterUpperBound(0, (ParameterizedType) emitted) : emitted;
            return new CallAdapter<Object, Observable<?>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Observable<?> adapt(Call<Object> call) {
                    return Observable.create(new ResponseOnSubscribe<>(new CallOnSubscribe<>(call)));
                }
            };
        }
    }
}
