/*
 * Base listener that also receives the robot the user selected.
 */
package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.contract.PigContract;
import com.pelraria.busniess.pig.bean.RobotInfo;

public interface RobotListener extends PigContract.BaseListener{
    void onRobotSelected(RobotInfo robotInfo);

}
