/*
 * Base listener that also receives the friend-circle entry the user selected.
 */
package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.contract.PigContract;
import com.pelraria.busniess.pig.bean.FriendCircleInfo;

public interface FriendCircleListener extends PigContract.BaseListener{
    void onFriendCircleSelected(FriendCircleInfo friendCircleInfo);

}
