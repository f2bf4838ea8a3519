/*
 * How a MaterialLoader answers: AdManager posts either answer to the main thread and acts only on
 * the first.
 */
package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.List;

public interface LoadCallback<T> {

    void onLoaded(List<T> materials);

    void onFailed(LoadMaterialError error);
}
