package com.pelraria.common.view.widget.dialog.actDialog;

import java.util.HashMap;

/**
 * The popup styles the poll gives each ad id (PollingConfigParser fills them on every poll);
 * ActDialogAdManager's adTypeIds / rewardTypeIds are these maps.
 */
public class ActDialogStyleConfig {

    /** 广告位标识到大图弹窗样式 ID */
    public static final HashMap<String, Integer> adTypeIds = new HashMap<>();
    /** 广告位标识到视频弹窗样式 ID */
    public static final HashMap<String, Integer> rewardTypeIds = new HashMap<>();
}
