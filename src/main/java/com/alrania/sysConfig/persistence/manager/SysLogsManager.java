package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysLogs;

import java.util.List;
import java.util.Map;

/**
 * 操作日志处理  接口
 *
 */
public interface SysLogsManager extends BaseManager<SysLogs> {
    /**
     * 根据保留天数进行删除指定表名数据
     * @param lists
     */
    void removeByEexcutionTime( List<Map<String ,Object>> lists);
}
