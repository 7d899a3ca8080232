package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysLogsSettings;

import java.util.Map;

/**
 * 日志设置 接口
 *
 */
public interface SysLogsSettingsManager extends BaseManager<SysLogsSettings> {

    /**
     * 获取日志设置状态Map
     * @return
     */
    Map<String,String> getSysLogsSettingStatusMap();

    /**
     * 获取日志保留天数设置Map
     * @return
     */
    Map<String,Integer> getSysLogsSettingDaysMap();
}
