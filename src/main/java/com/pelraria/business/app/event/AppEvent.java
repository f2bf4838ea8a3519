/*
 * Plain mutable holder pairing an int event code with any payload; AppObservable.dispatch(type,
 * data) builds one and hands it to every observer.
 */
package com.pelraria.business.app.event;

/**
 * An app-wide event sent through AppObservable: a type code and an optional payload.
 */
public class AppEvent {

    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
