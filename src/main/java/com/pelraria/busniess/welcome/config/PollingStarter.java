package com.pelraria.busniess.welcome.config;

import com.pelraria.business.indulge.IndulgeManager;
import com.pelraria.busniess.polling.PollingManager;

/**
 * 轮询启动器，负责轮询和防沉迷功能的启动
 */
public class PollingStarter {

    /**
     * 启动轮询和防沉迷功能
     */
    public static void startPollingAndIndulge() {
        // 启动轮询
        PollingManager.start();

        // 加载防沉迷配置
        IndulgeManager.getInstance().loadConfig(false);
    }
}
