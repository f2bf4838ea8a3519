/*
 * Base listener that also receives the bonus pig the user selected.
 */
package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.contract.PigContract;
import com.pelraria.busniess.pig.bean.BonusPigInfo;

public interface BonusPigListener extends PigContract.BaseListener {
    void onBonusPigSelected(BonusPigInfo attrInfo);
}
