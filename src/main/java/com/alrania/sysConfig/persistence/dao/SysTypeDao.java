package com.alrania.sysConfig.persistence.dao;

import com.alrania.sysConfig.persistence.model.SysType;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：分类 Dao 接口
 * </pre>
 */
public interface SysTypeDao extends BaseMapper<SysType> {
}
