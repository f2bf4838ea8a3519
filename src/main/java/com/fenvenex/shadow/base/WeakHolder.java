package com.fenvenex.shadow.base;

import java.lang.ref.WeakReference;

public class WeakHolder<T> extends WeakReference<T> {

    public WeakHolder(T referent) {
        super(referent);
    }
}
