/*
 * Pairs each presenter with a view type T through attachView and detachView. Because every
 * BaseListener call has an empty default, a view overrides only the states it shows, and the rest
 * cost nothing.
 */
package com.pelraria.busniess.pig.contract;

/**
 * The pig screens' presenters and the views they report to. A view overrides the calls it
 * shows (the start and end of a request, or the loading and failure states).
 */
public interface PigContract {

    interface Presenter<T extends BaseListener> {
        void attachView(T view);

        void detachView();
    }

    interface BaseListener {
        default void onRequestStart() {
        }

        default void onRequestEnd() {
        }

        default void hideLoading() {
        }

        default void onLoadFailed() {
        }
    }
}
