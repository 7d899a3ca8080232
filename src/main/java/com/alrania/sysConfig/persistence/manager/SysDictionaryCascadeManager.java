package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.manager.BaseManager;
import com.alrania.sysConfig.persistence.model.SysDictionaryCascade;

/**
 * 级联字典 接口实现类
 *
 */
public interface SysDictionaryCascadeManager extends BaseManager<SysDictionaryCascade> {

}
