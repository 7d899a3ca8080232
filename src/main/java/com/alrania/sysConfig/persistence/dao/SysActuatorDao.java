package com.alrania.sysConfig.persistence.dao;

import com.alrania.sysConfig.persistence.model.SysActuator;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：任务执行器 Dao 接口
 * </pre>
 */
public interface SysActuatorDao extends BaseMapper<SysActuator> {
}
