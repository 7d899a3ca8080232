package com.alrania.sysConfig.persistence.dao;

import com.alrania.sysConfig.persistence.model.SysAreas;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <pre>
 * 描述：行政区域 Dao 接口
 * </pre>
 */
public interface SysAreasDao extends BaseMapper<SysAreas> {
}
