package com.pelraria.busniess.welcome.config;

import android.content.Context;

import com.pelraria.business.ijk.player.IjkPlayerManager;
import com.pelraria.busniess.walk.manager.WalkHelper;

/**
 * 步行和播放器初始化器，负责视频播放器和步行功能的初始化
 */
public class WalkPlayerInitializer {

    /**
     * 初始化视频播放器和步行功能
     */
    public static void initPlayerAndWalk(Context context) {
        // 初始化 IJK 播放器
        IjkPlayerManager.init(context);

        // 启动步行功能
        WalkHelper.start();
    }
}
