package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysType;

/**
 * 分类 接口实现类
 */
public interface SysTypeManager extends BaseManager<SysType> {

    /**
     * 根据分类key获取分类
     *
     * @param key
     * @return
     */
    SysType getByKey(String key);
}
