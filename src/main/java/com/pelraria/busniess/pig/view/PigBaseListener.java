/*
 * Declares no methods of its own beyond PigContract.BaseListener.
 */
package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.contract.PigContract;

public interface PigBaseListener extends PigContract.BaseListener{
}
