package com.alrania.sysConfig.persistence.dao;

import com.alrania.sysConfig.persistence.model.SysDictionaryCascade;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：级联字典 Dao 接口
 * </pre>
 */
public interface SysDictionaryCascadeDao extends BaseMapper<SysDictionaryCascade> {
}
