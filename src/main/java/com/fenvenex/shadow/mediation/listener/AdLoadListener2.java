/*
 * AdManager calls onError once when every source has failed or none could start, passing the last
 * source's error if there was one.
 */
package com.fenvenex.shadow.mediation.listener;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/**
 * Hears of one load on the main thread. onLoaded returns true when it used the material; an
 * unused one is kept for the next load of the position.
 */
public interface AdLoadListener2<T> {

    boolean onLoaded(T material);

    void onError(LoadMaterialError error);
}
