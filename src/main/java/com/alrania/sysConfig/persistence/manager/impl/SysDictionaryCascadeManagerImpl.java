package com.alrania.sysConfig.persistence.manager.impl;

import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.sysConfig.persistence.dao.SysDictionaryCascadeDao;
import com.alrania.sysConfig.persistence.manager.SysDictionaryCascadeManager;
import com.alrania.sysConfig.persistence.model.SysDictionaryCascade;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 描述：DICTIONARY_CASCADE 处理实现类
 * </pre>
 */
@Service
public class SysDictionaryCascadeManagerImpl extends BaseManagerImpl<SysDictionaryCascadeDao, SysDictionaryCascade>
        implements SysDictionaryCascadeManager {

}
