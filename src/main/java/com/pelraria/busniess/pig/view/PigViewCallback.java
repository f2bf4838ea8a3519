/*
 * Marker interface letting pig views serve as the contract's base listener, adding nothing.
 */
package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.contract.PigContract;

public interface PigViewCallback extends PigContract.BaseListener {
}
