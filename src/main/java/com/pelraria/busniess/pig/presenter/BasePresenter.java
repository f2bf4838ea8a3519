/*
 * Holds the attached view for subclasses. attachView sets it and detachView clears it to null, so
 * later callbacks can check it for null.
 */
package com.pelraria.busniess.pig.presenter;

import com.pelraria.busniess.pig.contract.PigContract;

public class BasePresenter<T extends PigContract.BaseListener> implements PigContract.Presenter<T>{
    protected T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
