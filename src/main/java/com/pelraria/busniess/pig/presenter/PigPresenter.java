/*
 * Presenter bound to a PigViewCallback whose release nulls the context and view, then releases and
 * drops the request; a second call finds request null and only clears fields.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;

import com.pelraria.busniess.pig.request.PigRequest;
import com.pelraria.busniess.pig.view.PigViewCallback;

public class PigPresenter extends BasePresenter<PigViewCallback> {
    private Context context;
    private PigRequest request;
    PigViewCallback view;

    public void release() {
        context = null;
        view = null;
        if (request != null) {
            request.release();
            request = null;
        }
    }
}
