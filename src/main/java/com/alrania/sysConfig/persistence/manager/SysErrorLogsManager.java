package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysErrorLogs;

import java.util.List;
import java.util.Map;

/**
 * 异常日志处理  接口
 *
 */
public interface SysErrorLogsManager extends BaseManager<SysErrorLogs> {
    /**
     * 根据保留天数进行删除指定表名数据
     * @param lists
     */
    void removeByEexcutionTime(List<Map<String ,Object>> lists);
}
