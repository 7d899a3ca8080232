package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysLoginLogs;

import java.util.List;
import java.util.Map;

/**
 * 登录日志处理  接口
 *
 */
public interface SysLoginLogsManager extends BaseManager<SysLoginLogs> {
    /**
     * 根据保留天数进行删除指定表名数据
     *
     * @param lists
     */
    void removeByEexcutionTime(List<Map<String, Object>> lists);
}
