package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysCategory;

/**
 * 分类 接口实现类
 *
 */
public interface SysCategoryManager extends BaseManager<SysCategory> {

    /**
     * 判断key是否存在
     *
     * @param id
     * @param key
     * @return
     */
    Boolean isKeyExist(String id, String key);

    /**
     * 通过类型查询分类
     *
     * @param typeKey
     * @return
     */
    SysCategory getByTypeKey(String typeKey);
}
