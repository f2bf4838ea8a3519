/*
 * Base listener told of invitation list changes, with a request status and a boolean flag.
 */
package com.pelraria.busniess.pig.view;

import com.pelraria.busniess.pig.contract.PigContract;
import com.pelraria.busniess.pig.bean.MyInvitationListInfo;

public interface InvitationListener extends PigContract.BaseListener{
    void onInvitationChanged(MyInvitationListInfo invitationListInfo, int requestStatus, boolean status);
}
