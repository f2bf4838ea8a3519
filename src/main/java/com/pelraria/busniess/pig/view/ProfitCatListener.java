/*
 * Base listener given the current pig index and a ProfitCatBean, both when one is selected and
 * when it changes.
 */
package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.contract.PigContract;
import com.pelraria.busniess.pig.bean.ProfitCatBean;

public interface ProfitCatListener extends PigContract.BaseListener{
    void onProfitCatSelected(int currentPigIndex, ProfitCatBean catBean);

    void onProfitCatChanged(int currentPigIndex, ProfitCatBean catBean);
}
