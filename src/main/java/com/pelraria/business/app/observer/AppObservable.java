/*
 * Single shared Observable that wraps a code and payload into an AppEvent and broadcasts it to all
 * registered observers.
 */
package com.pelraria.business.app.observer;

import com.pelraria.business.app.event.AppEvent;

import java.util.Observable;

/**
 * The app's event bus: observers added here receive every AppEvent dispatched, synchronously on the
 * dispatching thread.
 */
public class AppObservable extends Observable {

    private static final AppObservable instance = new AppObservable();

    public static AppObservable getInstance() {
        return instance;
    }

    public void dispatch(AppEvent event) {
        // java.util.Observable only notifies after setChanged, and notifyObservers clears that
        // flag again, so every dispatch must set it.
        setChanged();
        notifyObservers(event);
    }

    public void dispatch(int type) {
        dispatch(type, null);
    }

    public void dispatch(int type, Object data) {
        AppEvent event = new AppEvent();
        event.setType(type);
        event.setData(data);
        dispatch(event);
    }
}
