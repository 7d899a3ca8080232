package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysDataSourceDef;

import java.util.List;
import java.util.Map;

/**
 * 数据源管理器 接口实现类
 *
 */
public interface SysDataSourceDefManager extends BaseManager<SysDataSourceDef> {

    // 获取具有setter方法的字段Json数组
    List<Map<String, String>> getHasSetterFieldsJsonArray(String datasourceName);

}
