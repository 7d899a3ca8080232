/*
 * Spring service that finds a category by its key, built on the shared manager base with the
 * category mapper.
 */
package com.alrania.sysConfig.persistence.manager.impl;

import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.sysConfig.persistence.dao.SysTypeDao;
import com.alrania.sysConfig.persistence.manager.SysTypeManager;
import com.alrania.sysConfig.persistence.model.SysType;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：分类 处理实现类
 * </pre>
 */
@Service
public class SysTypeManagerImpl extends BaseManagerImpl<SysTypeDao, SysType> implements SysTypeManager {

    @Override
    public SysType getByKey(String key) {
        // Passing false makes getOne return the first match instead of throwing when several rows
        // share the key, and null when no row has it.
        return getOne(new QueryWrapper<SysType>().eq("KEY_", key), false);
    }
}
