/*
 * Abstract result handler whose type argument tells HttpClient how to parse the reply's data.
 */
package com.pelraria.business.common.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of a {@link HttpClient} request, on the main thread: the reply's "data" read as T (the
 * type argument the subclass gives), or the reply's code and message ("-1" and the reason when the
 * request itself failed).
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String code, String message);

    Type getDataType() {
        // Reads T from the direct superclass's type argument, so it works only for a subclass that
        // names a concrete type, such as new HttpCallback<List<Item>>() {}. A raw subclass makes
        // this cast throw.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
